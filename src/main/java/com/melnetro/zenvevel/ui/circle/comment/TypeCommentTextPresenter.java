/*
 * Network side of the comment screen. addComment stamps the current user's name, country,
 * portrait, talkId and the current time onto the CommentInfo, turns it into a map and posts it. On
 * success it may add one comment count to the daily luck task, then hands the CommentInfo back to
 * the view with the id the server assigned; on failure the view is told to close. commitInfo
 * separately posts an automatic report and ignores its result.
 */
package com.melnetro.zenvevel.ui.circle.comment;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.manager.DayTaskManager;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.utils.BeanUtil;

import java.util.Map;

public class TypeCommentTextPresenter extends WrapMvpBasePresenter<TypeCommentTextContract.TypeCommentTextView> implements TypeCommentTextContract.ITypeCommentText {

    public TypeCommentTextPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);

    }

    @Override
    public void addComment(CommentInfo info) {
        sendComment(info);
    }

    /**
     * 发送文字评论
     */
    private void sendComment(CommentInfo commentInfo) {
        // The caller's CommentInfo is changed in place, so the object that reaches
        // addCommentSuccess carries these sender fields.
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        commentInfo.setName(userInfo.getName());
        commentInfo.setCountry(userInfo.getCountry());
        commentInfo.setHeadPortrait(userInfo.getHeadPortrait());
        commentInfo.setTalkId(userInfo.getTalkId());
        // The creation time comes from the device clock in milliseconds.
        commentInfo.setCreateTime(System.currentTimeMillis());
        Map<String, Object> map = BeanUtil.object2Map(commentInfo);
        mApi.addCircleComment2(map)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject json) {
                        super.onSucceed(json);
                        // Only comments on someone else's moment count toward the task. A reply
                        // has no dynamicTalkId, and TextUtils.equals(null, id) is false for a
                        // non-null id, so replies also count.
                        if (!TextUtils.equals(commentInfo.getDynamicTalkId(), MyApp.getInstance().getTalkId())) {
                            DayTaskManager.getSharedInstance().addLuckTaskTimes(DayTaskManager.LuckTaskTypeEnum.Comment);
                        }
                        updateComment(json, commentInfo);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // The callback runs only while a view is attached, so a closed screen is
                        // not called.
                        ifViewAttached(view -> {
                            view.addCommentFailed();
                        });
                    }
                });
    }

    /**
     * 评论发送成功
     */
    private void updateComment(JSONObject json, CommentInfo commentInfo) {
        CommentInfo finalInfo;
        // If the response has no "id" field, the view gets null instead of the comment.
        Long commentId = json.getLong("id");
        if (commentId != null) {
            commentInfo.setId(commentId);
            finalInfo = commentInfo;
        } else {
            finalInfo = null;
        }
        ifViewAttached(view -> {
            view.addCommentSuccess(finalInfo);
        });
    }

    public void commitInfo(String content, String userId, String showType) {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // userId is the talkId of the moment or comment being answered, and content is passed in
        // three argument positions. Integer.parseInt throws NumberFormatException if showType is
        // not numeric; the activity passes "5".
        RetrofitManager.getService().saveAutomaticReport(MyApp.getInstance().getTalkId(), userId, content, ApolloConfig.message_count, Integer.parseInt(showType), userInfo.getName(), "0", content, content, 0L).compose(RxCommon.rxCommon()).subscribe(new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                super.onSucceed(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
