// Stand-in for XXPermissions (com.hjq.permissions), written here from the callers and the library's
// public docs (not the library's code): the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all is true when every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when at least one of them was denied for good ("don't ask again"). */
    void onDenied(List<String> permissions, boolean never);
}
