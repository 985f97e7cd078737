// Stand-in for Agora RTC SDK 4.2.6 (io.agora.rtc2): raw audio frame observer. The stand-in engine
// captures no audio, so no frames are delivered.
package io.agora.rtc2;

import io.agora.rtc2.audio.AudioParams;

import java.nio.ByteBuffer;

/**
 * Same callbacks as the SDK's observer, but the engine here only stores it and never calls it. So
 * no method of an implementation runs, and its AudioParams are never read.
 */
public interface IAudioFrameObserver {
    int RAW_AUDIO_FRAME_OP_MODE_READ_ONLY = Constants.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY;

    boolean onRecordAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels,
                               int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type);

    boolean onPlaybackAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels,
                                 int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type);

    boolean onMixedAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels,
                              int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type);

    boolean onEarMonitoringAudioFrame(int type, int samplesPerChannel, int bytesPerSample, int channels,
                                      int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type);

    boolean onPlaybackAudioFrameBeforeMixing(String channelId, int uid, int type, int samplesPerChannel, int bytesPerSample,
                                             int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type);

    int getObservedAudioFramePosition();

    AudioParams getRecordAudioParams();

    AudioParams getPlaybackAudioParams();

    AudioParams getMixedAudioParams();

    AudioParams getEarMonitoringAudioParams();
}
