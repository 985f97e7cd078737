/*
 * Extra profile values for a chat user, held in plain public fields. isFriend starts at -1 instead
 * of null, so an unset value is told apart from 0.
 */
package com.melnetro.zenvevel.data;

public class RongUserInfoExtraInfo {

    public int vip;
    public int level;
    public int sex;
    public String country;
    public String language;
    public String channelName;
    public int userType;
    public int hotType;
    public Integer isFriend = -1;
    public String remark;//备注
    public int dayNumber;//当前是获得主播资格几天了
    public String orderNum;
    public int orderPrice;
    public boolean isGrapChat=false;
}
