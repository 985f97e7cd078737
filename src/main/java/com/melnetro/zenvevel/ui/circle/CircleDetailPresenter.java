/*
 * Drives the moment detail screen: it loads one moment, puts its images in order, then pages its
 * comments, and handles the follow, block, delete, report and translate actions on that screen.
 * Network calls go through CircleModel, TranslateModel or the Retrofit service. Their observers
 * report back to mView, or post EventBus events so other subscribers can update. mNextPage is the
 * paging state shared by getCircleDetail, getCommentList and getSecondCommentList. getCircleDetail
 * resets it to 1 before loading comments, so that first load counts as a refresh. Nested replies
 * arrive as a JSON string inside each top-level comment and are decoded into a list before the
 * view sees them.
 */
package com.melnetro.zenvevel.ui.circle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.MmkvUtils;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.eventbus.BlockOneCircleListEvent;
import com.melnetro.zenvevel.eventbus.CircleChangeEvent;
import com.melnetro.zenvevel.eventbus.CircleTransEvent;
import com.melnetro.zenvevel.eventbus.DeleteCircleEvent;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.translate.TranslateModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;

public class CircleDetailPresenter extends CircleDetailContract.Presenter {
    /**
     * Next page of the main comment list. A value of 1 means the next load replaces the list
     * instead of appending to it. Only a successful getSecondCommentList advances it.
     */
    private int mNextPage = 1;
    private CircleModel mModel = new CircleModel();
    private TranslateModel mTranslateModel = new TranslateModel();

    public CircleDetailPresenter(CircleDetailContract.View view) {
        super(view);
    }

    @Override
    void getCircleDetail(long id) {
        addSubscribe(mModel.getCircleDetail(id, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject jsonObject) {
                // The moment sits under the "dynamic" key. A missing key gives null, which is
                // shown as a refresh error.
                MomentInfo info = jsonObject.getObject("dynamic", MomentInfo.class);
                if (info != null) {
                    // Images are put in order before the view renders them.
                    sortCircleImage(info);
                    mView.viewRefreshSucceed(info);
                    // Paging is reset before comments are requested, so getSecondCommentList sees
                    // page 1 and marks the load as a refresh.
                    mNextPage = 1;
                    getCommentList(info.getId());
                } else {
                    mView.viewRefreshError();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // A banned account, and code 122, show the ban message instead of taking the
                // generic failure path. Neither branch calls viewRefreshError.
                if (code == RespCode.ACCOUNT_BANNED) {
                    mView.showBanResult(RespCode.getErrorMessage(code));
                } else if (code == 122) {
                    mView.showBanResult(RespCode.getErrorMessage(code));
                } else {
                    super.onFailed(code, message);
                    mView.viewRefreshError();
                }
            }
        }));
    }

    /**
     * Setting 1 makes the next getSecondCommentList call a refresh. Any other value makes it
     * append from that page.
     */
    public void setNextPage(int nextPage) {
        this.mNextPage = nextPage;
    }

    @Override
    void getSecondCommentList(long dynamicId, Long commentId) {
        // Captured before the asynchronous call, so the callbacks know whether this request was
        // page 1 even after mNextPage changes on success.
        final boolean isRefresh = mNextPage == 1;
        addSubscribe(mModel.getCommentList(mNextPage, dynamicId, commentId ,new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject jsonObject) {
                List<CommentInfo> list = RespUtil.getList(jsonObject,
                        "comments", CommentInfo.class);
                //两级评论
                if (list != null) {
                    // A top-level comment may carry its replies as a JSON array string in
                    // receiveContent. Gson decodes it and the result is attached as
                    // receiveContentList. An exception in any decode ends the loop, so later
                    // comments get no reply list, but the list is still passed to the view.
                    try {
                        for (CommentInfo topComment : list) {
                            if (!TextUtils.isEmpty(topComment.getReceiveContent())) {
                                List<CommentInfo> secondList = MyApp.getInstance().getGson().fromJson(topComment.getReceiveContent(),
                                        new TypeToken<List<CommentInfo>>() {
                                        }.getType());
                                    if (secondList != null) {
                                        //一次评论id，子评论使用
                                        for (CommentInfo comment : secondList) {
                                            comment.setOneLevelCommendTalkId(topComment.getTalkId());
                                        }
                                        topComment.setReceiveContentList(secondList);
                                    }
                                }
                            }
                        } catch(Exception e){

                        }
                    }
                    // The view receives the server's next-page value, while mNextPage is simply
                    // incremented. After page 1 succeeds, the next call asks for page 2 whatever
                    // nextPage says. On failure mNextPage stays put, so a retry requests the same
                    // page.
                    int nextPage = RespUtil.getNextPage(jsonObject);
                    mView.viewAddCommentList(list, nextPage, isRefresh);
                    mNextPage++;
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                mView.viewAddCommentListError(isRefresh);
            }
        }));
    }

    /**
     * Uses the same reply decoding as getSecondCommentList, but the page comes from the caller and
     * mNextPage is neither read nor changed. It can therefore load comments for the item at
     * position without disturbing the main list's paging. isRefresh is true only when nextPage is
     * 1.
     */
    @Override
    void getSecondaryCommentList(int nextPage,int position,long dynamicId, Long commentId) {
        final boolean isRefresh = nextPage == 1;
        addSubscribe(mModel.getCommentList(nextPage, dynamicId, commentId, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject jsonObject) {
                List<CommentInfo> list = RespUtil.getList(jsonObject,
                        "comments", CommentInfo.class);
                //两级评论
                if (list != null) {
                    try {
                        for (CommentInfo topComment : list) {
                            if (!TextUtils.isEmpty(topComment.getReceiveContent())) {
                                List<CommentInfo> secondList = MyApp.getInstance().getGson().fromJson(topComment.getReceiveContent(),
                                        new TypeToken<List<CommentInfo>>() {
                                        }.getType());
                                if (secondList != null) {
                                    //一次评论id，子评论使用
                                    for (CommentInfo comment : secondList) {
                                        comment.setOneLevelCommendTalkId(topComment.getTalkId());
                                    }
                                    topComment.setReceiveContentList(secondList);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                int nextPage = RespUtil.getNextPage(jsonObject);
                // position tells the view which item the loaded comments belong to.
                mView.viewAddCommentList(position, list, nextPage, isRefresh);
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                mView.viewAddCommentListError(isRefresh);
            }
        }));
    }

    /**
     * Loads the main comment list of a moment, with a null commentId and the page taken from
     * mNextPage.
     */
    @Override
    void getCommentList(long id) {
        getSecondCommentList(id,null);
    }

    /**
     * Type 1 handles the moment text, 2 a comment and 3 the moment address. A request is made only
     * when no translation is stored yet, and for types 1 and 3 only when there is source text.
     * Otherwise the shown flag is flipped and that row refreshed, so repeated taps toggle between
     * original and translation. Types 1 and 3 share the showTransContent flag.
     */
    @Override
    void translate(MomentInfo info, CommentInfo item, CircleTransEvent event) {
        // May be null. The private translate then returns the input unchanged without a request.
        String target = MyApp.getInstance().getUserInfo().getLanguage();
        int type = event.getType();
        if (type == 1) {
            if (!TextUtils.isEmpty(info.getContent()) && TextUtils.isEmpty(info.getTransContent())) {
                String input = info.getContent();
                translate(event.getType(), info.getId(), input, target, event);
            } else {
                info.setShowTransContent(!info.isShowTransContent());
                mView.viewUpdateAdapter(event.getMomentPosition());
            }
        } else if (type == 2) {
            if (TextUtils.isEmpty(item.getTransContent())) {
                translate(event.getType(), item.getId(), item.getContent(), target, event);
            } else {
                item.setShowTrans(!item.isShowTrans());
                mView.viewUpdateAdapter(event.getCommentPosition());
            }
        } else if (type == 3) {
            if (!TextUtils.isEmpty(info.getAddress()) && TextUtils.isEmpty(info.getTransAddress())) {
                String input = info.getAddress();
                translate(event.getType(), info.getId(), input, target, event);
            } else {
                info.setShowTransContent(!info.isShowTransContent());
                mView.viewUpdateAdapter(event.getMomentPosition());
            }
        }
    }

    /**
     * Success goes only to the default handler, and the view is not told of the result here.
     */
    @Override
    void deleteComment(Long dynamicID, Long commentID) {
        addSubscribe(mModel.deleteComment(dynamicID, commentID, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void aVoid) {
                super.onSucceed(aVoid);
            }
        }));
    }

    /**
     * As with deleteComment, only the default success and failure handling applies.
     */
    @Override
    void reportComment(Long dynamicID, Long commentID) {
        addSubscribe(mModel.reportComment(dynamicID, commentID, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void aVoid) {
                super.onSucceed(aVoid);
            }
        }));
    }

    /**
     * The response string is ignored, and failures get only the default handling.
     */
    @Override
    void deleteDynamicComment(long id,String talkId) {

        RetrofitManager.getService()
                .deleteDynamicComment(id,talkId)
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String s) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code,msg);
                    }
                });
    }

    /**
     * The report parameters are stored under the SaveAutomaticReport key before sending, unless an
     * entry is already there, and an existing entry is not overwritten. The key is emptied only
     * after the server accepts the report. On a transport error the same map is written again. The
     * stored map uses type "8" and keeps talkId under "time", matching the arguments sent.
     */
    @Override
    void saveAutomaticReport(String dynamicCount, String beReportedTalkId, String commentCount, long dynamicId, String content, long talkId) {
        if (TextUtils.isEmpty(MmkvUtils.decodeString("SaveAutomaticReport"))){
            Map<String, String> map = new HashMap<>();
            map.put("count", dynamicCount);
            map.put("targetIds", beReportedTalkId);
            map.put("startCount", commentCount);
            map.put("type", "8");
            map.put("time", String.valueOf(talkId));
            map.put("name", content);
            map.put("number", String.valueOf(ApolloConfig.message_count));
            map.put("correlationId", String.valueOf(dynamicId));
            MmkvUtils.encode("SaveAutomaticReport",MyApp.getInstance().getGson().toJson(map));
        }
        RetrofitManager.getService()
                .saveAutomaticReport(MyApp.getInstance().getTalkId(),beReportedTalkId,dynamicCount,ApolloConfig.message_count, 8,content, String.valueOf(dynamicId), commentCount, dynamicCount, talkId)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        MmkvUtils.encode("SaveAutomaticReport","");
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Map<String, String> map = new HashMap<>();
                        map.put("count", dynamicCount);
                        map.put("targetIds", beReportedTalkId);
                        map.put("startCount", commentCount);
                        map.put("type", "8");
                        map.put("time", String.valueOf(talkId));
                        map.put("name", content);
                        map.put("number", String.valueOf(ApolloConfig.message_count));
                        map.put("correlationId", String.valueOf(dynamicId));
                        MmkvUtils.encode("SaveAutomaticReport",MyApp.getInstance().getGson().toJson(map));
                    }
                });
    }

    @Override
    void blockOneCircleList(final String blockTalkID) {
        // On success the blocked talk ID is broadcast, so other subscribers can react to the
        // block.
        addSubscribe(mModel.blockOneCircleList(blockTalkID, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void aVoid) {
                EventBus.getDefault().post(new BlockOneCircleListEvent(blockTalkID));
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
            }
        }));
    }

    public void concern(final MomentInfo momentInfo) {
        mView.showProgressView();
        // isConcern 0 (followed) sends 1, unfollow, and anything else sends 2. After success the local flag flips
        // between 0 and 1, and a CircleChangeEvent carries the updated moment. On failure the flag
        // stays unchanged.
        addSubscribe(mModel.concern(momentInfo.getTalkId(), momentInfo.getIsConcern() == 0 ? 1 : 2, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void aVoid) {
                super.onSucceed(aVoid);
                mView.hideProgressView();
                momentInfo.setIsConcern(momentInfo.getIsConcern() == 0 ? 1 : 0);
                EventBus.getDefault().post(new CircleChangeEvent(momentInfo, true));
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                mView.hideProgressView();
            }
        }));
    }

    /**
     * DeleteCircleEvent is posted with the id only after the server confirms. Failures get default
     * handling only.
     */
    public void deleteMoments(long id) {
        addSubscribe(mModel.deleteMoments(id, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void aVoid) {
                super.onSucceed(aVoid);
                EventBus.getDefault().post(new DeleteCircleEvent(id));
            }
        }));
    }

    /**
     * With no target language, the input is returned as its own translation, with no request and
     * no character count. Otherwise the characters are counted through TranslateManager before the
     * request. A successful but empty translation only hides the progress view and leaves the view
     * without an update. Type 3 results go to transAddress, and all other types go to translation.
     */
    private void translate(int type,Long id, String input, String target, final CircleTransEvent event) {
        if (target == null) {
            switch (event.getType()) {
                case CirclePresenter.TRANSLATE_MOMENT:
                case CirclePresenter.TRANSLATE_COMMENT:
                    event.setTranslation(input);
                    break;
                case 3:
                    event.setTransAddress(input);
                    break;
                default:
                    break;
            }
            // This runs for any event type, even one the switch leaves without a translation.
            mView.viewShowTranslation(event);
        } else {
            mView.showProgressView();

            TranslateManager.getInstance().addTransCharCount(input);
            addSubscribe(mTranslateModel.translate(type, id, input, target, null, new TranslateModel.OnTranslateListener() {
                @Override
                public void onTranslateSuccess(String translation) {
                    mView.hideProgressView();
                    if (!TextUtils.isEmpty(translation)) {
                        LogUtil.d("圈子详情后台翻译："+translation);
                        if (event.getType() == 3) {
                            event.setTransAddress(translation);
                        } else {
                            event.setTranslation(translation);
                        }
                        mView.viewShowTranslation(event);
                    }
                }

                @Override
                public void onTranslateFailed(int errCode, Throwable throwable) {
                    mView.hideProgressView();
                    mView.showToast(throwable.getLocalizedMessage());
                }
            }));
        }
    }

    /**
     * Sorts the moment's image list in place by ascending getSort. For example, sort values 3, 1,
     * 2 end up as 1, 2, 3. A null list, or one with a single image, is left alone.
     */
    private void sortCircleImage(MomentInfo circleInfo) {
        List<ImageInfo> momentImages = circleInfo.getImages();
        if (momentImages != null && momentImages.size() > 1) {
            // 升序
            Collections.sort(momentImages, new Comparator<ImageInfo>() {
                @Override
                public int compare(ImageInfo o1, ImageInfo o2) {
                    return o1.getSort() > o2.getSort() ? 1 : -1;
                }
            });
        }
    }
}
