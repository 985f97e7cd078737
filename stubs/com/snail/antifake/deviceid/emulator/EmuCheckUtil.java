// Stand-in for AntiFake (com.snail.antifake) EmuCheckUtil: tells whether the app runs in an
// emulator, from the build properties emulators report; the answer is cached per process.
package com.snail.antifake.deviceid.emulator;

import android.content.Context;
import android.os.Build;

public class EmuCheckUtil {
    private static Boolean sCached;

    public interface CheckEmulatorCallBack {
        void onCheckSuccess(boolean isSimulator);

        void onCheckFaild();
    }

    public static void checkEmulatorFromCache(Context context, CheckEmulatorCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (context == null) {
            callBack.onCheckFaild();
            return;
        }
        if (sCached == null) {
            sCached = mayOnEmulator();
        }
        callBack.onCheckSuccess(sCached);
    }

    /**
     * This stub checks only build properties, while the library's check also looks at other signs
     * of an emulator.
     */
    public static boolean mayOnEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.equals("goldfish") || hardware.equals("ranchu")
                || product.contains("sdk_gphone") || product.equals("sdk") || product.contains("vbox86p");
    }
}
