/*
 * Describes one draw-earning action for the turntable: an id, an actionType code, a status, a
 * name, a gift name, a send status and a number. The fields are public, with plain getters and
 * setters.
 */
package com.melnetro.zenvevel.data;

/**
 * One way to earn a turntable draw (1 free, 2 recharge, 3 share, 4 invite, 5 task) and whether a draw is available.
 */
public class loActionsInfo {

    public int id;
    /**
     * Holds one of the codes 1 to 5 listed in the class comment; an instance that has not been
     * filled in reads 0, which is none of them.
     */
    public int actionType;
    /**
     * status and sendStatus are separate ints, and nothing here ties one to the other.
     */
    public int status;
    public String name;
    public String giftName;
    public int sendStatus;
    public int number;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
