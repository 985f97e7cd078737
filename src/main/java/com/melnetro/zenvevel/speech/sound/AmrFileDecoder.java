/*
 * Decodes an AMR stream into raw PCM at mOutputPath on a new thread for each start call, then
 * reports the path, or null on failure, to the listener from that worker thread. decode first
 * copies the stream to a sibling ".amr" file for MediaExtractor to read by path. It then feeds
 * track 0 through a MediaCodec decoder and appends each output buffer's bytes in order. The copy
 * is deleted in every case, the partial PCM file on failure, and the input stream is always
 * closed.
 */
package com.melnetro.zenvevel.speech.sound;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Decodes an AMR voice message to raw 16-bit PCM (the input of speech recognition) on a worker
 * thread, and hands the PCM file path to the callback when done (null when the audio could not be
 * decoded, so recognition reports the failure).
 */
public class AmrFileDecoder {

    public interface OnDecodeListener {
        void onDecodeFinish(String outputPath);
    }

    /** Empty output polls (10 ms each) after the last input before the decode is given up. */
    private static final int MAX_IDLE_POLLS = 300;

    private final String mOutputPath;
    private final OnDecodeListener mListener;

    public AmrFileDecoder(String outputPath, OnDecodeListener listener) {
        mOutputPath = outputPath;
        mListener = listener;
    }

    public void start(final InputStream amr) {
        new Thread(() -> {
            String output = mOutputPath;
            try {
                decode(amr);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                new File(mOutputPath).delete();
                output = null;
            } finally {
                try {
                    amr.close();
                } catch (IOException ignored) {
                }
            }
            if (mListener != null) {
                mListener.onDecodeFinish(output);
            }
        }, "AmrFileDecoder").start();
    }

    private void decode(InputStream amr) throws IOException {
        File src = new File(mOutputPath + ".amr");
        try (OutputStream out = new FileOutputStream(src)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = amr.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try (FileOutputStream pcm = new FileOutputStream(mOutputPath)) {
            extractor.setDataSource(src.getAbsolutePath());
            // Only the first track is decoded; a file with no tracks fails as an IOException.
            if (extractor.getTrackCount() == 0) {
                throw new IOException("no audio track");
            }
            MediaFormat format = extractor.getTrackFormat(0);
            extractor.selectTrack(0);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int idle = 0;
            while (true) {
                if (!inputDone) {
                    // Input and output are polled in turn with 10 ms timeouts (10000 µs), so
                    // output is drained while input is still being fed.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer b = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(b, 0);
                        // A negative size means the extractor has no more samples; an empty buffer
                        // flagged END_OF_STREAM tells the codec to flush.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                // Counting starts only after the end of input and resets on any output: 300 empty
                // polls of up to 10 ms give the decoder about 3 s to emit its end-of-stream
                // buffer.
                if (out < 0 && inputDone && ++idle > MAX_IDLE_POLLS) {
                    throw new IOException("decoder gave no end of stream");
                }
                if (out >= 0) {
                    idle = 0;
                    ByteBuffer b = codec.getOutputBuffer(out);
                    // Copies exactly info.size bytes from info.offset before releaseOutputBuffer
                    // hands the buffer back to the codec.
                    byte[] chunk = new byte[info.size];
                    b.position(info.offset);
                    b.get(chunk);
                    pcm.write(chunk);
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            if (codec != null) {
                codec.stop();
                codec.release();
            }
            extractor.release();
            src.delete();
        }
    }
}
