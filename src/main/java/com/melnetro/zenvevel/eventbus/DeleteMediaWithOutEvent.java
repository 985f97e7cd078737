package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.data.DeleteMediaInfo;
import java.util.List;

/**
 * Every media item except these was deleted.
 */
public class DeleteMediaWithOutEvent {

    public List<DeleteMediaInfo> ids;

    public DeleteMediaWithOutEvent(List<DeleteMediaInfo> ids) {
        this.ids = ids;
    }
}
