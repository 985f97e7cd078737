/*
 * Shows toasts through the MyApp application instance, so callers need no context. Each entry
 * point funnels into show, which drops null or empty text.
 */
package melnetro.basecode.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.melnetro.zenvevel.app.MyApp;

/**
 * Short and long toasts from any thread (shown on the main thread).
 */
public class ToastUtil {

    public static void showShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showShortMessage(int resId) {
        show(MyApp.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLongMessage(int resId) {
        show(MyApp.getInstance().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(String message, int duration) {
        if (TextUtils.isEmpty(message)) return;
        // Toast needs a Looper thread, so only the main thread makes it directly; any other
        // thread, even one with no looper, posts it to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApp.getInstance(), message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(MyApp.getInstance(), message, duration).show());
        }
    }
}
