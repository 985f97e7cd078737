/*
 * Binds ChatRewardDetailActivity2's container, background image, cancel image and reward text
 * fields to the activity's layout, and later releases them. The constructor looks up each view
 * under a root view and casts it into the activity's field. For the three clickable views it keeps
 * a reference and sets a listener that calls dismiss, cancel or reward. unbind may run only once;
 * it clears the fields and detaches those listeners.
 */
package com.melnetro.zenvevel.ui.chat.reward.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class ChatRewardDetailActivity2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ChatRewardDetailActivity2 target;

    /**
     * Kept only so that unbind can detach the listeners from the same three views.
     */
    private View view7f0904e1;
    private View view7f0902f9;
    private View view7f090978;

    /**
     * Searches from the window's decor view, so the content view must already be set or the
     * required-view lookups throw.
     */
    public ChatRewardDetailActivity2_ViewBinding(ChatRewardDetailActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatRewardDetailActivity2_ViewBinding(final ChatRewardDetailActivity2 target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming this field and method if the id is
        // absent, and castView throws if the view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.lyt_container, "field 'mLytContainer' and method 'dismiss'");
        target.mLytContainer = Utils.castView(view, R.id.lyt_container, "field 'mLytContainer'", LinearLayout.class);
        view7f0904e1 = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap calls dismiss only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismiss();
            }
        });
        target.mImgContentBg = Utils.findRequiredViewAsType(source, R.id.img_content_bg, "field 'mImgContentBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_cancel, "field 'mImgCancel' and method 'cancel'");
        target.mImgCancel = Utils.castView(view, R.id.img_cancel, "field 'mImgCancel'", ImageView.class);
        view7f0902f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_reward, "field 'mTxtReward' and method 'reward'");
        target.mTxtReward = Utils.castView(view, R.id.txt_reward, "field 'mTxtReward'", TextView.class);
        view7f090978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reward();
            }
        });
    }

    @Override
    public void unbind() {
        ChatRewardDetailActivity2 target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of touching
        // already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLytContainer = null;
        target.mImgContentBg = null;
        target.mImgCancel = null;
        target.mTxtReward = null;

        // Detaching the listeners means the views no longer reach the activity through them.
        view7f0904e1.setOnClickListener(null);
        view7f0904e1 = null;
        view7f0902f9.setOnClickListener(null);
        view7f0902f9 = null;
        view7f090978.setOnClickListener(null);
        view7f090978 = null;
    }
}
