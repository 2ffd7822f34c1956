/*
 * Snapshot of one permission outcome. The three given lists are copied, with null taken as empty,
 * and isGranted reports whether the rationale and denied lists are both empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission result is created when @{@link PermissionCallback#onPermissionResult(PermissionResult)} is dispatched
 */

public class PermissionResult {
    private final PermissionManager builder;
    private final List<String> grantedPermissions = new ArrayList<>();
    private final List<String> rationalePermissions = new ArrayList<>();
    private final List<String> deniedPermissions = new ArrayList<>();

    protected PermissionResult(
            PermissionManager manager,
            List<String> granted, List<String> rationale, List<String> selected) {
        this.builder = manager;
        if (granted != null)
            this.grantedPermissions.addAll(granted);

        if (rationale != null)
            this.rationalePermissions.addAll(rationale);

        // The third argument, named selected, is stored as deniedPermissions.
        if (selected != null)
            this.deniedPermissions.addAll(selected);

    }

    //in case all permission are granted
    public boolean isGranted() {
        // The granted list is not consulted, so a result with all three lists empty still counts
        // as granted.
        return this.rationalePermissions.isEmpty() && this.deniedPermissions.isEmpty();
    }
}
