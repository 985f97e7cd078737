package com.melnetro.zenvevel.adapter.circle;

import java.util.List;

/**
 * The comments of the newer moment detail screen, whose moment sits in the list's header.
 */
public class NewCicleDetailAdapter extends CircleDetailAdapter {

    public NewCicleDetailAdapter(List<CircleDetailItem> data) {
        super();
        if (data != null) {
            setNewData(data);
        }
    }
}
