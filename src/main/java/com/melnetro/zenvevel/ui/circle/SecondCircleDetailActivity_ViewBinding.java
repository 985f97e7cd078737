/*
 * Binds a SecondCircleDetailActivity's list, refresh layout, comment input, emoji panel and send
 * icon to its fields, and makes the back icon call back(). The constructor looks up each view by
 * id under source, and ButterKnife's required lookups throw if a view is missing or has the wrong
 * type. unbind() reverses this once: it nulls the activity's fields and detaches the click
 * listener.
 */
package com.melnetro.zenvevel.ui.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.emoji.EmojiPanel;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

public class SecondCircleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind(), so a second unbind() call fails.
     */
    private SecondCircleDetailActivity target;

    /**
     * Kept so unbind() can remove the click listener it installs.
     */
    private View ivBack;

    public SecondCircleDetailActivity_ViewBinding(SecondCircleDetailActivity target) {
        // Without an explicit root, views are searched in the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SecondCircleDetailActivity_ViewBinding(final SecondCircleDetailActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_circle_detail, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_circle_detail, "field 'mRefreshLayout'", SwipeLoadLayout.class);
        target.etCircleCommentInput = Utils.findRequiredViewAsType(source, R.id.et_circle_comment_input, "field 'etCircleCommentInput'", EditText.class);
        target.mEmojiPanel = Utils.findRequiredViewAsType(source, R.id.emoji_panel, "field 'mEmojiPanel'", EmojiPanel.class);
        target.ivCircleCommentSend = Utils.findRequiredViewAsType(source, R.id.iv_circle_comment_send, "field 'ivCircleCommentSend'", ImageView.class);

        ivBack = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        // The debouncing listener ignores a rapid repeat click, so back() is not run twice for one
        // double tap.
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        SecondCircleDetailActivity target = this.target;
        // Unbinding twice is a usage error and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.etCircleCommentInput = null;
        target.mEmojiPanel = null;
        target.ivCircleCommentSend = null;

        // Removing the listener drops the anonymous class's reference to the activity, and with it
        // the activity itself.
        ivBack.setOnClickListener(null);
        ivBack = null;
    }
}
