package com.melnetro.zenvevel.data;

/**
 * The hint shown for a sensitive word, per language.
 */
public class SensitiveWordInfo {

    public String language;
    public String content;
}
