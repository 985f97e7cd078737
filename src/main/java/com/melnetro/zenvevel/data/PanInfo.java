/*
 * Holds one wheel activity as private fields with getters and setters and no logic. It is
 * Serializable, so the whole instance, including its loActions list, is written and read with Java
 * serialization.
 */
package com.melnetro.zenvevel.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A lottery wheel activity: when it runs, its images, prizes and share texts.
 */
public class PanInfo implements Serializable {

    private int type;
    /**
     * begin_time and end_time are stored as given longs; nothing here compares them, so an
     * activity whose end comes before its begin is kept as is.
     */
    private long begin_time;
    private long end_time;
    private String describe;
    private String homeImage;
    private String buttonImage;
    private String popupImage;
    /**
     * A single String rather than a list of gifts; nothing here splits or parses it.
     */
    private String gifts;
    private String shareTitle;
    private String shareUrl;
    private String shareDescribe;
    private String shareImage;
    /**
     * Java serialization writes the list's elements too, so every loActionsInfo it holds must
     * itself be Serializable, or writing throws NotSerializableException; a null or empty list
     * writes without that need.
     */
    private ArrayList<loActionsInfo> loActions;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getHomeImage() {
        return homeImage;
    }

    public void setHomeImage(String homeImage) {
        this.homeImage = homeImage;
    }

    public String getButtonImage() {
        return buttonImage;
    }

    public void setButtonImage(String buttonImage) {
        this.buttonImage = buttonImage;
    }

    public String getPopupImage() {
        return popupImage;
    }

    public void setPopupImage(String popupImage) {
        this.popupImage = popupImage;
    }

    public String getGifts() {
        return gifts;
    }

    public void setGifts(String gifts) {
        this.gifts = gifts;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareDescribe() {
        return shareDescribe;
    }

    public void setShareDescribe(String shareDescribe) {
        this.shareDescribe = shareDescribe;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public ArrayList<loActionsInfo> getLoActions() {
        // Returns the stored list itself, so changes made through it change this instance.
        return loActions;
    }

    public void setLoActions(ArrayList<loActionsInfo> loActions) {
        this.loActions = loActions;
    }

    /**
     * Fixed at 1 so serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
}
