package com.melnetro.zenvevel.ui.main.ticket;

import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import java.util.List;

/**
 * The paid ticket gate: the ticket price and whether the user still has to pay.
 */
public interface TicketContract {

    interface TicketView extends IBaseView {

        void queryUserStatusSuccess(int status);

        void fillRechargeSort(List<RechargeSortInfo> datas);
    }

    interface ITicket {

        void queryPayPrice();

        void queryUserStatus();
    }
}
