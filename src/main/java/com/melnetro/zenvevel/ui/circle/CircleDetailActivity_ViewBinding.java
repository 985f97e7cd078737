/*
 * Binds CircleDetailActivity's view fields to their layout views, and clears them again on unbind.
 * The constructor looks up each field by resource id, and unbind nulls the same set of fields. A
 * field added or removed must therefore be changed in both places.
 */
package com.melnetro.zenvevel.ui.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.emoji.EmojiPanel;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

/**
 * 圈子详情
 */
public class CircleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind. Setting it to null is also how unbind detects
     * that it was already called.
     */
    private CircleDetailActivity target;

    /**
     * With no root view given, lookups start from the window's decor view, so the activity's
     * content must already be set when this runs.
     */
    public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CircleDetailActivity_ViewBinding(CircleDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the requested class. The quoted text names the field in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_circle_detail, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_circle_detail, "field 'mRefreshLayout'", SwipeLoadLayout.class);
        target.fl_item_circle_follow = Utils.findRequiredViewAsType(source, R.id.fl_item_circle_follow, "field 'fl_item_circle_follow'", ImageView.class);
        // The field named view is bound to the circle status image.
        target.view = Utils.findRequiredViewAsType(source, R.id.iv_item_circle_status, "field 'view'", ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_item_circle_head, "field 'ivHead'", ImageView.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_item_circle_country, "field 'tvCountry'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_circle_name, "field 'tvName'", TextView.class);
        target.iv_image_scan_back = Utils.findRequiredViewAsType(source, R.id.iv_image_scan_back, "field 'iv_image_scan_back'", ImageView.class);
        target.etCircleCommentInput = Utils.findRequiredViewAsType(source, R.id.et_circle_comment_input, "field 'etCircleCommentInput'", EditText.class);
        target.ivCircleCommentSend = Utils.findRequiredViewAsType(source, R.id.iv_circle_comment_send, "field 'ivCircleCommentSend'", ImageView.class);
        // The panel and emoji views are bound like every other field, so the layout must contain
        // panel_switch_layout and emoji_panel or construction fails.
        target.panelSwitchLayout = Utils.findRequiredViewAsType(source, R.id.panel_switch_layout, "field 'panelSwitchLayout'", PanelSwitchLayout.class);
        target.mEmojiPanel = Utils.findRequiredViewAsType(source, R.id.emoji_panel, "field 'mEmojiPanel'", EmojiPanel.class);
    }

    @Override
    public void unbind() {
        CircleDetailActivity target = this.target;
        // A second unbind throws rather than silently doing nothing, because the target reference
        // was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so the binder holds no activity
        // reference once this returns.
        this.target = null;

        // Nulling each field drops the activity's references to its views, so they do not outlive
        // the view hierarchy. Any later access to these fields will find null.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.fl_item_circle_follow = null;
        target.view = null;
        target.ivHead = null;
        target.tvCountry = null;
        target.tv_date = null;
        target.tvName = null;
        target.iv_image_scan_back = null;
        target.etCircleCommentInput = null;
        target.ivCircleCommentSend = null;
        target.panelSwitchLayout = null;
        target.mEmojiPanel = null;
    }
}
