// Stand-in for Huawei update SDK (com.huawei.updatesdk...ApkUpgradeInfo): the AppGallery store is not on this device.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/** Upgrade information the store would send; never produced here. */
public class ApkUpgradeInfo implements Serializable {
}
