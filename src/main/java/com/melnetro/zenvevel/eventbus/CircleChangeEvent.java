package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.data.MomentInfo;
import org.greenrobot.eventbus.EventBus;

/**
 * A moment changed; with concern set, only the follow state of its author changed.
 */
public class CircleChangeEvent {

    public MomentInfo momentInfo;
    public boolean concern;

    public CircleChangeEvent(MomentInfo momentInfo) {
        this.momentInfo = momentInfo;
    }

    public CircleChangeEvent(MomentInfo momentInfo, boolean concern) {
        this.momentInfo = momentInfo;
        this.concern = concern;
    }

    /**
     * Tells every list that the user now follows (isConcern 0, as MomentInfo reads it) or no longer follows (1) talkId.
     */
    public static void sendConcernEvent(String talkId, int isConcern) {
        MomentInfo info = new MomentInfo();
        info.setTalkId(talkId);
        info.setIsConcern(isConcern);
        EventBus.getDefault().post(new CircleChangeEvent(info, true));
    }
}
