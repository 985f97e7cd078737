/*
 * Draws a row of daily-task day cells. Each cell uses blue or pink art depending on whether the
 * logged-in user's sex is 1, and hides the dashed connector at either end of the row. Every cell
 * shows the summed reward on a dial except the last, which shows a preview image instead. Status 1
 * styles a pending day, as in progress when it matches curDay, and status 2 styles a completed
 * day.
 */
package com.melnetro.zenvevel.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.DayTaskInfo;
import com.melnetro.zenvevel.data.TaskInfo;
import com.melnetro.zenvevel.data.UserInfo;

import java.util.List;

public class LuckAdapter extends BaseQuickAdapter<DayTaskInfo, BaseViewHolder> {
    private int hasDoneDay = 0;
    /**
     * Compared with each item's day number to choose the in-progress style for a pending day.
     */
    private int curDay = 0;

    public void setHasDoneDay(int hasDoneDay) {
        this.hasDoneDay = hasDoneDay;
    }

    public void setCurDay(int curDay) {
        this.curDay = curDay;
    }

    public LuckAdapter(List<DayTaskInfo> data) {
        super(R.layout.item_luck_day, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DayTaskInfo item) {
        boolean isMan = false;
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        if (userInfo.getSex() == 1) {
            isMan = true;
        }
        helper.setImageResource(R.id.iv_dial1, isMan ? R.mipmap.luck_task_blue : R.mipmap.luck_task_pink);
        helper.setImageResource(R.id.iv_middle, isMan ? R.mipmap.preview_lucky_task_man : R.mipmap.preview_lucky_task_woman);

        int position = helper.getAdapterPosition();

        // Reset on every bind because cells are recycled: setGone shows the view on true, so
        // normal cells hide the preview and show the dial and reward.
        helper.setGone(R.id.iv_middle, false);
        helper.setGone(R.id.iv_dial1, true);
        helper.setGone(R.id.tv_day1, true);

        helper.setVisible(R.id.dash_left, true);
        helper.setVisible(R.id.dash_right, true);

        // setVisible(false) hides the dash but keeps its space; a single-item list matches only
        // the first branch, so its right dash stays visible.
        if (position == 0) {
            helper.setVisible(R.id.dash_left, false);
        } else if (position == getData().size() - 1) {
            helper.setVisible(R.id.dash_right, false);
            helper.setGone(R.id.iv_middle,true);
            helper.setGone(R.id.iv_dial1,false);
            helper.setGone(R.id.tv_day1,false);
        }

        if (item.getRewards() != null){
            int rewardSum = 0;
            for (TaskInfo reward : item.getRewards()) {
                // Sums the number of each reward; for example, rewards of 10 and 5 show "15".
                rewardSum += reward.getNumber();
            }
            helper.setText(R.id.tv_day1,rewardSum+"");
        }

        if (item.getStatus() == 1) {
            // A pending day hides the done check mark.
            helper.setGone(R.id.iv_day1_select, false);
            if (curDay == item.getDayNum()) {
                helper.setText(R.id.tv_state_title, "进行中");
                helper.setTextColor(R.id.tv_state_title, Color.parseColor("#FD685C"));
                helper.setBackgroundRes(R.id.content, R.drawable.luck_bag_day_has_doing);
                helper.setBackgroundRes(R.id.dot, R.drawable.lcuk_day_dot_red);
                helper.setTextColor(R.id.tv_day1, Color.parseColor("#FFFFFF"));
            }else {
                helper.setBackgroundRes(R.id.content, R.drawable.luck_bag_day_has_not_do);
                helper.setText(R.id.tv_state_title, "");
                helper.setBackgroundRes(R.id.dot, R.drawable.lcuk_day_dot_gray);
                helper.setTextColor(R.id.tv_day1, Color.parseColor("#FD685C"));
            }
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.tv_state_title, "已完成");
            helper.setTextColor(R.id.tv_state_title, Color.parseColor("#FED1CE"));
            helper.setTextColor(R.id.tv_day1, Color.parseColor("#FFFFFF"));

            helper.setBackgroundRes(R.id.content, R.drawable.luck_bag_day_has_done);
            helper.setGone(R.id.iv_day1_select, true);
            helper.setBackgroundRes(R.id.dot, R.drawable.lcuk_day_dot_light_red);

        }
        // Builds the day label from the day number; for example, day 3 gives 第3天.
        helper.setText(R.id.tv_day_num,"第"+item.getDayNum()+"天");
    }
}
