/*
 * Drives a Facebook login and turns the result into a ThirdLoginInfo. The constructor registers a
 * callback on the LoginManager singleton together with a new CallbackManager, and login() starts a
 * read-permission login for public_profile. On success the access token feeds a Graph "me"
 * request, whose JSON is mapped into ThirdLoginInfo and passed to the listener. Cancellation and
 * errors also go to the listener. The host activity must forward its activity results to
 * getCallbackManager(), and setFacebookListener should be called before login(), or outcomes are
 * dropped.
 */
package com.melnetro.zenvevel.utils;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.melnetro.zenvevel.data.ThirdLoginInfo;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import melnetro.basecode.utils.LogUtil;

/**
 * FaceBook登录工具类
 */
public class FaceBookLogin {

    private Activity activity;
    private LoginManager loginManager;       // 登录管理
    private CallbackManager callbackManager; // 回调管理
    private List<String> permissions;        // 用户读取权限选项
    private FacebookListener facebookListener;

    public FaceBookLogin(Activity activity) {
        this.activity = activity;
        loginManager = LoginManager.getInstance();// 获取登录管理器
        callbackManager = CallbackManager.Factory.create();// 创建回调管理器

        // These callbacks fire only when the host activity passes its onActivityResult data to
        // this callbackManager.
        getLoginManager().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                getLoginInfo(accessToken);
            }

            @Override
            public void onCancel() {
                // With no listener set, a cancelled login is silently ignored; the same holds for
                // errors below.
                if (facebookListener != null) {
                    facebookListener.facebookLoginCancel();
                }
            }

            @Override
            public void onError(FacebookException e) {
                if (facebookListener != null) {
                    facebookListener.facebookLoginFail(e.getMessage());
                }
            }
        });

        // Only the public_profile read permission is requested.
        permissions = Arrays.asList("public_profile");
    }

    /**
     * 登录动作
     */
    public void login() {
        getLoginManager().logInWithReadPermissions(activity, permissions);
    }

    /**
     * 获取用户信息
     */
    public void getLoginInfo(AccessToken accessToken) {
        // If the Graph response carries no JSON object, the listener is told of the failure.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, (jsonObject, graphResponse) -> {
            // optString returns an empty string for a missing key, so absent fields arrive as ""
            // rather than null.
            if (jsonObject != null) {
                String uid = jsonObject.optString("id");
                String name = jsonObject.optString("name");
                String gender = jsonObject.optString("gender");
                String email = jsonObject.optString("email");
                // head stays empty unless the JSON holds picture.data.url; for example
                // {"picture":{"data":{"url":"u"}}} yields "u".
                String head = "";
                JSONObject img = jsonObject.optJSONObject("picture");
                if (img != null) {
                    JSONObject data = img.optJSONObject("data");
                    if (data != null) {
                        head = data.optString("url");
                    }
                }
                String locale = jsonObject.optString("locale");
                // Logs the whole Graph response at error level.
                LogUtil.e("myfacebook", "myfacebook:" + jsonObject.toString());
                if (facebookListener != null) {
                    ThirdLoginInfo thirdLoginInfo = new ThirdLoginInfo();
                    thirdLoginInfo.setUid(uid);
                    thirdLoginInfo.setName(name);
                    thirdLoginInfo.setHeadPortrait(head);
                    // Language and country come from RegionUtil's device defaults, not from the
                    // Graph locale field read above.
                    thirdLoginInfo.setLanguage(RegionUtil.getDefaultLanguage());
                    thirdLoginInfo.setCountry(RegionUtil.getDefaultLocale());
                    thirdLoginInfo.setPlatform("facebook");
                    facebookListener.facebookLoginSuccess(thirdLoginInfo);
                }
            } else if (facebookListener != null) {
                // The message is null when the response or its error object is absent.
                facebookListener.facebookLoginFail(graphResponse != null && graphResponse.getError() != null
                        ? graphResponse.getError().getErrorMessage() : null);
            }
        });
        Bundle parameters = new Bundle();
        // The picture field returns the nested picture.data.url structure that the parsing above
        // walks through.
        parameters.putString("fields",
                "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        // Runs asynchronously, so the listener hears of success or failure only after this method
        // has returned.
        request.executeAsync();
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Ends the session through the shared LoginManager.
        getLoginManager().logOut();
    }

    private LoginManager getLoginManager() {
        return loginManager;
    }

    /**
     * The host activity must pass its activity results here for the registered callback to run.
     */
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * Replaces any earlier listener; passing null turns off all notifications.
     */
    public void setFacebookListener(FacebookListener listener) {
        facebookListener = listener;
    }

    public interface FacebookListener {
        void facebookLoginCancel();
        void facebookLoginFail(String message);
        void facebookLoginSuccess(ThirdLoginInfo loginInfo);
    }
}
