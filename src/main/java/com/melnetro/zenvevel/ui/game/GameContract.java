/*
 * Pairs getGameList with gameListSuccess; there is no failure callback.
 */
package com.melnetro.zenvevel.ui.game;

import com.melnetro.zenvevel.data.GameInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

import java.util.List;

/** The game list screen. */
public interface GameContract {

    interface GameView extends IBaseView {
        void gameListSuccess(List<GameInfo> gameInfos);
    }

    interface IGame {
        void getGameList();
    }
}
