/*
 * Binds TypeCommentTextActivity's emoji panel and comment input to its fields, and makes taps on
 * the container call hideComment(). Required lookups throw if a view is missing or has the wrong
 * type. unbind() may run once: it nulls the fields and removes the listener.
 */
package com.melnetro.zenvevel.ui.circle.comment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.emoji.EmojiPanel;

public class TypeCommentTextActivity_ViewBinding implements Unbinder {
    private TypeCommentTextActivity target;

    /**
     * Kept so unbind() can detach the listener it installs.
     */
    private View fytContainer;

    public TypeCommentTextActivity_ViewBinding(TypeCommentTextActivity target) {
        // Without an explicit root, views are searched in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public TypeCommentTextActivity_ViewBinding(final TypeCommentTextActivity target, View source) {
        this.target = target;

        target.mEmojiPanel = Utils.findRequiredViewAsType(source, R.id.emoji_panel, "field 'mEmojiPanel'", EmojiPanel.class);
        target.etCircleCommentInput = Utils.findRequiredViewAsType(source, R.id.et_circle_comment_input, "field 'etCircleCommentInput'", EditText.class);

        fytContainer = Utils.findRequiredView(source, R.id.fyt_container, "method 'hideComment'");
        // Debouncing drops a quick second tap, so hideComment is not run twice.
        fytContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideComment();
            }
        });
    }

    @Override
    public void unbind() {
        TypeCommentTextActivity target = this.target;
        // A second unbind() throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmojiPanel = null;
        target.etCircleCommentInput = null;

        // Dropping the listener frees its reference to the activity.
        fytContainer.setOnClickListener(null);
        fytContainer = null;
    }
}
