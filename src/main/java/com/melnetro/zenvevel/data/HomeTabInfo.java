package com.melnetro.zenvevel.data;

import com.melnetro.zenvevel.app.MyApp;

/**
 * A home tab: its name's string id, and the filter its list sends (country, alliance = region code);
 * both null list everyone.
 */
public class HomeTabInfo {
    private int nameStrId;
    private String country;
    private String alliance;
    private String title;

    public HomeTabInfo(int nameStrId, String country, String alliance) {
        this(nameStrId, country, alliance, MyApp.getInstance().getString(nameStrId));
    }

    public HomeTabInfo(int nameStrId, String country, String alliance, String title) {
        this.nameStrId = nameStrId;
        this.country = country;
        this.alliance = alliance;
        this.title = title;
    }

    public int getNameStrId() {
        return nameStrId;
    }

    public String getCountry() {
        return country;
    }

    public String getAlliance() {
        return alliance;
    }

    public String getTitle() {
        return title;
    }
}
