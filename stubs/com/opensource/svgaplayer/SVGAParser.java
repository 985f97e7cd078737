// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer), which no registry serves.
// It parses no SVGA data: an asset that exists yields an animation of a fixed length (so a gift
// animation plays and finishes through its callbacks); a missing asset reports onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<? extends File> list);
    }

    /** Kotlin's companion object, as Java callers see it. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private SVGAParser shared;

        public SVGAParser shareParser() {
            if (shared == null) {
                shared = new SVGAParser(null);
            }
            return shared;
        }
    }

    /** Length given to every animation: 40 frames at 20 fps. */
    static final int DEFAULT_FRAMES = 40;
    static final int DEFAULT_FPS = 20;

    private Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void init(Context context) {
        this.context = context;
    }

    private Context context() {
        if (context == null) {
            try {
                Class<?> at = Class.forName("android.app.ActivityThread");
                context = (Context) at.getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        boolean exists = false;
        Context ctx = context();
        if (ctx != null && name != null) {
            try (InputStream in = ctx.getAssets().open(name)) {
                exists = in.read() != -1;
            } catch (IOException e) {
                exists = false;
            }
        }
        final boolean found = exists;
        mainHandler.post(() -> {
            if (callback == null) return;
            if (found) {
                callback.onComplete(new SVGAVideoEntity(DEFAULT_FRAMES, DEFAULT_FPS));
                if (playCallback != null) playCallback.onPlay(Collections.<File>emptyList());
            } else {
                callback.onError();
            }
        });
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }
}
