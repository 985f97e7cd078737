// Stand-in for Agora RTC SDK 4.2.6 (io.agora.rtc2.RtcEngine). The real engine is native Android
// code that loads on no JVM; this one keeps the engine's state in plain Java and reports the
// handler's events on the main thread: join success, remote users in the same channel joining and
// leaving, leave. A channel's members are kept per process, so two engines in one channel see each
// other; a remote party that is not an engine here (the other side of a call, answering over IM
// signalling) is entered with remoteUserJoined / remoteUserLeft.
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Keeps the engine as plain Java state with no media: nothing is captured, sent, decoded or drawn.
 * Camera, preview, beauty, encoder, audio and canvas calls only record values where the SDK would
 * drive devices and views. Events come only from joins and leaves of engines in this process and
 * from remoteUserJoined and remoteUserLeft, never from a network.
 */
public class RtcEngine {
    private static final String SDK_VERSION = "4.2.6";
    private static RtcEngine sInstance;
    /** Remote users (not engines of this process) per channel. */
    private static final Map<String, Set<Integer>> sRemoteUsers = new HashMap<>();
    /** Engines in a channel, per channel. */
    private static final Map<String, List<RtcEngine>> sEngines = new HashMap<>();

    private Handler mMain = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mAppId;
    private IRtcEngineEventHandler mHandler;
    private String mChannel;
    private int mUid;
    private long mJoinTime;
    private boolean mVideoEnabled;
    private boolean mAudioEnabled = true;
    private boolean mLocalAudioEnabled = true;
    private boolean mPreviewing;
    private boolean mSpeakerphone;
    private boolean mDefaultRouteSpeaker;
    private boolean mFrontCamera = true;
    private int mChannelProfile;
    private int mClientRole;
    private VideoCanvas mLocalCanvas;
    private final Map<Integer, VideoCanvas> mRemoteCanvases = new HashMap<>();
    private VideoEncoderConfiguration mEncoderConfiguration;
    private BeautyOptions mBeautyOptions;
    private boolean mBeautyEnabled;
    private IAudioFrameObserver mAudioFrameObserver;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mAppId = appId;
        mHandler = handler;
    }

    /**
     * Creates the engine. There is one per process: a second create returns the same engine,
     * which from then on reports to the newer handler.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("context and appId are required");
        }
        if (sInstance == null) {
            sInstance = new RtcEngine(context, appId, handler);
        } else {
            sInstance.mHandler = handler;
            sInstance.mMain = new Handler(Looper.getMainLooper());
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leave(false);
            sInstance = null;
        }
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    // ---- channel ----

    /** Joins channelId as uid (0: one is assigned). Returns 0, or a negative error. */
    public int joinChannel(String token, String channelId, String optionalInfo, int uid) {
        if (TextUtils.isEmpty(channelId)) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (mChannel != null) {
            return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        // The token and optionalInfo are ignored, so any token joins, where the SDK checks it. A
        // uid of 0 becomes a random one from 1 to Integer.MAX_VALUE - 1, picked here.
        final int myUid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        mChannel = channelId;
        mUid = myUid;
        mJoinTime = SystemClock.elapsedRealtime();
        final List<Integer> present = new ArrayList<>();
        synchronized (RtcEngine.class) {
            Set<Integer> remotes = sRemoteUsers.get(channelId);
            if (remotes != null) {
                present.addAll(remotes);
            }
            List<RtcEngine> engines = sEngines.get(channelId);
            if (engines == null) {
                engines = new ArrayList<>();
                sEngines.put(channelId, engines);
            }
            for (RtcEngine other : engines) {
                present.add(other.mUid);
                other.post(() -> other.mHandler.onUserJoined(myUid, 0));
            }
            engines.add(this);
        }
        post(() -> {
            mHandler.onJoinChannelSuccess(channelId, myUid, 0);
            for (int remote : present) {
                mHandler.onUserJoined(remote, 0);
                if (mVideoEnabled) {
                    // Size is fixed at 640x480 and elapsed at 0. The SDK reports the decoded
                    // stream's real size and the time since joining.
                    mHandler.onFirstRemoteVideoDecoded(remote, 640, 480, 0);
                }
            }
        });
        return 0;
    }

    public int leaveChannel() {
        return leave(true) ? 0 : -Constants.ERR_NOT_READY;
    }

    private boolean leave(boolean report) {
        if (mChannel == null) {
            return false;
        }
        final String channel = mChannel;
        final int uid = mUid;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - mJoinTime) / 1000);
        synchronized (RtcEngine.class) {
            List<RtcEngine> engines = sEngines.get(channel);
            if (engines != null) {
                engines.remove(this);
                for (RtcEngine other : engines) {
                    other.post(() -> other.mHandler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT));
                }
                // Counts this engine plus the engines of this process still in the channel. Remote
                // users entered with remoteUserJoined are not counted.
                stats.users = engines.size() + 1;
            }
        }
        mChannel = null;
        mUid = 0;
        mRemoteCanvases.clear();
        if (report) {
            post(() -> mHandler.onLeaveChannel(stats));
        }
        return true;
    }

    /** Stand-in hook: a remote party (not an engine here) joins channel; members get onUserJoined. */
    public static void remoteUserJoined(String channel, int uid) {
        List<RtcEngine> targets;
        synchronized (RtcEngine.class) {
            Set<Integer> remotes = sRemoteUsers.get(channel);
            if (remotes == null) {
                remotes = new LinkedHashSet<>();
                sRemoteUsers.put(channel, remotes);
            }
            if (!remotes.add(uid)) {
                return;
            }
            targets = sEngines.get(channel) == null ? new ArrayList<>() : new ArrayList<>(sEngines.get(channel));
        }
        for (RtcEngine engine : targets) {
            engine.post(() -> {
                engine.mHandler.onUserJoined(uid, 0);
                if (engine.mVideoEnabled) {
                    engine.mHandler.onFirstRemoteVideoDecoded(uid, 640, 480, 0);
                }
            });
        }
    }

    /** Stand-in hook: a remote party leaves channel; members get onUserOffline. */
    public static void remoteUserLeft(String channel, int uid) {
        List<RtcEngine> targets;
        synchronized (RtcEngine.class) {
            Set<Integer> remotes = sRemoteUsers.get(channel);
            if (remotes == null || !remotes.remove(uid)) {
                return;
            }
            targets = sEngines.get(channel) == null ? new ArrayList<>() : new ArrayList<>(sEngines.get(channel));
        }
        for (RtcEngine engine : targets) {
            engine.post(() -> engine.mHandler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT));
        }
    }

    private void post(Runnable r) {
        mMain.post(r);
    }

    // ---- settings ----

    public int setChannelProfile(int profile) {
        mChannelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        mClientRole = role;
        return 0;
    }

    public int enableVideo() {
        mVideoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        mVideoEnabled = false;
        return 0;
    }

    public int enableAudio() {
        mAudioEnabled = true;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        mLocalAudioEnabled = enabled;
        return 0;
    }

    public int startPreview() {
        mPreviewing = mVideoEnabled;
        return 0;
    }

    public int stopPreview() {
        mPreviewing = false;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        mEncoderConfiguration = config;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        mBeautyEnabled = enabled;
        mBeautyOptions = options;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        mLocalCanvas = local;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        if (remote == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        // Only stored: nothing is ever rendered into remote.view, unlike the SDK.
        mRemoteCanvases.put(remote.uid, remote);
        return 0;
    }

    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        if (mLocalCanvas != null) {
            mLocalCanvas.renderMode = renderMode;
        }
        return 0;
    }

    public int switchCamera() {
        mFrontCamera = !mFrontCamera;
        return 0;
    }

    /** Routes the audio to the speakerphone (true) or the earpiece; reports the new route. */
    public int setEnableSpeakerphone(boolean enabled) {
        if (mSpeakerphone != enabled) {
            mSpeakerphone = enabled;
            post(() -> mHandler.onAudioRouteChanged(enabled ? Constants.AUDIO_ROUTE_SPEAKERPHONE : Constants.AUDIO_ROUTE_EARPIECE));
        }
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        mDefaultRouteSpeaker = defaultToSpeaker;
        if (mChannel == null) {
            mSpeakerphone = defaultToSpeaker;
        }
        return 0;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        mAudioFrameObserver = observer;
        return 0;
    }

    /**
     * Only checks that the rate and channel count are positive. No frames follow, since the
     * registered observer is never called.
     */
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return sampleRate > 0 && channel > 0 ? 0 : -Constants.ERR_INVALID_ARGUMENT;
    }

    // ---- state (the stand-in's own read-outs) ----

    public String getCurrentChannel() {
        return mChannel;
    }

    public int getLocalUid() {
        return mUid;
    }

    public boolean isVideoEnabled() {
        return mVideoEnabled;
    }

    public boolean isSpeakerphoneEnabled() {
        return mSpeakerphone;
    }

    public boolean isLocalAudioEnabled() {
        return mLocalAudioEnabled;
    }

    public VideoCanvas getLocalCanvas() {
        return mLocalCanvas;
    }

    public VideoCanvas getRemoteCanvas(int uid) {
        return mRemoteCanvases.get(uid);
    }

    /** The engine created and not yet destroyed, or null. */
    public static synchronized RtcEngine current() {
        return sInstance;
    }
}
