/*
 * Holds one record of usage counters: a nullable Long id, a day string time, a talkId string and
 * 119 int counters, each reachable only through its own getter and setter. It is a plain mutable
 * bean with no logic of its own. The all-argument constructor fills every field in declaration
 * order, the no-argument constructor leaves Java defaults (null and 0), and the one-argument
 * constructor sets only the day. Counting an event is a read, add and write done by the caller
 * through a getter and setter pair, and nothing here checks ranges, units or relations between
 * counters.
 */
package com.melnetro.zenvevel.greendao.gen.data;

/**
 * The app's usage counts of one day (time = yyyy-MM-dd), one column a counted event.
 * Stored by greenDAO (AppCountInfoDao).
 */
public class AppCountInfo {

    /**
     * Boxed Long so it can be null; both shorter constructors leave it null until setId or the
     * all-argument constructor supplies a value.
     */
    private Long id;
    /**
     * Stored exactly as passed; no constructor or setter parses or checks the string, and null is
     * accepted.
     */
    private String time;
    /**
     * Not set by the one-argument constructor, so a record created from a day alone has a null
     * talkId until setTalkId is called.
     */
    private String talkId;
    /**
     * The counters from here to vipMyOpevip are plain ints that start at 0 unless passed in. There
     * is no bound check, so a counter at 2147483647 that a caller raises by one wraps to
     * -2147483648.
     */
    private int activityClick;
    private int activityClose;
    private int appStart;
    private int appStartBootPage;
    private int backoutVipPay;
    private int cashPay;
    private int chatUser;
    private int circleCommentLikeCount;
    private int circlePrivatePhotoUnlockCount;
    /**
     * circleStay, like circleVideoPlayNoWifiDuration, homePageStay, searchEdgeStay and
     * messageTabShowDuration, is named as a time span but is typed and handled exactly like the
     * counts; no unit is recorded in this class.
     */
    private int circleStay;
    private int circleVideoPlayNoWifiDuration;
    private int circleVideoPlayWifiCount;
    private int circleWorldActionCount;
    private int clickTalk;
    private int countAllNoSplash;
    private int countNotifyNoSplash;
    /**
     * The seven cut fields are independent counters; nothing here relates them to each other or to
     * any total.
     */
    private int cutCLS;
    private int cutEA;
    private int cutHomePage;
    private int cutKKC;
    private int cutRESTS;
    private int cutSA;
    private int cutUkraine;
    private int doNotLike;
    private int drillPay;
    private int dynamicPaid;
    private int dynamicShareComment;
    private int dynamicStateLike;
    private int dynamicStateOneComment;
    private int dynamicStateRewardFailure;
    private int dynamicStateRewardSuccessful;
    private int dynamicStateSecondComment;
    private int exposureClick;
    private int exposurePaid;
    private int exposurePay;
    /**
     * The per-provider login and register counters from here on are separate fields. This class
     * computes no sum of them, and login is its own counter, not derived from them.
     */
    private int faceBookLoginCount;
    private int faceBookRegisterCount;
    private int goOnSearchEdge;
    private int googleLoginCount;
    private int googleRegisterCount;
    private int homeCircleClick;
    private int homePage;
    private int homePageStay;
    private int homeTabHiClickCount;
    private int infoText;
    private int infoVideo;
    private int infoVoice;
    /**
     * An int stored, copied and exposed the same way as the counters; the class gives it no
     * special handling.
     */
    private int inviterID;
    private int lightVipPay;
    private int like;
    private int likePaid;
    private int likedPairing;
    private int login;
    private int matchSuccessCount;
    private int meTabSelectCount;
    private int messagePushClickCount;
    private int messageTabSelectCount;
    private int messageTabShowDuration;
    private int myPubDynamicIn;
    private int myVipPaid;
    private int pay;
    private int perfectionLogin;
    private int phoneOrEmailRegisterCount;
    private int privatePaid;
    private int privatePhotosCancel;
    private int privatePhotosClick;
    private int privatePhotosLock;
    private int privatePhotosOk;
    private int privatePhotosPaid;
    private int privatePhotosRelease;
    private int pubDynamicIn;
    private int publicCircleEnterFromPersonalInfo;
    private int publicCircleResultCancelCount;
    private int publicCircleResultSuccessCount;
    private int publishCommon;
    private int publishImage;
    private int publishVideo;
    private int pushLoading;
    private int qqLoginCount;
    private int qqRegisterCount;
    private int registerAndCompleteInfoSelectSimpleCountryCount;
    /**
     * The four registerStep fields are separate counts. No ordering between them is enforced, so a
     * later step may hold a larger number than an earlier one.
     */
    private int registerStepCompleteInfo;
    private int registerStepLanguageAndCitizenship;
    private int registerStepLogin;
    private int registerStepVerifyCode;
    private int searchEdgeClick;
    private int searchEdgeStay;
    private int sendEmailCode;
    private int sendEmailCodeRegain;
    private int sendPhoneCode;
    private int sendPhoneCodeRegain;
    private int setPassWordLogin;
    private int shareLink;
    private int sidesLikedPairing;
    private int slide;
    private int tabCircleClick;
    private int twitterLoginClick;
    private int twitterRegisterCount;
    private int undo;
    private int undoOk;
    private int uploadHeadPortrait;
    /**
     * versionBigUpgrade, versionMiddleClose, versionMiddleUpgrade and versionSmall are four
     * independent ints; none is derived from the others.
     */
    private int versionBigUpgrade;
    private int versionMiddleClose;
    private int versionMiddleUpgrade;
    private int versionSmall;
    private int videoPaid;
    private int videoPlay;
    private int videoPlayWifi;
    private int weiboLoginCount;
    private int weiboRegisterCount;
    private int weixinLoginCount;
    private int weixinRegisterCount;
    /**
     * The last seven fields are appended after weixinRegisterCount instead of being placed by name
     * among the others. The all-argument constructor also takes them last, in this order, so a new
     * field must go in the same position in both places.
     */
    private int giftSuccess;
    private int loveClick;
    private int searchEdgeDislike;
    private int searchEdgeExposureClick;
    private int searchEdgeGobackClick;
    private int searchEdgeLove;
    private int vipMyOpevip;

    /**
     * Takes id, time, talkId and then all 119 counters in field declaration order. Because nearly
     * every argument is an int, swapping two arguments still compiles and silently stores each
     * count in the other field, so callers must keep this exact order.
     */
    public AppCountInfo(Long id, String time, String talkId, int activityClick, int activityClose, int appStart, int appStartBootPage, int backoutVipPay, int cashPay, int chatUser, int circleCommentLikeCount, int circlePrivatePhotoUnlockCount, int circleStay, int circleVideoPlayNoWifiDuration, int circleVideoPlayWifiCount, int circleWorldActionCount, int clickTalk, int countAllNoSplash, int countNotifyNoSplash, int cutCLS, int cutEA, int cutHomePage, int cutKKC, int cutRESTS, int cutSA, int cutUkraine, int doNotLike, int drillPay, int dynamicPaid, int dynamicShareComment, int dynamicStateLike, int dynamicStateOneComment, int dynamicStateRewardFailure, int dynamicStateRewardSuccessful, int dynamicStateSecondComment, int exposureClick, int exposurePaid, int exposurePay, int faceBookLoginCount, int faceBookRegisterCount, int goOnSearchEdge, int googleLoginCount, int googleRegisterCount, int homeCircleClick, int homePage, int homePageStay, int homeTabHiClickCount, int infoText, int infoVideo, int infoVoice, int inviterID, int lightVipPay, int like, int likePaid, int likedPairing, int login, int matchSuccessCount, int meTabSelectCount, int messagePushClickCount, int messageTabSelectCount, int messageTabShowDuration, int myPubDynamicIn, int myVipPaid, int pay, int perfectionLogin, int phoneOrEmailRegisterCount, int privatePaid, int privatePhotosCancel, int privatePhotosClick, int privatePhotosLock, int privatePhotosOk, int privatePhotosPaid, int privatePhotosRelease, int pubDynamicIn, int publicCircleEnterFromPersonalInfo, int publicCircleResultCancelCount, int publicCircleResultSuccessCount, int publishCommon, int publishImage, int publishVideo, int pushLoading, int qqLoginCount, int qqRegisterCount, int registerAndCompleteInfoSelectSimpleCountryCount, int registerStepCompleteInfo, int registerStepLanguageAndCitizenship, int registerStepLogin, int registerStepVerifyCode, int searchEdgeClick, int searchEdgeStay, int sendEmailCode, int sendEmailCodeRegain, int sendPhoneCode, int sendPhoneCodeRegain, int setPassWordLogin, int shareLink, int sidesLikedPairing, int slide, int tabCircleClick, int twitterLoginClick, int twitterRegisterCount, int undo, int undoOk, int uploadHeadPortrait, int versionBigUpgrade, int versionMiddleClose, int versionMiddleUpgrade, int versionSmall, int videoPaid, int videoPlay, int videoPlayWifi, int weiboLoginCount, int weiboRegisterCount, int weixinLoginCount, int weixinRegisterCount, int giftSuccess, int loveClick, int searchEdgeDislike, int searchEdgeExposureClick, int searchEdgeGobackClick, int searchEdgeLove, int vipMyOpevip) {
        // Assignments copy each argument straight into its field with no checks; a null time or
        // talkId is stored as null.
        this.id = id;
        this.time = time;
        this.talkId = talkId;
        this.activityClick = activityClick;
        this.activityClose = activityClose;
        this.appStart = appStart;
        this.appStartBootPage = appStartBootPage;
        this.backoutVipPay = backoutVipPay;
        this.cashPay = cashPay;
        this.chatUser = chatUser;
        this.circleCommentLikeCount = circleCommentLikeCount;
        this.circlePrivatePhotoUnlockCount = circlePrivatePhotoUnlockCount;
        this.circleStay = circleStay;
        this.circleVideoPlayNoWifiDuration = circleVideoPlayNoWifiDuration;
        this.circleVideoPlayWifiCount = circleVideoPlayWifiCount;
        this.circleWorldActionCount = circleWorldActionCount;
        this.clickTalk = clickTalk;
        this.countAllNoSplash = countAllNoSplash;
        this.countNotifyNoSplash = countNotifyNoSplash;
        this.cutCLS = cutCLS;
        this.cutEA = cutEA;
        this.cutHomePage = cutHomePage;
        this.cutKKC = cutKKC;
        this.cutRESTS = cutRESTS;
        this.cutSA = cutSA;
        this.cutUkraine = cutUkraine;
        this.doNotLike = doNotLike;
        this.drillPay = drillPay;
        this.dynamicPaid = dynamicPaid;
        this.dynamicShareComment = dynamicShareComment;
        this.dynamicStateLike = dynamicStateLike;
        this.dynamicStateOneComment = dynamicStateOneComment;
        this.dynamicStateRewardFailure = dynamicStateRewardFailure;
        this.dynamicStateRewardSuccessful = dynamicStateRewardSuccessful;
        this.dynamicStateSecondComment = dynamicStateSecondComment;
        this.exposureClick = exposureClick;
        this.exposurePaid = exposurePaid;
        this.exposurePay = exposurePay;
        this.faceBookLoginCount = faceBookLoginCount;
        this.faceBookRegisterCount = faceBookRegisterCount;
        this.goOnSearchEdge = goOnSearchEdge;
        this.googleLoginCount = googleLoginCount;
        this.googleRegisterCount = googleRegisterCount;
        this.homeCircleClick = homeCircleClick;
        this.homePage = homePage;
        this.homePageStay = homePageStay;
        this.homeTabHiClickCount = homeTabHiClickCount;
        this.infoText = infoText;
        this.infoVideo = infoVideo;
        this.infoVoice = infoVoice;
        this.inviterID = inviterID;
        this.lightVipPay = lightVipPay;
        this.like = like;
        this.likePaid = likePaid;
        this.likedPairing = likedPairing;
        this.login = login;
        this.matchSuccessCount = matchSuccessCount;
        this.meTabSelectCount = meTabSelectCount;
        this.messagePushClickCount = messagePushClickCount;
        this.messageTabSelectCount = messageTabSelectCount;
        this.messageTabShowDuration = messageTabShowDuration;
        this.myPubDynamicIn = myPubDynamicIn;
        this.myVipPaid = myVipPaid;
        this.pay = pay;
        this.perfectionLogin = perfectionLogin;
        this.phoneOrEmailRegisterCount = phoneOrEmailRegisterCount;
        this.privatePaid = privatePaid;
        this.privatePhotosCancel = privatePhotosCancel;
        this.privatePhotosClick = privatePhotosClick;
        this.privatePhotosLock = privatePhotosLock;
        this.privatePhotosOk = privatePhotosOk;
        this.privatePhotosPaid = privatePhotosPaid;
        this.privatePhotosRelease = privatePhotosRelease;
        this.pubDynamicIn = pubDynamicIn;
        this.publicCircleEnterFromPersonalInfo = publicCircleEnterFromPersonalInfo;
        this.publicCircleResultCancelCount = publicCircleResultCancelCount;
        this.publicCircleResultSuccessCount = publicCircleResultSuccessCount;
        this.publishCommon = publishCommon;
        this.publishImage = publishImage;
        this.publishVideo = publishVideo;
        this.pushLoading = pushLoading;
        this.qqLoginCount = qqLoginCount;
        this.qqRegisterCount = qqRegisterCount;
        this.registerAndCompleteInfoSelectSimpleCountryCount = registerAndCompleteInfoSelectSimpleCountryCount;
        this.registerStepCompleteInfo = registerStepCompleteInfo;
        this.registerStepLanguageAndCitizenship = registerStepLanguageAndCitizenship;
        this.registerStepLogin = registerStepLogin;
        this.registerStepVerifyCode = registerStepVerifyCode;
        this.searchEdgeClick = searchEdgeClick;
        this.searchEdgeStay = searchEdgeStay;
        this.sendEmailCode = sendEmailCode;
        this.sendEmailCodeRegain = sendEmailCodeRegain;
        this.sendPhoneCode = sendPhoneCode;
        this.sendPhoneCodeRegain = sendPhoneCodeRegain;
        this.setPassWordLogin = setPassWordLogin;
        this.shareLink = shareLink;
        this.sidesLikedPairing = sidesLikedPairing;
        this.slide = slide;
        this.tabCircleClick = tabCircleClick;
        this.twitterLoginClick = twitterLoginClick;
        this.twitterRegisterCount = twitterRegisterCount;
        this.undo = undo;
        this.undoOk = undoOk;
        this.uploadHeadPortrait = uploadHeadPortrait;
        this.versionBigUpgrade = versionBigUpgrade;
        this.versionMiddleClose = versionMiddleClose;
        this.versionMiddleUpgrade = versionMiddleUpgrade;
        this.versionSmall = versionSmall;
        this.videoPaid = videoPaid;
        this.videoPlay = videoPlay;
        this.videoPlayWifi = videoPlayWifi;
        this.weiboLoginCount = weiboLoginCount;
        this.weiboRegisterCount = weiboRegisterCount;
        this.weixinLoginCount = weixinLoginCount;
        this.weixinRegisterCount = weixinRegisterCount;
        this.giftSuccess = giftSuccess;
        this.loveClick = loveClick;
        this.searchEdgeDislike = searchEdgeDislike;
        this.searchEdgeExposureClick = searchEdgeExposureClick;
        this.searchEdgeGobackClick = searchEdgeGobackClick;
        this.searchEdgeLove = searchEdgeLove;
        this.vipMyOpevip = vipMyOpevip;
    }

    /**
     * Leaves id, time and talkId null and every counter 0; the object is then filled through
     * setters.
     */
    public AppCountInfo() {
    }

    /** A new row for the day given as yyyy-MM-dd, all counts 0. */
    public AppCountInfo(String time) {
        // Only time is assigned, so id and talkId stay null and the record has no key until setId
        // is called.
        this.time = time;
    }

    /**
     * Null for a record built by either shorter constructor before setId is called.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Replaces the key outright; null is allowed and clears it.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns whatever string was last stored, with no formatting applied.
     */
    public String getTime() {
        return this.time;
    }

    /**
     * No check of the format or of null.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getTalkId() {
        return this.talkId;
    }

    /**
     * Accepts null, which leaves the record with no talkId.
     */
    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    /**
     * Each counter getter returns the stored int as is, or 0 if it was never set.
     */
    public int getActivityClick() {
        return this.activityClick;
    }

    /**
     * Setters overwrite rather than add: to record one more event, a caller passes
     * getActivityClick() + 1, so 4 becomes 5. The read and the write are separate steps with no
     * locking, so callers updating one instance from several threads need their own
     * synchronization.
     */
    public void setActivityClick(int activityClick) {
        this.activityClick = activityClick;
    }

    public int getActivityClose() {
        return this.activityClose;
    }

    public void setActivityClose(int activityClose) {
        this.activityClose = activityClose;
    }

    public int getAppStart() {
        return this.appStart;
    }

    public void setAppStart(int appStart) {
        this.appStart = appStart;
    }

    public int getAppStartBootPage() {
        return this.appStartBootPage;
    }

    public void setAppStartBootPage(int appStartBootPage) {
        this.appStartBootPage = appStartBootPage;
    }

    public int getBackoutVipPay() {
        return this.backoutVipPay;
    }

    public void setBackoutVipPay(int backoutVipPay) {
        this.backoutVipPay = backoutVipPay;
    }

    public int getCashPay() {
        return this.cashPay;
    }

    public void setCashPay(int cashPay) {
        this.cashPay = cashPay;
    }

    public int getChatUser() {
        return this.chatUser;
    }

    public void setChatUser(int chatUser) {
        this.chatUser = chatUser;
    }

    public int getCircleCommentLikeCount() {
        return this.circleCommentLikeCount;
    }

    public void setCircleCommentLikeCount(int circleCommentLikeCount) {
        this.circleCommentLikeCount = circleCommentLikeCount;
    }

    public int getCirclePrivatePhotoUnlockCount() {
        return this.circlePrivatePhotoUnlockCount;
    }

    public void setCirclePrivatePhotoUnlockCount(int circlePrivatePhotoUnlockCount) {
        this.circlePrivatePhotoUnlockCount = circlePrivatePhotoUnlockCount;
    }

    public int getCircleStay() {
        return this.circleStay;
    }

    public void setCircleStay(int circleStay) {
        this.circleStay = circleStay;
    }

    /**
     * This field and the WifiCount field below are named as a duration and a count; the class
     * treats both as plain ints and neither converts nor combines them.
     */
    public int getCircleVideoPlayNoWifiDuration() {
        return this.circleVideoPlayNoWifiDuration;
    }

    public void setCircleVideoPlayNoWifiDuration(int circleVideoPlayNoWifiDuration) {
        this.circleVideoPlayNoWifiDuration = circleVideoPlayNoWifiDuration;
    }

    public int getCircleVideoPlayWifiCount() {
        return this.circleVideoPlayWifiCount;
    }

    public void setCircleVideoPlayWifiCount(int circleVideoPlayWifiCount) {
        this.circleVideoPlayWifiCount = circleVideoPlayWifiCount;
    }

    public int getCircleWorldActionCount() {
        return this.circleWorldActionCount;
    }

    public void setCircleWorldActionCount(int circleWorldActionCount) {
        this.circleWorldActionCount = circleWorldActionCount;
    }

    public int getClickTalk() {
        return this.clickTalk;
    }

    public void setClickTalk(int clickTalk) {
        this.clickTalk = clickTalk;
    }

    /**
     * countAllNoSplash and countNotifyNoSplash are two independent ints; the class does not make
     * one a part of the other.
     */
    public int getCountAllNoSplash() {
        return this.countAllNoSplash;
    }

    public void setCountAllNoSplash(int countAllNoSplash) {
        this.countAllNoSplash = countAllNoSplash;
    }

    public int getCountNotifyNoSplash() {
        return this.countNotifyNoSplash;
    }

    public void setCountNotifyNoSplash(int countNotifyNoSplash) {
        this.countNotifyNoSplash = countNotifyNoSplash;
    }

    public int getCutCLS() {
        return this.cutCLS;
    }

    public void setCutCLS(int cutCLS) {
        this.cutCLS = cutCLS;
    }

    public int getCutEA() {
        return this.cutEA;
    }

    public void setCutEA(int cutEA) {
        this.cutEA = cutEA;
    }

    public int getCutHomePage() {
        return this.cutHomePage;
    }

    public void setCutHomePage(int cutHomePage) {
        this.cutHomePage = cutHomePage;
    }

    public int getCutKKC() {
        return this.cutKKC;
    }

    public void setCutKKC(int cutKKC) {
        this.cutKKC = cutKKC;
    }

    public int getCutRESTS() {
        return this.cutRESTS;
    }

    public void setCutRESTS(int cutRESTS) {
        this.cutRESTS = cutRESTS;
    }

    public int getCutSA() {
        return this.cutSA;
    }

    public void setCutSA(int cutSA) {
        this.cutSA = cutSA;
    }

    public int getCutUkraine() {
        return this.cutUkraine;
    }

    public void setCutUkraine(int cutUkraine) {
        this.cutUkraine = cutUkraine;
    }

    public int getDoNotLike() {
        return this.doNotLike;
    }

    public void setDoNotLike(int doNotLike) {
        this.doNotLike = doNotLike;
    }

    public int getDrillPay() {
        return this.drillPay;
    }

    public void setDrillPay(int drillPay) {
        this.drillPay = drillPay;
    }

    /**
     * The paid-named counters (dynamicPaid, exposurePaid, likePaid, myVipPaid, privatePaid,
     * privatePhotosPaid and videoPaid) are all separate fields, and none is summed into pay.
     */
    public int getDynamicPaid() {
        return this.dynamicPaid;
    }

    public void setDynamicPaid(int dynamicPaid) {
        this.dynamicPaid = dynamicPaid;
    }

    public int getDynamicShareComment() {
        return this.dynamicShareComment;
    }

    public void setDynamicShareComment(int dynamicShareComment) {
        this.dynamicShareComment = dynamicShareComment;
    }

    public int getDynamicStateLike() {
        return this.dynamicStateLike;
    }

    public void setDynamicStateLike(int dynamicStateLike) {
        this.dynamicStateLike = dynamicStateLike;
    }

    public int getDynamicStateOneComment() {
        return this.dynamicStateOneComment;
    }

    public void setDynamicStateOneComment(int dynamicStateOneComment) {
        this.dynamicStateOneComment = dynamicStateOneComment;
    }

    /**
     * The failure count and the success count below are kept apart; the class holds no total of
     * attempts, so a caller that needs one adds the two.
     */
    public int getDynamicStateRewardFailure() {
        return this.dynamicStateRewardFailure;
    }

    public void setDynamicStateRewardFailure(int dynamicStateRewardFailure) {
        this.dynamicStateRewardFailure = dynamicStateRewardFailure;
    }

    public int getDynamicStateRewardSuccessful() {
        return this.dynamicStateRewardSuccessful;
    }

    public void setDynamicStateRewardSuccessful(int dynamicStateRewardSuccessful) {
        this.dynamicStateRewardSuccessful = dynamicStateRewardSuccessful;
    }

    public int getDynamicStateSecondComment() {
        return this.dynamicStateSecondComment;
    }

    public void setDynamicStateSecondComment(int dynamicStateSecondComment) {
        this.dynamicStateSecondComment = dynamicStateSecondComment;
    }

    /**
     * exposureClick, exposurePaid and exposurePay are three distinct fields; their similar names
     * do not mean shared storage.
     */
    public int getExposureClick() {
        return this.exposureClick;
    }

    public void setExposureClick(int exposureClick) {
        this.exposureClick = exposureClick;
    }

    public int getExposurePaid() {
        return this.exposurePaid;
    }

    public void setExposurePaid(int exposurePaid) {
        this.exposurePaid = exposurePaid;
    }

    public int getExposurePay() {
        return this.exposurePay;
    }

    public void setExposurePay(int exposurePay) {
        this.exposurePay = exposurePay;
    }

    /**
     * A provider-specific login count; getLogin reads its own field and does not include this one.
     */
    public int getFaceBookLoginCount() {
        return this.faceBookLoginCount;
    }

    public void setFaceBookLoginCount(int faceBookLoginCount) {
        this.faceBookLoginCount = faceBookLoginCount;
    }

    public int getFaceBookRegisterCount() {
        return this.faceBookRegisterCount;
    }

    public void setFaceBookRegisterCount(int faceBookRegisterCount) {
        this.faceBookRegisterCount = faceBookRegisterCount;
    }

    public int getGoOnSearchEdge() {
        return this.goOnSearchEdge;
    }

    public void setGoOnSearchEdge(int goOnSearchEdge) {
        this.goOnSearchEdge = goOnSearchEdge;
    }

    public int getGoogleLoginCount() {
        return this.googleLoginCount;
    }

    public void setGoogleLoginCount(int googleLoginCount) {
        this.googleLoginCount = googleLoginCount;
    }

    public int getGoogleRegisterCount() {
        return this.googleRegisterCount;
    }

    public void setGoogleRegisterCount(int googleRegisterCount) {
        this.googleRegisterCount = googleRegisterCount;
    }

    public int getHomeCircleClick() {
        return this.homeCircleClick;
    }

    public void setHomeCircleClick(int homeCircleClick) {
        this.homeCircleClick = homeCircleClick;
    }

    public int getHomePage() {
        return this.homePage;
    }

    public void setHomePage(int homePage) {
        this.homePage = homePage;
    }

    public int getHomePageStay() {
        return this.homePageStay;
    }

    public void setHomePageStay(int homePageStay) {
        this.homePageStay = homePageStay;
    }

    public int getHomeTabHiClickCount() {
        return this.homeTabHiClickCount;
    }

    public void setHomeTabHiClickCount(int homeTabHiClickCount) {
        this.homeTabHiClickCount = homeTabHiClickCount;
    }

    public int getInfoText() {
        return this.infoText;
    }

    public void setInfoText(int infoText) {
        this.infoText = infoText;
    }

    public int getInfoVideo() {
        return this.infoVideo;
    }

    public void setInfoVideo(int infoVideo) {
        this.infoVideo = infoVideo;
    }

    public int getInfoVoice() {
        return this.infoVoice;
    }

    public void setInfoVoice(int infoVoice) {
        this.infoVoice = infoVoice;
    }

    public int getInviterID() {
        return this.inviterID;
    }

    public void setInviterID(int inviterID) {
        this.inviterID = inviterID;
    }

    public int getLightVipPay() {
        return this.lightVipPay;
    }

    public void setLightVipPay(int lightVipPay) {
        this.lightVipPay = lightVipPay;
    }

    /**
     * like and likePaid are separate fields; setting one does not touch the other.
     */
    public int getLike() {
        return this.like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getLikePaid() {
        return this.likePaid;
    }

    public void setLikePaid(int likePaid) {
        this.likePaid = likePaid;
    }

    public int getLikedPairing() {
        return this.likedPairing;
    }

    public void setLikedPairing(int likedPairing) {
        this.likedPairing = likedPairing;
    }

    public int getLogin() {
        return this.login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    /**
     * matchSuccessCount is independent of likedPairing and sidesLikedPairing; no relation among
     * them is kept.
     */
    public int getMatchSuccessCount() {
        return this.matchSuccessCount;
    }

    public void setMatchSuccessCount(int matchSuccessCount) {
        this.matchSuccessCount = matchSuccessCount;
    }

    public int getMeTabSelectCount() {
        return this.meTabSelectCount;
    }

    public void setMeTabSelectCount(int meTabSelectCount) {
        this.meTabSelectCount = meTabSelectCount;
    }

    public int getMessagePushClickCount() {
        return this.messagePushClickCount;
    }

    public void setMessagePushClickCount(int messagePushClickCount) {
        this.messagePushClickCount = messagePushClickCount;
    }

    public int getMessageTabSelectCount() {
        return this.messageTabSelectCount;
    }

    public void setMessageTabSelectCount(int messageTabSelectCount) {
        this.messageTabSelectCount = messageTabSelectCount;
    }

    /**
     * Named as a duration but stored as an int like the counters, so a caller adding up spans
     * meets the same wrap at 2147483647 as any count.
     */
    public int getMessageTabShowDuration() {
        return this.messageTabShowDuration;
    }

    public void setMessageTabShowDuration(int messageTabShowDuration) {
        this.messageTabShowDuration = messageTabShowDuration;
    }

    public int getMyPubDynamicIn() {
        return this.myPubDynamicIn;
    }

    public void setMyPubDynamicIn(int myPubDynamicIn) {
        this.myPubDynamicIn = myPubDynamicIn;
    }

    public int getMyVipPaid() {
        return this.myVipPaid;
    }

    public void setMyVipPaid(int myVipPaid) {
        this.myVipPaid = myVipPaid;
    }

    /**
     * pay is a field of its own; cashPay, drillPay, lightVipPay, backoutVipPay and exposurePay are
     * not summed into it.
     */
    public int getPay() {
        return this.pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getPerfectionLogin() {
        return this.perfectionLogin;
    }

    public void setPerfectionLogin(int perfectionLogin) {
        this.perfectionLogin = perfectionLogin;
    }

    public int getPhoneOrEmailRegisterCount() {
        return this.phoneOrEmailRegisterCount;
    }

    public void setPhoneOrEmailRegisterCount(int phoneOrEmailRegisterCount) {
        this.phoneOrEmailRegisterCount = phoneOrEmailRegisterCount;
    }

    public int getPrivatePaid() {
        return this.privatePaid;
    }

    public void setPrivatePaid(int privatePaid) {
        this.privatePaid = privatePaid;
    }

    /**
     * The six privatePhotos counters are independent; a cancel and an ok are counted in different
     * fields, and neither reduces the other.
     */
    public int getPrivatePhotosCancel() {
        return this.privatePhotosCancel;
    }

    public void setPrivatePhotosCancel(int privatePhotosCancel) {
        this.privatePhotosCancel = privatePhotosCancel;
    }

    public int getPrivatePhotosClick() {
        return this.privatePhotosClick;
    }

    public void setPrivatePhotosClick(int privatePhotosClick) {
        this.privatePhotosClick = privatePhotosClick;
    }

    public int getPrivatePhotosLock() {
        return this.privatePhotosLock;
    }

    public void setPrivatePhotosLock(int privatePhotosLock) {
        this.privatePhotosLock = privatePhotosLock;
    }

    public int getPrivatePhotosOk() {
        return this.privatePhotosOk;
    }

    public void setPrivatePhotosOk(int privatePhotosOk) {
        this.privatePhotosOk = privatePhotosOk;
    }

    public int getPrivatePhotosPaid() {
        return this.privatePhotosPaid;
    }

    public void setPrivatePhotosPaid(int privatePhotosPaid) {
        this.privatePhotosPaid = privatePhotosPaid;
    }

    public int getPrivatePhotosRelease() {
        return this.privatePhotosRelease;
    }

    public void setPrivatePhotosRelease(int privatePhotosRelease) {
        this.privatePhotosRelease = privatePhotosRelease;
    }

    public int getPubDynamicIn() {
        return this.pubDynamicIn;
    }

    public void setPubDynamicIn(int pubDynamicIn) {
        this.pubDynamicIn = pubDynamicIn;
    }

    /**
     * The three publicCircle fields are separate; a result counted as cancel is not subtracted
     * from success.
     */
    public int getPublicCircleEnterFromPersonalInfo() {
        return this.publicCircleEnterFromPersonalInfo;
    }

    public void setPublicCircleEnterFromPersonalInfo(int publicCircleEnterFromPersonalInfo) {
        this.publicCircleEnterFromPersonalInfo = publicCircleEnterFromPersonalInfo;
    }

    public int getPublicCircleResultCancelCount() {
        return this.publicCircleResultCancelCount;
    }

    public void setPublicCircleResultCancelCount(int publicCircleResultCancelCount) {
        this.publicCircleResultCancelCount = publicCircleResultCancelCount;
    }

    public int getPublicCircleResultSuccessCount() {
        return this.publicCircleResultSuccessCount;
    }

    public void setPublicCircleResultSuccessCount(int publicCircleResultSuccessCount) {
        this.publicCircleResultSuccessCount = publicCircleResultSuccessCount;
    }

    /**
     * publishCommon, publishImage and publishVideo are three separate counters with no combined
     * value.
     */
    public int getPublishCommon() {
        return this.publishCommon;
    }

    public void setPublishCommon(int publishCommon) {
        this.publishCommon = publishCommon;
    }

    public int getPublishImage() {
        return this.publishImage;
    }

    public void setPublishImage(int publishImage) {
        this.publishImage = publishImage;
    }

    public int getPublishVideo() {
        return this.publishVideo;
    }

    public void setPublishVideo(int publishVideo) {
        this.publishVideo = publishVideo;
    }

    public int getPushLoading() {
        return this.pushLoading;
    }

    public void setPushLoading(int pushLoading) {
        this.pushLoading = pushLoading;
    }

    public int getQqLoginCount() {
        return this.qqLoginCount;
    }

    public void setQqLoginCount(int qqLoginCount) {
        this.qqLoginCount = qqLoginCount;
    }

    public int getQqRegisterCount() {
        return this.qqRegisterCount;
    }

    public void setQqRegisterCount(int qqRegisterCount) {
        this.qqRegisterCount = qqRegisterCount;
    }

    public int getRegisterAndCompleteInfoSelectSimpleCountryCount() {
        return this.registerAndCompleteInfoSelectSimpleCountryCount;
    }

    public void setRegisterAndCompleteInfoSelectSimpleCountryCount(int registerAndCompleteInfoSelectSimpleCountryCount) {
        this.registerAndCompleteInfoSelectSimpleCountryCount = registerAndCompleteInfoSelectSimpleCountryCount;
    }

    /**
     * First of the four registerStep getters; each returns only its own step's count.
     */
    public int getRegisterStepCompleteInfo() {
        return this.registerStepCompleteInfo;
    }

    public void setRegisterStepCompleteInfo(int registerStepCompleteInfo) {
        this.registerStepCompleteInfo = registerStepCompleteInfo;
    }

    public int getRegisterStepLanguageAndCitizenship() {
        return this.registerStepLanguageAndCitizenship;
    }

    public void setRegisterStepLanguageAndCitizenship(int registerStepLanguageAndCitizenship) {
        this.registerStepLanguageAndCitizenship = registerStepLanguageAndCitizenship;
    }

    public int getRegisterStepLogin() {
        return this.registerStepLogin;
    }

    public void setRegisterStepLogin(int registerStepLogin) {
        this.registerStepLogin = registerStepLogin;
    }

    public int getRegisterStepVerifyCode() {
        return this.registerStepVerifyCode;
    }

    public void setRegisterStepVerifyCode(int registerStepVerifyCode) {
        this.registerStepVerifyCode = registerStepVerifyCode;
    }

    /**
     * The searchEdge counters sit both here and among the trailing seven fields; each is read and
     * written on its own.
     */
    public int getSearchEdgeClick() {
        return this.searchEdgeClick;
    }

    public void setSearchEdgeClick(int searchEdgeClick) {
        this.searchEdgeClick = searchEdgeClick;
    }

    public int getSearchEdgeStay() {
        return this.searchEdgeStay;
    }

    public void setSearchEdgeStay(int searchEdgeStay) {
        this.searchEdgeStay = searchEdgeStay;
    }

    /**
     * sendEmailCode and sendEmailCodeRegain are kept apart, as are the two phone-code fields
     * below; the class keeps no combined value for either pair.
     */
    public int getSendEmailCode() {
        return this.sendEmailCode;
    }

    public void setSendEmailCode(int sendEmailCode) {
        this.sendEmailCode = sendEmailCode;
    }

    public int getSendEmailCodeRegain() {
        return this.sendEmailCodeRegain;
    }

    public void setSendEmailCodeRegain(int sendEmailCodeRegain) {
        this.sendEmailCodeRegain = sendEmailCodeRegain;
    }

    public int getSendPhoneCode() {
        return this.sendPhoneCode;
    }

    public void setSendPhoneCode(int sendPhoneCode) {
        this.sendPhoneCode = sendPhoneCode;
    }

    public int getSendPhoneCodeRegain() {
        return this.sendPhoneCodeRegain;
    }

    public void setSendPhoneCodeRegain(int sendPhoneCodeRegain) {
        this.sendPhoneCodeRegain = sendPhoneCodeRegain;
    }

    public int getSetPassWordLogin() {
        return this.setPassWordLogin;
    }

    public void setSetPassWordLogin(int setPassWordLogin) {
        this.setPassWordLogin = setPassWordLogin;
    }

    public int getShareLink() {
        return this.shareLink;
    }

    public void setShareLink(int shareLink) {
        this.shareLink = shareLink;
    }

    public int getSidesLikedPairing() {
        return this.sidesLikedPairing;
    }

    public void setSidesLikedPairing(int sidesLikedPairing) {
        this.sidesLikedPairing = sidesLikedPairing;
    }

    public int getSlide() {
        return this.slide;
    }

    public void setSlide(int slide) {
        this.slide = slide;
    }

    public int getTabCircleClick() {
        return this.tabCircleClick;
    }

    public void setTabCircleClick(int tabCircleClick) {
        this.tabCircleClick = tabCircleClick;
    }

    public int getTwitterLoginClick() {
        return this.twitterLoginClick;
    }

    public void setTwitterLoginClick(int twitterLoginClick) {
        this.twitterLoginClick = twitterLoginClick;
    }

    public int getTwitterRegisterCount() {
        return this.twitterRegisterCount;
    }

    public void setTwitterRegisterCount(int twitterRegisterCount) {
        this.twitterRegisterCount = twitterRegisterCount;
    }

    /**
     * undo and undoOk are separate counters; nothing keeps undoOk at or below undo.
     */
    public int getUndo() {
        return this.undo;
    }

    public void setUndo(int undo) {
        this.undo = undo;
    }

    public int getUndoOk() {
        return this.undoOk;
    }

    public void setUndoOk(int undoOk) {
        this.undoOk = undoOk;
    }

    public int getUploadHeadPortrait() {
        return this.uploadHeadPortrait;
    }

    public void setUploadHeadPortrait(int uploadHeadPortrait) {
        this.uploadHeadPortrait = uploadHeadPortrait;
    }

    /**
     * Reads one of the four version counters; each is independent of the others.
     */
    public int getVersionBigUpgrade() {
        return this.versionBigUpgrade;
    }

    public void setVersionBigUpgrade(int versionBigUpgrade) {
        this.versionBigUpgrade = versionBigUpgrade;
    }

    public int getVersionMiddleClose() {
        return this.versionMiddleClose;
    }

    public void setVersionMiddleClose(int versionMiddleClose) {
        this.versionMiddleClose = versionMiddleClose;
    }

    public int getVersionMiddleUpgrade() {
        return this.versionMiddleUpgrade;
    }

    public void setVersionMiddleUpgrade(int versionMiddleUpgrade) {
        this.versionMiddleUpgrade = versionMiddleUpgrade;
    }

    public int getVersionSmall() {
        return this.versionSmall;
    }

    public void setVersionSmall(int versionSmall) {
        this.versionSmall = versionSmall;
    }

    public int getVideoPaid() {
        return this.videoPaid;
    }

    public void setVideoPaid(int videoPaid) {
        this.videoPaid = videoPaid;
    }

    /**
     * videoPlay and videoPlayWifi are separate fields; this class does not make the second a
     * subset of the first.
     */
    public int getVideoPlay() {
        return this.videoPlay;
    }

    public void setVideoPlay(int videoPlay) {
        this.videoPlay = videoPlay;
    }

    public int getVideoPlayWifi() {
        return this.videoPlayWifi;
    }

    public void setVideoPlayWifi(int videoPlayWifi) {
        this.videoPlayWifi = videoPlayWifi;
    }

    /**
     * The four counters from here to setWeixinRegisterCount are plain per-provider fields with no
     * combined value.
     */
    public int getWeiboLoginCount() {
        return this.weiboLoginCount;
    }

    public void setWeiboLoginCount(int weiboLoginCount) {
        this.weiboLoginCount = weiboLoginCount;
    }

    public int getWeiboRegisterCount() {
        return this.weiboRegisterCount;
    }

    public void setWeiboRegisterCount(int weiboRegisterCount) {
        this.weiboRegisterCount = weiboRegisterCount;
    }

    public int getWeixinLoginCount() {
        return this.weixinLoginCount;
    }

    public void setWeixinLoginCount(int weixinLoginCount) {
        this.weixinLoginCount = weixinLoginCount;
    }

    public int getWeixinRegisterCount() {
        return this.weixinRegisterCount;
    }

    public void setWeixinRegisterCount(int weixinRegisterCount) {
        this.weixinRegisterCount = weixinRegisterCount;
    }

    /**
     * First of the seven trailing fields; its getter and setter have the same shape as all the
     * others.
     */
    public int getGiftSuccess() {
        return this.giftSuccess;
    }

    public void setGiftSuccess(int giftSuccess) {
        this.giftSuccess = giftSuccess;
    }

    public int getLoveClick() {
        return this.loveClick;
    }

    public void setLoveClick(int loveClick) {
        this.loveClick = loveClick;
    }

    public int getSearchEdgeDislike() {
        return this.searchEdgeDislike;
    }

    public void setSearchEdgeDislike(int searchEdgeDislike) {
        this.searchEdgeDislike = searchEdgeDislike;
    }

    public int getSearchEdgeExposureClick() {
        return this.searchEdgeExposureClick;
    }

    public void setSearchEdgeExposureClick(int searchEdgeExposureClick) {
        this.searchEdgeExposureClick = searchEdgeExposureClick;
    }

    public int getSearchEdgeGobackClick() {
        return this.searchEdgeGobackClick;
    }

    public void setSearchEdgeGobackClick(int searchEdgeGobackClick) {
        this.searchEdgeGobackClick = searchEdgeGobackClick;
    }

    /**
     * Last of the searchEdge counters, stored among the trailing fields rather than beside the
     * other searchEdge fields.
     */
    public int getSearchEdgeLove() {
        return this.searchEdgeLove;
    }

    public void setSearchEdgeLove(int searchEdgeLove) {
        this.searchEdgeLove = searchEdgeLove;
    }

    /**
     * Last counter in the class and the last argument of the all-argument constructor.
     */
    public int getVipMyOpevip() {
        return this.vipMyOpevip;
    }

    /**
     * Overwrites the value like every other setter; negative or wrapped numbers are stored
     * unchanged.
     */
    public void setVipMyOpevip(int vipMyOpevip) {
        this.vipMyOpevip = vipMyOpevip;
    }
}
