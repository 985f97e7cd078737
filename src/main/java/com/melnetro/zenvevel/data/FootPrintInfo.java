package com.melnetro.zenvevel.data;

import android.text.TextUtils;

/** A footprint of a user: a continent/region with the countries visited there ("countryGroup", comma separated). */
public class FootPrintInfo {
    private String continent;
    private String countryGroup;

    public FootPrintInfo() {
    }

    public FootPrintInfo(String continent, String countryGroup) {
        this.continent = continent;
        this.countryGroup = countryGroup;
    }

    public String getContinent() {
        return continent;
    }

    public String getCountryGroup() {
        return countryGroup;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public void setCountryGroup(String countryGroup) {
        this.countryGroup = countryGroup;
    }

    /** The countries of a group, or null when it is empty. */
    public static String[] split(String countryGroup) {
        if (TextUtils.isEmpty(countryGroup)) {
            return null;
        }
        return countryGroup.split(",");
    }
}
