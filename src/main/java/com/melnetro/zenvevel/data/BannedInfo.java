package com.melnetro.zenvevel.data;

import java.io.Serializable;

/**
 * Why and how long an account is banned, and the state of its appeal.
 */
public class BannedInfo implements Serializable {

    public int appealStatus;
    public int appealType;
    public String reason;
    public String translateReason;
    public long endTime;

    private static final long serialVersionUID = 1L;
}
