/*
 * Pairs the custom emotions screen's callbacks with its presenter's actions: query, insert from an
 * image path, delete and move to top. Each action answers through its own success callback or the
 * shared onEmotionDealFail.
 */
package com.melnetro.zenvevel.ui.enotion;

import com.melnetro.zenvevel.greendao.gen.data.EmotionInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

import java.util.List;

public interface EmotionDealContract {

    interface IEmotionDealView extends IBaseView {

        void onQueryEmotionsSuccess(List<EmotionInfo> emotionInfos);

        void onInsertEmotionSuccess(EmotionInfo emotionInfo);

        void onDeleteEmotionSuccess();

        void onMoveToTopEmotionSuccess(List<EmotionInfo> newEmotionInfos);

        void onEmotionDealSuccess();

        void onEmotionDealFail();
    }

    interface IEmotionDeal {

        void qureyEmotion();

        void insertEmotion(String path, int imgType, int width, int height);

        void deleteEmotion(List<EmotionInfo> emotionInfos);

        void moverToTopEmotion(List<EmotionInfo> emotionInfos);
    }
}
