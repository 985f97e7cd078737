package com.melnetro.zenvevel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.jess.arms.integration.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stack of live activities (kept by MVPArms' AppManager, oldest first): the current one,
 * lookups by class, and finishing them.
 */
public class ActivityUtils {
    /** The home screen (named, so this helper does not depend on that screen's code). */
    private static final String MAIN_ACTIVITY = "com.melnetro.zenvevel.ui.main.MainActivity";

    private static List<Activity> stack() {
        return AppManager.getAppManager().getActivityList();
    }

    /** The most recently started activity that is still alive, or null. */
    public static Activity currentActivity() {
        return AppManager.getAppManager().getTopActivity();
    }

    public static boolean containsActivity(Class<? extends Activity> cls) {
        return getActivity(cls) != null;
    }

    /** The newest live activity of this class, or null. */
    public static Activity getActivity(Class<? extends Activity> cls) {
        synchronized (AppManager.getAppManager()) {
            List<Activity> list = stack();
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getClass() == cls) return list.get(i);
            }
        }
        return null;
    }

    /** How many activities are alive (the given one included, if alive). */
    public static int getActivityStack(Activity activity) {
        synchronized (AppManager.getAppManager()) {
            return stack().size();
        }
    }

    /** The activity's place counted from the top: 0 is the current one, -1 if not alive. */
    public static int getActivityStackIndex(Activity activity) {
        synchronized (AppManager.getAppManager()) {
            List<Activity> list = stack();
            int index = list.indexOf(activity);
            return index < 0 ? -1 : list.size() - 1 - index;
        }
    }

    @SafeVarargs
    public static void finishActivityWithClass(Class<? extends Activity>... classes) {
        for (Activity activity : snapshot()) {
            for (Class<? extends Activity> cls : classes) {
                if (activity.getClass() == cls) {
                    activity.finish();
                    break;
                }
            }
        }
    }

    public static void finishAllActivity() {
        for (Activity activity : snapshot()) {
            activity.finish();
        }
    }

    public static void finishAllActivityWithOutMainActivity() {
        for (Activity activity : snapshot()) {
            if (!MAIN_ACTIVITY.equals(activity.getClass().getName())) activity.finish();
        }
    }

    /** The activity a view is shown in, or null. */
    public static Activity getActivityFromView(View view) {
        if (view == null) return null;
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Brings the app to the front (starts it if it is not running). */
    public static void luanchCurrentApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    private static List<Activity> snapshot() {
        synchronized (AppManager.getAppManager()) {
            return new ArrayList<>(stack());
        }
    }
}
