// Stand-in for XXPermissions (not served by any registry): the result of XXPermissions.request().
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The granted permissions; all is true when every requested one is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions still missing. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
