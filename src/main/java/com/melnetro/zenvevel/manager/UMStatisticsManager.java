/*
 * Gathers event keys and source labels for usage statistics and supplies a device identifier.
 * getUUID reads a GUID through the OAID library's DeviceIdentifier and passes it to the given
 * listener. All entry points are static, so no instance is needed.
 */
package com.melnetro.zenvevel.manager;

import android.content.Context;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.melnetro.zenvevel.listener.OnGetOaidListener;

public class UMStatisticsManager {

    /**
     * These labels are public and not final, so an assignment anywhere changes the value seen by
     * every later reader. The private keys below are final.
     */
    public static String PersonalInforEnterChat = "聊天页进入";
    public static String PersonalInforEnterCirlce = "广场页进入";
    public static String PersonalInforEnterMain = "首页进入";
    public static String AnchorPersonalInforEnterVidoe = "视频聊天";
    public static String AnchorPersonalInforEnterAudio = "语音聊天";
    public static String AnchorPersonalInforEnterWorld = "文字聊天";

    //底栏
    private static final String Home = "Home";               //主播页面点击
    /**
     * The text of each private key equals its constant name; for example, Chat_page holds
     * "Chat_page".
     */
    private static final String Chat_page = "Chat_page";  //聊天页面
    private static final String Square_page = "Square_page";    //广场页面
    private static final String Fate_page = "Fate_page"; //缘分机点击页面
    private static final String My_page = "My_page";          //我的页面点击

    //页面统计
    private static final String Click_to_enter_the_personal_information_page = "Click_to_enter_the_personal_information_page";//点击进入个人信息页
    private static final String Click_the_button_at_the_bottom_of_the_profile_page = "Click_the_button_at_the_bottom_of_the_profile_page";//点击个人信息页底部按钮
    private static final String Button_expand_operation_at_the_bottom_of_personal_information_page = "Button_expand_operation_at_the_bottom_of_personal_information_page";//个人信息底部按钮扩展操作

    //广场页
    private static final String Virtual_anchor_box_rejection = "Virtual_anchor_box_rejection";                         //虚拟主播框拒绝
    private static final String Virtual_anchor_box_connected = "Virtual_anchor_box_connected";                         //虚拟主播接通
    private static final String Recommended_card_clicks = "Recommended_card_clicks";                                   //推荐卡片点击视频
    private static final String Recommend_card_to_initiate_video = "Recommend_card_to_initiate_video";                 //推荐卡片连接视频

    //首页
    private static final String Homepage_ad_impressions = "Homepage_ad_impressions";                         //首页广告展示
    private static final String Homepage_ad_clicks = "Homepage_ad_clicks";                                   //首页广告点击
    /**
     * Unlike the private keys, the banner labels are public and their text differs from their
     * names: Homepage_ad_clicks_Banner1 holds "Banner1".
     */
    public static final String Homepage_ad_clicks_Banner1 = "Banner1";                                      //首页广告点击第一个
    public static final String Homepage_ad_clicks_Banner2 = "Banner2";                                      //首页广告点击第二个
    public static final String Homepage_ad_clicks_Banner3 = "Banner3";                                      //首页广告点击第三个

    //手机免密
    private static final String Display_failed = "Display_failed";  //拉起失败
    /**
     * Keys for the password-free phone login flow. Being private, they can only be used by code in
     * this class.
     */
    private static final String Show_success = "Show_success";//拉起成功
    private static final String Local_number_login = "Local_number_login";//本机号码登录
    private static final String Other_number_login = "Other_number_login";//其他号码登录
    private static final String Three_party_login = "Three_party_login";//第三方登录

    //三方登录事件
    public static String OneKeyThree_partyEnterQQ = "qq";
    /**
     * Some login labels hold Chinese text, so any code matching on them must compare the exact
     * text.
     */
    public static String OneKeyThree_partyEnterWechat = "微信";
    public static String OneKeyThree_partyEnterXiaoMi = "小米";
    public static String OneKeyThree_partyEnterHawei = "华为";
    public static String OneKeyThree_partyEnterweibo = "微博";
    public static String OneKeyThree_partyEnterFacebook = "facebook";
    public static String OneKeyThree_partyEnterGoogle = "google";
    public static String OneKeyThree_partyEnterEmal = "邮箱";

    //印象
    private static final String Impression_clicks = "Impression_clicks";
    private static final String Impression_purchases = "Impression_purchases";

    //启动页广告
    private static final String Number_of_opening_page_ad_exposures = "Number_of_opening_page_ad_exposures";         //开屏页广告曝光次数
    private static final String Clicks_on_the_opening_page = "Clicks_on_the_opening_page";                             //开屏页广告点击次数

    /**
     * Calls DeviceIdentifier.getGUID synchronously and invokes the listener once, on the calling
     * thread, before returning. A null listener throws NullPointerException.
     */
    public static void getUUID(Context context, final OnGetOaidListener onGetOaidListener) {
        onGetOaidListener.onGetOaid(DeviceIdentifier.getGUID(context));
    }

    public static void preInit() {
    }

    public static void ininSDK(Context context) {
    }

    public static void onPageStart(String name) {
    }

    public static void onPageEnd(String name) {
    }

    public static void addClickToEnterThePersonalInformationPage(String source) {
    }

    public static void addClickTheButtonAtTheBottomOfTheProfilePage() {
    }

    public static void addButtonExpandOperationAtTheBottomOfPersonalInformationPage(String source) {
    }

    /**
     * 底栏
     */
    public static void addHome() {
    }


    public static void addChatPage() {
    }

    public static void addSquarePage() {
    }

    public static void addFatePage() {
    }

    public static void addMyPage() {
    }

    /**
     * 广场页
     */

    //虚拟主播框拒绝
    public static void addVirtualAnchorRejection() {
    }


    //虚拟主播接通
    public static void addVirtualAnchorConnected() {
    }

    //推荐卡片点击视频

    public static void addRecommendedCardClicks() {
    }


    //推荐卡片连接视频
    public static void addRecommendCardToInitiateVideo() {
    }

    //开屏广告曝光数
    public static void addNumberOfOpeningPageAdExposures() {
    }


    //开屏广告点击数
    public static void addClicksOnTheOpeningPage() {
    }


    //首页广告点击次数
    public static void addHomepageAdClicks(int position, int index) {
    }


    //首页广告曝光
    public static void addHomepageAdImpressions(int position, int index) {
    }

    //印象点击
    public static void addImpressionClicks() {
    }

    //印象购买
    public static void addImpressionPurchases() {
    }


    //第三登录页面
    public static void addOneKeyThreePartyEnter(String source) {
    }


    //免密登录页拉起
    public static void addOneKeyShow_success() {
    }

    //免密拉起失败
    public static void addOneKeyDisplay_failed(String failed) {
    }

    //本机号码登录
    public static void addOneKeyLocal_number_login() {
    }

    //其他号码登录
    public static void addOneKeyOther_number_login() {
    }

    //登录失败
    public static void addOneKeyLogin_failed(String failed) {
    }

    public enum PersonalInforEnter {
        ;
    }

}
