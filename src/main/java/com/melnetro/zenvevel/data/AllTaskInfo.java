/*
 * Holds one task-state snapshot in public fields, which can be read directly or through the
 * getters and setters. No value is checked or derived, so each list is null until something
 * assigns it.
 */
package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * The newbie/lucky daily-task state: which day the user is on, how many days are done, the gift-task list and what was obtained.
 */
public class AllTaskInfo {

    public int taskType;
    public int dayNum;
    public int curDayNum;
    public int taskDayNum;
    /**
     * The setters store the list reference they are given, so later changes to the caller's list
     * show here too.
     */
    public List<DayTaskInfo> giftTask;
    public List<TaskInfo> obtain;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public int getCurDayNum() {
        return curDayNum;
    }

    public void setCurDayNum(int curDayNum) {
        this.curDayNum = curDayNum;
    }

    public int getTaskDayNum() {
        return taskDayNum;
    }

    public void setTaskDayNum(int taskDayNum) {
        this.taskDayNum = taskDayNum;
    }

    public List<DayTaskInfo> getGiftTask() {
        return giftTask;
    }

    public void setGiftTask(List<DayTaskInfo> giftTask) {
        this.giftTask = giftTask;
    }

    public List<TaskInfo> getObtain() {
        return obtain;
    }

    public void setObtain(List<TaskInfo> obtain) {
        this.obtain = obtain;
    }
}
