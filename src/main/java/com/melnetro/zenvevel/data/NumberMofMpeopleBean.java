/*
 * Holds a message text, an optional id and a time, with getters, setters and three constructors.
 */
package com.melnetro.zenvevel.data;

/**
 * One message sent to someone and when, kept to spot the same text sent to many people.
 */
public class NumberMofMpeopleBean {

    private String id;
    private String message;
    /**
     * A plain long stored as given; no clock is read here, so callers must pass the time.
     */
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public NumberMofMpeopleBean() {
    }

    /**
     * Leaves id null; use the three-argument form when an id is needed.
     */
    public NumberMofMpeopleBean(String message, long time) {
        this.message = message;
        this.time = time;
    }

    public NumberMofMpeopleBean(String id, String message, long time) {
        this.id = id;
        this.message = message;
        this.time = time;
    }
}
