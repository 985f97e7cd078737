/*
 * Fetches the profiles of official accounts and the current user's followed ids, and stores both
 * in static fields of OfficeConfig. getOfficeInfo starts three independent requests, one per
 * official id held in ApolloConfig. They complete in any order, and each fills only its own field
 * on success. getFollowIds prefers the id string already saved in Config and asks the server only
 * when that string is empty. Both paths end in parserFollowIdsStr, which turns the comma-separated
 * string into a list.
 */
package com.melnetro.zenvevel.apollo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfoWrapResultInfo;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfficeModel {
    /*
     * 获取官方信息
     *
     * */
    public void getOfficeInfo() {
        // Each request sends the current talk id with one official id. A response without a user,
        // or a failure, leaves the stored profile as it was.
        RetrofitManager.getService().getUserDetailInfo(MyApp.getInstance().getTalkId(), ApolloConfig.office_id_pay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver<UserInfoWrapResultInfo>() {
                    @Override
                    public void onSucceed(UserInfoWrapResultInfo wrapResultInfo) {
                        super.onSucceed(wrapResultInfo);
                        if (wrapResultInfo.user != null) {
                            OfficeConfig.mOfficeInfo = wrapResultInfo.user;
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errorMsg) {
                        super.onFailed(errCode, errorMsg);
                    }
                });

        RetrofitManager.getService().getUserDetailInfo(MyApp.getInstance().getTalkId(), ApolloConfig.office_id_contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver<UserInfoWrapResultInfo>() {
                    @Override
                    public void onSucceed(UserInfoWrapResultInfo wrapResultInfo) {
                        super.onSucceed(wrapResultInfo);
                        if (wrapResultInfo.user != null) {
                            OfficeConfig.mOfficeContactInfo = wrapResultInfo.user;
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errorMsg) {
                        super.onFailed(errCode, errorMsg);
                    }
                });

        RetrofitManager.getService().getUserDetailInfo(MyApp.getInstance().getTalkId(), ApolloConfig.office_id_contact_pay_service)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver<UserInfoWrapResultInfo>() {
                    @Override
                    public void onSucceed(UserInfoWrapResultInfo wrapResultInfo) {
                        super.onSucceed(wrapResultInfo);
                        if (wrapResultInfo.user != null) {
                            OfficeConfig.mOfficeContactPayInfo = wrapResultInfo.user;
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errorMsg) {
                        super.onFailed(errCode, errorMsg);
                    }
                });
    }


    /*
     * 获取关注的Id
     *
     * */

    public void getFollowIds() {
        String followStr = Config.getFollowIds();
        if (!TextUtils.isEmpty(followStr)) {
            parserFollowIdsStr(followStr);
            return;
        }

        // No request is made without a logged-in user, so OfficeConfig.followIds stays unchanged.
        if (MyApp.getInstance().getUserInfo() == null) {
            return;
        }
        RetrofitManager.getService().getFollowIds(MyApp.getInstance().getUserInfo().getTalkId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        // Records the talk id the list was fetched for. The ids themselves come
                        // from the response's concerns field.
                        Config.setUserTalkId(MyApp.getInstance().getTalkId());
                        String concerns = jsonObject.getString("concerns");
                        parserFollowIdsStr(concerns);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                    }
                });
    }

    private void parserFollowIdsStr(String concerns) {
        // An empty string yields an empty list but leaves followIdsStr at its previous value.
        if (TextUtils.isEmpty(concerns)) {
            OfficeConfig.followIds = new ArrayList<>();
        } else {
            OfficeConfig.followIdsStr = concerns;
            String[] split = concerns.split(",");
            // Arrays.asList is fixed-size, so it is copied into an ArrayList that callers can
            // modify. split drops trailing empty strings, so "12,34," gives ["12","34"], while
            // "12,,34" keeps an empty id in the middle. Spaces are not trimmed.
            List list = Arrays.asList(split);
            List<String> idList = new ArrayList<>(list);
            OfficeConfig.followIds = idList;
        }
    }
}
