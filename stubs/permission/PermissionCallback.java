// Stand-in for the runtime-permission library's result callback (XXPermissions, not served by the
// registry; the app imports it from the package "permission"). Written from the app's overrides.
package permission;

import java.util.List;

public interface PermissionCallback {
    /** Some of the asked permissions are granted; all tells whether every one is. */
    void onGranted(List<String> permissions, boolean all);

    /** Some are denied; doNotAskAgain when the system would no longer ask for one of them. */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
