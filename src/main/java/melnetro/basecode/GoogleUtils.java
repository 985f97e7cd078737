/*
 * Decides whether Google in-app billing can run on this device: isIABUsable gives true only when a
 * context is given, the Play Store package is installed and Play services report SUCCESS. A
 * missing piece, or a RuntimeException from the availability check, gives false instead of an
 * exception.
 */
package melnetro.basecode;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Google store checks.
 */
public class GoogleUtils {

    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    /**
     * In-app billing needs the Play Store app and working Play services on the device.
     */
    public static boolean isIABUsable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Only the exception matters here: getPackageInfo throws NameNotFoundException when
            // the package is absent, and flags 0 asks for no extra package data.
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
