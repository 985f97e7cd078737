package com.melnetro.zenvevel.data;

/**
 * The text, place and visibility of the moment being published, kept so a failed publish can be
 * sent again.
 */
public class PublishInfo {

    private String content;
    private String address;
    private int permission;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }
}
