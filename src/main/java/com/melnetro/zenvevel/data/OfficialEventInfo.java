/*
 * Holds one event popup's type, image URL, action URL and title as private Strings with getters
 * and setters.
 */
package com.melnetro.zenvevel.data;

/**
 * An official event popup; type "at_01" is the first kind.
 */
public class OfficialEventInfo {

    /**
     * A String, so a type check must compare it with equals, such as "at_01".equals(type), which
     * also handles a null type.
     */
    private String type;
    private String imageUrl;
    private String actionUrl;
    private String title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
