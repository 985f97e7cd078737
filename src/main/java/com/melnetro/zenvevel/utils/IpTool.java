package com.melnetro.zenvevel.utils;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's network address: the current one, and the one bound to a user at sign-in.
 */
public class IpTool {
    private static final String KEY_BIND_PREFIX = "bind_ip_";
    private static volatile String sCurrentIp = "";

    /** The device's current IPv4 address (not loopback), "" if there is none. */
    public static String getCurrentIP() {
        if (TextUtils.isEmpty(sCurrentIp)) sCurrentIp = readLocalIp();
        return sCurrentIp;
    }

    /** Reads the current address again (the network may have changed). */
    public static void checkIp() {
        sCurrentIp = readLocalIp();
    }

    /** Records the address (the current one if ip is empty) and country the user signed in from. */
    public static void bindIP(String talkId, String country, String ip) {
        if (TextUtils.isEmpty(talkId)) return;
        String address = TextUtils.isEmpty(ip) ? getCurrentIP() : ip;
        SPUtil.put(KEY_BIND_PREFIX + talkId, address + "|" + (country == null ? "" : country));
    }

    private static String readLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
