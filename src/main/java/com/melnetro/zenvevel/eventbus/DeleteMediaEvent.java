/*
 * Carries the deleted items as DeleteMediaInfo entries; the list is stored as passed, not copied.
 */
package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.data.DeleteMediaInfo;
import java.util.List;

/**
 * These media items were deleted.
 */
public class DeleteMediaEvent {

    public List<DeleteMediaInfo> ids;

    public DeleteMediaEvent(List<DeleteMediaInfo> ids) {
        this.ids = ids;
    }
}
