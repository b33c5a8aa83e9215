/*
 * Stand-in for AutoStartPermissionHelper (com.github.judemanutd:autostarter, not served). It opens
 * a phone maker's own auto-start settings, a device feature that this host does not have: it
 * reports that there is none.
 */
package com.judemanutd.autostarter;

import android.content.Context;

public class AutoStartPermissionHelper {

    private static final AutoStartPermissionHelper INSTANCE = new AutoStartPermissionHelper();

    public static AutoStartPermissionHelper getInstance() {
        return INSTANCE;
    }

    /** Opens the maker's auto-start settings where the phone has them; here it has none. */
    public boolean getAutoStartPermission(Context context) {
        return false;
    }
}
