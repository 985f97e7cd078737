/*
 * Carries the list of DayTaskProgressInfo records to EventBus subscribers. The constructor stores
 * the list as passed, so the subscribers share it with the sender.
 */
package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.greendao.gen.data.DayTaskProgressInfo;

import java.util.List;

/**
 * Today's task progress after a change.
 */
public class DayTaskProgressInfoEvent {

    public List<DayTaskProgressInfo> dayTaskProgressInfos;

    public DayTaskProgressInfoEvent(List<DayTaskProgressInfo> dayTaskProgressInfos) {
        this.dayTaskProgressInfos = dayTaskProgressInfos;
    }
}
