/*
 * A fragment with no view that asks the system for a list of permissions when it is created and
 * sorts the answers into three lists for a listener. PermissionManager adds it with the
 * permissions in its arguments. onCreate calls requestPermissions with request code 23, and
 * onRequestPermissionsResult classifies each answer, removes the fragment and notifies the
 * listener. Retaining the instance keeps the listener and the pending list across activity
 * recreation.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {

    /**
     * Set by PermissionManager after construction; if it is null, the result is still sorted but
     * nobody is told.
     */
    private PermissionResultListener listener;
    private List<String> pendingPermissions = new ArrayList<>();

    interface PermissionResultListener {
        void onRequestPermissionsResult(List<String> grantedPermissions, List<String> deniedPermissions, List<String> selectedPermissions);
    }

    public PermissionFragment() {
        setRetainInstance(true);
    }

    public static PermissionFragment newInstance(List<String> permissions) {
        Bundle arguments = new Bundle();
        // Copied into an ArrayList because putStringArrayList takes that type.
        arguments.putStringArrayList("LIST_PERMISSIONS", new ArrayList<>(permissions));

        PermissionFragment fragment = new PermissionFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            List<String> list = arguments.getStringArrayList("LIST_PERMISSIONS");
            if (list != null) {
                pendingPermissions.clear();
                pendingPermissions.addAll(list);
            }
            // With an empty list no request is made, so no result arrives and the fragment is
            // never removed.
            if (pendingPermissions.size() > 0) {
                String[] permissions = new String[(pendingPermissions.size())];
                pendingPermissions.toArray(permissions);
                requestPermissions(permissions, 23);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 23 matches the request made in onCreate, and an empty array, which the system
        // delivers when the request is interrupted, is ignored.
        if (requestCode == 23 && permissions.length > 0) {
            List<String> grantedPermissions = new ArrayList<>();
            List<String> deniedPermissions = new ArrayList<>();
            List<String> selectedPermissions = new ArrayList<>();

            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // Each permission is granted, or denied while a rationale can still be shown, or
                // denied with no rationale, as after the user chose not to be asked again.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permission);
                }
                else if (shouldShowRequestPermissionRationale(permission)) {
                    deniedPermissions.add(permission);
                }
                else {
                    selectedPermissions.add(permission);
                }
            }

            // The fragment removes itself only while it is attached to an activity; the listener
            // is called either way.
            if (getActivity() != null && isAdded()) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            }

            if (listener != null) {
                listener.onRequestPermissionsResult(grantedPermissions, selectedPermissions, deniedPermissions);
            }
        }
    }

    public void setPermissionResultListener(PermissionResultListener listener) {
        this.listener = listener;
    }
}
