/*
 * Binds each daily-task progress record to a row of item_every_day_task_state: the progress bar
 * and the done/target counters come from the record's two counts, the action label switches
 * between the completed text and the to-do text, and the task type picks the background image and
 * the title. Taps on the action label go to the adapter's child-click listener, which the caller
 * handles.
 */
package com.melnetro.zenvevel.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.greendao.gen.data.DayTaskProgressInfo;
import com.melnetro.zenvevel.manager.DayTaskManager;

import java.util.List;

public class DayTaskAdapter extends BaseQuickAdapter<DayTaskProgressInfo, BaseViewHolder> {

    public DayTaskAdapter(List<DayTaskProgressInfo> data) {
        super(R.layout.item_every_day_task_state, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DayTaskProgressInfo item) {
        ProgressBar progressBar = helper.getView(R.id.progressbar);
        // The target count is the bar's maximum and the done count is its progress; with a target
        // of 5 and 3 done, the bar is three fifths full and the counters read "3" and "/5".
        progressBar.setMax(item.getNumber());
        progressBar.setProgress(item.getAlreadyDoneNum());
        TextView tvGo = helper.getView(R.id.tv_go);
        // Only an exact match counts as finished; a done count above the target takes the to-do
        // branch, which is the one that marks the label selected.
        if (item.getNumber() == item.getAlreadyDoneNum()) {
            tvGo.setText("已完成");
            tvGo.setSelected(false);
        } else {
            tvGo.setText("去完成");
            tvGo.setSelected(true);
        }
        // Registers tv_go as a clickable child, so BaseQuickAdapter reports its taps along with
        // the row position.
        helper.addOnClickListener(R.id.tv_go);
        helper.setText(R.id.tv_day_progress, item.getAlreadyDoneNum() + "");
        helper.setText(R.id.tv_all_progress, "/" + item.getNumber());
        // Each branch compares the stored type with one task enum value; a type that matches none
        // of them sets neither background nor title.
        if (item.getType() == DayTaskManager.LuckTaskTypeEnum.Zan.getValue()) {
            helper.setBackgroundRes(R.id.iv_task_bg, R.mipmap.day_task0);
            helper.setText(R.id.tv_title, "对他人作品点赞" + item.getNumber() + "次");
        } else if (item.getType() == DayTaskManager.LuckTaskTypeEnum.Comment.getValue()) {
            helper.setBackgroundRes(R.id.iv_task_bg, R.mipmap.day_task1);
            helper.setText(R.id.tv_title, "对他人作品评论" + item.getNumber() + "次");
        } else if (item.getType() == DayTaskManager.LuckTaskTypeEnum.Publish.getValue()) {
            helper.setBackgroundRes(R.id.iv_task_bg, R.mipmap.day_task3);
            helper.setText(R.id.tv_title, "创作" + item.getNumber() + "条动态");
        }else if (item.getType() == DayTaskManager.LuckTaskTypeEnum.Shared.getValue()) {
            helper.setBackgroundRes(R.id.iv_task_bg, R.mipmap.day_task5);
            helper.setText(R.id.tv_title, "分享" + item.getNumber() + "次动态");
        }else if (item.getType() == DayTaskManager.LuckTaskTypeEnum.ChatWithNewUser.getValue()) {
            helper.setBackgroundRes(R.id.iv_task_bg, R.mipmap.day_task4);
            helper.setText(R.id.tv_title, "和他人聊天" + item.getNumber() + "次");
        } else if (item.getType() == DayTaskManager.LuckTaskTypeEnum.VideoChatWithAnchor.getValue()) {
            helper.setBackgroundRes(R.id.iv_task_bg, R.mipmap.day_task2);
            helper.setText(R.id.tv_title, "与" + item.getNumber() + "个主播视频聊天");
        } else if (item.getType() == DayTaskManager.LuckTaskTypeEnum.SeeAdVideo.getValue()) {
            helper.setBackgroundRes(R.id.iv_task_bg, R.mipmap.day_stask_see_video);
            helper.setText(R.id.tv_title, "观看视频" + item.getNumber() + "次");
        }
    }
}
