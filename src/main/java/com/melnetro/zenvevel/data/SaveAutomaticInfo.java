/*
 * Stores a pending report as private strings (target ids, counts, type, name, time and a
 * correlation id) plus an int number, all behind getters and setters.
 */
package com.melnetro.zenvevel.data;

/**
 * A pending automatic report (same text sent to many), kept until the server has it.
 */
public class SaveAutomaticInfo {

    /**
     * targetIds is one String, not a list; any joining or splitting of several ids happens outside
     * this class.
     */
    private String targetIds;
    /**
     * count and startCount are Strings, so they must be parsed before any arithmetic or
     * comparison; "10" + "5" concatenates to "105".
     */
    private String count;
    private String startCount;
    private String type;
    private String name;
    private String time;
    private String correlationId;
    private int number;

    public String getTargetIds() {
        return targetIds;
    }

    public void setTargetIds(String targetIds) {
        this.targetIds = targetIds;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStartCount() {
        return startCount;
    }

    public void setStartCount(String startCount) {
        this.startCount = startCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
