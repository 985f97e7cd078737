/*
 * Draws each duration and price row of the purchase sheet. It picks one of two color and
 * background schemes based on the isContinueBuy flag set when the adapter is built. Selection
 * lives in each bean's isSelected, which the activity sets. convert restyles the whole row on
 * every bind, so a row that loses its selection goes back to the plain look after
 * notifyDataSetChanged.
 */
package com.melnetro.zenvevel.ui.chat.option.emotionalPouring;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;

import java.util.List;

public class EmptionPouringOptionAdapter extends BaseQuickAdapter<EmptionPouringOptionAdapter.EmptionPouringBean, BaseViewHolder> {

    private boolean isContinueBuy;
    public EmptionPouringOptionAdapter(List<EmptionPouringBean> data,boolean isContinueBuy) {
        // Every row is drawn from the rv_emption_pouring_option_item layout.
        super(R.layout.rv_emption_pouring_option_item, data);
        this.isContinueBuy = isContinueBuy;
    }

    @Override
    protected void convert(BaseViewHolder helper, EmptionPouringOptionAdapter.EmptionPouringBean item) {
        if(isContinueBuy){
            // The suffix is read from the application's resources, so the adapter needs no Context
            // of its own. The time label is the number followed by that suffix, for example 10
            // with the suffix added.
            String per_minute = MyApp.getInstance().getResources().getString(R.string.video_call_per_minute);
            helper.setText(R.id.tv_blue_dialment_num,item.blueDiamond+"");
            helper.setText(R.id.tv_time,item.time+per_minute);
            if(item.isSelected){
                // setGone with true makes the flag visible, and with false removes it from the
                // layout.
                helper.setGone(R.id.iv_emoiont_select_flag,true);
                helper.setImageResource(R.id.iv_emoiont_select_flag,R.mipmap.rv_emotion_pouring_continue_buy_bg);
                helper.setTextColor(R.id.tv_time,Color.parseColor("#5997FE"));
                helper.setBackgroundRes(R.id.rv_emotion_pouring_container,R.drawable.rv_emotion_pouring_item_continue_buy_select_bg);

            }else{
                // Rows are recycled, so this branch resets every property the selected branch
                // changed. The flag image is left alone because the view is gone.
                helper.setGone(R.id.iv_emoiont_select_flag,false);
                helper.setTextColor(R.id.tv_time,Color.parseColor("#A8ABB2"));
                helper.setBackgroundRes(R.id.rv_emotion_pouring_container,R.drawable.rv_emotion_pouring_item_bg);
            }
        }else{
            // Same text as in the continue branch. Only the colors and drawables differ.
            String per_minute = MyApp.getInstance().getResources().getString(R.string.video_call_per_minute);
            helper.setText(R.id.tv_blue_dialment_num,item.blueDiamond+"");
            helper.setText(R.id.tv_time,item.time+per_minute);
            if(item.isSelected){
                helper.setGone(R.id.iv_emoiont_select_flag,true);
                helper.setImageResource(R.id.iv_emoiont_select_flag,R.mipmap.rv_emotion_pouring_buy_bg);
                helper.setTextColor(R.id.tv_time,Color.parseColor("#FE5E5E"));
                helper.setBackgroundRes(R.id.rv_emotion_pouring_container,R.drawable.rv_emotion_pouring_item_buy_select_bg);
            }else{
                helper.setGone(R.id.iv_emoiont_select_flag,false);
                helper.setTextColor(R.id.tv_time,Color.parseColor("#A8ABB2"));
                helper.setBackgroundRes(R.id.rv_emotion_pouring_container,R.drawable.rv_emotion_pouring_item_bg);
            }
        }
    }
    /**
     * One option row: time is the duration and blueDiamond is the price shown. Both are fixed when
     * the row is built.
     */
    static class EmptionPouringBean {
        int time;
        int blueDiamond;
        /**
         * Starts false. Only the activity changes it, and it keeps at most one row true.
         */
        boolean isSelected;

        public EmptionPouringBean(int time,int blueDiamond) {
            this.time = time;
            this.blueDiamond = blueDiamond;
        }
    }
}
