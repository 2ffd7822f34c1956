/*
 * Checks and requests Android runtime permissions for one activity and reports the outcome through
 * a PermissionCallback. A caller gets an instance from from, sets the list with withPermissions or
 * setPermissions, then calls request. checkAndRequest either dispatches a result at once or adds a
 * PermissionFragment whose three lists come back through dispatchResult. The "permissionPrefs"
 * SharedPreferences file records which permissions have been asked for before. A later denial
 * without a rationale is therefore not requested again and gets a dialog leading to the app
 * settings screen.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All permission requests are made through @{@link PermissionManager#request}
 */
public class PermissionManager {
    private final List<String> permissions = new ArrayList<>();
    /**
     * Both lists are rebuilt on each check that finds something not granted: the permissions whose
     * rationale can be shown, and those asked for before that have no rationale now.
     */
    private final List<String> rationalePermissions = new ArrayList<>();
    private final List<String> deniedPermissions = new ArrayList<>();
    /**
     * dispatchResult calls this without a check, so request must have been given a callback before
     * any result is dispatched.
     */
    private PermissionCallback listener = null;
    public final FragmentActivity activity;

    private PermissionManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionManager from(FragmentActivity appCompactActivity) {
        return new PermissionManager(appCompactActivity);
    }

    public void openAppSettings() {
        // open app settings screen in settings
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private void dispatchResult(List<String> granted, List<String> rationale, List<String> selected) {
        listener.onPermissionResult(new PermissionResult(this, granted, rationale, selected));
    }

    public PermissionManager setPermissions(List<String> permissions) {
        // A null list is ignored and keeps the previous permissions; any other list replaces them,
        // so successive calls don't accumulate.
        if (permissions != null) {
            this.permissions.clear();
            this.permissions.addAll(permissions);
        }
        return this;
    }

    public PermissionManager withPermissions(String... permissions) {
        if (permissions != null)
            return setPermissions(Arrays.asList(permissions));
        return this;
    }

    public void request(PermissionCallback permissionCallback) {
        // A null callback keeps the previous listener, so request(null) re-runs the check with the
        // old one.
        if (permissionCallback != null)
            this.listener = permissionCallback;
        checkAndRequest();
    }

    public void checkAndRequest() {
        if (activity.isFinishing()) return;

        // Working copy of the permissions still to be prompted; the loop removes those it decides
        // not to ask for.
        List<String> copyPermissionsList = new ArrayList<>();
        copyPermissionsList.addAll(permissions);

        // Below API 23 (M) permissions are granted at install time, and an empty list has nothing
        // to ask, so both cases report the full list as granted.
        if (!permissions.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (allGranted(activity, permissions)) {
                //check for permission is granted or not and dispatch result
                dispatchResult(permissions, null, null);
            } else {
                rationalePermissions.clear();
                deniedPermissions.clear();
                for (int i = 0; i < permissions.size(); i++) {
                    //denied before, a rationale can still be shown
                    if (activity.shouldShowRequestPermissionRationale(permissions.get(i))) {
                        rationalePermissions.add(permissions.get(i));
                    }
                    //first request for this permission: remember that it has been asked
                    else if (isNeverAskAgain(permissions.get(i))) {
                        saveNeverAskAgain(permissions.get(i));
                    }
                    else {
                        // Reached when the permission was asked before and no rationale is
                        // available: it is not requested again. For example, the first check of
                        // CAMERA finds no stored flag, saves false and requests it; if a later
                        // check finds no rationale, it reads false and CAMERA lands here.
                        deniedPermissions.add(permissions.get(i));
                        copyPermissionsList.remove(permissions.get(i));
                    }
                }

                //If we do not need to ask for permission again the we don't need to add black fragment in the activity
                if (copyPermissionsList.size() == 0) {
                    // Only the first denied permission names the dialog's group; the callback then
                    // receives the denied list as its second argument, with the other two null.
                    if (deniedPermissions.size() > 0)
                        showSettingsDialog(deniedPermissions.get(0));
                    dispatchResult(null, deniedPermissions, null);
                }
                else {
                    // The fragment asks for every permission not dropped above, including any
                    // already granted and any awaiting a rationale.
                    PermissionFragment fragment = PermissionFragment.newInstance(copyPermissionsList);
                    fragment.setPermissionResultListener((granted, rationale, selected) -> dispatchResult(granted, rationale, selected));
                    activity.getSupportFragmentManager().beginTransaction().add(fragment, "PERMISSION_FRAGMENT_WEEEEE").commit();
                }
            }
        }
        else {
            dispatchResult(permissions, null, null);
        }

    }

    /**
     * Returns false at the first permission reported as PERMISSION_DENIED; an empty list counts as
     * all granted.
     */
    private boolean allGranted(Context context, List<String> permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return allGranted;
    }

    private void saveNeverAskAgain(String permission) {
        activity.getSharedPreferences("permissionPrefs", Context.MODE_PRIVATE).edit().putBoolean(permission, false).apply();
    }

    private boolean isNeverAskAgain(String permission) {
        // Defaults to true for a permission never stored, so true means it has not been asked for
        // yet.
        return activity.getSharedPreferences("permissionPrefs", Context.MODE_PRIVATE).getBoolean(permission, true);
    }

    private void showSettingsDialog(final String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Permission Request");
        builder.setMessage("Please Enable " + getPermissionGroupName(permission) + " Permission from App Settings to Let the App Work Correctly");
        // Ok opens the app details settings screen; Cancel only dismisses the dialog.
        builder.setPositiveButton("Ok", (dialog, which) -> onSettingsClicked(dialog, which));
        builder.setNegativeButton("Cancel", (dialog, which) -> onCancelClicked(dialog, which));
        builder.show();
    }

    private void onSettingsClicked(DialogInterface dialog, int id) {
        openAppSettings();
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private String getPermissionGroupName(String permission) {
        // Maps a permission to the group label used in the settings dialog; a permission not
        // listed, for example INTERNET, gives an empty string.
        switch (permission) {
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                return "Calendar";
            case Manifest.permission.CAMERA:
                return "Camera";
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
                return "Contacts";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "Location";
            case Manifest.permission.RECORD_AUDIO:
                return "Microphone";
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.READ_PHONE_NUMBERS:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.ANSWER_PHONE_CALLS:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.ADD_VOICEMAIL:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
                return "Telephone";
            case Manifest.permission.BODY_SENSORS:
                return "Body Sensors";
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                return "SMS";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "Storage";
        }
        return "";
    }
}
