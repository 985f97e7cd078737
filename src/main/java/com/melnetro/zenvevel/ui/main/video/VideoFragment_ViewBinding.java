/*
 * Binds VideoFragment's grid and teenager label by id into its fields, throwing with the field
 * name if either view is missing or has the wrong type. unbind clears both fields and throws if
 * called a second time.
 */
package com.melnetro.zenvevel.ui.main.video;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
        target.teenager = Utils.findRequiredViewAsType(source, R.id.teenager_view, "field 'teenager'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvHome = null;
        target.teenager = null;
    }
}
