/*
 * Static helpers for a chat screen built on RongIMClient. They build and read JSON extras attached
 * to messages (text translation, voice recognition with translation, video metadata), wrap Rong
 * Message objects into MessageEntity rows for a display list, and open viewers for images, GIFs,
 * emotions and video files. The add methods share two rules: a row is marked isDurationEnough when
 * more than 180 seconds separate it from its neighbour, and a text row is flagged isSensitiveWords
 * by a case-insensitive substring match against SensitiveWordsModel.sensitiveWords. Deletions go
 * through RongIMClient, and on success the last Message of a given list is posted to the default
 * EventBus.
 */
package com.melnetro.zenvevel.im;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.SensitiveWordsModel;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ChatImageInfo;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.MessageEntity;
import com.melnetro.zenvevel.data.VideoMessageExtra;
import com.melnetro.zenvevel.manager.LockNewFunctionManager;
import com.melnetro.zenvevel.rong.CustomEmotionMessage;
import com.melnetro.zenvevel.rong.RongIMCustomMessage;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.ui.chat.VideoViewActivity;
import com.melnetro.zenvevel.ui.chat.image.ImageEmotionViewActivity;
import com.melnetro.zenvevel.ui.chat.image.ImageViewActivity;
import com.melnetro.zenvevel.utils.MediaUtils;
import com.melnetro.zenvevel.utils.StringUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class ChatUtil {

    /**
     * Log tag used by switchFileMessage when it meets content it cannot open.
     */
    public static final String TAG = ChatUtil.class.getSimpleName();

    /**
     * JSON keys shared by the create and parse methods below, so a writer and its reader must use
     * the same constant.
     */
    private static final String TRANSLATION = "translation";
    private static final String RECOGNITION = "recognition";

    /**
     * Written as the file type by createVideoMessageExtra and compared against the "fileType"
     * value in isFileMessageTypeVideo.
     */
    public static final String FILE_TYPE_VIDEO = "video";

    /**
     * Passes the text through StringUtil.filterSensitiveWords once for each entry of
     * ApolloConfig.worlds, in list order. If the result is non-empty, it returns a JSON string
     * holding the filtered text and TranslateManager's getSelfLanguage value under both "language"
     * and "peerLanguage". Otherwise it returns null, so callers must allow for a missing extra.
     */
    public static String createTranslationExtra(String translation) {
        for (String word : ApolloConfig.worlds) {
            translation = StringUtil.filterSensitiveWords(translation, word);
        }

        if (!TextUtils.isEmpty(translation)) {
            JSONObject result = new JSONObject();
            result.put(TRANSLATION, translation);
            result.put("language", TranslateManager.getInstance().getSelfLanguage());
            result.put("peerLanguage", TranslateManager.getInstance().getSelfLanguage());
            return result.toString();
        } else {
            return null;
        }
    }
    /** 是否包含语音翻译文本 */
    public static boolean hasVoiceTranslation(String extra){
        // Tests only that the recognition key is present, not that its value is non-empty. Empty
        // input or JSON that fails to parse is printed and reported as false.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = JSON.parseObject(extra);
                return jsonObject.containsKey(RECOGNITION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String parseTranslationExtra(String translation) {
        // Reads the translation key written by createTranslationExtra or createVoiceExtra. Returns
        // null for empty input, unparsable JSON, or an object without that key.
        if (!TextUtils.isEmpty(translation)) {
            try {
                JSONObject jsonObject = JSON.parseObject(translation);
                if (jsonObject.containsKey(TRANSLATION)) {
                    return jsonObject.getString(TRANSLATION);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static String createVoiceExtra(String recognition, String translation){
        // Both texts are required. If either is null or empty, the result is null, and a null
        // extra later makes hasVoiceTranslation return false.
        if (!TextUtils.isEmpty(recognition) && !TextUtils.isEmpty(translation)) {
            JSONObject result = new JSONObject();
            result.put(RECOGNITION, recognition);
            result.put(TRANSLATION, translation);
            return result.toString();
        } else {
            return null;
        }
    }

    public static String[] parseVoiceExtra(String extra) {
        // Always returns a two-slot array: slot 0 holds the recognised text and slot 1 the
        // translation. A slot stays null when the extra is empty, fails to parse, or lacks that
        // key, so callers must check each element rather than the array.
        String[] translation = new String[2];
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = JSON.parseObject(extra);
                translation[0] = jsonObject.getString(RECOGNITION);
                translation[1] = jsonObject.getString(TRANSLATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return translation;
    }

    // 判断是否是自己发的
    public static boolean isSelf(Message message) {
        return message != null && message.getMessageDirection() == Message.MessageDirection.SEND;
    }

    // 判断是否是文本消息
    public static boolean isTextMessage(Message message) {
        return message != null && message.getContent() instanceof TextMessage;
    }

    // 获取消息的文本
    public static String getText(Message message) {
        // Returns null for a null message and for any non-text content, so it also serves as a
        // type check.
        return isTextMessage(message) ? ((TextMessage) message.getContent()).getContent() : null;
    }

    //添加接收的消息
    public static void addNewMessage(List<MessageEntity> data, Message mMessage, IMUserInfo userInfo) {
        // Appends one message to the end of the list. The time gap is measured against the current
        // last row.
        MessageEntity message = new MessageEntity(mMessage);
        long showTime = message.getShowTime();
        // Example: last row at 10:00:00, this message at 10:03:01. The gap is 181000 ms, which
        // exceeds 180000, so the row starts a new time group; a gap of exactly 180 seconds does
        // not. An empty list always starts a group.
        if (data.isEmpty() || showTime - data.get(data.size() - 1).getShowTime() > 180 * 1000L) {
            message.isDurationEnough = true;
        }
        if (mMessage.getContent() instanceof TextMessage) {
            if (SensitiveWordsModel.sensitiveWords != null) {
                for (String s : SensitiveWordsModel.sensitiveWords) {
                    // Empty words are skipped because every string contains the empty string and
                    // would flag every message. The first match ends the loop.
                    if (!TextUtils.isEmpty(s) && ((TextMessage) mMessage.getContent()).getContent().toLowerCase().contains(s.toLowerCase())) {
                        message.isSensitiveWords = true;
                        break;
                    }
                }
            }
        }

        // Decides below whether a LOCK_MORE_FUNCTION notice is kept in the list or removed from
        // storage.
        boolean isShow = LockNewFunctionManager.getSharedInstance().iShowsLockedFunctionTips(userInfo);
        if (mMessage.getContent() instanceof RongIMCustomMessage
                && RongIMCustomMessage.Type.LOCK_MORE_FUNCTION.name().equals(((RongIMCustomMessage) mMessage.getContent()).getType())) {
            // Both branches return, so the generic append at the end never adds the notice a
            // second time. In the delete branch the row is not added, and deleteMessage later
            // posts the last row of data as it stands then.
            if(!isShow) {
                //不显示锁定功能提示，删除该消息
                ChatUtil.deleteMessage(mMessage.getMessageId(), data);
            }else{
                data.add(message);
            }
            return;
        }

        data.add(message);
    }

    /**
     * Asks RongIMClient to delete messages for the conversation given by type and target id, and
     * forwards the outcome. A null callback is allowed; the result is then dropped.
     */
    public static void deleteMessages(Conversation.ConversationType chatRoom, String roomId, final RongIMClient.ResultCallback<Boolean> callback){

        RongIMClient.getInstance().deleteMessages(chatRoom, roomId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if(callback != null){
                    callback.onSuccess(aBoolean);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if(callback != null){
                    callback.onError(errorCode);
                }
            }
        });
    }

    //添加发送的消息
    public static void addRightNewMessage(List<MessageEntity> data, Message mMessage, IMUserInfo userInfo,boolean isTranslating){
        // Same steps as the single-message addNewMessage: 180-second grouping against the last
        // row, sensitive-word flag, and LOCK_MORE_FUNCTION keep-or-delete. The only difference is
        // that isTranslating is copied onto the row before it is added.
        MessageEntity message = new MessageEntity(mMessage);
        message.isTranslating = isTranslating;
        long showTime = message.getShowTime();
        if (data.isEmpty() || showTime - data.get(data.size() - 1).getShowTime() > 180 * 1000L) {
            message.isDurationEnough = true;
        }

        if (mMessage.getContent() instanceof TextMessage) {
            if (SensitiveWordsModel.sensitiveWords != null) {
                for (String s : SensitiveWordsModel.sensitiveWords) {
                    if (!TextUtils.isEmpty(s) && ((TextMessage)mMessage.getContent()).getContent().toLowerCase().contains(s.toLowerCase())) {
                        message.isSensitiveWords = true;
                        break;
                    }
                }
            }
        }

        boolean isShow = LockNewFunctionManager.getSharedInstance().iShowsLockedFunctionTips(userInfo);
        if (mMessage.getContent() instanceof RongIMCustomMessage
                && RongIMCustomMessage.Type.LOCK_MORE_FUNCTION.name().equals(((RongIMCustomMessage) mMessage.getContent()).getType())) {
            if(!isShow) {
                //不显示锁定功能提示，删除该消息
                ChatUtil.deleteMessage(mMessage.getMessageId(), data);
            }else{
                data.add(message);
            }
            return;
        }

        data.add(message);
    }

    //检测是否有tips
    public static void checkDeleteLockedFunctionTips(List<MessageEntity> data, IMUserInfo userInfo){
        try {
            // Does nothing until the list holds more rows than
            // ApolloConfig.receiveMsgNumLockFunction. For example, with a threshold of 20, a list
            // of 20 rows returns at once, while 21 rows go on to the check.
            if(data.size() <= ApolloConfig.receiveMsgNumLockFunction){
                return;
            }
            boolean isShow = LockNewFunctionManager.getSharedInstance().iShowsLockedFunctionTips(userInfo);
            if(isShow){
                return;
            }
            // Scans from index 0 and deletes only the first LOCK_MORE_FUNCTION row it finds. The
            // row stays in data: deleteMessage removes it from storage and posts an event, but
            // does not touch the list.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).mMessage.getContent() instanceof RongIMCustomMessage
                    && RongIMCustomMessage.Type.valueOf(((RongIMCustomMessage) data.get(i).mMessage.getContent()).getType()) == RongIMCustomMessage.Type.LOCK_MORE_FUNCTION) {
                    ChatUtil.deleteMessage(data.get(i).mMessage.getMessageId(), data);
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //删除消息并统一发通知
    public static void deleteMessage(int mMessageId, List<MessageEntity> messageList){
        // Deletes one stored message by id. On success, if the list is non-null and non-empty, the
        // Message of its last row is posted on the default EventBus. The list is read inside the
        // callback, so its contents at callback time decide what is posted. Failures are ignored.
        int[] ids = {mMessageId};
        RongIMClient.getInstance().deleteMessages(ids, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if(messageList != null && messageList.size() >0){
                    Message message = messageList.get(messageList.size() - 1).mMessage;
                    EventBus.getDefault().post(message);
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Passing a null list means no EventBus post follows a successful delete.
     */
    public static void deleteMessage(int mMessageId){
        deleteMessage(mMessageId, null);
    }

    // 添加历史消息
    public static int addNewMessage(List<MessageEntity> data, List<Message> messages, IMUserInfo userInfo) {
        // Inserts a page of history at the front of the list, each message at index 0, so the
        // page's last element ends up first. CommandNotificationMessage entries are skipped and
        // not counted. Returns the number of rows inserted.
        int addCount = 0;
        for (int index = 0; index < messages.size(); index++) {
            if (messages.get(index).getContent() instanceof CommandNotificationMessage) continue;

            MessageEntity message = new MessageEntity(messages.get(index));
            long showTime = message.getShowTime();
            // Here the gap runs the other way, because the current front row is later than the
            // message being inserted. Example: front row at 10:05:00, inserted message at
            // 10:01:00. The gap is 240000 ms, so the 10:05 row is marked as starting a time group
            // before the older row is placed in front of it.
            if (data.size() > 0 && data.get(0).getShowTime() - showTime > 180 * 1000) {
                data.get(0).isDurationEnough = true;
            }

            if (messages.get(index).getContent() instanceof TextMessage) {
                if (SensitiveWordsModel.sensitiveWords != null) {
                    for (String s : SensitiveWordsModel.sensitiveWords) {
                        if (!TextUtils.isEmpty(s)) {
                            String tx = ((TextMessage)messages.get(index).getContent()).getContent();
                            // Null or empty text is never flagged. Otherwise the match is the same
                            // case-insensitive substring test as for new messages.
                            if(!TextUtils.isEmpty(tx) && tx.toLowerCase().contains(s.toLowerCase())){
                                message.isSensitiveWords = true;
                                break;
                            }
                        }
                    }
                }
            }

            data.add(0, message);
            addCount++;
        }

        // The row now at the front always starts a time group, because no earlier row in the list
        // exists to compare with. This runs even when the page added nothing.
        if (data.size() > 0) {
            data.get(0).isDurationEnough = true;
        }

        return addCount;
    }

    public static Uri getUri(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://")) {
            url = "file://" + url;
        }

        return Uri.parse(url);
    }

    /** 创建视频消息extra  */
    public static VideoMessageExtra createVideoMessageExtra(String videoFilePath, String thumbUrl, int duration) {
        // Reads the frame size from the local video file through MediaUtils, then stores it with
        // the thumbnail URL, the duration and FILE_TYPE_VIDEO as the file type.
        MediaUtils.MediaSize size = MediaUtils.getVideoSize(videoFilePath);
        VideoMessageExtra videoMessageExtra = new VideoMessageExtra();
        videoMessageExtra.setFileType(FILE_TYPE_VIDEO);
        videoMessageExtra.setThumbUrl(thumbUrl);
        videoMessageExtra.setHeight(size.height);
        videoMessageExtra.setWidth(size.width);
        videoMessageExtra.setDuration(duration);

        return videoMessageExtra;
    }

    /** 解析视频消息extra */
    public static VideoMessageExtra parseVideoMessageExtra(String extra) {
        try {
            // Any parse failure is printed and yields null, so callers such as
            // parseVideoMessageDuration must null-check the result.
            return JSONObject.parseObject(extra, VideoMessageExtra.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 解析视频消息extra 中的时长 */
    public static long parseVideoMessageDuration(String extra) {
        // Falls back to 0 when the extra cannot be parsed.
        VideoMessageExtra videoMessageExtra = parseVideoMessageExtra(extra);
        if (videoMessageExtra != null) {
            return videoMessageExtra.getDuration();
        }

        return 0;
    }

    /** 计算视频宽高尺寸 */
    public static int calculateVideoMessageHeight(int videoHeight, int videoWidth, int imgWidth) {
        // Scales the video height to a display width, keeping the aspect ratio. Example: height
        // 1920, width 1080, display width 540 gives 1F*1920*540/1080 = 960. The 1F factor makes
        // the arithmetic floating point, so the product cannot overflow int and is not truncated
        // before the final cast. A zero or negative input returns the display width, which gives a
        // square.
        if (videoHeight > 0 && videoWidth > 0 && imgWidth > 0) {
            return (int) (1F * videoHeight * imgWidth / videoWidth);
        } else {
            return imgWidth;
        }
    }

    /** 计算视频宽高尺寸 */
    public static int calculateVideoMessageWidth(int videoHeight, int videoWidth, int imgHeight) {
        // Counterpart of calculateVideoMessageHeight. Example: height 1920, width 1080, display
        // height 480 gives 1080*480/1920 = 270. Invalid input returns the display height.
        if (videoHeight > 0 && videoWidth > 0 && imgHeight > 0) {
            return (int) (1F * videoWidth * imgHeight / videoHeight);
        } else {
            return imgHeight;
        }
    }

    /** 判断fileType是否是video类型 */
    public static boolean isFileMessageTypeVideo(String fileType) {
        // Expects the whole extra JSON of a file message, not a bare type string. Returns true
        // only when its "fileType" value equals FILE_TYPE_VIDEO. Empty input, invalid JSON or any
        // other value gives false.
        if (!TextUtils.isEmpty(fileType)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(fileType);
                String type = jsonObject.getString("fileType");
                if (FILE_TYPE_VIDEO.equals(type)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /** 判断FileMessage类型是否是video类型 */
    public static boolean isFileMessageTypeVideo(Message message) {
        // Returns false for a null message and for any content that is not a FileMessage.
        if (null != message) {
            MessageContent msg = message.getContent();
            if (msg instanceof FileMessage) {
                FileMessage fileMessage = (FileMessage) msg;
                return isFileMessageTypeVideo(fileMessage.getExtra());
            }
        }

        return false;
    }


    /** 启动消息 */
    public static void switchFileMessage(Context context, MessageContent content) {
        // Only video file messages open anything; other content is logged and ignored.
        if (!(content instanceof FileMessage)) {
            LogUtil.e(TAG, "当前消息非文件类型");
            return;
        }

        FileMessage fileMessage = (FileMessage) content;
        if (isFileMessageTypeVideo(fileMessage.getExtra())) {
            // Prefers the local copy when its path names an existing regular file, and passes true
            // for that case. Otherwise it passes the remote media URL with false; that URL may be
            // null when the message has none.
            Uri localUri = fileMessage.getLocalPath();
            if (localUri != null) {
                File file = new File(localUri.getPath());
                if (file.isFile() && file.exists()) {
                    //本地地址
                    String videoLocalPath = localUri.toString();
                    VideoViewActivity.start(context, videoLocalPath, true);
                    return;
                }
            }

            Uri mediaUrl = fileMessage.getMediaUrl();
            String videoOnlineUrl = mediaUrl == null ? null : mediaUrl.toString();
            VideoViewActivity.start(context, videoOnlineUrl, false);
        } else {
            LogUtil.e(TAG, "暂不支持当前文件类型");
        }
    }

    //======查看大图====
    //查看gif大图
    public static void viewGifMessage(Activity context, View itemView, GIFMessage message, List<MessageEntity> data) {
        // Any null among context, itemView and message returns silently. Only this one GIF is
        // handed to the viewer, and data is not read.
        if (context == null || itemView == null || message == null) {
            return;
        }
        ChatImageInfo self = getGifMsgUrl(message);
        // getGifMsgUrl always returns an object, so only its url needs checking here.
        if (TextUtils.isEmpty(self.url)) {
            ToastUtil.showShortMessage(R.string.error_data);
            return;
        }
        List<ChatImageInfo> images = new ArrayList<>();
        images.add(self);

        if (images.size() == 0) {
            ToastUtil.showShortMessage(R.string.error_data);
            return;
        }

        ImageViewActivity.start(context, itemView, self, images);
    }

    /**
     * Builds the viewer entry from the remote URL alone, with no local path, and opens
     * ImageEmotionViewActivity for that single image.
     */
    public static void viewCustomEmotionMessage(Activity context, View itemView, CustomEmotionMessage message, List<MessageEntity> data) {
        if (context == null || itemView == null || message == null) {
            return;
        }
        final ChatImageInfo self = new ChatImageInfo(message.getRemoteUrl(), null, false);

        if (TextUtils.isEmpty(self.url)) {
            ToastUtil.showShortMessage(R.string.error_data);
            return;
        }
        List<ChatImageInfo> images = new ArrayList<>();
        images.add(self);

        if (images.size() == 0) {
            ToastUtil.showShortMessage(R.string.error_data);
            return;
        }
        ImageEmotionViewActivity.start(context, itemView, self, images);
    }

    private static ChatImageInfo getGifMsgUrl(GIFMessage gifMessage) {
        // The remote URL falls back to an empty string. The local path is used only when it names
        // an existing file, and the boolean records whether such a local copy was found.
        Uri gifImageLocal = gifMessage.getLocalUri();
        Uri gifImageRemote = gifMessage.getMediaUrl();
        String selfRemote = gifImageRemote != null ? gifMessage.getMediaUrl().toString() : "";
        String selfLocal = "";
        if (gifImageLocal != null) {
            File file = new File(gifImageLocal.getPath());
            if (file.isFile() && file.exists()) {
                selfLocal = gifImageLocal.getPath();
            }
        }
        return new ChatImageInfo(selfRemote, selfLocal, !TextUtils.isEmpty(selfLocal));
    }


    //查看大图
    public static void viewImageMessage(Activity context, View itemView, ImageMessage message, List<MessageEntity> data) {
        if (context == null || itemView == null || message == null) {
            return;
        }

        // The tapped image becomes the current item, and every image row of data becomes the
        // gallery, so the viewer can page through all images loaded in the list.
        ChatImageInfo self = getMediaUrl(message);
        if (TextUtils.isEmpty(self.url)) {
            ToastUtil.showShortMessage(R.string.error_data);
            return;
        }

        List<ChatImageInfo> images = getAllMediaUrl(data);
        // If no row of data holds an ImageMessage, an error toast is shown instead, even when the
        // tapped image itself has a URL.
        if (images.size() == 0) {
            ToastUtil.showShortMessage(R.string.error_data);
            return;
        }

        ImageViewActivity.start(context, itemView, self, images);
    }

    private static List<ChatImageInfo> getAllMediaUrl(List<MessageEntity> data) {
        // Keeps list order and leaves out rows that are not image messages, because getMediaUrl
        // returns null for them.
        List<ChatImageInfo> images = new ArrayList<>();
        for (MessageEntity messageEntity : data) {
            ChatImageInfo info = getMediaUrl(messageEntity);
            if (info != null) {
                images.add(info);
            }
        }
        return images;
    }

    private static ChatImageInfo getMediaUrl(MessageEntity messageEntity) {
        // Returns null for a null entity, a null message, null content, or content other than
        // ImageMessage.
        if (messageEntity != null && messageEntity.mMessage != null && messageEntity.mMessage.getContent() != null) {
            MessageContent message = messageEntity.mMessage.getContent();
            if (message instanceof ImageMessage) {
                return getMediaUrl((ImageMessage) message);
            }
        }
        return null;
    }

    private static ChatImageInfo getMediaUrl(ImageMessage message) {
        // When the local file exists, its path replaces the remote URL as well, so both point to
        // disk. Otherwise the remote URL, or an empty string, is kept with a null local path. The
        // thumbnail path is passed only when the message has a thumbnail URI.
        Uri imageLocalUri = message.getLocalUri();
        String selfRemote = message.getMediaUrl() != null ? message.getMediaUrl().toString() : "";
        String selfLocal = null;
        if (imageLocalUri != null) {
            File file = new File(imageLocalUri.getPath());
            if (file.isFile() && file.exists()) {
                selfLocal = imageLocalUri.getPath();
                selfRemote = selfLocal;
            }
        }
        if (message.getThumUri() != null) {
            return new ChatImageInfo(selfRemote, selfLocal, !TextUtils.isEmpty(selfLocal), message.getThumUri().getPath());
        }
        return new ChatImageInfo(selfRemote, selfLocal, !TextUtils.isEmpty(selfLocal));
    }


    public static String getVoiceTime(long duration, boolean isReceiver) {
        // Joins the builder text, the duration and a trailing double-quote mark. For received
        // messages the builder text comes first; for sent ones it comes last. The loop runs
        // duration / 10 times, using integer division.
        StringBuilder builder = new StringBuilder("");
        long count = duration / 10L;
        for (int index = 0; index < count; index++) {
            builder.append("");
        }
        if (isReceiver) {
            return builder.toString() + duration + "\"";
        }
        return duration + "\"" + builder.toString();
    }

    public static boolean isCustomMessage(MessageContent mMessage, RongIMCustomMessage.Type type){
        // Matches when the stored type string equals type.toString(). Non-custom content or a null
        // type string gives false.
        if(mMessage instanceof RongIMCustomMessage){
            String tag = ((RongIMCustomMessage) mMessage).getType();
            if (tag != null && tag.equals(type.toString())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取Hi 的本地化。
     */
    public static String getSayHiLocalTranslation(Message mMessage) {
        // Looks up the hi string in the logged-in user's language and in English. A null user
        // language is not equal to "en", so it also takes the extra path whenever the two strings
        // match. That path can return null when the extra is missing or has no translation key.
        String loginLanguage = MyApp.getInstance().getUserInfo().getLanguage();
        String localHi = StringUtil.getLocalStringByLanguage(MyApp.getInstance(), loginLanguage, R.string.chat_message_hi);

        String enLocalHi = StringUtil.getLocalStringByLanguage(MyApp.getInstance(), "en", R.string.chat_message_hi);
        //非英文用户但本地化结果与英文相同时，使用消息extra中的翻译
        if (!"en".equals(loginLanguage) && TextUtils.equals(localHi, enLocalHi)) {
            return ChatUtil.parseTranslationExtra(mMessage.getExtra());
        } else {
            return localHi;
        }
    }

    /**
     * 解析RongIMCustomMessage 文本
     */
    public static String parseSayHiSourceText(RongIMCustomMessage mMessage) {
        // Reads sourceText from the custom message's JSON data. An empty value, or any exception
        // while parsing or reading, falls back to the hi string from the application's resources.
        try {
            JSONObject obj = JSONObject.parseObject(mMessage.getData());
            String sourceText = obj.getString("sourceText");
            if (!TextUtils.isEmpty(sourceText)) {
                return sourceText;
            }else {
                return MyApp.getInstance().getString(R.string.chat_message_hi);
            }
        }catch (Exception e) {
            return MyApp.getInstance().getString(R.string.chat_message_hi);
        }
    }

    public static String parseSayHiSourceText1(RongIMCustomMessage mMessage) {
        // Same fallback rules as parseSayHiSourceText, but reads the translation key instead of
        // sourceText.
        try {
            JSONObject obj = JSONObject.parseObject(mMessage.getData());
            String translation = obj.getString("translation");
            if (!TextUtils.isEmpty(translation)) {
                return translation;
            }else {
                return MyApp.getInstance().getString(R.string.chat_message_hi);
            }
        }catch (Exception e) {
            return MyApp.getInstance().getString(R.string.chat_message_hi);
        }
    }
}
