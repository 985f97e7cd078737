/*
 * Binds Audio1CallActivity's call view and chat input fields to layout views and clears them
 * again. The one-argument constructor uses the window's decor view as the root, and each lookup by
 * id needs the view to exist and have the stated type, naming the field in its error.
 */
package com.melnetro.zenvevel.ui.chat.audio1;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.AudioCallView;
import com.melnetro.zenvevel.widget.VideoChatInputView;

public class Audio1CallActivity_ViewBinding implements Unbinder {
    private Audio1CallActivity target;

    public Audio1CallActivity_ViewBinding(Audio1CallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public Audio1CallActivity_ViewBinding(Audio1CallActivity target, View source) {
        this.target = target;

        target.video_call_view = Utils.findRequiredViewAsType(source, R.id.video_call_view, "field 'video_call_view'", AudioCallView.class);
        target.mChatInputView = Utils.findRequiredViewAsType(source, R.id.input_panel, "field 'mChatInputView'", VideoChatInputView.class);
    }

    @Override
    public void unbind() {
        Audio1CallActivity target = this.target;
        // A second unbind throws, since the target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.video_call_view = null;
        target.mChatInputView = null;
    }
}
