/*
 * Plays SVGA animations stored in assets on a given view and reports one completion signal to an
 * optional listener. The shared parser decodes the file asynchronously. On success, the view is
 * given the video and started from frame 0, and the listener fires when playback ends. On a decode
 * error, the listener fires at once, so callers can go on either way.
 */
package com.melnetro.zenvevel.utils;

import android.text.TextUtils;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class  SVGAUtils {

    /**
     * Fixed set of five asset names filled by the static block; showSVAG does not read it.
     */
    private static Set<String> svagMinSizeNameMap = new HashSet<>();

    static {
        svagMinSizeNameMap.add("love.svga");
        svagMinSizeNameMap.add("chocolate.svga");
        svagMinSizeNameMap.add("lips.svga");
        svagMinSizeNameMap.add("ring.svga");
        svagMinSizeNameMap.add("lipstick.svga");
    }

    public interface OnSVGALisener{
        void onFinished();
    }

    /**
     * An empty name returns at once and the listener is never called. A null view with a
     * successful decode also leaves the listener uncalled.
     */
    public static void showSVAG(final SVGAImageView svgaImageView,
                                String name, final OnSVGALisener lisener){

        if(TextUtils.isEmpty(name))
            return;
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if(svgaImageView != null){
                    // Lets the view release the animation when it is detached from the window.
                    svgaImageView.setClearsAfterDetached(true);
                    svgaImageView.setVideoItem(videoItem);
                    // Moves to frame 0 and, through the second argument, starts playback.
                    svgaImageView.stepToFrame(0, true);
                    svgaImageView.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            //动画播放完成
                            if(lisener != null) lisener.onFinished();
                        }
                        @Override
                        public void onPause() {

                        }
                        @Override
                        public void onRepeat() {

                        }
                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                }
            }

            @Override
            public void onError() {
                if(lisener != null) lisener.onFinished();
            }
        },  new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<? extends File> list) {

            }
        });
    }

}
