/*
 * Live preview of the camera with beauty filtering through the Agora RtcEngine. onCreate creates
 * the engine (and closes the screen if creation throws), then initRoom sets the encoder, enables
 * video and applies beauty levels stored in MMKV. It starts the local preview in a SurfaceView
 * inside remote_video_view and joins a channel. The view4 button opens MeiYanSettingDialog, whose
 * slider callbacks change the shared beautyOptions, reapply them and store each value under the
 * same key, so the next launch starts from them. onDestroy stops the preview, leaves the channel
 * and destroys the engine.
 */
package com.melnetro.zenvevel.ui.chat.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.jess.arms.utils.MmkvUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.dialog.BaseDialog;
import com.melnetro.zenvevel.dialog.MeiYanSettingDialog;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.widget.ToolbarView;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import melnetro.basecode.utils.LogUtil;

/**
 * 美颜效果预览界面
 */
public class MeiYanSettingActivity extends BaseActivity implements MeiYanSettingDialog.OnSeekBarChangeListener {

    private static final String TAG = "MeiYanSettingActivity";

    /**
     * -1 means no remote uid has been picked yet. onRemoteVideoStateChanged adopts only the first
     * uid it sees while the value is -1.
     */
    private int mRemoteUid = -1; // uid of remote video

    private FrameLayout mRemoteViewContainer;
    private RtcEngine mRtcEngine;


    /**
     * Built in joinChannel and changed field by field in onProgressChanged, so slider callbacks
     * rely on joinChannel having run first.
     */
    BeautyOptions beautyOptions;

    private static final int CAPTURE_WIDTH = 1280;
    private static final int CAPTURE_HEIGHT = 720;
    private static final int CAPTURE_FRAME_RATE = 24;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mei_yan_setting);

        ToolbarView toolbarView = findViewById(R.id.toolbar);
        toolbarView.init(this, R.string.meiyan_setting);

        try {
            String appId = getString(R.string.agora_app_id);
            // engineEventHandler is a field initializer, so it is already assigned by the time
            // onCreate passes it here.
            mRtcEngine = RtcEngine.create(this, appId, engineEventHandler);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the activity closes before initUI and initRoom, and mRtcEngine stays
            // null. This is the case the null check in onDestroy covers.
            finish();
            return;
        }

        // initUI must come first, because joinChannel adds the preview surface to the container
        // that initRemoteViewLayout looks up.
        initUI();
        initRoom();

        String VERSION = RtcEngine.getSdkVersion();
        Log.i(TAG, "onCreate: agora sdk version " + VERSION);

        findViewById(R.id.view4).setOnClickListener((view) -> {
           // The activity registers itself as the listener, so every slider change comes back to
           // onProgressChanged.
           BaseDialog dialog = new MeiYanSettingDialog.Builder(MeiYanSettingActivity.this)
                   .setListener(MeiYanSettingActivity.this)
                   .create();
           dialog.show();
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MeiYanSettingActivity.class);
        context.startActivity(intent);

    }


    private void initUI() {
        initRemoteViewLayout();
    }

    private void initVideoModule() {
    }

    private void initRemoteViewLayout() {
        mRemoteViewContainer = findViewById(R.id.remote_video_view);
    }


    private IRtcEngineEventHandler engineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Masking with 0xFFFFFFFFL prints the uid as an unsigned 32-bit number. For example,
            // an int of -1 prints as 4294967295.
            Log.i(TAG, "onJoinChannelSuccess " + channel + " " + (uid & 0xFFFFFFFFL));
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Log.i(TAG, "onUserJoined " + (uid & 0xFFFFFFFFL));
        }

        @Override
        public void onRemoteVideoStateChanged(final int uid, int state, int reason, int elapsed) {
            Log.i(TAG, "onRemoteVideoStateChanged " + (uid & 0xFFFFFFFFL) + " " + state + " " + reason);
            // Engine callbacks arrive off the UI thread. Posting to the UI thread keeps every read
            // and write of mRemoteUid, and every view change, on that one thread.
            runOnUiThread(() -> {
                if (mRemoteUid == -1) {
                  mRemoteUid = uid;
                  setRemoteVideoView(mRemoteUid);
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            MeiYanSettingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    private void setRemoteVideoView(int uid) {
    }


    private void initRoom() {
        initVideoModule();
        joinChannel();
    }

    private void joinChannel() {


        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_1280x720,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        ));

        mRtcEngine.enableVideo();

        // Levels are stored as whole numbers from 0 to 100 under the same keys the dialog sends.
        // The defaults apply until the user first moves a slider.
        int lightening = MmkvUtils.decodeInt("LIGHTENING", 60);
        int smoothness = MmkvUtils.decodeInt("SMOOTHNESS", 50);
        int redness = MmkvUtils.decodeInt("REDNESS", 10);
        int sharpness = MmkvUtils.decodeInt("SHARPNESS", 30);
        // Each stored level is divided by 100 to give the float the engine takes. For example,
        // lightening 60 becomes 0.6f and redness 10 becomes 0.1f.
        beautyOptions = new BeautyOptions(
                1,
                lightening / 100.0f,
                smoothness / 100.0f,
                redness / 100.0f,
                sharpness / 100.0f
        );
        mRtcEngine.setBeautyEffectOptions(true, beautyOptions);

        // The preview starts before the surface is attached and before joining, so the camera
        // image shows as soon as the canvas is set.
        mRtcEngine.startPreview();

        SurfaceView surface = RtcEngine.CreateRendererView(MeiYanSettingActivity.this);
        // setZOrderMediaOverlay places this SurfaceView above other surfaces in the window.
        surface.setZOrderMediaOverlay(true);
        mRemoteViewContainer.addView(surface);
        // uid 0 in VideoCanvas refers to the local user, so the camera feed renders into the new
        // surface.
        mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_FIT, 0));
        // Switches local rendering to Agora's hidden mode, which fills the view and crops the
        // overflow, instead of the fit mode given to the canvas.
        mRtcEngine.setLocalRenderMode(io.agora.rtc2.Constants.RENDER_MODE_HIDDEN, 0);

        mRtcEngine.joinChannel(null, "11122223333", "", 0);
        LogUtil.e("-----------");
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The order matters: stop the preview, leave the channel, then destroy the static engine
        // and drop the reference, so no later call uses a destroyed engine.
        if (mRtcEngine != null) {
            mRtcEngine.stopPreview();
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
            mRtcEngine = null;
        }
    }

    private void onRemoteUserLeft() {
        // Resetting to -1 lets onRemoteVideoStateChanged adopt the next remote uid it reports.
        mRemoteUid = -1;
        removeRemoteView();
    }

    private void removeRemoteView() {
        mRemoteViewContainer.removeAllViews();
    }

    @Override
    public void onProgressChanged(String key, int value) {
        switch (key) {
            case "SHARPNESS":
                beautyOptions.sharpnessLevel = value / 100.0f;
                break;
            case "SMOOTHNESS":
                beautyOptions.smoothnessLevel = value / 100.0f;
                break;
            case "LIGHTENING":
                beautyOptions.lighteningLevel = value / 100.0f;
                break;
            case "REDNESS":
                beautyOptions.rednessLevel = value / 100.0f;
                break;
        }
        mRtcEngine.setBeautyEffectOptions(true, beautyOptions);

        if (!TextUtils.isEmpty(key)) {
            // Stored under the same key that joinChannel reads, so the setting survives into the
            // next preview.
            MmkvUtils.encode(key, value);
        }
    }
}
