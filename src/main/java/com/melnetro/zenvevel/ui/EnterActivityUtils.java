/*
 * Sends the user to the next screen after startup based on account state, and opens an app-store
 * page for a banner. toNextStep picks a launching context and hands it to switchActivity, which
 * checks phone binding first, then login validity together with the one-key login status, then
 * profile and avatar completeness; the result is the main screen or goToLoginUI. goToAppMarket
 * turns the banner's per-brand address into a market URI or a direct .apk link and launches it
 * only inside the matching installed store, otherwise falling back to goToYingYongBaoWeb. Every
 * path except the main screen clears the shared static SplashActivity.isOldUer flag.
 */
package com.melnetro.zenvevel.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.belnofen.key.login.OneKeyLoginManager;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.data.BannerInfo;
import com.melnetro.zenvevel.manager.OneKeyBindPhoneManager;
import com.melnetro.zenvevel.ui.bind.BindActivity;
import com.melnetro.zenvevel.ui.login.LoginUmengActivity;
import com.melnetro.zenvevel.ui.login.OneKeyLoginActivity;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.review.UploadAvatarActivity;
import com.melnetro.zenvevel.ui.user.CompleteActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.StatisticsTimeUtil;
import com.melnetro.zenvevel.utils.UserUtil;

import java.util.List;
import java.util.Locale;

import melnetro.basecode.utils.LogUtil;

public class EnterActivityUtils {
    private static final String MARKET_PKG_NAME_HUAWEI = "com.huawei.appmarket";
    private static final String MARKET_PKG_NAME_OPPO = "com.oppo.market";
    private static final String MARKET_PKG_NAME_VIVO = "com.bbk.appstore";
    private static final String MARKET_PKG_NAME_MI = "com.xiaomi.market";
    private static final String MARKET_PKG_NAME_MEIZU = "com.meizu.mstore";
    private static final String MARKET_PKG_NAME_360 = "com.qihoo.appstore";
    private static final String MARKET_PKG_NAME_YINGYONGBAO = "com.tencent.android.qqdownloader";
    private static final String MARKET_PKG_NAME_BAIDU = "com.baidu.appsearch";
    private static final String MARKET_PKG_NAME_LIQU = "com.liqucn.android";
    private static final String MARKET_PKG_NAME_ANZHI = "cn.goapk.market";
    private static final String MARKET_PKG_NAME_SOUGOU = "com.sougou.androidtool";
    public static boolean isWillLogIn = false;

    public static void toNextStep(Context context) {
        // Prefers the current foreground activity so the next screen is launched from an activity;
        // the passed context is used only when no activity is tracked.
        Context usedContext = ActivityUtils.currentActivity() != null ? ActivityUtils.currentActivity() : context;
        switchActivity(usedContext);
    }

    private static void switchActivity(Context usedContext) {
        StatisticsTimeUtil.showDiffTime("EnterActivityUtils 开始");
        // Phone binding takes precedence over every login and profile check below, so an unbound
        // user never reaches the login or main screens from here.
        if (UserUtil.checkShouldBindPhone()) {//绑定手机号
            SplashActivity.isOldUer = false;
            // Outside the overseas channel the one-key bind UI is tried first, and its callback
            // chooses the manual fallback: onNotSupport opens BindActivity with false, "bind other
            // phone" opens it with true, and a successful show needs no further action.
            if(!OneKeyLoginManager.getSharedInstance().isOverSeasChannel()){ //一键登录
                OneKeyBindPhoneManager.getSharedInstance().showOneKeyBindPhoneUI(new OneKeyBindPhoneManager.onShowLisener() {
                    @Override
                    public void onNotSupport() {
                        BindActivity.start(usedContext, false);
                    }

                    @Override
                    public void onBindOtherPhoneClick() {
                        BindActivity.start(usedContext, true);
                    }

                    @Override
                    public void onShowSuccess() {

                    }
                });
            }else {
                // The overseas channel skips one-key binding and goes straight to the manual bind
                // page with false.
                BindActivity.start(usedContext, false);
            }

        } else {
            // Status 2 sends even a valid user to the login UI, and goToLoginUI then picks the
            // one-key login screen for that same value.
            int status=Config.getUsePhoneOneKeyLoginStatus();
            // The logged value is the negation, so "true" here means the user is not valid.
            LogUtil.e("--------------->>>checkUserValid = "+!UserUtil.checkUserValid()+"------------status:"+status);
            // Example: a valid user with status 1 goes on to the profile checks, while a valid
            // user with status 2, or any invalid user, goes to goToLoginUI.
            if (UserUtil.checkUserValid() && status!=2) {
                if (UserUtil.checkShouldCompleteInfo()) {//补充资料
                    CompleteActivity.start(usedContext, null);
                    SplashActivity.isOldUer = false;
                } else if (UserUtil.checkShouldCompleteHeadPortraitInfo()) {
                    // Only the avatar step finishes all tracked activities after launching; the
                    // complete-info step leaves the back stack as it is.
                    UploadAvatarActivity.start(usedContext, 0);
                    SplashActivity.isOldUer = false;
                    ActivityUtils.finishAllActivity();
                } else {
                    // The main-screen branch is the only one that keeps isOldUer unchanged and
                    // logs the closing timing mark before returning.
                    usedContext.startActivity(new Intent(usedContext,MainActivity.class));
                    if(ActivityUtils.currentActivity() != null){
                        // Passing 0, 0 suppresses the transition animation of the activity being
                        // left.
                        ActivityUtils.currentActivity().overridePendingTransition(0, 0);
                    }
                    StatisticsTimeUtil.showDiffTime("EnterActivityUtils");
                    return;
                }
            } else {//登录动作
               goToLoginUI(usedContext,status);
            }
        }
    }

    /**
     * Any status other than 2 opens the standard login screen; status 2 opens the one-key login
     * screen with the intent_type_key extra set to 32.
     */
    public static void goToLoginUI(Context usedContext,int status) {
        Intent intent = new Intent();
        if(status==2) {
            intent.setClass(usedContext, OneKeyLoginActivity.class);
            intent.putExtra("intent_type_key",32);
        }else {
            intent.setClass(usedContext, LoginUmengActivity.class);
        }

        // NEW_TASK lets the launch work when the context is not an activity; CLEAR_TOP removes
        // activities above an existing instance of the target in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        usedContext.startActivity(intent);
        // The enter animation is suppressed only for the standard login screen, never for the
        // one-key one.
        if(status!=2 && ActivityUtils.currentActivity() != null){
            ActivityUtils.currentActivity().overridePendingTransition(0, 0);
        }
        SplashActivity.isOldUer = false;
        ActivityUtils.finishAllActivity();
    }

    public static String getDeviceBrand(){
        return Build.BRAND ;
    }

    public static void goToAppMarket(Context context, BannerInfo info) {

        // A null banner, or an empty address for the detected brand below, returns silently
        // without the web fallback.
        if(info == null){return;}
        try {
            String packageNamePre = "com.tencent.android.qqdownloader";
            // Defaults are a details URI for this app's own package and the default store package,
            // which stay in force for any brand without a case.
            Uri uri = Uri.parse("market://details?id="+context.getApplicationContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String brand = getDeviceBrand();

            PackageManager packageManager = context.getPackageManager();
            // The resolver list is built from the default market intent before the switch replaces
            // the URI, so a direct .apk link is still sent to an activity found for the market
            // scheme.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
            // Brand strings are matched after lowercasing; any other brand keeps the
            // default store package and the market URI for this app's own package.
            switch (brand.toLowerCase(Locale.ROOT)) {
                case "huawei"://com.huawei.appmarket
                    if(TextUtils.isEmpty(info.huaweiAddress)) return;
                    if(info.huaweiAddress.contains(".apk")){
                        uri = Uri.parse(info.huaweiAddress);
                    }else {
                        packageNamePre = MARKET_PKG_NAME_HUAWEI;
                        uri = Uri.parse("market://details?id="+info.huaweiAddress);
                    }

                    break;
                case "oppo"://com.oppo.market
                    if(TextUtils.isEmpty(info.oppoAddress)) return;
                    if(info.oppoAddress.contains(".apk")){
                        uri = Uri.parse(info.oppoAddress);
                    }else {
                        packageNamePre = MARKET_PKG_NAME_OPPO;
                        uri = Uri.parse("market://details?id="+info.oppoAddress);
                    }

                    break;
                case "vivo"://com.bbk.appstore
                    if(TextUtils.isEmpty(info.vivoAddress)) return;
                    if(info.vivoAddress.contains(".apk")){
                        uri = Uri.parse(info.vivoAddress);
                    }else {
                        packageNamePre = MARKET_PKG_NAME_VIVO;
                        uri = Uri.parse("market://details?id="+info.vivoAddress);
                    }
                    break;
                case "xiaomi"://com.xiaomi.market
                    if(TextUtils.isEmpty(info.xiaomiAddress)) return;
                    if(info.xiaomiAddress.contains(".apk")){
                        uri = Uri.parse(info.xiaomiAddress);
                    }else {
                        packageNamePre = MARKET_PKG_NAME_MI;
                        uri = Uri.parse("market://details?id="+info.xiaomiAddress);
                    }

                    break;
                case "meizu"://com.meizu.mstore
                    if(TextUtils.isEmpty(info.meizuAddress)) return;
                    if(info.meizuAddress.contains(".apk")){
                        uri = Uri.parse(info.meizuAddress);
                    }else {
                        packageNamePre = MARKET_PKG_NAME_MEIZU;
                        uri = Uri.parse("market://details?id="+info.meizuAddress);
                    }

                    break;

            }
            // The first resolver whose lowercased package equals the target gets the intent and
            // the method returns; if none matches, the web page is opened instead.
            if(list.size() > 0){
                for (int i = 0;i<list.size();i++){
                    ResolveInfo resolveInfo = list.get(i);
                    String mPackageName = resolveInfo.activityInfo.packageName;
                    boolean result = mPackageName.toLowerCase().equals(packageNamePre);
                    if(result){
                        Intent intentMarket = new Intent(Intent.ACTION_VIEW,uri);
                        // An explicit component makes that store handle the URI directly, with no
                        // app chooser.
                        intentMarket.setComponent(new ComponentName(mPackageName, resolveInfo.activityInfo.name));
                        context.startActivity(intentMarket);
                        return;
                    }
                }
            }
            goToYingYongBaoWeb(context);
        }catch (Exception ex) {
            //找不到 引导网页下载
            ex.printStackTrace();
            // Any failure, including a failed startActivity, falls back to the web download page.
            goToYingYongBaoWeb(context);
        }
    }

    private static final String WEB_YINGYONGBAO_MARKET_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.dk.collage";
    /**
     * Opens a fixed web page with ACTION_VIEW in a new task, and only prints the stack trace if no
     * activity can handle it.
     */
    public static void goToYingYongBaoWeb(Context context) {
        try {
            Uri uri = Uri.parse("https://app.mockplus.cn/app/YOUR_APP_ID/design");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
