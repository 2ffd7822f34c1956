// Stand-in for the Facebook SDK's com.facebook.GraphRequest (facebook-login 5.x): the Graph API is
// a service not rebuilt. A "me" request answers, on the main thread, with the fields asked in
// parameter "fields" (default "id,name") of the "facebook" account of stubs/data/accounts.json
// (stubs.signin.* overrides) when the access token is that account's; otherwise with an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.signin.SignInStandIn;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the Facebook SDK, where executeAsync sends the request over the network and returns a
     * GraphRequestAsyncTask, this stub returns nothing and builds the answer from the local
     * account at once, posting only the callback to the main thread.
     */
    public void executeAsync() {
        final JSONObject me = readMe();
        final GraphResponse response = new GraphResponse(me,
                me == null ? "OAuthException: invalid access token" : null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(me, response);
                }
            }
        });
    }

    private JSONObject readMe() {
        SignInStandIn.Account account = SignInStandIn.account("facebook");
        if (account == null || accessToken == null || !account.id.equals(accessToken.getUserId())
                || (account.token != null && !account.token.equals(accessToken.getToken()))) {
            return null;
        }
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String name = field.trim();
                if (name.equals("id")) {
                    me.put("id", account.id);
                } else if (name.equals("name") && account.name != null) {
                    me.put("name", account.name);
                } else if (name.equals("email") && account.email != null) {
                    me.put("email", account.email);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }
}
