/*
 * Defines integer codes for kinds of system notices and a plain record holding one notice's
 * fields. The codes are not one contiguous range (8 to 24, then 30, 31, 88, 102, 202, 221, 300 and
 * higher), so a new code must be checked against every existing value. isDialog is static, so it
 * is one flag shared by the whole process rather than part of any single notice.
 */
package com.melnetro.zenvevel.data;

import java.util.List;

public class SystemNoticeInfo {
    public static final int SYSTEM_NOTICE_TYPE_BANNED = 8;//管理员封禁账号
    public static final int SYSTEM_NOTICE_TYPE_BANNED_LOGINOUT = 88;//管理员封禁管理员账号
    public static final int SYSTEM_NOTICE_TYPE_REVIEW_HEAD_PORTRAIT = 9;//审核未通过系统提示信息（头像）
    public static final int SYSTEM_NOTICE_TYPE_REVIEW_NICKNAME = 10;//审核未通过系统提示信息（昵称）
    public static final int SYSTEM_NOTICE_TYPE_MATCH_LIGHT=11;//好评达标点亮Wi-Fi图标动画提示。
    public static final int SYSTEM_NOTICE_TYPE_NEW_MOMENTS = 13;//好友朋友圈更新通知
    public static final int SYSTEM_NOTICE_TYPE_NEW_LIKE = 14;//圈子新点赞
    /**
     * A value separate from SYSTEM_NOTICE_TYPE_NEW_LIKE (14), so code matching on 14 does not also
     * match this one.
     */
    public static final int SYSTEM_NOTICE_TYPE_NEW_LIKE_WITH_DATA = 202;//圈子新点赞(带数据)
    public static final int SYSTEM_NOTICE_TYPE_NEW_FRIEND_REQUEST = 15;//新好友请求
    public static final int SYSTEM_NOTICE_TYPE_GIVE_VIP = 16;//赠送会员通知
    public static final int SYSTEM_NOTICE_TYPE_PRIVATE_PHOTO = 17;//私照查看权限通知
    public static final int SYSTEM_NOTICE_TYPE_MOMENTS_REWARD = 18;//朋友圈被打赏
    public static final int SYSTEM_NOTICE_TYPE_CIRCLE_REWARD = 22;//动态被打赏
    public static final int SYSTEM_NOTICE_TYPE_CIRCLE_COMMENT = 23;//动态被评论
    public static final int SYSTEM_NOTICE_TYPE_CIRCLE_LIKED = 24;//动态被点赞
    public static final int SYSTEM_NOTICE_TYPE_RECHARGE_SUCCESS = 102;//充值成功
    public static final int SYSTEM_NOTICE_TYPE_BUY_SIGN = 30;//购买签名
    public static final int SYSTEM_NOTICE_TYPE_VISITOR = 31;//访客记录
    public static final int SYSTEM_NOTICE_TYPE_BECOME_TRANSLATE = 300;//申请成为翻译者成功
    public static final int SYSTEM_NOTICE_TYPE_BUY_TICKET = 328;// 免单券
    public static final int SYSTEM_NOTICE_TYPE_BECOME_CHATTER = 303;//申请成为匹配聊天者
    public static final int SYSTEM_NOTICE_TYPE_SYSTEM_DELETE_BECOME_CHATTER = 308;//系统删除匹配聊天身份
    public static final int SYSTEM_NOTICE_TYPE_ANCHOR_BAN = 503;//主播封禁账号
    public static final int SYSTEM_NOTICE_TYPE_PAY = 507;//支付费用
    public static final int SYSTEM_NOTICE_TYPE_NO_PAY = 508;//用户拒绝支付

    public static final int SYSTEM_NOTICE_TYPE_MATCH_SUCCESS = 221; //匹配成功
    public static final int SYSTEM_NOTICE_TYPE_GRAP_CHAT = 401; //抢聊类型

    /**
     * Static and mutable: a write from anywhere is seen by every reader, whatever SystemNoticeInfo
     * instance, if any, is involved.
     */
    public static boolean isDialog = false;//是否弹框

    public int infoType;
    public String title;
    public String content;
    public int type;
    public long id;
    /**
     * Has no initializer, so a newly constructed instance holds null here rather than an empty
     * list.
     */
    public List<String> params;
    public String informContent;
}
