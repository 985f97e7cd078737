package com.melnetro.zenvevel.utils.permission;

import androidx.fragment.app.FragmentActivity;

import com.melnetro.zenvevel.utils.PermissionTool;

/**
 * Shortcuts to ask for a permission group.
 */
public class PermissionUtils {

    public interface OnPermissionListener {
        void onPermissionGranted(boolean isGranted);
    }

    /** Asks for access to photos and videos. */
    public static void album(FragmentActivity activity, OnPermissionListener listener) {
        new PermissionTool(activity).putPermissions(PermissionTool.album()).check(listener::onPermissionGranted);
    }
}
