package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The moments' video player (the cover player of the feeds, details and album).
 */
public class BuriedPointGSYVideoPlayer extends CoverVideoPlayer {

    public BuriedPointGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public BuriedPointGSYVideoPlayer(Context context) {
        super(context);
    }

    public BuriedPointGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
