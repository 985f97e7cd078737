package com.melnetro.zenvevel.widget;

import android.graphics.drawable.Drawable;

import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan;

/**
 * An image span drawn centred on the text line, QMUI's span under the app's own name; its width
 * is fontWidthMultiple times the font's character width.
 */
public class QMUIAlignMiddleImage extends QMUIAlignMiddleImageSpan {

    public QMUIAlignMiddleImage(Drawable d, int verticalAlignment, float fontWidthMultiple) {
        super(d, verticalAlignment, fontWidthMultiple);
    }
}
