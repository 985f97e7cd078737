/*
 * Keeps one loading view tied to the Activity that showed it. Show creates it for the current
 * Activity and hide removes it. Both are synchronized on the class, so calls from different
 * threads take turns.
 */
package com.melnetro.zenvevel.utils;

import android.text.TextUtils;

import com.melnetro.zenvevel.widget.ProgressView;

/**
 * 加载框的工具类
 *
 */
public class ProgressViewUtil {

    //加载框的控件
    private static ProgressView mProgressView;

    //上一个Activity的类名
    private static String preActivityName;

    /**
     * 显示加载
     */
    public static synchronized void showProgressView() {
        try {
            String currentActivityName = ActivityUtils.currentActivity().getClass().getName();
            // A repeated show on the same Activity keeps the existing view. A different Activity
            // name, or no view after a hide, makes a fresh one.
            if (mProgressView == null || !TextUtils.equals(currentActivityName, preActivityName)) {
                mProgressView = new ProgressView();
                mProgressView.showImmersiveSticky(ActivityUtils.currentActivity());
            }
            preActivityName = currentActivityName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏加载
     */
    public static synchronized void hideProgressView() {
        try {
            if (mProgressView != null) {
                mProgressView.hide();
                // Clearing the field makes the next show build a new view, even on the same
                // Activity.
                mProgressView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
