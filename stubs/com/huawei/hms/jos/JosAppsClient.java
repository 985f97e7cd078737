// Stand-in for Huawei HMS JOS (com.huawei.hms.jos.JosAppsClient): the AppGallery store is not on this device.
package com.huawei.hms.jos;

/** Apps client; without HMS Core on the device, initialising it does nothing. */
public interface JosAppsClient {
    void init(AppParams appParams);
}
