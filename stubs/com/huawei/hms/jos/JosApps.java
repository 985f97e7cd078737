// Stand-in for Huawei HMS JOS (com.huawei.hms.jos.JosApps): the AppGallery store is not on this device,
// so an update check reports the store as absent through the callback's own error method.
package com.huawei.hms.jos;

import android.content.Context;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public final class JosApps {
    /** Error code reported when the store is not installed. */
    public static final int STORE_NOT_PRESENT = 907135000;

    private JosApps() {
    }

    public static JosAppsClient getJosAppsClient(Context context) {
        return appParams -> {
            // No HMS Core here: nothing to initialise.
        };
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient() {
            private CheckUpdateCallBack callBack;

            @Override
            public void checkAppUpdate(Context c, CheckUpdateCallBack callback) {
                callBack = callback;
                if (callBack != null) {
                    callBack.onUpdateStoreError(STORE_NOT_PRESENT);
                }
            }

            @Override
            public void showUpdateDialog(Context c, ApkUpgradeInfo info, boolean forceUpdate) {
                // No store to show an update from.
            }

            @Override
            public void releaseCallBack() {
                callBack = null;
            }
        };
    }
}
