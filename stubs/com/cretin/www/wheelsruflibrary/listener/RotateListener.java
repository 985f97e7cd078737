// Stand-in for WheelSurf's RotateListener (com.cretin.www.wheelsruflibrary), which no registry serves.
package com.cretin.www.wheelsruflibrary.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {

    /** The wheel stopped on this position (1-based) with that slice's description. */
    void rotateEnd(int position, String des);

    /** Each animation step; the animated value is the wheel's angle in degrees. */
    void rotating(ValueAnimator valueAnimator);

    /** The go button was tapped; the listener decides whether to startRotate. */
    void rotateBefore(ImageView goImg);
}
