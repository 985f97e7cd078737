/*
 * Inspects the processes returned by ActivityManager.getRunningAppProcesses to name the current
 * process, to tell whether the app is in the foreground, and to tell whether the current process
 * is the main one. Entries are matched by this process's pid or by this app's package name.
 */
package com.melnetro.zenvevel.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import melnetro.basecode.utils.LogUtil;

public class SystemUtils {

    /**
     * 获取当前进程名
     * @param context
     * @return name 进程名
     */
    public static String getCurProcessName(Context context) {
        // Returns the name of the entry whose pid matches this process, or null when the list is
        // null or no entry matches.
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcessList = activityManager
                .getRunningAppProcesses();
        if (runningAppProcessList == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessList) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return null;
    }

    /**
     * 程式是否在后台运行
     */
    public static boolean isInBackground(Context context) {
        // 通过ActivityManager的getRunningAppProcesses方法获取前台进程，
        // 再从这些进程中判断是否存在此应用的pkgs名称，存在则前台运行，否则后台运行。
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

        // A null process list is treated as being in the background.
        if (appProcesses == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only foreground-importance entries are checked. The app counts as foreground if any
            // of them lists this package, and returns true (background) otherwise.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                String[] pkgs = appProcess.pkgList;
                for (String pkg : pkgs) {
                    //正在运行中
                    if (pkg.equals(context.getPackageName())) {
                        LogUtil.d("SystemUtils", "the process is in foreground:"+pkg);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The main process is the one whose name equals the package name. If the manager or the list
     * is null the result is true. If no entry has this pid, processName stays "" and the result is
     * false. When several entries match, the last one decides.
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
        } else {
            return true;
        }
        return context.getApplicationContext().getPackageName().equals(processName);
    }
}
