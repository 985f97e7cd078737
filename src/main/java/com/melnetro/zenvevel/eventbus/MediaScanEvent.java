package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.data.MediaInfo;

import java.util.List;

/**
 * What the media viewer opens on: the loaded media of a user, the position shown first, the total
 * and the page loaded so far. Posted sticky.
 */
public class MediaScanEvent {

    private int position;
    private int total;
    private int currentPage;
    private String talkIDOther;
    private List<MediaInfo> currentDatas;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getTalkIDOther() {
        return talkIDOther;
    }

    public void setTalkIDOther(String talkIDOther) {
        this.talkIDOther = talkIDOther;
    }

    public List<MediaInfo> getCurrentDatas() {
        return currentDatas;
    }

    public void setCurrentDatas(List<MediaInfo> currentDatas) {
        this.currentDatas = currentDatas;
    }
}
