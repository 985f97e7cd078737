/*
 * Declares the callbacks a blocking screen receives and the block, unblock and report operations
 * its presenter offers; both extend the matching query-contract interfaces, so lookups are part of
 * the same pair.
 */
package com.melnetro.zenvevel.ui.circle.shield;

import com.melnetro.zenvevel.data.MomentInfo;

public interface ShieldContract {

    interface ShieldView extends QueryShieldContract.QueryShieldView {

        void commitFinished(boolean isReport);

        void shieldSuccess();

        void noShieldSuccess();
    }

    interface IShield extends QueryShieldContract.IQueryShield {

        void shieldOne(String othertalk);

        void backOne(String othertalk);

        void noBackOne(String othertalk);

        void noShieldOne(String othertalk);

        void commit(MomentInfo momentInfo);
    }
}
