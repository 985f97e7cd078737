/*
 * Holds one payment request: numeric codes for the order kind, the purchase channel and the
 * payment provider, plus the details a caller fills in. The constructor sets eight fields. Price,
 * uid and the isAli flag are set afterwards through setters, and priceType is assigned directly,
 * so each stays null, false or zero until then. Values repeat across the code groups, so a number
 * means something only in the field it is stored in.
 */
package melnetro.basecode.data;

public class PayGateWayInfo {
    /**
     * Order type codes, kept in orderType.
     */
    public static final int PAY_ORDER_TYPE_RECHARGE = 1;//充值类型

    public static final int PAY_ORDER_TYPE_VIP = 2;//VIP

    public static final int PAY_ORDER_TYPE_TRANSLATION = 5;//翻译

    /**
     * Channel codes, kept in channel; some values also occur in other groups, for example 31 is
     * PAY_TYPE_TICKET as well.
     */
    public static final int PAY_CHANNEL_VIDEO_TRANSLATE = 3;//视频翻译
    public static final int PAY_CHANNEL_EXPOSE = 4;//曝光
    public static final int PAY_CHANNEL_LIKE = 5;//心动
    public static final int PAY_CHANNEL_REVERT = 6;//回归
    public static final int PAY_CHANNEL_ACTIVITY_BAG = 26;//活动福袋
    public static final int PAY_ACTIVITY_BAG = 6;//活动福袋
    public static final int PAY_CHANNEL_LIGHT = 7;//点亮
    public static final int PAY_CHANNEL_PRIVATE_PHOTO = 8;//查看私密照片
    public static final int PAY_CHANNEL_NORMAL = 9;//普通购买
    public static final int PAY_CHANNEL_TICKED = 31;//门票购买
    public static final int PAY_BLUE_DIAMOND_RECHARGE = 10;//充值蓝钻
    public static final int PAY_CHANNEL_FREE_LIKE_BUY_VIP =11;//充值VIP
    public static final int PAY_CHANNEL_BECOME_CHATTER = 28;// 成为聊甜豆包
    /**
     * Reuses the channel value 28, so one number serves as both the order type and the channel.
     */
    public static final int PAY_ORDER_TYPE_BECOME_CHATTER = PAY_CHANNEL_BECOME_CHATTER;//成为聊甜豆包

    /**
     * Provider codes for payType.
     */
    public static final int PAY_TYPE_ALIPAY = 1;//支付宝支付
    public static final int PAY_TYPE_WECHAT = 2;//微信支付
    public static final int PAY_TYPE_GOOGLE = 3;//google支付
    public static final int PAY_TYPE_APPLE = 4;//apple支付
    public static final int PAY_TYPE_PAYPAL = 5;//PayPal支付
    public static final int PAY_TYPE_Hua_Wei = 6;// 华为支付
    public static final int PAY_TYPE_PAYPAL_H5 = 7;//PayPal支付
    public static final int PAY_TYPE_PAYPAL_XIAO_MI = 8;//小米支付
    public static final int PAY_TYPE_PAYPAL_XIAO_MI_WECHAT = 9;//微信小米支付
    public static final int PAY_TYPE_BECOME_CHATTER = 11;//成为聊甜豆包
    public static final int PAY_TYPE_TICKET = 31;//门票支付

    public static final int PAY_CHANNEL_SAY_HI_LIST = 27;    //  多人问候支付通道
    public static final int PAY_CHANNEL_NEW_USER_VALUE_PACK = 35;//新人豪礼通道
    public static final int PAY_NEW_USER_VALUE_PACK = 35;//新人豪礼

    /**
     * Starts with this value in every instance, and the constructor never changes it.
     */
    public String appName = "worldchat";
    public int orderType;//订单类型 1: 充值 2：VIP 5:翻译
    public String talkId;  //本次订单的玩法channel
    public int channel;//闯入渠道
    public int payType;//支付渠道选择(1:支付宝 2:微信)
    public String productCode;//Google支付中商品类型(充值,美图,美声,同城)
    public int goodsType;//goodsType=0普通购买通道（用于充值接口使用）goodsType=1查看私密照片使用,goodsType=2锁定用户（点亮）
    public String subject;//商品名称
    public String price;//商品价格999.0(过滤掉￥和-)
    public String body;

    /**
     * Copies each argument into its field as given, with no checks, so null strings stay null.
     */
    public PayGateWayInfo(int payType, String subject, String talkId, int channel, String productCode,int goodsType,int orderType,String body) {
        this.payType = payType;
        this.subject = subject;
        this.talkId = talkId;
        this.channel = channel;
        this.productCode = productCode;
        this.goodsType=goodsType;
        this.orderType=orderType;
        this.body=body;
    }
    /**
     * The constructor does not set this, so it stays zero until assigned.
     */
    public int priceType;
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private boolean isAli;
    public boolean isAli() {
        return isAli;
    }

    public void setAli(boolean ali) {
        isAli = ali;
    }

    /**
     * The price is not a constructor argument, so it stays null until this is called.
     */
    public void setPrice(String price) {
        this.price = price;
    }

}
