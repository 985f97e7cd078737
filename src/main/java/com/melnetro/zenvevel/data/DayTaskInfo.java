package com.melnetro.zenvevel.data;

import java.util.ArrayList;

/**
 * One day of the daily-task calendar: its number, status (1 done, 2 can receive) and rewards.
 */
public class DayTaskInfo {

    public int dayNum;
    public int status;
    public ArrayList<TaskInfo> rewards;

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<TaskInfo> getRewards() {
        return rewards;
    }

    public void setRewards(ArrayList<TaskInfo> rewards) {
        this.rewards = rewards;
    }
}
