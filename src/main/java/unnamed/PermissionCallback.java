/*
 * Receives the outcome of a permission check that PermissionManager dispatches.
 */
package unnamed;

public interface PermissionCallback {
    void onPermissionResult(PermissionResult result);
}
