/*
 * Binds three views of VideoCallActivity4 by id into its fields and clears them again on unbind.
 */
package com.melnetro.zenvevel.ui.chat.video.video3;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.VideoCallView3;
import com.melnetro.zenvevel.widget.VideoChatInputView;

public class VideoCallActivity4_ViewBinding implements Unbinder {
    private VideoCallActivity4 target;

    /**
     * Uses the window's decor view as the root for all lookups.
     */
    public VideoCallActivity4_ViewBinding(VideoCallActivity4 target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoCallActivity4_ViewBinding(VideoCallActivity4 target, View source) {
        this.target = target;

        // The required-view lookups throw if an id is missing, and the typed ones also throw if
        // the view has another class; the quoted text names the field in that error.
        target.mVideoCallView3 = Utils.findRequiredViewAsType(source, R.id.video_call_view, "field 'mVideoCallView3'", VideoCallView3.class);
        target.mChatInputView = Utils.findRequiredViewAsType(source, R.id.input_panel, "field 'mChatInputView'", VideoChatInputView.class);
        target.MeiYanView=Utils.findRequiredView(source, R.id.view4, "field 'MeiYanView'");
    }

    @Override
    public void unbind() {
        VideoCallActivity4 target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoCallView3 = null;
        target.mChatInputView = null;
        target.MeiYanView=null;

    }
}
