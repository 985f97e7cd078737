package com.melnetro.zenvevel.speech.sound;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The call subtitles recognise speech segment by segment: AudioMan cuts the call's PCM stream into
 * voice segments (start on a loud buffer, end after about 0.8 s of quiet), only while recognition is on.
 */
public class AudioManTest {
    private final List<String> events = new ArrayList<>();
    private final AudioMan audioMan = new AudioMan(new AudioMan.OnRecordListener() {
        @Override
        public void onVoiceStart() {
            events.add("start");
        }

        @Override
        public void onVoice(byte[] buffer, int length) {
            events.add("voice");
        }

        @Override
        public void onVoiceEnd() {
            events.add("end");
        }
    });

    /** 20 ms of 16 kHz 16-bit mono at the given amplitude. */
    private static byte[] buffer(int amplitude) {
        byte[] b = new byte[640];
        for (int i = 0; i < b.length; i += 2) {
            short s = (short) ((i / 2) % 2 == 0 ? amplitude : -amplitude);
            b[i] = (byte) (s & 0xff);
            b[i + 1] = (byte) (s >> 8);
        }
        return b;
    }

    @Test
    public void loudBufferStartsSegmentAndQuietEndsIt() {
        audioMan.setRecognition(true);
        audioMan.pcmDatas(buffer(0), 640);
        audioMan.pcmDatas(buffer(3000), 640);
        assertEquals(2, events.size());
        assertEquals("start", events.get(0));
        // 0.8 s of quiet: 40 buffers of 20 ms.
        for (int i = 0; i < 40; i++) {
            audioMan.pcmDatas(buffer(10), 640);
        }
        assertEquals("end", events.get(events.size() - 1));
        assertEquals(1, events.stream().filter("end"::equals).count());
    }

    @Test
    public void nothingIsReportedWhileRecognitionIsOff() {
        audioMan.pcmDatas(buffer(3000), 640);
        assertEquals(0, events.size());
    }

    @Test
    public void turningRecognitionOffEndsAnOpenSegment() {
        audioMan.setRecognition(true);
        audioMan.pcmDatas(buffer(3000), 640);
        audioMan.setRecognition(false);
        assertEquals("end", events.get(events.size() - 1));
    }
}
