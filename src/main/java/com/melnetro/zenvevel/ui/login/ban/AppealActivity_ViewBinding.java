/*
 * Binds AppealActivity's annotated fields to views under a root view and wires the see-video
 * button to seeVideo() with a debounced listener. unbind() nulls those fields and removes that
 * listener, and a second call throws. The toolbar's submit button is not wired here, because the
 * activity sets its listener itself in initView.
 */
package com.melnetro.zenvevel.ui.login.ban;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class AppealActivity_ViewBinding implements Unbinder {
    private AppealActivity target;

    /**
     * Saved so unbind() can remove the listener after target.seeVideo has been nulled.
     */
    private View seeVideoClickView;

    public AppealActivity_ViewBinding(AppealActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is missing from source, so the layout must contain all eight
     * views.
     */
    public AppealActivity_ViewBinding(final AppealActivity target, View source) {
        this.target = target;

        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", ToolbarView.class);
        target.mEditInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'mEditInput'", EditText.class);
        target.mTextNum = Utils.findRequiredViewAsType(source, R.id.text_input_char_num, "field 'mTextNum'", TextView.class);
        target.mLayoutAppeal = Utils.findRequiredViewAsType(source, R.id.layout_appeal, "field 'mLayoutAppeal'", ViewGroup.class);
        target.mLayoutCommitSucceed = Utils.findRequiredViewAsType(source, R.id.layout_commit_succeed, "field 'mLayoutCommitSucceed'", ViewGroup.class);
        target.one = Utils.findRequiredView(source, R.id.tv_appeal_step_one, "field 'one'");
        target.two = Utils.findRequiredView(source, R.id.tv_appeal_step_two, "field 'two'");

        // One lookup serves both the seeVideo field and the seeVideo() click handler.
        View view = Utils.findRequiredView(source, R.id.iv_see_video, "field 'seeVideo' and method 'seeVideo'");
        target.seeVideo = view;
        seeVideoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.seeVideo();
            }
        });
    }

    @Override
    public void unbind() {
        AppealActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind() call fails the null check above.
        this.target = null;

        target.mToolbarView = null;
        target.mEditInput = null;
        target.mTextNum = null;
        target.mLayoutAppeal = null;
        target.mLayoutCommitSucceed = null;
        target.one = null;
        target.two = null;
        target.seeVideo = null;

        seeVideoClickView.setOnClickListener(null);
        seeVideoClickView = null;
    }
}
