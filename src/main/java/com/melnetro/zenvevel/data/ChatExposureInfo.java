package com.melnetro.zenvevel.data;

/**
 * A user in the exposure strip of the messages tab. When the strip refreshes, the new avatar and
 * VIP state arrive in iconNew/vipNew and the row flips to them (shouldShowAnim).
 */
public class ChatExposureInfo extends UserInfo {
    public String iconNew;
    public int vipNew;
    public boolean shouldShowAnim;
    public long statisticalWeight;

    /** Takes the new data of the same slot: the flip animation then shows it. */
    public void replaceInfo(ChatExposureInfo other) {
        if (other == null) {
            return;
        }
        setTalkId(other.getTalkId());
        setName(other.getName());
        setSex(other.getSex());
        setCountry(other.getCountry());
        setIsLogin(other.getIsLogin());
        setIdentStatus(other.getIdentStatus());
        iconNew = other.getHeadPortrait();
        vipNew = other.getVip();
        statisticalWeight = other.statisticalWeight;
        shouldShowAnim = true;
    }
}
