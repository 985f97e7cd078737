// Stand-in for ViewfinderView 1.2.0 (com.github.jenly1314:viewfinderview), which no registry here serves:
// the view zxing-lite 3.2.0's scan layout holds over the camera preview. zxing-lite calls none of its
// members, so it is a plain view.
package com.king.view.viewfinderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
