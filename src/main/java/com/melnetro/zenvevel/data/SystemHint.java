package com.melnetro.zenvevel.data;

/**
 * A system hint text per language.
 */
public class SystemHint {

    public String language;
    public String content;

    /** The hint last shown, in the user's language. */
    public static String curContent;
}
