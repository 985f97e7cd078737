package com.melnetro.zenvevel.eventbus;

/**
 * The sex picked on the sex screen: 0 or 1, as SelectSexActivity posts it.
 */
public class SelectSexEvent {
    private final int sex;

    public SelectSexEvent(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }
}
