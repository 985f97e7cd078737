/*
 * Binds the two views of VideoCallActivity5 into its fields by resource id, searching the window's
 * decor view unless another root is given, and nulls them again on unbind.
 */
package com.melnetro.zenvevel.ui.chat.video.video5;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.VideoCallView5;
import com.melnetro.zenvevel.widget.VideoChatInputView;

public class VideoCallActivity5_ViewBinding implements Unbinder {
    private VideoCallActivity5 target;

    public VideoCallActivity5_ViewBinding(VideoCallActivity5 target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoCallActivity5_ViewBinding(VideoCallActivity5 target, View source) {
        this.target = target;

        target.mVideoCallView5 = Utils.findRequiredViewAsType(source, R.id.video_call_view, "field 'mVideoCallView5'", VideoCallView5.class);
        target.mChatInputView = Utils.findRequiredViewAsType(source, R.id.input_panel, "field 'mChatInputView'", VideoChatInputView.class);
    }

    @Override
    public void unbind() {
        VideoCallActivity5 target = this.target;
        // Unbinding works once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoCallView5 = null;
        target.mChatInputView = null;
    }
}
