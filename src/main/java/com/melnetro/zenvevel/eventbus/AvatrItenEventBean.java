package com.melnetro.zenvevel.eventbus;

/** Posted by an avatar page with the audit status of the avatar it shows. */
public class AvatrItenEventBean {
    public int auditStatus;

    public AvatrItenEventBean(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
