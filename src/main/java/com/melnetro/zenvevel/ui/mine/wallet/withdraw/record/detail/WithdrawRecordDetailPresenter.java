/*
 * Fetches one withdrawal by id for the current account, maps the JSON body onto
 * WithdrawRecordDetailInfo, stamps it with the caller's state and sends it to the view.
 * processDetail is called separately with such a record and builds three to five rows, each made
 * through row.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.record.detail;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.WithdrawRecordDetailInfo;
import com.melnetro.zenvevel.data.WithdrawRecordDetailListInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one withdrawal and turns it into the rows of its detail: the amount, the account, when it
 * was asked for and, once done, when it ended.
 */
public class WithdrawRecordDetailPresenter extends WrapMvpBasePresenter<WithdrawRecordDetailContract.WithdrawRecordDetailView>
        implements WithdrawRecordDetailContract.IWithdrawRecordDetail {

    public WithdrawRecordDetailPresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void queryRecordDetail(String id, int state) {
        CommerceService.get().queryWithdrawRecordDetail(MyApp.getInstance().getTalkId(), id)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        // An empty body still gives the view an object with default fields, rather
                        // than nothing.
                        WithdrawRecordDetailInfo info = data == null ? new WithdrawRecordDetailInfo()
                                : data.toJavaObject(WithdrawRecordDetailInfo.class);
                        // The caller's state always wins over any status in the body, and
                        // processDetail's end-time rule reads this field.
                        info.status = state;
                        ifViewAttached(view -> view.fillRecordDetail(info));
                    }
                });
    }

    @Override
    public List<WithdrawRecordDetailListInfo> processDetail(WithdrawRecordDetailInfo data) {
        List<WithdrawRecordDetailListInfo> rows = new ArrayList<>();
        // Only the amount row gets showDrill set.
        rows.add(row(R.string.withdraw_detail_amount, data.money, true));
        rows.add(row(R.string.withdraw_detail_account, data.account, false));
        // The account name row is left out when absent; the other rows are always present, with
        // empty text for null content.
        if (data.accountName != null) {
            rows.add(row(R.string.withdraw_detail_account_name, data.accountName, false));
        }
        rows.add(row(R.string.withdraw_detail_apply_time, DateUtil.getYYMMDDHHMMHorizontalLine(data.createTime), false));
        // Still in progress (2): no end time yet.
        if (data.status != 2 && data.updateTime > 0) {
            rows.add(row(R.string.withdraw_detail_end_time, DateUtil.getYYMMDDHHMMHorizontalLine(data.updateTime), false));
        }
        return rows;
    }

    /**
     * Titles are string resources read through the app context, so the row text follows the app's
     * current configuration.
     */
    private static WithdrawRecordDetailListInfo row(int title, String content, boolean showDrill) {
        WithdrawRecordDetailListInfo info = new WithdrawRecordDetailListInfo();
        info.title = MyApp.getInstance().getString(title);
        info.content = content == null ? "" : content;
        info.showDrill = showDrill;
        return info;
    }
}
