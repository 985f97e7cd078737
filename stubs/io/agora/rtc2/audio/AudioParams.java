// Stand-in for Agora RTC SDK 4.2.6 (io.agora.rtc2.audio): the format an audio frame observer asks for.
package io.agora.rtc2.audio;

public class AudioParams {
    public int sample_rate;
    public int channels;
    public int mode;
    public int samples_per_call;

    public AudioParams(int sampleRate, int channelCnt, int mode, int samplesPerCall) {
        this.sample_rate = sampleRate;
        this.channels = channelCnt;
        this.mode = mode;
        this.samples_per_call = samplesPerCall;
    }
}
