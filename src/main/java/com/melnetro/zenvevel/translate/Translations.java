package com.melnetro.zenvevel.translate;

import java.util.List;

/**
 * The "data" of a translation reply: one entry per text sent, in order.
 */
public class Translations {
    public List<Translation> translations;

    public static class Translation {
        public String translatedText;
        public String detectedSourceLanguage;
    }
}
