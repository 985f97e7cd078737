package com.melnetro.zenvevel.data;

import android.content.Context;
import android.text.TextUtils;
import com.melnetro.zenvevel.app.MyApp;
import java.io.Serializable;

/**
 * A gift that can be given: code, price in diamonds, price in dollars.
 */
public class RewardGiftInfo implements Serializable {

    public String code;
    public String name;
    public String image;
    public int price;
    public float usPrice;
    public boolean mSelected;

    private static final long serialVersionUID = 1L;

    /**
     * Gift codes paid in blue diamonds: the three of the call gift grid, pictures 11-13 of the
     * gift records (MyPresentRecordAdapter.getGiftImgRes).
     */
    private static final java.util.List<String> BLUE_CODES = java.util.Arrays.asList("gift11", "gift12", "gift13");

    /**
     * The raw animation of a gift, by code; 0 when the app has none for it.
     */
    public static int getPresentID(String code) {
        return getPresentID(code, 0);
    }

    /**
     * The raw animation of a gift for a place (4 = in a call); 0 when the app has none for it.
     */
    public static int getPresentID(String code, int type) {
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        Context context = MyApp.getInstance();
        String name = ("gift_" + code).toLowerCase(java.util.Locale.ROOT);
        int id = context.getResources().getIdentifier(name + "_" + type, "raw", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        }
        return id;
    }

    public static boolean isBlueDiamond(String code) {
        return BLUE_CODES.contains(code);
    }
}
