/*
 * Wraps a list of HomeUserInfo in one public field, teenagers, which stays null until assigned.
 */
package com.melnetro.zenvevel.data;

import java.util.List;

public class VideoFragmentInfo {

    public List<HomeUserInfo> teenagers;
}
