package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * Suggested first words of a chat, per language: simplified Chinese, traditional Chinese,
 * English.
 */
public class RecommendedRords {

    public List<String> CN;
    public List<String> TW;
    public List<String> EN;
}
