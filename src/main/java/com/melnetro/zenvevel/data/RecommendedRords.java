package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * Suggested words to start a chat.
 */
public class RecommendedRords {

    public List<String> words;
}
