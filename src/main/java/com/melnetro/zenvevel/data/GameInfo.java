package com.melnetro.zenvevel.data;

/** A game of the game list (Gson). showType 1 plays in portrait, others in landscape; label is comma separated. */
public class GameInfo {
    private String name;
    private String introduce;
    private String image;
    private String label;
    private String downloadUrl;
    private int showType;

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getImage() {
        return image;
    }

    public String getLabel() {
        return label;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getShowType() {
        return showType;
    }
}
