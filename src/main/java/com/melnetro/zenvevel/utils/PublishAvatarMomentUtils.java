/*
 * Builds a moment from the logged-in user's profile plus a list of image URLs and sends it to the
 * server, but only when the ApolloManager auto-publish check passes for that user. The no-argument
 * form posts just the current avatar URL as a one-image list. The result is only logged and
 * nothing is returned to the caller.
 */
package com.melnetro.zenvevel.utils;

import com.melnetro.zenvevel.apollo.ApolloManager;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melnetro.basecode.utils.LogUtil;

public class PublishAvatarMomentUtils {

    public static void publish() {
        publish(Collections.singletonList(MyApp.getInstance().getUserInfo().getHeadPortrait()));
    }

    public static void publish(List<String> urlList) {
        // If the check fails, the method returns before building the moment, so no request is
        // sent.
        if (!ApolloManager.autoPublishAvatar(MyApp.getInstance().getUserInfo())) {
            LogUtil.i("PublishAvatarMoment", "无自动配置");
            return;
        }
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        MomentInfo momentInfo = new MomentInfo();
        momentInfo.setHeadDynamicState(2);
        momentInfo.setContent("");
        momentInfo.setSex(userInfo.getSex());
        momentInfo.setName(userInfo.getName());
        momentInfo.setHeadPortrait(userInfo.getHeadPortrait());
        momentInfo.setLanguage(userInfo.getLanguage());
        momentInfo.setCountry(userInfo.getCountry());
        momentInfo.setTalkId(userInfo.getTalkId());
        momentInfo.setVip(userInfo.getVip());
        momentInfo.setType(2);
        momentInfo.setPermission(2);
        momentInfo.setIdentStatus(MyApp.getInstance().getUserInfo().getIdentStatus());
        List<ImageInfo> images = new ArrayList<>();
        // The sort order starts at 1 and follows the list order, so two URLs get sort 1 and sort
        // 2.
        int i = 1;
        // An empty list still sends a moment, just with an empty image list.
        for (String url : urlList) {
            ImageInfo image = new ImageInfo();
            image.setType(1);
            image.setSort(i);
            // Every image reports a fixed 500 by 500 size, whatever the real picture measures.
            image.setWidth(500);
            image.setHeight(500);
            image.setUrl(url);
            images.add(image);
            i++;
        }
        momentInfo.setImages(images);
        // The outcome reaches only the two callbacks below, and each just logs a message.
        RetrofitManager.getService().publishMoment(momentInfo)
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String data) {
                        LogUtil.e("发布成功");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LogUtil.e("发布失败");
                    }
                });

    }
}
