package com.melnetro.zenvevel.apollo;

/**
 * The server's function switches (getFunctionSwitch), as FuncSwitchModel applies them. A switch
 * value of 1 is on.
 */
public class FuncSwitchConfig {
    /** Recharge. */
    public static int switch_recharge = 1;
    /** Online video and instant matching. */
    public static int switch_anchor = 1;
    /** Video chat. */
    public static int switch_video = 1;
    /** Recommending anchors. */
    public static int switch_recommend_anchor = 0;
    /** The anchor icon on the personal page. */
    public static int switch_personalInfoUI_display_anchor = 0;
    /** Grabbing chat orders. */
    public static int switch_grap_chat = 0;
    public static boolean switch_anchor_sayhi = false;
    public static boolean switch_anchor_chat = false;
    /** Translating messages (from the project config). */
    public static boolean MESSAGE_TRANSLATION = false;

    public static boolean getSwitchAnchor() {
        return switch_anchor == 1;
    }

    public static boolean getSwitchVideo() {
        return switch_video == 1;
    }

    public static boolean isRecommendAnchorSwitchOpen() {
        return switch_recommend_anchor == 1;
    }

    public static boolean isPersonalInfoUIDisplayAnchor() {
        return switch_personalInfoUI_display_anchor == 1;
    }
}
