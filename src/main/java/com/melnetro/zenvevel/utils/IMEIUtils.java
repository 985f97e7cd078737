package com.melnetro.zenvevel.utils;

import android.content.Context;

/**
 * The device id the server gets as "imei". Apps can't read the IMEI any more, so it is this
 * install's stable id.
 */
public class IMEIUtils {

    public static String getIMEI(Context context) {
        return DeviceIdUtils.createUUID(context);
    }
}
