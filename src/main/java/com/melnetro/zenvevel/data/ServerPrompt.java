/*
 * Pairs a language with a content string, in the same shape as SensitiveWordInfo and SystemHint.
 */
package com.melnetro.zenvevel.data;

public class ServerPrompt {

    public String language;
    public String content;
}
