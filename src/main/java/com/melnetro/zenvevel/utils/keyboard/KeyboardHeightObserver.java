package com.melnetro.zenvevel.utils.keyboard;

/**
 * Hears the soft keyboard's height change (0 when it closes).
 */
public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height, int orientation);
}
