/*
 * One cursor, mNextPage, is shared by all notification types. A refresh asks for page 1, a
 * load-more asks for mNextPage, and each successful list response moves the cursor forward. A
 * load-more therefore continues from wherever the last successful response left it, whichever type
 * that was for. Marking a type read reports only success, while clearing history reports success
 * and failure alike.
 */
package com.melnetro.zenvevel.ui.circleMsg;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.MomentsService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CircleMessageInfo;
import com.melnetro.zenvevel.data.CircleMsgNumInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The moment notifications: unread counts, a type's list 20 at a time (a refresh starts at page
 * 1), marking a type read and clearing its history.
 */
public class CircleMsgPresenter extends WrapMvpBasePresenter<CircleMsgContract.CircleMsgView>
        implements CircleMsgContract.ICircleMsg {

    /**
     * The page size sent to the server, also used to judge whether more pages exist when the
     * response has no nextPage.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Page for the next load-more; it starts at 1 and only successful list responses change it.
     */
    private int mNextPage = 1;

    public CircleMsgPresenter(LifecycleOwner provider) {
        super(provider);
    }

    private static String me() {
        return MyApp.getInstance().getTalkId();
    }

    @Override
    public void queryCircleMsgNum() {
        MomentsService.get().queryMessageNum(me())
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<CircleMsgNumInfo>() {
                    @Override
                    public void onSucceed(CircleMsgNumInfo data) {
                        super.onSucceed(data);
                        // A null count body is dropped without telling the view.
                        if (data != null) {
                            ifViewAttached(view -> view.fillCircleMsgNum(data));
                        }
                    }
                });
    }

    @Override
    public void queryCircleMsgList(int type, boolean refresh) {
        // Kept final so the callback works out the following page from the page actually
        // requested.
        final int page = refresh ? 1 : mNextPage;
        MomentsService.get().queryMessageList(me(), type, page, PAGE_SIZE)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        List<CircleMessageInfo> list = new ArrayList<>();
                        JSONArray array = data == null ? null : data.getJSONArray("list");
                        if (array != null) {
                            list.addAll(array.toJavaList(CircleMessageInfo.class));
                        }
                        // Without a nextPage key: on page 3, 20 items give next 4 and 12 items
                        // give 0, meaning no more; a nextPage from the server is used whatever its
                        // value.
                        int next = data != null && data.containsKey("nextPage") ? data.getIntValue("nextPage")
                                : (list.size() < PAGE_SIZE ? 0 : page + 1);
                        // A next of 0 or less still moves the cursor to page + 1; for example, a
                        // short page 3 leaves mNextPage at 4 while the view is told 0.
                        mNextPage = next > 0 ? next : page + 1;
                        ifViewAttached(view -> view.fillListSucceed(list, next, refresh, type));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // The cursor is left as it was, so a repeated load-more asks for the same
                        // page.
                        ifViewAttached(view -> view.fillListFailed(refresh));
                    }
                });
    }

    @Override
    public void clearHistoryMsg(int type) {
        MomentsService.get().clearMessage(me(), type)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        ifViewAttached(view -> view.viewHistoryMsgCleaned(type, true));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // Failure is reported with false here, while clearUnreadMsgNum below stays
                        // silent on failure.
                        ifViewAttached(view -> view.viewHistoryMsgCleaned(type, false));
                    }
                });
    }

    @Override
    public void clearUnreadMsgNum(int type) {
        MomentsService.get().readMessage(me(), type)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        // The count is not fetched again; the view is simply told this type now
                        // has 0 unread.
                        ifViewAttached(view -> view.fillUnreadMessage(type, 0));
                    }
                });
    }
}
