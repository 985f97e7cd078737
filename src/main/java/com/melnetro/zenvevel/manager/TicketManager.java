/*
 * Decides whether to open TicketActivity for the current user from a review result. A result with
 * status 31 marks the user as needing to pay; any other result, or none, marks the user as already
 * paid. Results are cached in memory per talk id, filled either by updateTicketStatus or by the
 * server query in checkTicket. check() uses the cache to open the screen at once, to query the
 * server, or to do nothing.
 */
package com.melnetro.zenvevel.manager;

import android.text.TextUtils;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BannedInfo;
import com.melnetro.zenvevel.data.ReviewResultInfo;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.main.ticket.TicketActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;

import java.util.HashMap;

public class TicketManager {

    /**
     * NONE means the cache has no entry for the current talk id.
     */
    public enum TicketStatus {
        NONE,
        NeedPaid,
        AlreadyPaid
    }

    private TicketManager() {

    }

    public static TicketManager getSharedInstance() {
        return SingleTonHoler.INSTANCE;
    }

    private static class SingleTonHoler {
        private static TicketManager INSTANCE = new TicketManager();
    }

    /**
     * 记录缓存
     */
    private HashMap<String, Boolean> hashMap = new HashMap<>();

    /**
     * A cached true maps to NeedPaid and a cached false maps to AlreadyPaid.
     */
    private TicketStatus getTicketStatus() {
        TicketStatus ticketStatus = TicketStatus.NONE;
        if (hashMap.containsKey(MyApp.getInstance().getTalkId())) {
            ticketStatus = hashMap.get(MyApp.getInstance().getTalkId()) ? TicketStatus.NeedPaid : TicketStatus.AlreadyPaid;
        }
        return ticketStatus;
    }

    /**
     * 更新缓存
     */
    public void updateTicketStatus(ReviewResultInfo reviewResultInfo) {
        boolean bannedBoolean = false;
        // A null result is cached as false, which reads back as AlreadyPaid.
        if (reviewResultInfo != null) {
            if (reviewResultInfo.banned == null) {
                // This fills in the caller's object, so readers of the same result see a non-null
                // banned field afterwards.
                reviewResultInfo.banned = new BannedInfo();
            }
            if (reviewResultInfo.status == 31) {
                bannedBoolean = true;
            }
        }
        String talkId = MyApp.getInstance().getTalkId();
        // With no talk id nothing is cached, though the passed result has already been changed.
        if (TextUtils.isEmpty(talkId)) {
            return;
        }
        hashMap.put(talkId, bannedBoolean);
    }


    public void check(boolean isMainStartUI) {
        // NeedPaid on the main start screen opens the screen at once. NeedPaid elsewhere, and NONE
        // anywhere, query the server first. AlreadyPaid does nothing.
        if (isMainStartUI && getTicketStatus() == TicketStatus.NeedPaid) {
            startTicketActivity();
        } else if (getSharedInstance().getTicketStatus() != TicketStatus.AlreadyPaid) {
            getSharedInstance().checkTicket(new OnTicketListener() {
                @Override
                public void onNeedPay(boolean need) {
                    if (need) {
                        startTicketActivity();
                    }
                }
            });
        }
    }

    private void checkTicket(OnTicketListener onTicketListener) {
        // The country comes from getUserInfo(), so user info must be set. On failure the cache is
        // left as it was, so the next check queries again.
        RetrofitManager.getService()
        .getReviewIconNickNameResult(
                MyApp.getInstance().getTalkId(),
                MyApp.getInstance().getUserInfo().getCountry()
        )
        .compose(RxCommon.rxCommon())
        .subscribe(new RespObserver<ReviewResultInfo>() {
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onSucceed(ReviewResultInfo reviewResultInfo) {
                super.onSucceed(reviewResultInfo);
                boolean bannedBoolean = false;
                if (reviewResultInfo != null) {
                    if (reviewResultInfo.banned == null) {
                        reviewResultInfo.banned = new BannedInfo();
                    }
                    if (reviewResultInfo.status == 31) {
                        bannedBoolean = true;
                    }
                }
                // The key is the talk id current when the response arrives, which may differ from
                // the one that was queried.
                hashMap.put(MyApp.getInstance().getTalkId(), bannedBoolean);
                if (onTicketListener != null) {
                    onTicketListener.onNeedPay(bannedBoolean);
                }
            }
        });
    }


    public void startTicketActivity() {
        // Opens on whatever activity ActivityUtils reports as current at call time.
        TicketActivity.start(ActivityUtils.currentActivity());
    }

    private interface OnTicketListener {
        void onNeedPay(boolean need);
    }

}
