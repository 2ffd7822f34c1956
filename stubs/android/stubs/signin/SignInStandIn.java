// Shared helper of the sign-in stand-ins (Google Sign-In, Facebook login, AccountKit): not a
// library class. It reads the account those stand-ins hand to the app and the setting that makes
// them cancel or fail. Account data: <stubs.data>/accounts.json (directory from system property
// "stubs.data", default "stubs/data"), one object per provider ("google", "facebook",
// "accountkit") with id, email, name, token and photoUrl; system properties stubs.signin.id,
// stubs.signin.email, stubs.signin.name, stubs.signin.token and stubs.signin.photo override the
// file's fields. System property stubs.signin: "ok" (default) signs in, "cancel" cancels,
// "error" fails.
package stubs.signin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class SignInStandIn {
    public static final String MODE_OK = "ok";
    public static final String MODE_CANCEL = "cancel";
    public static final String MODE_ERROR = "error";

    /** One signed-in account as a provider would hand it over. */
    public static final class Account {
        public final String id;
        public final String email;
        public final String name;
        public final String token;
        public final String photoUrl;

        Account(String id, String email, String name, String token, String photoUrl) {
            this.id = id;
            this.email = email;
            this.name = name;
            this.token = token;
            this.photoUrl = photoUrl;
        }
    }

    private SignInStandIn() {
    }

    /** "ok", "cancel" or "error", from system property stubs.signin. */
    public static String mode() {
        String mode = System.getProperty("stubs.signin", MODE_OK).trim().toLowerCase();
        return mode.isEmpty() ? MODE_OK : mode;
    }

    public static File dataDir() {
        return new File(System.getProperty("stubs.data", "stubs/data"));
    }

    /**
     * The account of one provider: the file's entry with the system-property overrides applied.
     * Null when neither gives an id.
     */
    public static Account account(String provider) {
        JSONObject entry = new JSONObject();
        File file = new File(dataDir(), "accounts.json");
        if (file.isFile()) {
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                JSONObject all = new JSONObject(text);
                JSONObject found = all.optJSONObject(provider);
                if (found != null) {
                    entry = found;
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("unreadable sign-in data file " + file, e);
            }
        }
        String id = pick("stubs.signin.id", entry, "id");
        if (id == null || id.isEmpty()) {
            return null;
        }
        return new Account(id,
                pick("stubs.signin.email", entry, "email"),
                pick("stubs.signin.name", entry, "name"),
                pick("stubs.signin.token", entry, "token"),
                pick("stubs.signin.photo", entry, "photoUrl"));
    }

    private static String pick(String property, JSONObject entry, String key) {
        String value = System.getProperty(property);
        if (value != null) {
            return value;
        }
        return entry.isNull(key) ? null : entry.optString(key, null);
    }
}
