/*
 * Turns the commerce service's gift-trade answers into lists for the gift-record view. The three
 * queries share one flow: each request is composed with processLoadAndCompleteAndLife, the JSON
 * "list" array is parsed into data objects, and the result reaches the view only through
 * ifViewAttached. The two paged queries share the list and nextPage helpers, while the totals
 * query parses its own list. No paging state is kept here, so the caller passes the page each time
 * and keeps the next page it gets back.
 */
package com.melnetro.zenvevel.ui.mine.present.record;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.GiftTradeAllInfo;
import com.melnetro.zenvevel.data.GiftTradeInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads gifts received (type 1) or given (type 2): in chats or on moments, in blue diamonds, and
 * the totals per channel. Each page answer carries the next page (0 when there is none).
 */
public class MyPresentRecordPresenter extends WrapMvpBasePresenter<MyPresentRecordContract.MyPresentRecordView>
        implements MyPresentRecordContract.IMyPresentRecord {

    public static final int TYPE_RECEIVE = 1;
    public static final int TYPE_GIVE = 2;
    public static final int PAGE_SIZE = 20;

    public MyPresentRecordPresenter(LifecycleOwner provider) {
        super(provider);
    }

    /**
     * Maps the view's receive/give switch to the type code sent to the server: true gives 1 and
     * false gives 2.
     */
    @Override
    public int getType(boolean isReceiver) {
        return isReceiver ? TYPE_RECEIVE : TYPE_GIVE;
    }

    /**
     * Never returns null: a null answer and a missing "list" key both give an empty list, so
     * callers can use size() directly.
     */
    private static List<GiftTradeInfo> list(JSONObject data) {
        List<GiftTradeInfo> list = new ArrayList<>();
        JSONArray array = data == null ? null : data.getJSONArray("list");
        if (array != null) {
            list.addAll(array.toJavaList(GiftTradeInfo.class));
        }
        return list;
    }

    /**
     * A nextPage sent by the server wins, even if it is 0; without it, a short page means the end.
     * With PAGE_SIZE 20, page 3 with 20 items gives 4, page 3 with 7 items gives 0, and an empty
     * page gives 0.
     */
    private static int nextPage(JSONObject data, int page, int size) {
        if (data != null && data.containsKey("nextPage")) {
            return data.getIntValue("nextPage");
        }
        return size < PAGE_SIZE ? 0 : page + 1;
    }

    @Override
    public void queryRecord(int page, int type, boolean isChat, String dateRange) {
        // The chat flag goes out as 1 for chats and 0 for moments, and dateRange is passed through
        // unchanged. isChat is handed back to the view so it knows which list to fill.
        CommerceService.get().queryGiftTrade(MyApp.getInstance().getTalkId(), type, isChat ? 1 : 0, page, PAGE_SIZE, dateRange)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        List<GiftTradeInfo> list = list(data);
                        int next = nextPage(data, page, list.size());
                        ifViewAttached(view -> view.fillRecord(isChat, list, next));
                    }
                });
    }

    @Override
    public void queryGiftTradeBlue(int type, int page) {
        // Pages the same way as queryRecord, but without a chat flag or a date range; the view
        // gets the parsed page and the next page number.
        CommerceService.get().queryGiftTradeBlue(MyApp.getInstance().getTalkId(), type, page, PAGE_SIZE)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        List<GiftTradeInfo> list = list(data);
                        int next = nextPage(data, page, list.size());
                        ifViewAttached(view -> view.fillRecordBlue(list, next));
                    }
                });
    }

    @Override
    public void queryAllCount(int type) {
        // Not paged: all per-channel totals come in one answer, and the list is empty when the key
        // is absent.
        CommerceService.get().queryGiftTradeAll(MyApp.getInstance().getTalkId(), type)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        List<GiftTradeAllInfo> list = new ArrayList<>();
                        JSONArray array = data == null ? null : data.getJSONArray("list");
                        if (array != null) {
                            list.addAll(array.toJavaList(GiftTradeAllInfo.class));
                        }
                        ifViewAttached(view -> view.fillAllCount(list));
                    }
                });
    }
}
