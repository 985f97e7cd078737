/*
 * Holds three Strings, title, content and bottom, each null until set.
 */
package com.melnetro.zenvevel.data;

public class LuckyPackageRule {

    public String title;
    public String content;
    public String bottom;
}
