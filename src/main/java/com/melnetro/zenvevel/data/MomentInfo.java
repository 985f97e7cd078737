/*
 * Models one moment, and also acts as a row in a multi-type list and as an ad bean. Most members
 * are getters and setters for the author, content, media, counts and translation state. The logic
 * sits in three methods: setMd5 fingerprints the content, address, video and images; updateComment
 * keeps a short newest-first comment preview in step with commentNum; getTypeName turns the
 * numeric type into a localized label. getItemType returns commemtType, one of the MOMENTS_ row
 * codes, which is kept separate from type, the MOMENTS_TYPE_ content kind.
 */
package com.melnetro.zenvevel.data;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calsarix.openset.BaseADBean;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.utils.MD5Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MomentInfo implements Serializable, MultiItemEntity,BaseADBean {
    /**
     * The value is fixed so that objects serialized earlier still deserialize after compatible
     * changes to the class; editing it breaks that.
     */
    private static final long serialVersionUID = 8221045641866102366L;
    /**
     * These content kinds are stored in type; getTypeName maps 1, 2 and 3 to labels.
     */
    public static final int MOMENTS_TYPE_TXT = 1;// 动态文字类型
    public static final int MOMENTS_TYPE_IMAGE = 2;// 动态图片类型
    public static final int MOMENTS_TYPE_VIDEO = 3;// 动态视频类型

    /**
     * These row codes go in commemtType. Their values 1 and 2 equal MOMENTS_TYPE_TXT and
     * MOMENTS_TYPE_IMAGE but mean different things, so the two sets must not be mixed.
     */
    public static final int MOMENTS_NOMAL = 0;// 主页正常内容
    public static final int MOMENTS_RECOMMEND_ANCHOR = 1;// 主播列表
    public static final int MOMENTS_AD_BANNER = 2;// 广告banner

    /**
     * Starts as MOMENTS_NOMAL, so a moment is an ordinary feed row unless setItemType changes it.
     */
    private int commemtType = MOMENTS_NOMAL;
    public int medalCode;
    private int isTop;
    private long id;
    private int permission;
    /**
     * 用户的vip等级
     */
    private int vip;
    private int rewardNum;
    private String headPortrait;
    private String name;
    private String content;
    private String address;
    private int sex;
    /**
     * These boxed fields stay null when no value is present; isConcern() and isFriend() return
     * false for null and true only for 0.
     */
    private Integer isConcern;//是否关注
    private Integer hotDynamic;//是否是热门动态
    private Integer isFriend;//登录用户是否与该用户是好友
    private int auditStatus;//审核状态
    /**
     * 动态评论集合
     */
    private List<CommentInfo> dynamicComments;

    /**
     * Returns null until setMd5 has been called, and it does not follow later edits to the hashed
     * fields.
     */
    public String getMd5() {
        return md5;
    }

    private String md5;

    /**
     * Hashes the string concatenation of content, address, video and images with MD5Util. A null
     * part becomes the text "null", and video and images contribute their toString() output. Call
     * this again after changing any of the four parts.
     */
    public void setMd5() {
        this.md5 = MD5Util.md5(getContent() + getAddress() + getVideo()+getImages());
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getMedalCode() {
        return medalCode;
    }

    public void setMedalCode(int medalCode) {
        this.medalCode = medalCode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTalkId() {
        return talkId;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    private String talkId;
    private int type;
    private String lng;
    private String lat;
    private String country;
    private String language;
    private int forwardNum; // 转发量
    private int laudNum; // 点赞数
    private int laudRealNum; // 真实点赞数
    private List<String> laudHeadPortrait; // 点赞人的头像列表
    private int commentNum; // 评论数
    private VideoInfo video; // 话题视频
    private List<ImageInfo> images; // 话题图片
    private Long createTime; // 创建时间戳
    private int isLaud;// 是否点赞

    private String transContent;
    private boolean showTransContent;
    private String transAddress;
    private int isReward;
    private int headDynamicState;
    private int identStatus;//认证状态
    private int isShow;

    public int getForwardNum() {
        return forwardNum;
    }

    public void setForwardNum(int forwardNum) {
        this.forwardNum = forwardNum;
    }

    public int getLaudNum() {
        return laudNum;
    }

    public void setLaudNum(int laudNum) {
        this.laudNum = laudNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Integer getHotDynamic() {
        return hotDynamic;
    }

    /**
     * The setter takes a primitive int, so once a value is set it cannot be put back to null;
     * setIsConcern and setIsFriend work the same way.
     */
    public void setHotDynamic(int hotDynamic) {
        this.hotDynamic = hotDynamic;
    }

    /**
     * True only when the stored value is 0; null or any other number gives false, so a value of 1
     * returns false.
     */
    public boolean isConcern() {
        return isConcern != null && isConcern == 0;
    }

    public Integer getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }

    public int getIsLaud() {
        return isLaud;
    }

    public void setIsLaud(int isLaud) {
        this.isLaud = isLaud;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    /**
     * Follows the same rule as isConcern: true only when isFriend equals 0.
     */
    public boolean isFriend() {
        return isFriend != null && isFriend == 0;
    }

    public Integer getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public List<CommentInfo> getDynamicComments() {
        return dynamicComments;
    }

    public void setDynamicComments(List<CommentInfo> dynamicComments) {
        this.dynamicComments = dynamicComments;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getTransContent() {
        return transContent;
    }

    public void setTransContent(String transContent) {
        this.transContent = transContent;
    }

    public boolean isShowTransContent() {
        return showTransContent;
    }

    public void setShowTransContent(boolean showTransContent) {
        this.showTransContent = showTransContent;
    }

    public String getTransAddress() {
        return transAddress;
    }

    public void setTransAddress(String transAddress) {
        this.transAddress = transAddress;
    }

    public int getIsReward() {
        return isReward;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
    }

    public int getHeadDynamicState() {
        return headDynamicState;
    }

    public void setHeadDynamicState(int headDynamicState) {
        this.headDynamicState = headDynamicState;
    }

    public List<String> getLaudHeadPortrait() {
        return laudHeadPortrait;
    }

    public void setLaudHeadPortrait(List<String> laudHeadPortrait) {
        this.laudHeadPortrait = laudHeadPortrait;
    }

    public int getLaudRealNum() {
        return laudRealNum;
    }

    public void setLaudRealNum(int laudRealNum) {
        this.laudRealNum = laudRealNum;
    }

    public int getIdentStatus() {
        return identStatus;
    }

    public void setIdentStatus(int identStatus) {
        this.identStatus = identStatus;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    /**
     * The text label is the default, so any type other than 2 or 3, including unknown values,
     * shows as text. For example, type 3 resolves circle_type_video through the given Context.
     */
    public String getTypeName(Context context) {
        int typeName = R.string.circle_type_text;
        switch (type) {
            case 1:
                typeName = R.string.circle_type_text;
                break;
            case 2:
                typeName = R.string.circle_type_image;
                break;
            case 3:
                typeName = R.string.circle_type_video;
                break;
        }
        return context.getString(typeName);
    }

    /**
     * Keeps at most three comments, newest first. A null comment changes nothing. A null list
     * becomes a new list, and a list longer than two is cut to its first two. The new comment then
     * goes in at index 0 and commentNum rises by one. For example, five stored comments become the
     * new one plus the old first two, three in all, while commentNum still only rises by one.
     */
    public void updateComment(CommentInfo comment) {
        if (comment == null) {
            return;
        }

        if (dynamicComments == null) {
            dynamicComments = new ArrayList<>();
        } else if (dynamicComments.size() > 2) {
            // Copies the sublist into a new ArrayList, so the insert below does not write through
            // a view of the old list.
            dynamicComments = new ArrayList<>(dynamicComments.subList(0, 2));
        }
        dynamicComments.add(0, comment);
        commentNum++;
    }


    /**
     * Lets the adapter choose a row layout from the MOMENTS_ row codes instead of from the content
     * kind.
     */
    @Override
    public int getItemType() {
        return commemtType;
    }

    public void setItemType(int type) {
        commemtType = type;
    }

    private List<AnchorInfo> anchors;

    public List<AnchorInfo> getAnchors() {
        return anchors;
    }

    public void setAnchors(List<AnchorInfo> anchors) {
        this.anchors = anchors;
    }

    /**
     * Public and untyped, to back getObject and setObject from BaseADBean; this class only stores
     * the value and returns it.
     */
    public Object object;
    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * A boxed Long, unlike HomeUserInfo's primitive field of the same name, so it can be null.
     */
    public Long statisticalWeight;
}
