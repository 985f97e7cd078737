package com.melnetro.zenvevel.eventbus;

/** The home filter changed: sex and the age range (begin and end age). */
public class HomeSexChangeEvent {
    public int mSex;
    public int beginBirthday;
    public int endBirthday;

    public HomeSexChangeEvent(int sex, int beginBirthday, int endBirthday) {
        this.mSex = sex;
        this.beginBirthday = beginBirthday;
        this.endBirthday = endBirthday;
    }
}
