// Stand-in for the Huawei IAP helper (com.huawei.android.hms.common.IapRequestHelper): the Huawei store
// and its in-app purchases are not present on this device, so there is never an unfinished order to resend.
package com.huawei.android.hms.common;

import android.app.Activity;

public final class IapRequestHelper {
    private IapRequestHelper() {
    }

    /** Called for each unfinished purchase found in the store. */
    public interface SupplementHwOrderInterface {
        void onSupplementHwOrder(String inAppPurchaseData, String inAppSignature);
    }

    /** Queries the store for unfinished purchases; with no store there are none, so no callback runs. */
    public static void initIap(Activity activity, SupplementHwOrderInterface callback) {
    }
}
