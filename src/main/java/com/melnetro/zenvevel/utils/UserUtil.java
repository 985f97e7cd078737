/*
 * Turns login and registration JSON responses into the current user session by writing the token,
 * the signature, the talkId and a UserInfo into the MyApp singleton in memory and into Config
 * storage. loadUser later rebuilds the in-memory copy from Config, checkUserValid inspects only
 * the in-memory copy, and clearUserInfo wipes both. Other helpers read the in-memory UserInfo to
 * decide which profile or phone-binding prompts apply, merge changed avatar and name values, and
 * stamp or compare device version data. Some parse failures are reported to the server through
 * uploadLog, and each request is fired without waiting for a result.
 */
package com.melnetro.zenvevel.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ThirdLoginInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.retrofit.BaseResponse;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RxCommon;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import melnetro.basecode.utils.LogUtil;

public class UserUtil {

    private static final String TAG = UserUtil.class.getSimpleName();

    public static final String SIZE_APPEND = "imageView2/0/w/";

    public static final String TOKEN_KEY_RONG = "ryToken";

    public static final String TOKEN_KEY = "token";

    /**
     * 解析并保存注册后的用户信息
     *
     * @param userInfo
     * @return 成功或失败
     */
    public static boolean saveRegisteredUserInfo(JSONObject jsonObject, UserInfo userInfo) {
        // A null userInfo returns false before anything is written to MyApp or Config.
        if (userInfo == null) {
            LogUtil.e(TAG, "saveRegisteredUserInfo() error, userInfo is null.");
            return false;
        }

        // The "ryToken" value is the required session token, and the "token" value is the
        // signature, which is stored even when it is empty.
        String token = jsonObject.getString(UserUtil.TOKEN_KEY_RONG);
        String talkIdentity = jsonObject.getString(UserUtil.TOKEN_KEY);
        String talkId = jsonObject.getString("talkId");
        Config.setPasswordFlag(talkId);
        // Only talkId and token are required: if either is null or empty, nothing is written to
        // MyApp and nothing is saved by Config.saveUserInfo.
        if (TextUtils.isEmpty(talkId) || TextUtils.isEmpty(token)) {
            String error = "Token:" + (TextUtils.isEmpty(token) ? token : "***") + "  TalkId:" + talkId;
            LogUtil.e(TAG, "saveRegisteredUserInfo() error, " + error);
            return false;
        }

        // The talkId from the response overwrites the one in userInfo, so the saved object and
        // MyApp's talkId always match.
        userInfo.setTalkId(talkId);
        MyApp.getInstance().setUserInfo(userInfo);
        MyApp.getInstance().setTalkId(talkId);
        MyApp.getInstance().setToken(token);
        MyApp.getInstance().setUserSign(talkIdentity);

        // These Config writes mirror the MyApp writes above so that loadUser can rebuild the same
        // session later.
        Config.saveUserInfo(userInfo);
        Config.setUserToken(token);
        Config.setUserTalkIdToken(talkIdentity);

        return true;
    }
    /**
     * Unlike parseUser, the signature is only stored when it is non-empty, failures are only
     * logged and not uploaded, and a full save also sets the password flag and saves the signature
     * to Config.
     */
    public static boolean parseUserWithPwd(JSONObject jsonObject, boolean saveLocal) {
        String token = jsonObject.getString(UserUtil.TOKEN_KEY_RONG);
        String id = jsonObject.getString(UserUtil.TOKEN_KEY);
        if (!TextUtils.isEmpty(id)) {
            Config.setUserTalkIdToken(id);
            MyApp.getInstance().setUserSign(id);
        }
        if (!TextUtils.isEmpty(token)) {
            // With saveLocal false, only the token is stored and any "user" object in the response
            // is ignored, so the call succeeds even without one.
            if (!saveLocal) {
                MyApp.getInstance().setToken(token);
                Config.setUserToken(token);
                return true;
            }
            // fastjson binds the "user" field to a UserInfo and gives null when the field is
            // absent.
            UserInfo userInfo = jsonObject.getObject("user", UserInfo.class);
            if (userInfo != null) {
                String talkId = userInfo.getTalkId();
                if (talkId == null || talkId.isEmpty()) {
                    LogUtil.e(TAG, "parseUser() error, talkId is null or empty.");
                    return false;
                }

                MyApp.getInstance().setUserInfo(userInfo);
                MyApp.getInstance().setToken(token);
                MyApp.getInstance().setTalkId(talkId);
                // Marks one-key login status as 1; clearUserInfo sets it to 2 when it keeps the
                // session instead of clearing it.
                Config.setUsePhoneOneKeyLoginStatus(1);
                Config.setPasswordFlag(talkId);

                Config.saveUserInfo(userInfo);
                Config.setUserToken(token);
                Config.setUserTalkIdToken(id);

                return true;
            } else {
                LogUtil.e(TAG, "parseUser() error, userInfo is null.");
                return false;
            }
        } else {
            LogUtil.e(TAG, "parseUser() error, token is null or empty.");
            return false;
        }
    }
    /**
     * 解析并验证用户，验证成功保存信息
     *
     * @param jsonObject
     * @return 成功或失败
     */
    public static boolean parseUser(JSONObject jsonObject, boolean saveLocal) {
        // Here the token is checked first, and the signature is then stored unconditionally, even
        // as null or empty, before the saveLocal branch.
        String token = jsonObject.getString(UserUtil.TOKEN_KEY_RONG);
        String id = jsonObject.getString(UserUtil.TOKEN_KEY);
        if (TextUtils.isEmpty(token)) {
            LogUtil.e(TAG, "parseUser() error, token is null or empty.");
            // Each failure path reports the account from Config.getLoginAccount together with a
            // short message.
            uploadLog(Config.getLoginAccount(), "融云token是空的");
            return false;
        }

        Config.setUserTalkIdToken(id);
        MyApp.getInstance().setUserSign(id);

        if (!saveLocal) {
            MyApp.getInstance().setToken(token);
            Config.setUserToken(token);
            return true;
        }
        // With saveLocal true the user must carry a non-empty talkId, or nothing about the user is
        // stored; the token and signature written above stay in place.
        UserInfo userInfo = jsonObject.getObject("user", UserInfo.class);
        if (userInfo != null) {
            String talkId = userInfo.getTalkId();
            if (talkId == null || talkId.isEmpty()) {
                uploadLog(Config.getLoginAccount(), "talkId是空的");
                return false;
            }

            MyApp.getInstance().setUserInfo(userInfo);
            MyApp.getInstance().setToken(token);
            MyApp.getInstance().setTalkId(talkId);
            Config.setUsePhoneOneKeyLoginStatus(1);

            Config.saveUserInfo(userInfo);
            Config.setUserToken(token);

            return true;
        } else {
            uploadLog(Config.getLoginAccount(), "用户信息是空的");
            return false;
        }
    }

    /**
     * 第三方登录是否已注册
     * @param jsonObject
     * @return
     */
    public static boolean thirdLoginIsRegister(JSONObject jsonObject) {
        // Only the exact string "1" counts as registered; a missing status gives null and so
        // false.
        String status = jsonObject.getString("status");
        return "1".equals(status);
    }

    /**
     * 验证用户是否有效，检查信息是否齐全
     *
     * @return 成功或失败
     */
    public static boolean checkUserValid() {
        // Only the in-memory session is checked, so this is false after a restart until loadUser
        // has run.
        String talkId = MyApp.getInstance().getTalkId();
        String token = MyApp.getInstance().getToken();
        LogUtil.e("------------>>>");
        if (TextUtils.isEmpty(talkId) || TextUtils.isEmpty(token)
                || MyApp.getInstance().getUserInfo() == null) {
            return false;
        }
        return true;
    }

    /**
     * 从本地加载当前用户信息
     *
     * @return 是否成功加载
     */
    public static boolean loadUser() {
        // The token and a UserInfo with a non-empty talkId are required, but the talk signature
        // may be empty.
        String token = Config.getUserToken();
        String talkToken = Config.getUserTalkToken();
        UserInfo userInfo = Config.getUserInfo();

        // The talk signature (talkToken) is not required. It is restored even when empty.
        if (TextUtils.isEmpty(token)
                || userInfo == null || TextUtils.isEmpty(userInfo.getTalkId())) {
            String error = "Token:" + (TextUtils.isEmpty(token) ? token : "***") + "  UserInfo:" + userInfo;
            LogUtil.d(TAG, "LoadUser return false. " + error);
            return false;
        }
        // The talkId is passed to BuglyUtils before MyApp is filled, and MyApp's talkId is taken
        // from the stored UserInfo.
        BuglyUtils.setUserID(userInfo.getTalkId());
        MyApp.getInstance().setToken(token);
        MyApp.getInstance().setUserSign(talkToken);
        MyApp.getInstance().setUserInfo(userInfo);
        MyApp.getInstance().setTalkId(userInfo.getTalkId());

        return true;
    }

    /**
     * 清空用户信息
     */
    public static void clearUserInfo(boolean isLogout) {
        // With no user in memory, or on logout, the Config entries are deleted and MyApp's token,
        // talkId and user are nulled; otherwise all data is kept and only the one-key login status
        // changes to 2.
        if (MyApp.getInstance().getUserInfo() == null || isLogout) {
            Config.deleteUserSig();
            Config.deleteUserInfo();
            Config.deleteUserToken();
            MyApp.getInstance().setToken(null);
            MyApp.getInstance().setTalkId(null);
            MyApp.getInstance().setUserInfo(null);
        } else {
            Config.setUsePhoneOneKeyLoginStatus(2);
        }
    }

    /**
     * 更新保存用户信息
     *
     * @param userInfo
     */
    public static void updateUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // The update flag is set before both stores, so the in-memory and saved copies agree.
        userInfo.setIsUpdate(1);
        MyApp.getInstance().setUserInfo(userInfo);
        Config.saveUserInfo(userInfo);
    }

    /**
     * 同步头像和昵称
     *
     * @param newInfo
     * @return 是否有修改
     */
    public static boolean shouldSyncHeadAndAvatar(UserInfo newInfo) {
        // Only a newInfo with the same talkId as the current session is merged, and its null
        // fields are skipped. For example, a new avatar but the same name changes one field, saves
        // once and returns true.
        if (newInfo == null || newInfo.getTalkId() == null) {
            return false;
        }

        // 判断是否同一个用户
        if (!newInfo.getTalkId().equals(MyApp.getInstance().getTalkId())) {
            return false;
        }

        String headPortrait = MyApp.getInstance().getUserInfo().getHeadPortrait();
        String name = MyApp.getInstance().getUserInfo().getName();

        boolean needSave = false;

        if (newInfo.getHeadPortrait() != null
                && !newInfo.getHeadPortrait().equals(headPortrait)) {
            MyApp.getInstance().getUserInfo().setHeadPortrait(newInfo.getHeadPortrait());
            needSave = true;
        }

        if (newInfo.getName() != null
                && !newInfo.getName().equals(name)) {
            MyApp.getInstance().getUserInfo().setName(newInfo.getName());
            needSave = true;
        }

        if (needSave) {
            Config.saveUserInfo(MyApp.getInstance().getUserInfo());
        }

        return needSave;
    }

    /**
     * 三方账户信息转UserInfo
     * @param thirdLoginInfo
     * @return
     */
    public static UserInfo thirdLoginToUser(ThirdLoginInfo thirdLoginInfo) {
        // Only five contact and profile fields are copied; talkId, name and platform are left
        // unset.
        UserInfo userInfo = new UserInfo();
        userInfo.setPhone(thirdLoginInfo.getPhone());
        userInfo.setEmail(thirdLoginInfo.getEmail());
        userInfo.setCountry(thirdLoginInfo.getCountry());
        userInfo.setLanguage(thirdLoginInfo.getLanguage());
        userInfo.setHeadPortrait(thirdLoginInfo.getHeadPortrait());
        return userInfo;
    }

    public static boolean checkShouldCompleteInfo() {
        UserInfo u = MyApp.getInstance().getUserInfo();
        // Returns true when the name or country is empty or no birthday is set.
        if (TextUtils.isEmpty(u.getName()) || TextUtils.isEmpty(u.getCountry()) || null == u.getBirthday()) {
            return true;
        }
        return false;
    }

    /**
     * 检测没有上传过头像的用户
     */
    public static boolean checkShouldCompleteHeadPortraitInfo() {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        String head = userInfo.getHeadPortrait();
        if (TextUtils.isEmpty(head)) {
            return true;
        }
        return false;
    }

    /**
     * 用户没有验证手机的ota，第三方和邮箱都没有绑定过
     * 1.第三方
     * 2.邮箱
     */
    public static boolean checkShouldBindPhone() {
        // A phone number already present means no prompt. Otherwise, a user with a listed login
        // platform is prompted, and a user with no platform is prompted only if country is "CN"
        // and an email is bound that does not end with the fixed quick-login suffix.
        UserInfo info = MyApp.getInstance().getUserInfo();
        if (info != null) {
            String phone = info.getPhone();
            String email = info.getEmail();
            String country = info.getCountry();
            String platform = info.getPlatform();
            if (TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(platform)) {
                    // Any other non-empty platform returns false here, even for a "CN" user with
                    // an email.
                    if ("qq".equals(platform)
                            || "weixin".equals(platform)
                            || "xiaomi".equals(platform)
                            || "weibo".equals(platform)
                            || "huawei".equals(platform)) {
                        return true;
                    }
                    return false;
                }
                // 是中国用户，已绑定过邮箱，且不是急速登录送的邮箱
                if ("CN".equals(country)) {
                    if (!TextUtils.isEmpty(email) && !email.endsWith("@quickmail.example"))
                        return true;
                }
            }
        }
        return false;
    }

    public static void updateSystemInfo(UserInfo info) {
        if (info != null) {
            // Stamps the channel, the fixed version literal and systemType "1" into the object
            // given, without saving it.
            info.channel = ReleaseUtils.getChannel();
            info.version = "V1.0.9";
            info.systemType = "1";
        }
    }

    /**
     * 是否需要更新版本号和渠道号等设备信息
     * @param info
     */
    public static boolean shouldUpdateSystemInfo(UserInfo info) {
        if (info != null) {
            // It compares against the same literal that updateSystemInfo writes, so a UserInfo
            // stamped by it returns false here.
            if (!"V1.0.9".equals(info.version)){
                return true;
            }
            return false;
        }else {
            return false;
        }
    }

    public static String getHeadPortraitSmallDefault(String headPortrait) {
        // Delegates to getHeadPortraitWithSize with a size of 140.
        int size = 140;
        return getHeadPortraitWithSize(headPortrait, size);
    }

    public static String getHeadPortraitWithSize(String headPortrait, int size) {
        if (headPortrait == null) {
            return null;
        }
        return headPortrait;
    }

    /**
     * The request is sent with the rxCommon transformer and an empty consumer, so the caller
     * neither waits for nor sees the response.
     */
    public static void uploadLog(String talkId, String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("talkId", talkId);
        params.put("content", content);
        RetrofitManager.getService().insertRyLog(params)
            .compose(RxCommon.<BaseResponse<Void>>rxCommon())
            .subscribe(new Consumer<BaseResponse<Void>>() {
                @Override
                public void accept(BaseResponse<Void> voidBaseResponse) throws Exception {

                }
            });
    }


}
