/*
 * Drives the login screen. Each entry point refreshes the device id, shows a progress view, sends
 * one request through LoginModel and registers the resulting Disposable with addSubscribe.
 * Successful replies are checked for a ban block and parsed into the session by UserUtil, then the
 * view's loginIM is called. Replies without user data are logged remotely and shown as a data
 * error. A permanently-banned error code produces a locally built ban dialog instead of the
 * default RespObserver handling. queryRegisterStatus stores the returned status in a static field
 * that callers read through getLoginStatus.
 */
package com.melnetro.zenvevel.ui.login;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BannedInfo;
import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.data.ReviewResultInfo;
import com.melnetro.zenvevel.data.ThirdLoginInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.manager.UMStatisticsManager;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.DeviceIdUtils;
import com.melnetro.zenvevel.utils.ProgressViewUtil;
import com.melnetro.zenvevel.utils.RegisterUtils;
import com.melnetro.zenvevel.utils.StringUtil;
import com.melnetro.zenvevel.utils.UserUtil;

import melnetro.basecode.utils.LogUtil;

public class LoginPresenter extends LoginContract.Presenter {

    private LoginModel mModel;

    /**
     * Static, so the value is shared by every presenter instance rather than held per screen; it
     * stays 0 until a queryRegisterStatus reply with a body arrives.
     */
    private static int mStatus;

    public static int getLoginStatus(){
        return mStatus;
    }

    public LoginPresenter(LoginContract.View view) {
        super(view);
        mModel = new LoginModel();
    }

    @Override
    void login(String account, String encryptedPwd) {

        // Regenerated before LoginInfo is built, because the IMEI is copied from MyApp into the
        // request a few steps later.
        MyApp.getInstance().setImei(DeviceIdUtils.createUUID(MyApp.getInstance()));

        LoginInfo loginInfo=new LoginInfo();
        loginInfo.setPassword(encryptedPwd);
        if (StringUtil.isNumeric(account)){
            loginInfo.setPhone(account);
        }else{
            loginInfo.setEmail(account);
        }

        loginInfo.setImei(MyApp.getInstance().getImei());

        mView.showProgressView();
        addSubscribe(mModel.login(loginInfo,
                        new RespObserver<JSONObject>() {

                            @Override
                            public void onSucceed(JSONObject data) {
                                // A ban block in the reply ends the flow with the ban dialog
                                // shown; checkIsBan also stores the reply's talkId on MyApp in
                                // either case.
                                if (checkIsBan(data)){
                                    mView.hideProgressView();
                                    return;
                                }
                                // Only when parseUser takes a user from the reply does the IM
                                // login start and the appeal counter reset. The true flag is
                                // passed in every flow except the status-1 branches of code login
                                // and one-key login.
                                if (UserUtil.parseUser(data,true)){
                                    mView.loginIM();
                                    Config.resetAppealTimes();
                                }else{
                                    UserUtil.uploadLog(Config.getLoginAccount(),"login:json里面不包含talkId"+MyApp.getInstance().getGson().toJson(data));
                                    mView.hideProgressView();
                                    mView.showDataError();
                                }
                            }

                            @Override
                            public void onFailed(int code, String message) {

                                // The permanent-ban code gets the dialog built by showBan, while
                                // every other code falls back to RespObserver's own failure
                                // handling; the progress view is hidden either way. The other
                                // flows below use the same split.
                                if (code==RespCode.PERMANENTLY_BANNED){
                                    showBan(code);
                                }else{
                                    super.onFailed(code, message);
                                }
                                mView.hideProgressView();
                            }
                        }));
    }



    @Override
    void codeLogin(String nationCode, String phone, String code) {
        // Refreshes the IMEI first because LoginModel.codeLogin reads it from MyApp while building
        // CodeLoginInfo.
        MyApp.getInstance().setImei(DeviceIdUtils.createUUID(MyApp.getInstance()));
        addSubscribe(mModel.codeLogin(nationCode, phone, code, new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        // Any reply hides the progress view straight away; this flow does not show
                        // one itself.
                        mView.hideProgressView();
                        if (checkIsBan(jsonObject)){
                            mView.hideProgressView();
                            return;
                        }

                        if (jsonObject.containsKey("talkId")){
                            //登录成功，重置申诉次数
                            Config.resetAppealTimes();

                            // Status 1 takes the longer path. After parseUser with false, a
                            // UserInfo holding only the argument phone, the nation code and the
                            // reply's talkId is built, bound and saved, the reply's two tokens are
                            // stored, and the non-repeating register counter is increased. Any
                            // other status relies on parseUser with true alone.
                            if (jsonObject.getInteger("status") == 1) {
                                UserUtil.parseUser(jsonObject,false);
                                String talkId = jsonObject.getString("talkId");
                                // 保存userInfo
                                UserInfo userInfo = new UserInfo();
                                userInfo.setPhone(phone);
                                userInfo.setNationCode(nationCode);
                                userInfo.setTalkId(talkId);

                                RegisterUtils.bindUserInfo(userInfo);

                                Config.saveUserInfo(userInfo);

                                Config.setUserToken(jsonObject.getString("ryToken"));
                                Config.setUserTalkIdToken(jsonObject.getString("token"));
                                // The same token value is kept both as the talkId token in Config
                                // and as the user sign on MyApp.
                                MyApp.getInstance().setUserSign(jsonObject.getString("token"));
                                AppCountInfoManage.addRegisterCountNoRepeat();

                            } else {
                                UserUtil.parseUser(jsonObject,true);
                            }
                            //登录IM
                            mView.loginIM();
                        }else {
                            UserUtil.uploadLog(Config.getLoginAccount(),"codeLogin:json里面不包含talkId"+MyApp.getInstance().getGson().toJson(jsonObject));
                            mView.hideProgressView();
                            mView.showDataError();
                        }


                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (code==RespCode.PERMANENTLY_BANNED){
                            showBan(code);
                        }else{
                            super.onFailed(code, message);
                        }
                        mView.hideProgressView();
                    }
                }
        ));
    }

    @Override
    void getUserInfo() {

    }

    @Override
    public void thirdLogin(ThirdLoginInfo thirdLoginInfo) {

        // Refreshed before setImei on the info object below, which copies the new value into the
        // request body.
        MyApp.getInstance().setImei(DeviceIdUtils.createUUID(MyApp.getInstance()));

        mView.showProgressView();
        thirdLoginInfo.setImei(MyApp.getInstance().getImei());

        addSubscribe(mModel.thirdLogin(thirdLoginInfo
                , new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {

        // Unlike the other flows, the ban check here runs only when parseUser finds no user in the
        // reply.
        if (UserUtil.parseUser(jsonObject,true)){
            // The registration flag decides which counters run. For a registration, the cached
            // user is bound, a non-repeating registration is counted, and the per-platform auth
            // and registration statistics go up. Otherwise the per-platform login-click and login
            // statistics go up.
            boolean thirdLoginIsRegister = UserUtil.thirdLoginIsRegister(jsonObject);

            if (thirdLoginIsRegister){
                RegisterUtils.bindUserInfo(MyApp.getInstance().getUserInfo());
                AppCountInfoManage.addRegisterCountNoRepeat();
                String platform = thirdLoginInfo.getPlatform();
                // The platform string must match exactly. An unlisted value counts nothing but
                // still reaches loginIM, and some platforms update only one of the two statistics
                // sets.
                switch (platform){
                    case "weixin":
                        AppCountInfoManage.addWeChatLoginInAuthCount();
                        BaiDuStatUtils.addWeChatRegisterCount();
                        break;
                    case "qq":
                        AppCountInfoManage.addQQLoginInAuthCount();
                        BaiDuStatUtils.addQQRegisterCount();
                        break;
                    case "weibo":
                        AppCountInfoManage.addWeiboLoginInAuthCount();
                        BaiDuStatUtils.addSinaRegisterCount();
                        break;
                    case "facebook":
                        AppCountInfoManage.addFaceBookLoginInAuthCount();

                        BaiDuStatUtils.addFaceBookRegisterCount();
                        break;
                    case "twitter":
                        AppCountInfoManage.addTwitterLoginInAuthCount();
                        break;
                    case "google":
                        AppCountInfoManage.addGoogleLoginInAuthCount();
                        BaiDuStatUtils.addGmailRegisterCount();
                        break;
                    case "xiaomi":
                        BaiDuStatUtils.addXiaoMiRegisterCount();
                        break;
                    case "huawei":
                        BaiDuStatUtils.addHuaWeiRegisterCount();
                        break;
                    default:
                        break;
                }

            }else {
                String platform = thirdLoginInfo.getPlatform();
                switch (platform){
                    case "weixin":
                                AppCountInfoManage.addWeChatLoginInClickCount();
                        BaiDuStatUtils.addWeChatLoginCount();
                                break;
                    case "qq":
                                AppCountInfoManage.addQQLoginInClickCount();
                        BaiDuStatUtils.addQQLoginCount();
                                break;
                    case "weibo":
                                AppCountInfoManage.addWeiboLoginInClickCount();
                        BaiDuStatUtils.addSinaLoginCount();
                                break;
                    case "facebook":
                                AppCountInfoManage.addFaceBookLoginInClickCount();
                        BaiDuStatUtils.addFaceBookLoginCount();
                                break;
                    case "twitter":
                                AppCountInfoManage.addTwitterLoginInClickCount();
                                break;
                    case "google":
                                AppCountInfoManage.addGoogleLoginInClickCount();
                        BaiDuStatUtils.addGmailLoginCount();
                                break;
                    case "xiaomi":
                                BaiDuStatUtils.addXiaoMiLoginCount();
                                break;
                    case "huawei":
                                BaiDuStatUtils.addHuaWeiLoginCount();
                                break;
                    default:
                                break;
                }
            }

            // Reached for both new and returning third-party accounts once parseUser has
            // succeeded.
            mView.loginIM();
        }else {
            if (checkIsBan(jsonObject)){
                mView.hideProgressView();
                return;
            }
            // Only reached when the reply has neither user data nor a ban block.
            UserUtil.uploadLog(Config.getLoginAccount(),"用户信息是空的，并且，封禁信息也是空的json:"+MyApp.getInstance().getGson().toJson(jsonObject));
            mView.hideProgressView();
            mView.showDataError();

        }
                    }

                    @Override
                    public void onFailed(int code, String message) {

                        if (code==RespCode.PERMANENTLY_BANNED){
                            showBan(code);
                        }else{
                            super.onFailed(code, message);
                        }
                        // Every failure code is also written to the local log, in addition to the
                        // shared handling above.
                        LogUtil.e(TAG,"ThirdLogin Err Code:"+code+" Msg:"+message);
                        mView.hideProgressView();
                    }
                }));


    }


    @Override
    public void queryRegisterStatus(String country, String ip, int channel) {
        mView.hideProgressView();

        addSubscribe(
                mModel.queryRegisterStatus(country, ip, channel,new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                try {
                    mView.hideProgressView();
                    // A null body leaves the previous mStatus in place. getIntValue yields 0 when
                    // the status key is absent, so a body without that key sets the shared status
                    // to 0.
                    if (data != null) {
                        mStatus = data.getIntValue("status");
                    }
                }catch (Exception e){
                    UserUtil.uploadLog(MyApp.getInstance().getTalkId(),e.getMessage()+"---:::"+MyApp.getInstance().getGson().toJson(data));
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (code==RespCode.PERMANENTLY_BANNED){
                    showBan(code);
                }else{
                    super.onFailed(code, message);
                }
                mView.hideProgressView();
            }



        })
        );
    }

    @Override
    void getLoginPhone(String token) {

        // Refreshed because the model sends MyApp's IMEI along with the token.
        MyApp.getInstance().setImei(DeviceIdUtils.createUUID(MyApp.getInstance()));

        // Uses the static ProgressViewUtil rather than the view's own progress methods, and every
        // path in this flow hides it through the same utility.
        ProgressViewUtil.showProgressView();

        addSubscribe(mModel.getLoginPhone(token, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject jsonObject) {
                try {
                    // The phone sits in a nested object. If that object is missing, loginPhone
                    // stays empty, the view is not notified and the progress view is hidden. If it
                    // exists, the view gets its phone value, and the progress view stays up for
                    // the view's next step unless that value is null or empty.
                    JSONObject jiguangObject = jsonObject.getJSONObject("jiguang");
                    String loginPhone = "";
                    if (jiguangObject != null) {
                        loginPhone = jiguangObject.getString("phone");
                        mView.getLoginPhoneSuccess(loginPhone);
                    }

                    if (TextUtils.isEmpty(loginPhone)) {
                        ProgressViewUtil.hideProgressView();
                    }
                }catch (Exception e){
                    UserUtil.uploadLog(Config.getLoginAccount(),"getLoginPhone：数据解析失败"+e.getMessage()+":::"+MyApp.getInstance().getGson().toJson(jsonObject));
                    ProgressViewUtil.hideProgressView();
                }

            }

            @Override
            public void onFailed(int code, String message) {

                if (code==RespCode.PERMANENTLY_BANNED){
                    showBan(code);
                }else{
                    super.onFailed(code, message);
                }
                ProgressViewUtil.hideProgressView();
            }
        }));

    }

    /**
     * Takes phone then token while the model takes token then phone, so the call below passes them
     * in the model's order.
     */
    @Override
    void onekeyLogin(String phone,String token) {

        MyApp.getInstance().setImei(DeviceIdUtils.createUUID(MyApp.getInstance()));

        ProgressViewUtil.showProgressView();

        addSubscribe(mModel.onekeyLogin(token,phone,        new RespObserver<JSONObject>() {

                            @Override
                            public void onSucceed(JSONObject jsonObject) {
                                if (checkIsBan(jsonObject)){
                                    ProgressViewUtil.hideProgressView();
                                    return;
                                }
                                if (jsonObject.containsKey("talkId")){
                                    //登录成功，重置申诉次数
                                    Config.resetAppealTimes();

                                    // Follows codeLogin's status-1 path with three differences:
                                    // the saved phone comes from the reply's phone key, because
                                    // the inner local shadows the argument; nation code is stored
                                    // as "86"; and MyApp's user sign is not set.
                                    if (jsonObject.getInteger("status") == 1) {
                                        UserUtil.parseUser(jsonObject,false);
                                        String talkId = jsonObject.getString("talkId");
                                        String phone = jsonObject.getString("phone");
                                        // 保存userInfo
                                        UserInfo userInfo = new UserInfo();
                                        userInfo.setTalkId(talkId);
                                        userInfo.setPhone(phone);
                                        userInfo.setNationCode("86");

                                        RegisterUtils.bindUserInfo(userInfo);
                                        Config.saveUserInfo(userInfo);

                                        Config.setUserToken(jsonObject.getString("ryToken"));
                                        Config.setUserTalkIdToken(jsonObject.getString("token"));
                                        AppCountInfoManage.addRegisterCountNoRepeat();

                                    } else {
                                        UserUtil.parseUser(jsonObject,true);
                                    }
                                    //登录IM
                                    mView.loginIM();
                                }else {
                                    UserUtil.uploadLog(Config.getLoginAccount(),"onekeyLogin：返回数据不包含 talkId"+MyApp.getInstance().getGson().toJson(jsonObject));
                                    ProgressViewUtil.hideProgressView();
                                    mView.showDataError();
                                }
                            }

                            @Override
                            public void onFailed(int code, String message) {

                                if (code==RespCode.PERMANENTLY_BANNED){
                                    showBan(code);
                                }else{
                                    super.onFailed(code, message);
                                }
                                // Every failure, ban or not, is also reported to the statistics
                                // manager with its code and message.
                                UMStatisticsManager.addOneKeyLogin_failed("登录失败：code："+code +" message:"+message);
                                ProgressViewUtil.hideProgressView();
                            }
                        }));

    }

    @Override
    void getReviewResult() {

        // Reads talkId and country from the cached user; without one, the progress view is hidden
        // and no request is sent.
        MyApp.getInstance().setImei(DeviceIdUtils.createUUID(MyApp.getInstance()));

        ProgressViewUtil.showProgressView();

        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        if (userInfo==null){
            ProgressViewUtil.hideProgressView();
            return;
        }

        // Goes through getReviewLogin to the one-click endpoint, so the reply is a login response
        // and is handled the same way as a password login.
        addSubscribe(mModel.getReviewLogin(userInfo.getTalkId(), userInfo.getCountry(), new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject jsonObject) {
                if (checkIsBan(jsonObject)){
                    mView.hideProgressView();
                    return;
                }
                if (UserUtil.parseUser(jsonObject,true)){
                    //登录IM
                    mView.loginIM();
                    Config.resetAppealTimes();
                }else {
                    UserUtil.uploadLog(Config.getLoginAccount(),"getReviewResult：不包含用户信息，并且不包含封禁信息："+MyApp.getInstance().getGson().toJson(jsonObject));
                    mView.hideProgressView();
                    mView.showDataError();
                }
            }

            @Override
            public void onFailed(int code, String message) {

                if (code==RespCode.PERMANENTLY_BANNED){
                    showBan(code);
                }else{
                    super.onFailed(code, message);
                }
                ProgressViewUtil.hideProgressView();
            }
        }));

    }

    /**
     * True only for info that carries a ban object and has a status of 9, 99 or 999; null info or
     * a missing ban object gives false whatever the status.
     */
    private boolean isShowBannedDialog(ReviewResultInfo info) {

        if (info != null && info.banned != null) {
            switch (info.status) {
                case 9:
                case 99:
                case 999:
                    return true;
            }
        }
        return false;

    }


    /**
     * Runs on every successful reply in the flows that call it, so the reply's talkId (null when
     * absent) is written to MyApp before the ban decision, even when a dialog follows.
     */
    private boolean checkIsBan(JSONObject jsonObject) {

        BannedInfo bannedInfo = jsonObject.getObject("banned", BannedInfo.class);
        String talkId = jsonObject.getString("talkId");
        MyApp.getInstance().setTalkId(talkId);
        if (bannedInfo!=null){
            mView.showBanDialog(bannedInfo);
            mView.hideProgressView();
            return true;
        }else{
            // 上传日志前去掉登录令牌
            JSONObject logJson = jsonObject.clone();
            logJson.remove("token");
            logJson.remove("ryToken");
            UserUtil.uploadLog(Config.getLoginAccount(),"封禁信息里面是空的"+MyApp.getInstance().getGson().toJson(logJson));
            return false;
        }

    }

    /**
     * Builds the dialog data locally because a failed response carries no ban object: the reason
     * is the permanently_banned string, with appeal status 4 and appeal type 999. The inner check
     * repeats the caller's test, so any other code does nothing.
     */
    private void showBan(int code) {
        if (code==RespCode.PERMANENTLY_BANNED){
            BannedInfo bannedInfo=new BannedInfo();
            bannedInfo.translateReason=MyApp.getInstance().getString(R.string.permanently_banned);
            bannedInfo.appealStatus=4;
            bannedInfo.appealType=999;
            mView.showBanDialog(bannedInfo);
            mView.hideProgressView();
        }
    }

}
