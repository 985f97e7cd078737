// Stand-in for Huawei HMS JOS (com.huawei.hms.jos.AppParams): the AppGallery store is not on this device.
package com.huawei.hms.jos;

/** Parameters for initialising the JOS apps client; the code passes a default instance. */
public class AppParams {
    public AppParams() {
    }
}
