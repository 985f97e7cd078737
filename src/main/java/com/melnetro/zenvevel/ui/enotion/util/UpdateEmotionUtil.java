package com.melnetro.zenvevel.ui.enotion.util;

import com.melnetro.zenvevel.ui.enotion.EmotionEealViewModel;

/**
 * Asks for the custom emotions to be fetched again the next time a chat opens.
 */
public class UpdateEmotionUtil {

    public static void updateEmotionFromInternrt() {
        EmotionEealViewModel.willUpdateEmotionFromInternrt = true;
    }
}
