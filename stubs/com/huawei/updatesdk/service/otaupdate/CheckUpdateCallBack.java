// Stand-in for Huawei update SDK (com.huawei.updatesdk...CheckUpdateCallBack): the AppGallery store is not on this device.
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onUpdateStoreError(int errorCode);

    void onMarketStoreError(int errorCode);
}
