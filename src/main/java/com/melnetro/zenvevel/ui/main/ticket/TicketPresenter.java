/*
 * Presenter for the ticket gate. queryPayPrice asks for the price list of the ticket's recharge
 * kind for the app channel, the user's country and the app language. queryUserStatus fetches the
 * user's review result and first passes it to the shared TicketManager. Both requests go through
 * processLoadAndCompleteAndLife, and results reach the view only while it is attached.
 */
package com.melnetro.zenvevel.ui.main.ticket;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RechargeSortWrapInfo;
import com.melnetro.zenvevel.data.ReviewResultInfo;
import com.melnetro.zenvevel.manager.TicketManager;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.ReleaseUtils;

/**
 * The ticket gate: loads the ticket's price and asks the server whether the user still has to pay
 * (review status 31).
 */
public class TicketPresenter extends WrapMvpBasePresenter<TicketContract.TicketView> implements TicketContract.ITicket {

    /**
     * The recharge kind of the ticket in the price list; the same number as the review status that
     * asks for it.
     */
    public static final int RECHARGE_TYPE_TICKET = 31;

    public TicketPresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void queryPayPrice() {
        // The channel, country and language select which prices the server returns, so two users
        // can see different lists.
        mApi.queryPayPrice(RECHARGE_TYPE_TICKET, ReleaseUtils.getChannel(),
                MyApp.getInstance().getUserInfo().getCountry(), LanguageUtils.getLanguage())
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<RechargeSortWrapInfo>() {
                    @Override
                    public void onSucceed(RechargeSortWrapInfo s) {
                        super.onSucceed(s);
                        // An answer with no body or no price list is dropped, so the view keeps
                        // whatever list it already shows.
                        if (s != null && s.payPrices != null) {
                            ifViewAttached(view -> view.fillRechargeSort(s.payPrices));
                        }
                    }
                });
    }

    @Override
    public void queryUserStatus() {
        mApi.getReviewIconNickNameResult(MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo().getCountry())
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<ReviewResultInfo>() {
                    @Override
                    public void onSucceed(ReviewResultInfo info) {
                        super.onSucceed(info);
                        // TicketManager gets the result first, even when it is null, so other
                        // users of the manager have the new status before this view hears of it.
                        TicketManager.getSharedInstance().updateTicketStatus(info);
                        // A missing result is reported to the view as status 0.
                        int status = info == null ? 0 : info.status;
                        ifViewAttached(view -> view.queryUserStatusSuccess(status));
                    }
                });
    }
}
