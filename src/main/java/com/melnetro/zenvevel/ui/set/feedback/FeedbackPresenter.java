/*
 * Sends a user feedback report to the server and, when the report has media attached, also sends
 * the feedback text and its images, GIFs and videos as private IM messages to the office account
 * in ApolloConfig.office_id_mainland. commit posts the form through mApi, and when hasPicture is 1
 * it calls sendOfficeMessage without waiting for the server reply. Images and GIFs are first
 * stored locally as SENDING messages and then pass through uploadImageMessage. That method allows
 * five sends at once in sendingQueue, keyed by local path, and parks the rest in willSendQueue;
 * loopSendImageMsg releases parked items as sends end. Videos upload a thumbnail and then the file
 * through uploadFile, which picks one of three upload backends from config, and each status change
 * is posted as an UpdateMessageEvent on EventBus.
 */
package com.melnetro.zenvevel.ui.set.feedback;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.publish.PublishItem;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.aws.UploadManager;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VideoInfo;
import com.melnetro.zenvevel.data.VideoMessageExtra;
import com.melnetro.zenvevel.eventbus.UpdateMessageEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.im.ChatUploader;
import com.melnetro.zenvevel.im.ChatUtil;
import com.melnetro.zenvevel.im.IMSendErrorException;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.retrofit.progress.ProgressRequestBody;
import com.melnetro.zenvevel.retrofit.progress.ProgressRequestListener;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.translate.TranslateModel;
import com.melnetro.zenvevel.ui.chat.ChatPresenter.OnUploadProgressListener;
import com.melnetro.zenvevel.ui.chat.ChatPresenter.SendMessageInfo;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BuglyUtils;
import com.melnetro.zenvevel.utils.DeviceUtils;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.ReleaseUtils;

import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;

public class FeedbackPresenter extends WrapMvpBasePresenter<FeedbackContract.FeedbackView> implements FeedbackContract.IFeedback {

    public static HashMap<String, String> idOrderNumMap = new HashMap<>();
    /**
     * Images whose send is in progress, keyed by local file path in insertion order;
     * uploadImageMessage adds entries only while it holds fewer than five, and loopSendImageMsg
     * removes each one when its send ends.
     */
    private LinkedHashMap<String,SendMessageInfo> sendingQueue = new LinkedHashMap<>();
    /**
     * Images held back because five sends were already in progress, keyed by local path so the
     * same path is parked once; loopSendImageMsg takes them head first.
     */
    private LinkedHashMap<String,SendMessageInfo> willSendQueue = new LinkedHashMap<>();
    /**
     * Time of the latest hand-off to sendMediaMessage, set in uploadImageMessage.
     */
    long preSend =0;
    /**
     * Finished send records moved out of sendingQueue, kept so getMinTime can still see their
     * start times; loopSendImageMsg trims it and clears it once willSendQueue is empty.
     */
    private LinkedList<SendMessageInfo> hasSendList = new LinkedList<>();
    /**
     * Read once when the presenter is built; sendOfficeMessage reads the current user again before
     * using it.
     */
    private UserInfo mUserInfo = MyApp.getInstance().getUserInfo();

    public FeedbackPresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void commit(String problem, String phoneNum, List<PublishItem> mPublishItems, int hasPicture) {
        String lacal = Config.getSysLocal();
        // An empty system locale setting falls back to the region's default locale.
        if(TextUtils.isEmpty(lacal)){
            lacal = RegionUtil.getDefaultLocale();
        }
        String name = "";
        String uid = "";
        int sex = 0;
        if(MyApp.getInstance().getUserInfo() != null){
            name = MyApp.getInstance().getUserInfo().getName();
            uid = MyApp.getInstance().getUserInfo().getTalkId();
            sex = MyApp.getInstance().getUserInfo().getSex();
        }
        // Arguments are passed by position, so this order must match the parameter order of
        // saveCoupleBack.
        mApi.saveCoupleBack(
                name, uid, sex, problem,
                AppCountInfoManage.getVersionName(),
                ReleaseUtils.getChannel(),
                "1",
                android.os.Build.MODEL,
                android.os.Build.VERSION.RELEASE,
                String.valueOf(android.os.Build.VERSION.SDK_INT),
                lacal,
                hasPicture,
                phoneNum)
                .compose(processLoadAndCompleteAndLife()).subscribe(new RespObserver<Void>() {
            @Override
            public void onSucceed(Void aVoid) {
                super.onSucceed(aVoid);
                ifViewAttached(FeedbackContract.FeedbackView::commitSuccess);
            }
        });
        // The IM copy is sent right after the request is issued, whatever the server replies; when
        // hasPicture is not 1, neither the text nor the media reach the office conversation.
        if (hasPicture == 1) {
            sendOfficeMessage(problem, mPublishItems);
        }
    }

    /**
     * mUserInfo is read again on every call, as commit does. Without a logged-in user nothing is
     * sent.
     */
    private void sendOfficeMessage(String content, List<PublishItem> mediaList) {
        mUserInfo = MyApp.getInstance().getUserInfo();
        if (mUserInfo == null) {
            return;
        }
        // Every message in this flow, text and media, goes to this single office id.
        String fromId = ApolloConfig.office_id_mainland;
        ImUtils.checkUserInConversationList(mUserInfo.getTalkId(), fromId);
        // For a zh-CN user the raw content is also used as the translation; for anyone else the
        // translated text is stored in the extra, and a failed translation means the text message
        // is never sent and the failure is only logged.
        if (TextUtils.equals("zh-CN", mUserInfo.getLanguage())) {
            sendMessage(fromId, content, content);
        } else {
            TranslateModel model = new TranslateModel();
            model.translate(content, "zh-CN", mUserInfo.getLanguage(), new TranslateModel.OnTranslateListener() {
                @Override
                public void onTranslateSuccess(String result) {
                    sendMessage(fromId, content, result);
                }

                @Override
                public void onTranslateFailed(int errorCode, Throwable error) {
                    LogUtil.e("Feedback", "发送反馈消息失败 : " + errorCode);
                }
            });
        }

        // The media loop runs right away and does not wait for the translation callback, so media
        // can be sent before the text. Type 2 is sent as a video, type 1 as an image or GIF, and
        // any other type is skipped.
        if(mediaList!=null && mediaList.size()>0){
            int size = mediaList.size();
            // isLastOne is true only for the final index: with three items only i == 2 gets it, so
            // if the last item is a video no image is sent with the scroll-to-bottom flag.
            for (int i = 0; i <size ; i++) {
                PublishItem publishItem = mediaList.get(i);
                if (publishItem.getItemType() == 2) {//视频
                    VideoInfo videoBean = (VideoInfo) publishItem.getObject();
                    sendVideoMessage(videoBean.getUrl(), videoBean.getThumbnail(), videoBean.getDynamicId());
                } else if (publishItem.getItemType() == 1) {
                    ImageInfo imageInfo = (ImageInfo) publishItem.getObject();
                    // The GIF test uses the URL's lower-cased suffix, so both ".gif" and ".GIF"
                    // take the GIF path.
                    if (imageInfo.getUrl().toLowerCase().endsWith(".gif")) {
                        sendGifMessage(imageInfo.getUrl(), i==(size-1));
                        Log.e("sendGif", JSONObject.toJSONString(publishItem));
                    } else {
                        sendImageMessage(imageInfo.getUrl(), true, i==(size-1));
                    }
                }
            }
        }
    }

    public  void sendGifMessage(String path,boolean isLastOne) {
        // Delegates with an empty oldExtra; the longer overload does not read that value.
        sendGifMessage(path,isLastOne,"");
    }
    public void sendGifMessage(final String path, final boolean isLastOne,final String oldExtra) {

        GIFMessage mMessage = GIFMessage.obtain(ChatUtil.getUri(path));

        // The message is first stored locally as SENDING so the chat can show it at once. On
        // success a new-message event is posted, with scroll-to-bottom only for the last item, and
        // the message joins the upload queue. If the insert fails, the error is only reported and
        // the image is never uploaded.
        IMCenter.getInstance().insertOutgoingMessage(
                Conversation.ConversationType.PRIVATE,
                ApolloConfig.office_id_mainland,
                Message.SentStatus.SENDING, mMessage, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        updateMessageWithEvent(message, false, true, isLastOne);
                        uploadImageMessage(message);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        logErrorMessage(errorCode, "图片消息本地插入失败");
                    }
                });
    }

    /**
     * Caps concurrent media sends at five. Example: with five paths already in sendingQueue, a
     * sixth image is parked in willSendQueue and the method returns without sending. Content that
     * is not MediaMessageContent skips both queues and is sent directly.
     */
    private void uploadImageMessage(Message mNewMessage) {

        if (mNewMessage.getContent() instanceof MediaMessageContent) {
            String existpath = ((MediaMessageContent) mNewMessage.getContent()).getLocalPath().getPath();
            // The capacity test comes before the duplicate test, so while five are in progress a
            // path is only checked against willSendQueue.
            if (sendingQueue.size() >= 5) {
                if(willSendQueue.containsKey(existpath))
                    return;
                SendMessageInfo willSend = new SendMessageInfo();
                willSend.message = mNewMessage;
                willSendQueue.put(existpath,willSend);
                return;
            } else {
                if (sendingQueue.containsKey(existpath))
                    return;

                SendMessageInfo willOrderSend = new SendMessageInfo();
                willOrderSend.message = mNewMessage;
                // Start time read later by getMinTime.
                willOrderSend.sendtime= System.currentTimeMillis()  ;
                sendingQueue.put(existpath,willOrderSend );
            }
        }
        preSend =  System.currentTimeMillis();
        sendMediaMessage(mNewMessage);
    }


    private  String getImagePushContent() {
        return MyApp.getInstance().getString(R.string.summary_image);
    }

    /**
     * Chooses between the IM SDK's own upload, when ChatImageUploadToRong is 1, and an upload
     * through uploadFile, whose resulting URL is handed to the SDK's uploader. mPath is set only
     * for ImageMessage and GIFMessage content.
     */
    private void sendMediaMessage(Message mNewessage) {

        String mPath = null;
        if(mNewessage.getContent() instanceof ImageMessage)
            mPath = ((ImageMessage) mNewessage.getContent()).getLocalUri().getPath();
        else if(mNewessage.getContent() instanceof GIFMessage)
            mPath = ((GIFMessage) mNewessage.getContent()).getLocalUri().getPath();

        Message newtMessage = mNewessage;

        if (ApolloConfig.ChatImageUploadToRong == 1) {
            IMCenter.getInstance().sendMediaMessage(newtMessage, null, null,
                    new IRongCallback.ISendMediaMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                            LogUtil.d("message:" + message.getMessageId());
                            // Once the SDK has attached the message, it is deleted by its message
                            // id from the office conversation.
                            deleteMessage(message.getMessageId());
                        }

                        @Override
                        public void onSuccess(Message message) {
                            updateMessageWithEvent(message, false);
                            // Success and error both call loopSendImageMsg, so a slot in
                            // sendingQueue is freed whichever way the send ends.
                            loopSendImageMsg(message);
                        }

                        @Override
                        public void onProgress(Message message, int i) {
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            loopSendImageMsg(message);
                            logErrorMessage(errorCode, "图片消息发送失败");
                            updateMessageWithEvent(message, false);
                        }

                        @Override
                        public void onCanceled(Message message) {
                        }
                    });
        } else {
            // Final copy of the path so the anonymous uploader callback can use it.
            final String tmpPath = mPath;
            IMCenter.getInstance().sendMediaMessage(newtMessage, getImagePushContent(), null,
                    new IRongCallback.ISendMediaMessageCallbackWithUploader() {

                        @Override
                        public void onAttached(Message mNewessage, IRongCallback.MediaMessageUploader uploader) {
                            // Maps the upload callbacks onto the SDK uploader: progress to update,
                            // the remote URL to success, and a failure to error. uploadFile
                            // returns without any callback when the path is empty or the file is
                            // missing, and then the uploader is never completed.
                            uploadFile(tmpPath, new OnUploadProgressListener() {
                                @Override
                                public void onProgress(int progress) {
                                    uploader.update(progress);
                                }

                                @Override
                                public void onSuccess(String url) {
                                    uploader.success(ChatUtil.getUri(url));
                                }

                                @Override
                                public void onFailed() {
                                    uploader.error();
                                }
                            });

                        }

                        @Override
                        public void onSuccess(Message mNewessage) {
                            updateMessageWithEvent(mNewessage, false);
                            // Passes the message object built before sending, so the queue key
                            // comes from its local path and not from the callback's message.
                            loopSendImageMsg(newtMessage);
                        }

                        @Override
                        public void onProgress(Message mNewessage, int i) {

                        }

                        @Override
                        public void onError(Message mNewessage, RongIMClient.ErrorCode errorCode) {
                            loopSendImageMsg(newtMessage);
                            logErrorMessage(errorCode, "图片消息发送失败");
                            updateMessageWithEvent(mNewessage, false);
                        }

                        @Override
                        public void onCanceled(Message mNewessage) {

                        }
                    });

        }

    }


    /**
     * Wraps the single id in a one-element array, as deleteMessages takes an array; the results of
     * both callbacks are ignored.
     */
    public void deleteMessage(int id) {
        int[] mids = new int[1];
        mids[0] = id;
        IMCenter.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE,
                ApolloConfig.office_id_mainland, mids,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /**
     * Runs when a media send ends. If fewer than five sends are recorded in progress, the oldest
     * parked image is scheduled for 800 ms later. The finished entry then moves from sendingQueue
     * to hasSendList.
     */
    private void loopSendImageMsg(Message mNewessage) {
        if (mNewessage.getContent() instanceof MediaMessageContent) {
            String existpath = ((MediaMessageContent) mNewessage.getContent()).getLocalPath().getPath();
            // This test runs before the finished entry is removed below, so the finished send
            // still counts. Example: with five in progress, the call for one that finishes sees
            // size 5 and releases nothing; sendingQueue then drops to 4, and the next call can
            // release one.
            if (sendingQueue.size() < 5) {
                Map.Entry<String, SendMessageInfo> willsend = getHead(willSendQueue);
                if (willsend != null) {
                    SendMessageInfo info = willsend.getValue();
                    String path = (((MediaMessageContent) info.message.getContent()).getLocalPath().getPath());

                    // Measures the time since the earliest recorded start and derives a delay.
                    // Example: a start 1000 ms ago gives 1800 - 1000 = 800 ms. These values are
                    // only written to the log; the scheduled delay below is fixed.
                    Map.Entry<String, SendMessageInfo> minTimeEntry = getHead(sendingQueue);
                    if (minTimeEntry != null) {
                        long preMinTime = getMinTime(sendingQueue,hasSendList);
                        long now = System.currentTimeMillis();
                        long twiceMixTime = now - preMinTime;
                        long tmpMixTime = 2 * 900 - twiceMixTime;
                        Log.e("mixtime", "preMinTime:" + preMinTime +
                                "  tmpMixTime:" + tmpMixTime
                                + "  mixTime:" + (tmpMixTime > 0 ? tmpMixTime : 1) + "  twiceMixTime:" + twiceMixTime);

                    }

                    // The Handler is bound to the looper of the calling thread, so the delayed
                    // send runs on that same thread.
                    Handler scheduler = new Handler(Looper.myLooper());
                    scheduler.postDelayed(new Runnable() {
                        @Override
                        public void run () {
                            // The parked entry is removed only when the runnable runs;
                            // uploadImageMessage then puts it in sendingQueue, or parks it again
                            // if five are still in progress.
                            willSendQueue.remove(path);
                            uploadImageMessage(info.message);
                            // Once nothing is waiting, the finished history is cleared so old
                            // start times do not feed later getMinTime calls.
                            if(willSendQueue.size()==0){
                                hasSendList.clear();
                            }
                        }
                    }, 800);
                }
            }

            // Keeps a short history. When finished plus in-progress entries exceed five, the
            // oldest finished entries are dropped until the total is three. Example: four finished
            // and two in progress gives six, so three are dropped, leaving one plus two. The loop
            // stops early if hasSendList empties first.
            if (sendingQueue.containsKey(existpath)) {
                hasSendList.add(sendingQueue.get(existpath));
                sendingQueue.remove(existpath);
                int size = hasSendList.size() + sendingQueue.size();
                if (size > 5) {
                    int delCount = hasSendList.size() + sendingQueue.size() - 3;
                    for (int i = 0; i < delCount;) {
                        if (hasSendList.size() > 0)
                            hasSendList.removeFirst();
                        else
                            break;
                        i++;
                    }
                }
            }
        }
    }

    /**
     * Smallest sendtime across the in-progress map and the finished list; returns Long.MAX_VALUE
     * when both are empty. The parameter hides the field of the same name.
     */
    private long getMinTime(LinkedHashMap<String, SendMessageInfo> sendingQueue, LinkedList<SendMessageInfo> linkedList) {

        long minTime = Long.MAX_VALUE;
        Iterator it = sendingQueue.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            SendMessageInfo info = (SendMessageInfo) entry.getValue();
            if (info.sendtime < minTime) {
                minTime = info.sendtime;
            }
        }
        for (SendMessageInfo info:linkedList) {
            if (info.sendtime < minTime) {
                minTime = info.sendtime;
            }
        }
        return minTime;
    }


    /**
     * Returns the first-inserted entry of a LinkedHashMap, which is its oldest entry, or null for
     * a null or empty map. The entry is a live view of the map.
     */
    public <K, V> Map.Entry<K, V> getHead(LinkedHashMap<K, V> map) {
        if (map == null)
            return null;
        Iterator<Map.Entry<K, V>> iterator
                = map.entrySet().iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    public void sendImageMessage(final String path, final boolean isFull, final boolean isLastOne) {
        sendImageMessage(path,isFull,isLastOne,"");
    }
    public void sendImageMessage(final String path, final boolean isFull, final boolean isLastOne, final String oldExtra) {
        Uri mUri = ChatUtil.getUri(path);
        // The same local URI is given as both thumbnail and local image; isFull is passed through
        // as the SDK's full-image flag.
        ImageMessage mMessage = ImageMessage.obtain(mUri, mUri, isFull);

        // Same insert-then-queue flow as sendGifMessage, with the same error handling.
        IMCenter.getInstance().insertOutgoingMessage(
                Conversation.ConversationType.PRIVATE,
                ApolloConfig.office_id_mainland,
                Message.SentStatus.SENDING, mMessage, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        updateMessageWithEvent(message, false, true, isLastOne);
                        uploadImageMessage(message);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        logErrorMessage(errorCode, "图片消息本地插入失败");
                    }
                });

    }


    /**
     * Rejections caused by the blacklist are dropped silently. Any other error becomes a
     * multi-line report with the code, target, sender, country (empty when no user is logged in)
     * and device details, sent to the crash reporter as an IMSendErrorException.
     */
    private void logErrorMessage(RongIMClient.ErrorCode errorCode, String into) {
        if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
            return;
        } else {
            String nation = "";
            if (MyApp.getInstance().getUserInfo() != null) {
                nation = MyApp.getInstance().getUserInfo().getCountry();
            }
            String errorIM = "融云消息异常 -- " + into + "\nCode:" + errorCode.getValue() + " - " + errorCode + "\n"
                    + "TargetId"
                    + ":" + ApolloConfig.office_id_mainland + "\n" + "SenderId" + ":" + MyApp.getInstance().getTalkId()
                    + "\n" + "Country:" + nation + "\n" + "Phone:" + DeviceUtils.getDeviceModel()
                    + "\n" + "Android:" + DeviceUtils.getAndroidVersion() + "\n" + "Rom:" + DeviceUtils.getSystemVersion();
            BuglyUtils.postCatchedException(new IMSendErrorException(errorIM));
        }
    }

    /**
     * Sends the text straight through RongIMClient, unlike the media paths. All callbacks are
     * empty, so no UpdateMessageEvent is posted and a failed send is not reported. Despite its
     * name, fromId is the target of the message.
     */
    private void sendMessage(String fromId, String content, String translateContent) {
        TextMessage message = TextMessage.obtain(content);
        message.setExtra(ChatUtil.createTranslationExtra(translateContent));
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, fromId, message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public void sendVideoMessage(String videoPath, String imagePath, long duration) {
        // The extra is stored as JSON on the FileMessage; the long third argument is cast to int.
        final VideoMessageExtra videoMessageExtra = ChatUtil.createVideoMessageExtra(videoPath, imagePath, (int) duration);

        FileMessage fileMessage = FileMessage.obtain(ChatUtil.getUri(videoPath));
        fileMessage.setExtra(JSON.toJSONString(videoMessageExtra));

        // After the local insert, a new-message event is posted, the thumbnail path is recorded by
        // message id, and the thumbnail-then-video upload chain starts. A failed insert is ignored
        // silently.
        IMCenter.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, ApolloConfig.office_id_mainland, Message.SentStatus.SENDING, fileMessage, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                updateMessageWithEvent(message, true);
                ChatUploader.getInstance().putVideoThumbPath(message.getMessageId(), imagePath);
                uploadVideoThumbnailTx(message, videoMessageExtra);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Three-argument form: no scroll-to-bottom flag is set on the event.
     */
    private void updateMessageWithEvent(Message message, boolean isTranslation, boolean isIsNew) {
        UpdateMessageEvent event = new UpdateMessageEvent(message);
        event.setTranslating(isTranslation);
        event.setNew(isIsNew);
        EventBus.getDefault().post(event);
    }

    /**
     * The second argument here is the isNew flag; translating is always false.
     */
    private void updateMessageWithEvent(Message message, boolean isNew) {
        updateMessageWithEvent(message, false, isNew);
    }

    /**
     * An empty thumbUrl skips the thumbnail step. Otherwise the file named by thumbUrl is uploaded
     * and replaced with the remote URL. The video upload goes ahead even if the thumbnail upload
     * fails, and the extra then keeps its earlier value.
     */
    private void uploadVideoThumbnailTx(final Message message, final VideoMessageExtra extra) {
        if (TextUtils.isEmpty(extra.getThumbUrl())) {
            uploadVideoMessageTx(message, extra);
        } else {
            uploadFile(extra.getThumbUrl(), new OnUploadProgressListener() {
                @Override
                public void onSuccess(String url) {
                    extra.setThumbUrl(url);
                    uploadVideoMessageTx(message, extra);
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFailed() {
                    uploadVideoMessageTx(message, extra);
                }
            });
        }
    }

    /**
     * Final send step, called only after the video file URL has been set on the content. Success
     * and error both post an update event with isNew false, and it does not use the image send
     * queue.
     */
    private void sendVideoMessage(Message message) {
        IMCenter.getInstance().sendMediaMessage(message, getVideoPushContent(), null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                updateMessageWithEvent(message, false);
            }

            @Override
            public void onProgress(Message message, int i) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                updateMessageWithEvent(message, false);
            }

            @Override
            public void onCanceled(Message message) {
            }
        });
    }

    private String getVideoPushContent() {
        return MyApp.getInstance().getString(R.string.summary_video);
    }

    private void uploadVideoMessageTx(final Message message, final VideoMessageExtra extra) {
        final FileMessage fileMessage = (FileMessage) message.getContent();

        // Uploads the video's local file. On success the remote URL is set on the FileMessage
        // content before sending. On failure the message is marked FAILED and that status is
        // stored.
        uploadFile(fileMessage.getLocalPath().getPath(), new OnUploadProgressListener() {
            @Override
            public void onSuccess(String url) {
                fileMessage.setFileUrl(ChatUtil.getUri(url));
                sendVideoMessage(message);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailed() {
                message.setSentStatus(Message.SentStatus.FAILED);
                updateNormalMessageToError(message);

            }
        });
    }

    /**
     * Stores the FAILED status through the SDK and posts the update event whether or not storing
     * succeeds.
     */
    private void updateNormalMessageToError(final Message message) {
        message.setSentStatus(Message.SentStatus.FAILED);
        IMCenter.getInstance().setMessageSentStatus(message, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                updateMessageWithEvent(message, false);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                updateMessageWithEvent(message, false);
            }
        });
    }

    /**
     * Returns without calling the listener when the path is empty or the file does not exist, so
     * callers get no callback in that case. Only config values 0, 1 and 2 are used as the upload
     * target; any other value falls back to the default, so a value of 5 uses
     * CHAT_FILE_UPLOAD_LOCATION_DEFAULT.
     */
    public void uploadFile(final String srcPath, final OnUploadProgressListener listener) {
        if (TextUtils.isEmpty(srcPath)) return;
        File file = new File(srcPath);
        if (!file.exists()) return;
        int uploadLocation = ApolloConfig.CHAT_FILE_UPLOAD_LOCATION_DEFAULT;
        if (ApolloConfig.CHAT_FILE_UPLOAD_LOCATION == 0 ||
                ApolloConfig.CHAT_FILE_UPLOAD_LOCATION == 1 ||
                ApolloConfig.CHAT_FILE_UPLOAD_LOCATION == 2) {
            uploadLocation = ApolloConfig.CHAT_FILE_UPLOAD_LOCATION;
        }
        if (uploadLocation == 2) {
            UploadManager.getInstance().upload(srcPath, new UploadManager.onUpLoadListener() {
                @Override
                public void onFinish(List<String> associatedId) {
                    String url = null;
                    // The first returned id is used as the URL; an empty or null list, or an empty
                    // first id, counts as failure.
                    if (associatedId != null && !associatedId.isEmpty()) {
                        url = associatedId.get(0);
                    }
                    if (listener != null) {
                        if (!TextUtils.isEmpty(url)) {
                            listener.onSuccess(url);
                        } else {
                            listener.onFailed();
                        }
                    }
                }

                @Override
                public void onProgress(long currentSize) {
                    if (listener != null) {
                        // Passes the raw currentSize, cast to int, as the progress value.
                        listener.onProgress((int) currentSize);
                    }
                    LogUtil.d("onRequestProgress", "UploadManager progress:" + currentSize);
                }

                @Override
                public void onError(int errorCode, String msg) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            });
        } else if (uploadLocation == 0) {
            BizService service = BizService.getChatInstance(MyApp.getInstance());
            service.setSrcPath(srcPath);
            service.typeEnum=BizService.TypeEnum.Chat;
            // The object key is the "image//" prefix followed by a random file name built from the
            // source path; this setup must happen on the service before executeOnChatExecutor
            // runs.
            service.setFileId("image//" + FileUtil.createRandomFileName(srcPath, 0));
            new PutObjectSamples("image/", PutObjectSamples.PUT_TYPE.SAMPLE, new PutObjectSamples.onUpLoadListener() {
                @Override
                public void onFinish(List<String> associatedId) {
                    String url = null;
                    if (associatedId != null && !associatedId.isEmpty()) {
                        url = associatedId.get(0);
                    }
                    if (listener != null) {
                        if (!TextUtils.isEmpty(url)) {
                            // The stored id is turned into a loadable URL by ImageUtils.getLoadUrl
                            // before it is reported.
                            listener.onSuccess(ImageUtils.getLoadUrl(url));
                        } else {
                            listener.onFailed();
                        }
                    }
                }

                @Override
                public void onProgress(long currentSize) {
                    if (listener != null) {
                        listener.onProgress((int) currentSize);
                    }
                    LogUtil.d("onRequestProgress", "PutObjectSamples progress:" + currentSize);
                }

                @Override
                public void onError(int errorCode, String msg) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }).executeOnChatExecutor(service);
        } else if (uploadLocation == 1) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, new ProgressRequestListener() {
                @Override
                public void onRequestProgress(final long bytesRead, final long contentLength, final boolean done) {
                    // Progress is posted to the UI thread of the current activity as a percentage:
                    // 512 of 2048 bytes gives 25.
                    ActivityUtils.currentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                int progress = (int) (bytesRead * 1.0 * 100 / contentLength);
                                listener.onProgress(progress);
                                LogUtil.d("onRequestProgress", "bytesWritten:" + bytesRead + " contentLength:" + contentLength + " done:" + done + " progress:" + progress);
                            }
                        }
                    });
                }
            });
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .addFormDataPart("files", FileUtil.createRandomFileName(srcPath, 0), progressRequestBody)
                    .build();
            // Takes the text after the last dot, so "a/b.jpg" gives "jpg". With no dot,
            // lastIndexOf returns -1 and the whole path is used. Only a path ending in a dot
            // yields an empty suffix, which returns silently without calling the listener.
            String suffix = srcPath.substring(srcPath.lastIndexOf(".") + 1);
            if (TextUtils.isEmpty(suffix)) {
                return;
            }
            RetrofitManager.getService().uploadFiles(suffix, 0, multipartBody).compose(RxCommon.rxCommon()).subscribe(new RespObserver<JSONObject>() {
                @Override
                public void onSucceed(JSONObject o) {
                    super.onSucceed(o);
                    // The upload response must carry the remote address in its "url" field; if
                    // that field is empty, the upload counts as failed.
                    String url = o.getString("url");
                    if (listener != null) {
                        if (!TextUtils.isEmpty(url)) {
                            listener.onSuccess(url);
                        } else {
                            listener.onFailed();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            });
        }
    }
    /**
     * Four-argument form used for image and GIF inserts; it also sets whether the chat should
     * scroll to the bottom.
     */
    private void updateMessageWithEvent(Message message, boolean isTranslation, boolean isIsNew, boolean isUpToBottom) {
        UpdateMessageEvent event = new UpdateMessageEvent(message);
        event.setTranslating(isTranslation);
        event.setNew(isIsNew);
        event.setScrollToBottom(isUpToBottom);
        EventBus.getDefault().post(event);
    }

}
