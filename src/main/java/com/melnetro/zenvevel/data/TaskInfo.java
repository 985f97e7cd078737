/*
 * Describes one reward as public fields with getters and setters: an int rewardType, a code, a
 * name, a count and an icon string.
 */
package com.melnetro.zenvevel.data;

/**
 * One reward of a task: its type, code, name and number.
 */
public class TaskInfo {

    /**
     * rewardType is stored as given; no reward kinds are defined here.
     */
    public int rewardType;
    public String code;
    public String name;
    /**
     * number is stored as given, with no check that it is positive.
     */
    public int number;
    public String icon;

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
