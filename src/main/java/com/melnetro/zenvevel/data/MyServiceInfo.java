/*
 * One entry in a services menu: a type code from the SERVICE_TYPE_ constants 1 to 8, plus two int
 * indexes, iconIdx and nameIdx, all set once in the constructor.
 */
package com.melnetro.zenvevel.data;

public class MyServiceInfo {
    public static final int SERVICE_TYPE_MEMBER = 1;
    public static final int SERVICE_TYPE_TRANSLATE_BAG = 2;
    public static final int SERVICE_TYPE_BECOME_CHATTER = 3;
    public static final int SERVICE_TYPE_SETTING = 4;
    public static final int SERVICE_TYPE_RECHARGE_ASK_HELP_CONTACT = 5; //在线客服
    public static final int SERVICE_TYPE_GAME = 6; //游戏规则
    public static final int SERVICE_TYPE_HELP = 7; //道具使用帮助
    public static final int SERVICE_TYPE_HTTP = 8; //h5页面

    public int iconIdx;
    public int nameIdx;
    public int type;
    public MyServiceInfo(int iconIdx, int nameIdx,int type) {
        this.iconIdx = iconIdx;
        this.nameIdx = nameIdx;
        this.type = type;
    }
}
