/*
 * Holds the shared request logic used by each circle presenter: liking, blocking, toggling follow,
 * posting first- and second-level comments, and sending automatic reports. Each call follows the
 * same pattern: build the request through CircleModel, register its RespObserver with
 * addSubscribe, and on success either call back into mView or post an EventBus event. Comment
 * sends first copy the current user's name, avatar and country onto the CommentInfo. After the
 * reply, updateComment attaches the server-assigned id before the view is notified.
 */
package com.melnetro.zenvevel.ui.circle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.BlockOneCircleListEvent;
import com.melnetro.zenvevel.eventbus.CircleChangeEvent;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.translate.TranslateModel;
import com.melnetro.zenvevel.utils.MomentsLikeUtils;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.ToastUtil;

/**
 * 保持相同接口请求 公共请求 基类（举报 拉黑、关注、点赞、评论、翻译）
 *
 * @param <T>
 */
public abstract class BaseCirclePresenter<T extends BaseCircleContract.BaseCircleView> extends BaseCircleContract.BaseCirclePresenter<T> {
    protected CircleModel mModel = new CircleModel();    //请求model
    protected TranslateModel mTranslateModel = new TranslateModel();
    /**
     * Read once, when the presenter is built. Comments sent later are stamped with this value, not
     * with whatever getTalkId returns at send time.
     */
    protected String mTalkId = MyApp.getInstance().getTalkId();

    public BaseCirclePresenter(T view) {
        super(view);
    }


    /**
     * 点赞
     */
    @Override
    public void addLikeNum(long circleId, String momentTalkId, String momentCountry, int parentPosition) {
        // The like is recorded locally before the request is made, and the failure path below does
        // not remove it.
        MomentsLikeUtils.addLikeID(circleId + "");
        addSubscribe(mModel.circleLike(circleId, momentTalkId, momentCountry, new RespObserver<String>() {
            @Override
            public void onSucceed(String o) {
                mView.viewLikeNumAdded(parentPosition);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed like only gets the base RespObserver handling; the view gets no
                // callback, so the row stays as it was.
                super.onFailed(code, msg);

            }
        }));
    }

    /**
     * 拉黑
     *
     * @param blockTalkID
     */
    @Override
    void blockOneCircleList(String blockTalkID) {
        // On success, only a BlockOneCircleListEvent carrying the blocked id is posted; no view
        // method is called. Any list cleanup is left to the event's subscribers.
        addSubscribe(mModel.blockOneCircleList(blockTalkID, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void jsonObject) {
                // 拉黑 、 移除关注列表
                EventBus.getDefault().post(new BlockOneCircleListEvent(blockTalkID));
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
            }
        }));
    }


    /**
     * 关注
     */
    @Override
    public void toggleConcern(MomentInfo momentInfo) {
        mView.showProgressView();
        // A follow state of 0 (followed) sends 1, unfollow, to the server. Any other state sends 2, follow.
        addSubscribe(mModel.concern(momentInfo.getTalkId(), momentInfo.getIsConcern() == 0 ? 1 : 2, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void jsonObject) {
                super.onSucceed(jsonObject);
                mView.hideProgressView();
                // The local state is flipped only after the server confirms, so the check below
                // tests the new value. Example: state 1 sends 2; on success the state becomes 0,
                // the id is added to OfficeConfig and the "followed" toast is shown.
                momentInfo.setIsConcern(momentInfo.getIsConcern() == 0 ? 1 : 0);
                EventBus.getDefault().post(new CircleChangeEvent(momentInfo, true));
                if (momentInfo.getIsConcern() == 0) {
                    OfficeConfig.addConcernId(momentInfo.getTalkId());
                    ToastUtil.showShortMessage(R.string.personal_info_friend_focused);
                } else {
                    OfficeConfig.deleteConcernId(momentInfo.getTalkId());
                    ToastUtil.showShortMessage(R.string.share_un_focus);

                }
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                mView.hideProgressView();
            }
        }));
    }

    /**
     * -------------------------------------评论
     */
    @Override
    void addComment(CommentInfo commentInfo) {
        // Progress is shown here and hidden by sendComment on success or when there is no
        // logged-in user. On a server failure, only viewCommentFailed is called.
        mView.showProgressView();
        sendComment(commentInfo);
    }


    /**
     * Same flow as addComment, but posted through the second-level comment endpoint.
     */
    void addSencondLevleComment(CommentInfo commentInfo) {
        mView.showProgressView();
        sendSecondLevelComment(commentInfo);
    }


    /**
     * 发评论 UGC
     */
    private void sendComment(CommentInfo commentInfo) {
        // Requires a logged-in user; without one the view is reset and told the send failed, and
        // no request is made.
        if (MyApp.getInstance().getUserInfo() == null) {
            mView.hideProgressView();
            mView.viewCommentFailed();
            return;
        }
        // The author fields are overwritten from the current user, so any values the caller set on
        // them are discarded.
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        commentInfo.setName(userInfo.getName());
        commentInfo.setTalkId(mTalkId);
        commentInfo.setHeadPortrait(userInfo.getHeadPortrait());
        commentInfo.setCountry(userInfo.getCountry());

        addSubscribe(mModel.circleComment2(commentInfo, new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        if (TextUtils.equals(commentInfo.getDynamicTalkId(), MyApp.getInstance().getTalkId())) {
                        }
                        mView.hideProgressView();
                        updateComment(jsonObject, commentInfo);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        mView.viewCommentFailed();
                    }
                })
        );
    }


    /**
     * 发二级评论
     */
    private void sendSecondLevelComment(CommentInfo commentInfo) {
        if (MyApp.getInstance().getUserInfo() == null) {
            mView.hideProgressView();
            mView.viewCommentFailed();
            return;
        }
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        commentInfo.setName(userInfo.getName());
        commentInfo.setTalkId(mTalkId);
        commentInfo.setHeadPortrait(userInfo.getHeadPortrait());
        commentInfo.setCountry(userInfo.getCountry());
        addSubscribe(mModel.circleSecondLevleComment(commentInfo, new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        mView.hideProgressView();
                        if (TextUtils.equals(commentInfo.getDynamicTalkId(), MyApp.getInstance().getTalkId())) {

                        }
                        updateComment(jsonObject, commentInfo);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        mView.viewCommentFailed();
                    }
                })
        );
    }

    /**
     * 添加评论之后刷新数据
     *
     * @param jsonObject
     * @param commentInfo
     */
    private void updateComment(JSONObject jsonObject, CommentInfo commentInfo) {
        // fastjson's getLong returns null when "id" is absent. In that case commentInfo is
        // replaced with null and the view receives null rather than an entry without an id.
        Long commentId = jsonObject.getLong("id");
        if (commentId != null) {
            commentInfo.setId(commentId);
        } else {
            commentInfo = null;
        }
        // When the moderation setting is 2, a notice toast is shown before the view is told the
        // comment was added.
        if (ApolloConfig.COMMENT_MODERATION == 2) {
            mView.showToast(MyApp.getInstance().getString(R.string.public_display));
        }
        mView.viewCommentAdded(commentInfo);
    }

    /**
     * 自动举报接口
     */
    public void commitInfo(String images, String otherUserId, long mMomentId, String type) {
        // Expects a logged-in user and a type string holding an integer, since Integer.parseInt
        // throws on anything else. The request is subscribed directly rather than through
        // addSubscribe. The images value is passed in three argument positions.
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        RetrofitManager.getService().saveAutomaticReport(MyApp.getInstance().getTalkId(),
                otherUserId,
                images,
                ApolloConfig.numberOfPeople,
                Integer.parseInt(type),
                userInfo.getName(),
                String.valueOf(mMomentId),
                images,
                images,
                0L

        ).compose(RxCommon.rxCommon()).subscribe(new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject s) {
                super.onSucceed(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
