// Stand-in for Huawei IAP's IapRequestHelper (HMS in-app purchases), which no registry serves and
// whose store can't be reached here. The store answers that the user owns no unfinished purchase,
// so no order is ever supplemented: nothing is paid.
package com.huawei.android.hms.common;

import android.app.Activity;

public class IapRequestHelper {

    /** Hears each purchase the store still holds unconsumed (data and its signature). */
    public interface SupplementHwOrderInterface {
        void onSupplementHwOrder(String inAppPurchaseData, String inAppSignature);
    }

    /**
     * Asks the store for owned, unconsumed purchases. No Huawei store is present: it owns none, so
     * the listener is never called.
     */
    public static void initIap(Activity activity, SupplementHwOrderInterface supplementHwOrderInterface) {
    }
}
