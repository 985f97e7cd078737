/*
 * Connects ChatRewardDetailActivity3's four view fields to its layout and sends clicks on three of
 * them to dismiss, cancel and reward. The constructor's lookups throw if an id is missing or has
 * the wrong view type. unbind releases everything and must be called only once.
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

public class ChatRewardDetailActivity3_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, so a second call throws.
     */
    private ChatRewardDetailActivity3 target;

    private View view7f0904e1;
    private View view7f0902f9;
    private View view7f090978;

    /**
     * The decor view is the search root, so the layout must already be on the window.
     */
    public ChatRewardDetailActivity3_ViewBinding(ChatRewardDetailActivity3 target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatRewardDetailActivity3_ViewBinding(final ChatRewardDetailActivity3 target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.lyt_container, "field 'mLytContainer' and method 'dismiss'");
        target.mLytContainer = Utils.castView(view, R.id.lyt_container, "field 'mLytContainer'", LinearLayout.class);
        view7f0904e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismiss();
            }
        });
        // The background image is only read into a field and gets no listener, so no reference to
        // it is kept.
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
        // Clicks on the reward text are debounced, so a quick double tap calls reward once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reward();
            }
        });
    }

    @Override
    public void unbind() {
        ChatRewardDetailActivity3 target = this.target;
        // Nulling target before clearing fields makes a repeated call fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLytContainer = null;
        target.mImgContentBg = null;
        target.mImgCancel = null;
        target.mTxtReward = null;

        // Removes each stored listener so the views stop referring to the activity.
        view7f0904e1.setOnClickListener(null);
        view7f0904e1 = null;
        view7f0902f9.setOnClickListener(null);
        view7f0902f9 = null;
        view7f090978.setOnClickListener(null);
        view7f090978 = null;
    }
}
