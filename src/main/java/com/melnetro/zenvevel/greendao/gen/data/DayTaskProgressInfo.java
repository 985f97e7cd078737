/*
 * A plain holder of one task's progress for a day: the six-argument constructor fills every field
 * at once, the empty one leaves them at Java defaults, and the setters store whatever they are
 * given, so nothing here keeps alreadyDoneNum within number.
 */
package com.melnetro.zenvevel.greendao.gen.data;

/**
 * Progress of one daily lucky task: its type, how many it needs (number) and how many are done.
 */
public class DayTaskProgressInfo {

    /**
     * Boxed so it can be null, unlike the int fields, which default to 0.
     */
    private Long id;
    private String talkId;
    private int type;
    private int number;
    private int alreadyDoneNum;
    /**
     * Stored as the text given; no date format is checked here.
     */
    private String day;

    public DayTaskProgressInfo(Long id, String talkId, int type, int number, int alreadyDoneNum, String day) {
        this.id = id;
        this.talkId = talkId;
        this.type = type;
        this.number = number;
        this.alreadyDoneNum = alreadyDoneNum;
        this.day = day;
    }

    public DayTaskProgressInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTalkId() {
        return this.talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumber() {
        return this.number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getAlreadyDoneNum() {
        return this.alreadyDoneNum;
    }

    public void setAlreadyDoneNum(int alreadyDoneNum) {
        this.alreadyDoneNum = alreadyDoneNum;
    }

    public String getDay() {
        return this.day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
