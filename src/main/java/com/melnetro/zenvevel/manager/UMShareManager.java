/*
 * Offers share entry points and a share listener contract. The parts that do work are the listener
 * setter, a market check that returns true on every call, and a platform list holding the single
 * entry "sina".
 */
package com.melnetro.zenvevel.manager;

import android.app.Activity;
import android.content.Intent;

import com.melnetro.zenvevel.data.ShareInfo;

public class UMShareManager {
    /**
     * Protected, so these are visible to subclasses and to classes in the same package.
     */
    protected static final String TYPE_COPY = "type_copy";
    protected static final String TYPE_REPORT = "type_report";
    protected static final String TYPE_UN_FOCUS = "type_un_focus";

    private UMShareListener umShareListener;

    public void setUmShareListener(UMShareListener umShareListener) {
        this.umShareListener = umShareListener;
    }


    public static boolean isGooglePlayMarket() {
        return true;
    }

    /**
     * A new array is built on each call, so a caller may change its copy without affecting other
     * callers.
     */
    public static String[] getPlatforms() {
        return new String[]{
                "sina",
        };
    }

    public static void init(Activity activity) {

    }

    public void sheredFootPrint(Activity activity, String localPath, String type) {

    }

    public void sharedPan(Activity activity, String title, String linkUrl, String description, String thumbUrl, String type) {

    }

    public void sharedMomment(ShareInfo mShareInfo, Activity activity, String type) {

    }

    public static void release(Activity activity) {

    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public interface UMShareListener {
        void onStart();

        void onResult();

        void onError(Throwable t);

        void onCancel();
    }
}
