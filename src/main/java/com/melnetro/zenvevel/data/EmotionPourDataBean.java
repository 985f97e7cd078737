package com.melnetro.zenvevel.data;

/**
 * Extra of an emotion-pouring purchase message: bought minutes and unit type.
 */
public class EmotionPourDataBean {

    private int time;
    private int type;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public EmotionPourDataBean() {
    }

    public EmotionPourDataBean(int time, int type) {
        this.time = time;
        this.type = type;
    }
}
