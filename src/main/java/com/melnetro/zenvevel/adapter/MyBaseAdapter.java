package com.melnetro.zenvevel.adapter;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseQuickAdapter with one row layout and the paging helpers the list screens use.
 */
public abstract class MyBaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public MyBaseAdapter(@LayoutRes int layoutResId) {
        super(layoutResId, new ArrayList<T>());
    }

    /** Number of items held, without header, footer or load-more rows. */
    public int getDataSize() {
        return getData().size();
    }

    /**
     * A refresh replaces the rows with a copy of the page; any other page is appended.
     */
    public void addData(List<T> list, boolean isRefresh) {
        List<T> page = list == null ? new ArrayList<T>() : list;
        if (isRefresh) {
            setNewData(new ArrayList<>(page));
        } else if (!page.isEmpty()) {
            addData(page);
        }
    }
}
