/*
 * Serializable user profile record with private fields behind getters and setters, a few public
 * fields, and helpers that derive display values. The name and remark getters strip line breaks
 * and write the stripped text back into their fields, so reading changes stored state. The avatar
 * getters fall back from the thumb and read fields to the raw original when those hold the marker
 * "NULL_key", and build sized URLs through ImageUtils. The tag helpers match the comma-separated
 * interest codes against a flag list, either passed in or taken from
 * PersonalInformationExtraFlagInfoManager, and merge them with profession, school, education,
 * corporation and constellation for display.
 */
package com.melnetro.zenvevel.data;

import android.text.TextUtils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.ui.mine.information.flag.PersonalInformationExtraFlagInfoManager;
import com.melnetro.zenvevel.ui.user.CompleteActivity;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.utils.NetUtil;
import com.melnetro.zenvevel.utils.ReleaseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable{

    /**
     * Fixed so that serialized instances stay readable after fields are added. Changing this value
     * makes previously serialized UserInfo objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3120592968825093251L;

    public static final int USER_TYPE_NORMAL = 1;//用户类型：普通用户
    public static final int USER_TYPE_ANCHOR = 2;//用户类型：APP系统定义的界聊主播

    public static final int ANCHOR_TYPE_NOT = 1;//非主播
    public static final int ANCHOR_TYPE_NORMAL = 2;//正常主播
    public static final int ANCHOR_TYPE_DELETE = 3;//删除主播

    /**
     * Matches any carriage return or line feed, so replacing matches with "" removes every CR and
     * LF. For example, "Ann\r\nLee" becomes "AnnLee".
     */
    public static final String MATCH_RULE_FILTER_ENTER = "(\r\n|\r|\n|\n\r)";

    /**
     * The default size passed to ImageUtils.getSmallSizeAvatar by the no-argument
     * getHeadPortraitWithSize.
     */
    public static final int AVATAR_SIZE = 140;//头像大小

    public static final String AVATAR_DEFAULT_MALE = "http://images.example/my-image/default/male.png";
    public static final String AVATAR_DEFAULT_FEMALE = "http://images.example/my-image/default/female.png";

    /**
     * Raw stored value. getHeadPortrait returns it only after ImageUtils.getLoadUrl, while the
     * thumb and read fallbacks return it unchanged.
     */
    private String headPortrait;//原图
    private String headPortraitThumb;//非界聊用户发言框中的小头像（直播-直播间，聊天，聊天室）
    private String headPortraitRead;//默认头像 （直播-主播/观众列表，聊天，聊天室）
    private String talkId;
    private String phone;
    private String email;
    private int sex;
    public String brokerId;
    private int userStatus = 0;

    public boolean isNotShowCircle() {
        return notShowCircle;
    }

    public void setNotShowCircle(boolean notShowCircle) {
        this.notShowCircle = notShowCircle;
    }

    private int anchorType;//主播类型，见 ANCHOR_TYPE_*
    private boolean notShowCircle;//是否不显示动态圈子感叹号

    public int getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }

    /**
     * True only when talkId parses as a Java int; e.g. "10086" is true. "abc", "", null and values
     * beyond 2147483647 all give false, because parseInt throws and the catch turns every
     * exception into false.
     */
    public static boolean isZenveVelUser(String talkId) {
        try {
            Integer.parseInt(talkId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the raw headPortrait, not passed through ImageUtils.getLoadUrl, when the thumb
     * equals the marker "NULL_key". Any other value, including null, is returned as stored.
     */
    public String getHeadPortraitThumb() {
        if("NULL_key".equals(headPortraitThumb))return headPortrait;
        return headPortraitThumb;
    }

    public void setHeadPortraitThumb(String headPortraitThumb) {
        this.headPortraitThumb = headPortraitThumb;
    }

    /**
     * Uses the same marker fallback as getHeadPortraitThumb: "NULL_key" yields the raw
     * headPortrait, and anything else is returned as stored.
     */
    public String getHeadPortraitRead() {
        if("NULL_key".equals(headPortraitRead))return headPortrait;
        return headPortraitRead;
    }

    public void setHeadPortraitRead(String headPortraitRead) {
        this.headPortraitRead = headPortraitRead;
    }
    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    private String name;
    private int medalCode;
    private String country;
    private String language;
    private String nationCode;
    /**
     * Boxed, so it can be null, and it is passed as-is to CompleteActivity.getConstellation.
     */
    private Long birthday;
    private String address;

    private String introduce;
    private String school;
    private String education;
    private String corporation;
    private String profession;
    //1,01,02;2,03,04;这里的option选项的数值都是真实值
    private String individuality;
    private String interest;

    private int attentionCount;//关注数量

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    /**
     * Strips CR and LF with MATCH_RULE_FILTER_ENTER and stores the result back in name, so the
     * field loses its line breaks on first read. Null or empty names are returned unchanged.
     */
    public String getName() {
        if (!TextUtils.isEmpty(name)) {
            name = name.replaceAll(MATCH_RULE_FILTER_ENTER, "");
        }
        return name;
    }

    public int getMedalCode() {
        return this.medalCode;
    }


    public void setMedalCode(int medalCode) {
        this.medalCode = medalCode;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getIndividuality() {
        return individuality;
    }

    public void setIndividuality(String individuality) {
        this.individuality = individuality;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }


    /**
     * Every call routes the stored original through ImageUtils.getLoadUrl.
     */
    public String getHeadPortrait() {
        return ImageUtils.getLoadUrl(headPortrait);
    }

    /**
     * Requests AVATAR_SIZE (140).
     */
    public String getHeadPortraitWithSize() {
        return getHeadPortraitWithSize(AVATAR_SIZE);
    }

    /**
     * Never switches to the original image on Wi-Fi; it delegates with loadOriginalInWifi set to
     * false.
     */
    public String getHeadPortraitWithSize(float size) {
        return getHeadPortraitWithSize(size,false);
    }

    /**
     * A null headPortrait returns null before any network check is made.
     */
    public String getHeadPortraitWithSize(float size , boolean loadOriginalInWifi) {
        if (headPortrait == null) {
            return null;
        }
        // Only when the caller asks for it and NetUtil reports Wi-Fi on the app instance is the
        // full-size URL from ImageUtils.getLoadUrl returned.
        if (loadOriginalInWifi && NetUtil.isWifi(MyApp.getInstance())) {
            return ImageUtils.getLoadUrl(headPortrait);
        }
        // The float size is truncated by the int cast, so 140.9f becomes 140.
        return ImageUtils.getSmallSizeAvatar(headPortrait, (int) size);
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    /**
     * Derives the sign from birthday on each call and never reads the constellation field. That
     * field is written by setConstellation and read only by flagGetHomeShowFlags.
     */
    public String getConstellation() {
        return CompleteActivity.getConstellation(birthday);
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    private String inviterTalkId;//邀请人id
    private int exposureNum;
    private int superLoveNum;
    private int status; //1支付 2未支付3AB分组
    private int concernCount;//关注总数
    private
    int vip; //VIP:1:正常，2：VIP用户
    /**
     * Boxed with -1 as its default. getIsConcern returns it unboxed as int, while getIsFriend
     * returns the Integer itself.
     */
    private Integer isConcern = -1;//是否关注
    private Integer isFriend = -1;//是否好友0否 1是-1未知

    /**
     * These initializers apply to newly constructed instances, and channel is computed by
     * ReleaseUtils.getChannel() at each construction. Java deserialization restores the stored
     * values instead of rerunning the initializers.
     */
    public String version="V1.0.9";//程序版本
    public String channel= ReleaseUtils.getChannel();//渠道
    public String systemType="1";//设备类型:1安卓、2、ios
    private long createTime;
    private long updateTime;
    private String platform;
    private String imei;//手机device ID信息
    private String introduceStatus = "2";//个人介绍审核状态
    private String nameStatus = "2";//名称审核状态
    private int isUpdate = 1;//是否可修改，0不能 1能修改

    /**
     * An exact, case-sensitive comparison with "CN", so "cn" and null both give false.
     */
    public static boolean isChinese(String code) {
        return "CN".equals(code);
    }

    /**
     * Tests the country field, not nationCode or language.
     */
    public boolean isChinese() {
        return isChinese(country);
    }

    public int getExposureNum() {
        return this.exposureNum;
    }

    public void setExposureNum(int exposureNum) {
        this.exposureNum = exposureNum;
    }

    public int getSuperLoveNum() {
        return superLoveNum;
    }

    public void setSuperLoveNum(int superLoveNum) {
        this.superLoveNum = superLoveNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInviterTalkId() {
        return inviterTalkId;
    }

    public void setInviterTalkId(String inviterTalkId) {
        this.inviterTalkId = inviterTalkId;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }

    public Integer getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public int getConcernCount() {
        return concernCount;
    }

    public void setConcernCount(int concernCount) {
        this.concernCount = concernCount;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getIntroduceStatus() {
        return introduceStatus;
    }

    public void setIntroduceStatus(String introduceStatus) {
        this.introduceStatus = introduceStatus;
    }

    public String getNameStatus() {
        return nameStatus;
    }

    public void setNameStatus(String nameStatus) {
        this.nameStatus = nameStatus;
    }

    private Integer isFans = -1;//是否为粉丝


    private String identPhoto;//身份认证照片
    private int identStatus;//身份认证状态 -1未认证 0未通过 1通过 2审核中
    private boolean hasWithdrawPassword;//是否有提现密码

    public Integer getIsFans() {
        return isFans;
    }

    public void setIsFans(Integer isFans) {
        this.isFans = isFans;
    }

    public boolean isHasWithdrawPassword() {
        return hasWithdrawPassword;
    }

    public void setHasWithdrawPassword(boolean hasWithdrawPassword) {
        this.hasWithdrawPassword = hasWithdrawPassword;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    private int isLogin = -1;//登录状态，是否新设备登录 0：否 1：是
    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public int getIdentStatus() {
        return identStatus;
    }

    public void setIdentStatus(int identStatus) {
        this.identStatus = identStatus;
    }

    public String getIdentPhoto() {
        return identPhoto;
    }

    public void setIdentPhoto(String identPhoto) {
        this.identPhoto = identPhoto;
    }


    private Integer isUpdateHeadPortrait = -1; 	//是否可修改头像 0否 1是 -1默认
    public Integer getIsUpdateHeadPortrait() {
        return isUpdateHeadPortrait;
    }

    public void setIsUpdateHeadPortrait(Integer isUpdateHeadPortrait) {
        this.isUpdateHeadPortrait = isUpdateHeadPortrait;
    }

    private int userType;   //用户类型，见 USER_TYPE_*

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    private int orderPrice; // 当前用户下单的价钱， 显示为主播红点

    // 通过服务器获取标签集合显示在view上
    public List<PersonalInformationExtraFlagInfo> flagGetInterests(boolean showDelete , List<PersonalInformationExtraFlagInfo> allDatas) {
        // Keeps the order of codes in interest. For each code, the first flag in allDatas with an
        // equal code is wrapped in a new PersonalInformationExtraFlagInfo carrying showDelete.
        // Unmatched codes are skipped, and repeated codes give repeated entries: "3,9,3" with a
        // flag only for 3 gives two entries. allDatas must be non-null whenever interest is
        // non-empty, because it is iterated for each code.
        List<PersonalInformationExtraFlagInfo> interests = new ArrayList<>();
        if (interest != null && !TextUtils.isEmpty(interest)) {
            String[] ids = interest.split(",");
            for (String id : ids) {
                for (PersonalInformationExtraFlagInfo flagInfo : allDatas) {
                    if (id.equals(flagInfo.code)) {
                        PersonalInformationExtraFlagInfo info = new PersonalInformationExtraFlagInfo(flagInfo, showDelete);
                        interests.add(info);
                        break;
                    }
                }
            }
        }
        return interests;
    }

    /**
     * True when no phone number is stored, whether the field is null or empty.
     */
    public boolean canBind() {
        return TextUtils.isEmpty(getPhone());
    }

    /**
     * 标签顺序：职业>学校>学历>私企>兴趣爱好
     * <p>
     * 不满3个时用星座补充
     */


    public List<String> flagGetHomeShowFlags() {
        // The list can hold up to five entries. Profession, school and education all set gives
        // exactly those three. Only profession and school set, with two matched interests, gives
        // four. Nothing set and no matched interests gives just the constellation field, if that
        // is non-empty.
        List<String> data = new ArrayList<>();
        if (!TextUtils.isEmpty(profession)) {
            data.add(profession);
        }

        if (!TextUtils.isEmpty(school)) {
            data.add(school);
        }

        if (!TextUtils.isEmpty(education)) {
            data.add(education);
        }

        if (!TextUtils.isEmpty(corporation)) {
            data.add(corporation);
        }
        // The four base fields alone can reach the quota, and interests are consulted only when
        // fewer than three are present.
        if (data.size() >= 3) {
            return data;
        }

        // Every matched interest is appended, up to flagGetFlagData's three, not just enough to
        // reach three. So two base fields plus three interests yields five.
        List<PersonalInformationExtraFlagInfo> interests = flagGetFlagData();
        for (PersonalInformationExtraFlagInfo interest : interests) {
            data.add(interest.name);
        }

        if (data.size() >= 3) {
            return data;
        }

        // Reads the stored constellation field, not getConstellation(), so a sign known only from
        // birthday is not added here.
        if (!TextUtils.isEmpty(constellation)) {
            data.add(constellation);
        }

        return data;
    }

    /**
     * 获取标签数据，兴趣爱好中三个
     */
    private List<PersonalInformationExtraFlagInfo> flagGetFlagData() {
        // Looks up interest codes in the shared PersonalInformationExtraFlagInfoManager data and
        // adds the manager's own flag objects, whereas flagGetInterests constructs new ones. An
        // empty interest, or missing manager data or interests list, gives an empty list.
        List<PersonalInformationExtraFlagInfo> data = new ArrayList<>();
        if (!TextUtils.isEmpty(interest)) {
            String[] interestIds = interest.split(",");
            List<PersonalInformationExtraFlagInfo> interests = null;

            if (PersonalInformationExtraFlagInfoManager.getsData() != null) {
                interests = PersonalInformationExtraFlagInfoManager.getsData().interests;
            }
            if (interests != null) {
                for (String id : interestIds) {
                    for (PersonalInformationExtraFlagInfo flagInfo : interests) {
                        if (id.equals(flagInfo.code)) {
                            data.add(flagInfo);
                            break;
                        }
                    }
                    // Checked after each code, so at most three flags are returned. For example,
                    // "1,2,3,4" with all codes matched gives 1, 2 and 3.
                    if (data.size() == 3) {
                        break;
                    }
                }
            }
        }

        return data;
    }

    /**
     * 聊天页年龄下面，显示兴趣爱好中三个
     */
    public List<String> flagGetMatchShowFlags() {
        // Gives the names of at most three interests, in the order of the interest string.
        List<PersonalInformationExtraFlagInfo> data = flagGetFlagData();
        List<String> flags = new ArrayList<>();

        for (PersonalInformationExtraFlagInfo info : data) {
            flags.add(info.name);
        }

        return flags;
    }

    private String constellation;//星座
    private String remark;
    private int isRemind; // 2: an online reminder of this user is set

    public int getIsRemind() {
        return isRemind;
    }

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Passes sex to the static overload, which does not read it.
     */
    public int getPlaceHolder() {
        return getPlaceHolder(sex);
    }

    /**
     * Like getName, this strips line breaks and writes the stripped remark back into the field.
     */
    public String getRemark() {
        if (!TextUtils.isEmpty(remark)) {
            remark = remark.replaceAll(MATCH_RULE_FILTER_ENTER, "");
        }
        return remark;
    }

    /**
     * The local remark shadows the field. A null or empty remark falls back to getName(), which
     * also strips line breaks.
     */
    public String getRemarkWhenEmptyReturnName() {
        String remark = getRemark();
        if (TextUtils.isEmpty(remark)) {
            remark = getName();
        }
        return remark;
    }

    /**
     * Every value of sex gets the same resource, R.mipmap.place_holder_home.
     */
    public static int getPlaceHolder(int sex) {
        return R.mipmap.place_holder_home;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * For example, name "Ann" and remark "Boss\n" give "Ann(Boss)", and the stripped remark is
     * written back to the field. An empty remark returns the stripped name alone.
     */
    public String getNameWithRemark() {
        String name = getName();
        if (!TextUtils.isEmpty(remark)) {
            remark = remark.replaceAll(MATCH_RULE_FILTER_ENTER, "");
            name = name + "(" + remark + ")";
        }
        return name;
    }

    private Integer bannedChat = 1;//是否被禁止发送消息，0不允许，1允许

    public Integer getBannedChat() {
        return bannedChat;
    }

    public void setBannedChat(Integer bannedChat) {
        // Null is mapped to 1, the allowed value, so this setter never stores null.
        this.bannedChat = bannedChat == null ? 1 : bannedChat;
    }

}
