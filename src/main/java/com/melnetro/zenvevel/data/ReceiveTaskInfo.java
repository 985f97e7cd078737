package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * A gift task the user can receive: its type, the day count it needs and its rewards.
 */
public class ReceiveTaskInfo {

    public int taskType;
    public int taskDayNum;
    public int status;
    public List<TaskInfo> rewardList;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskDayNum() {
        return taskDayNum;
    }

    public void setTaskDayNum(int taskDayNum) {
        this.taskDayNum = taskDayNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<TaskInfo> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<TaskInfo> rewardList) {
        this.rewardList = rewardList;
    }
}
