package com.calsarix.openset;

/**
 * A list item that can hold the ad shown in it, so a rebound row shows the same ad again.
 */
public interface BaseADBean {

    Object getObject();

    void setObject(Object object);
}
