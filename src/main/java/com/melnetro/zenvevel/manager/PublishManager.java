/*
 * Keeps a user's in-progress post in local key-value storage. Image lists, a video and post
 * details are turned into JSON with the app's Gson, stored under keys ending in the current talk
 * id, and read back the same way. The getters return null when nothing is stored, and they also
 * return null on any parse or cast failure. The stored publish state is separate from the
 * in-memory publishStateEnum field: reset() sets that field, and the stored-state methods neither
 * read nor write it. clearStore() resets all four keys for the current talk id only.
 */
package com.melnetro.zenvevel.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnetro.zenvevel.adapter.publish.PublishItem;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.PublishInfo;
import com.melnetro.zenvevel.data.VideoInfo;
import com.melnetro.zenvevel.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class PublishManager {

    private PublishManager() {

    }

    /**
     * The holder class builds INSTANCE on the first call, and JVM class initialization makes sure
     * that happens only once.
     */
    public static PublishManager getSharedInstance() {
        return SingleTonHoler.INSTANCE;
    }

    private static class SingleTonHoler {
        private static PublishManager INSTANCE = new PublishManager();
    }

    /**
     * Each key is built on every use from its prefix and the talk id that is current at that
     * moment, so talk id changes are followed.
     */
    private static String IMAGES_INFO_KEY = "images_Info_key_";
    private static String VIDEO_INFO_KEY = "video_info_key_";
    private static String PUBLISH_INFO_KEY = "publish_info_key_";
    private static String PUBLISH_STATE_KEY = "publish_state_key_";

    /**
     * For example, prefix "video_info_key_" and talk id "42" give "video_info_key_42". If
     * getTalkId returned null, string concatenation would append the text "null".
     */
    private static String userKey(String prefix) {
        return prefix + MyApp.getInstance().getTalkId();
    }

    /**
     * In-memory state only; setPublishState and getPublishStateEnum work on the stored value
     * instead.
     */
    public PublishStateEnum publishStateEnum = PublishStateEnum.DEFAULT;

    //批量保存发布数据
    public void saveAllMediaData(List<PublishItem> list){
        if (list != null && list.size() > 0) {
            List<ImageInfo> imageInfos = new ArrayList<>();
            VideoInfo videoInfo = null;
            // The loop stops at the first video, so images placed after that video are never
            // gathered.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getItemType() == PublishItem.TYPE_VIDEO) {
                    // The cast assumes a TYPE_VIDEO item holds a VideoInfo; any other object
                    // throws ClassCastException.
                    videoInfo = (VideoInfo) list.get(i).getObject();
                    break;
                } else if (list.get(i).getItemType() == PublishItem.TYPE_IMAGE) {
                    imageInfos.add((ImageInfo) list.get(i).getObject());
                }
            }
            // Images take precedence. [image, video] saves one image and drops the video, while
            // [video, image] saves only the video. Whatever was stored earlier under the other
            // kind's key is left in place.
            if (!imageInfos.isEmpty()) {
                for (ImageInfo imageInfo : imageInfos) {
                    imageInfo.getType();
                }
                PublishManager.getSharedInstance().saveImageInfos(imageInfos);
            } else {
                if (videoInfo != null) {
                    PublishManager.getSharedInstance().saveVideoInfo(videoInfo);
                }
            }
        }
    }

    //set发布状态，内置定义的状态才能成功set
    public void setPublishState(PublishStateEnum publishState) {
        // SUCCESS, SENDING and DEFAULT are all stored as DEFAULT (0), and only FAILED is stored as
        // 3. Null leaves storage unchanged. So a later read can only yield FAILED or DEFAULT.
        if (publishState == PublishStateEnum.SUCCESS
                || publishState == PublishStateEnum.SENDING
                || publishState == PublishStateEnum.DEFAULT){
            SPUtil.put(userKey(PUBLISH_STATE_KEY), PublishStateEnum.DEFAULT.getValue());
        } else if (publishState == PublishStateEnum.FAILED) {
            SPUtil.put(userKey(PUBLISH_STATE_KEY), PublishStateEnum.FAILED.getValue());
        }
    }

    //获取发布状态
    public PublishStateEnum getPublishStateEnum() {
        // The int cast assumes SPUtil hands back an Integer for an int default. Any stored value
        // other than 3 maps to DEFAULT.
        int state = (int)SPUtil.get(userKey(PUBLISH_STATE_KEY), PublishStateEnum.DEFAULT.getValue());
        if (state == PublishStateEnum.FAILED.getValue()){
            return PublishStateEnum.FAILED;
        }
        return PublishStateEnum.DEFAULT;
    }

    /**
     * 保存视频动态发布信息
     * @param publishInfo 动态发布信息
     */
    public void savePublishInfo(PublishInfo publishInfo) {
        if (publishInfo == null) {
            return;
        }
        Gson gson = MyApp.getInstance().getGson();
        String data = gson.toJson(publishInfo,PublishInfo.class);
        SPUtil.put(userKey(PUBLISH_INFO_KEY), data);
    }

    /**
     * 获取视频动态发布信息
     */
    public PublishInfo getPublishInfo() {
        try {
            // A missing or empty string gives null, and malformed JSON is caught below and also
            // gives null.
            String data = (String) SPUtil.get(userKey(PUBLISH_INFO_KEY), "");
            if (!TextUtils.isEmpty(data)) {
                return MyApp.getInstance().getGson().fromJson(data, PublishInfo.class);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 清除本地数据
     */
    public void clearStore() {
        SPUtil.put(userKey(IMAGES_INFO_KEY), "");
        SPUtil.put(userKey(VIDEO_INFO_KEY), "");
        SPUtil.put(userKey(PUBLISH_INFO_KEY), "");
        // The state key is reset to 0 rather than emptied, because getPublishStateEnum casts the
        // stored value to int.
        SPUtil.put(userKey(PUBLISH_STATE_KEY), PublishStateEnum.DEFAULT.getValue());
    }

    public void saveVideoInfo(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        Gson gson = MyApp.getInstance().getGson();
        String data = gson.toJson(videoInfo,VideoInfo.class);
        SPUtil.put(userKey(VIDEO_INFO_KEY), data);
    }

    public VideoInfo getVideoInfo() {
        try {
            String data = (String) SPUtil.get(userKey(VIDEO_INFO_KEY), "");
            if (!TextUtils.isEmpty(data)) {
                return MyApp.getInstance().getGson().fromJson(data, VideoInfo.class);
            }
        } catch (Exception e) {

        }
        return null;
    }

    public void saveImageInfos(List<ImageInfo> imageInfoList) {
        // A null or empty list is ignored, so this cannot clear a saved list; clearStore does
        // that.
        if (imageInfoList == null || imageInfoList.size() <= 0) {
            return;
        }
        Gson gson = MyApp.getInstance().getGson();
        // The TypeToken keeps the element type, so getImageInfos gets ImageInfo objects back
        // rather than Gson's generic maps.
        String data = gson.toJson(imageInfoList,new TypeToken<List<ImageInfo>>(){}.getType());
        SPUtil.put(userKey(IMAGES_INFO_KEY), data);
    }

    public List<ImageInfo> getImageInfos() {
        try {
            String data = (String) SPUtil.get(userKey(IMAGES_INFO_KEY), "");
            if (!TextUtils.isEmpty(data)) {
                return MyApp.getInstance().getGson().fromJson(data, new TypeToken<List<ImageInfo>>(){}.getType());
            }
        } catch (Exception e) {

        }
        return null;
    }

    //重置状态
    public void reset() {
        // Only the in-memory field changes; the stored state keeps its value.
        publishStateEnum = PublishStateEnum.DEFAULT;
    }

    /**
     * The numbers 0 to 3 are what gets stored and compared.
     */
    public enum PublishStateEnum {
        DEFAULT(0),
        SENDING(1),
        SUCCESS(2),
        FAILED(3);

        private int value;

        PublishStateEnum(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * This changes the shared enum constant itself, so every later store or compare for that
         * state uses the new number.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }
}
