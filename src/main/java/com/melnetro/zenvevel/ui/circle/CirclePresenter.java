/*
 * Loads and prepares the circle feeds for the view. It covers the main feed with optional
 * recommended-user groups, a choiceness tab, the world feed with pinned hot items, the friends
 * feed and one user's moments. Each request goes through mModel, is registered with addSubscribe,
 * and its callback hands the result to viewAddData or to viewAddDataError. Callbacks update page
 * counters and id cursors held in fields, so the next call continues from where the last
 * successful one stopped. The main, world, friends and single-user lists share mNextPage, while
 * the choiceness tab keeps its own cursor fields. Translation goes through TranslateModel, and a
 * successful delete is announced on the default EventBus.
 */
package com.melnetro.zenvevel.ui.circle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.apollo.ApolloManager;
import com.melnetro.zenvevel.apollo.FuncSwitchConfig;
import com.melnetro.zenvevel.apollo.ShieldModel;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AnchorInfo;
import com.melnetro.zenvevel.data.AnchorRecomendInfo;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.eventbus.CircleTransEvent;
import com.melnetro.zenvevel.eventbus.DeleteCircleEvent;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.translate.TranslateModel;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.MomentsLikeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Methods overridden from CircleContract.Presenter are driven by the view; the two static
 * sortCircleImageFillLikeState overloads work without an instance.
 */
public class CirclePresenter extends CircleContract.Presenter {
    /**
     * Type codes compared with CircleTransEvent.getType() in translate; the literal 3 in the same
     * switch selects the address text.
     */
    public static final int TRANSLATE_MOMENT = 1;
    public static final int TRANSLATE_COMMENT = 2;

    private CircleModel mModel;
    private TranslateModel mTranslateModel;
    private MineWalletPresenter mMineWalletPresenter;
    /**
     * Page to request on the next non-refresh load, shared by queryOnlyDynamicList,
     * getWorldCircleList, getFriendCircleList and queryDynamicInfoListByUser, and set to the
     * loaded page plus one on each success.
     */
    private int mNextPage = 1;
    /**
     * Page number of the last successful load from any list method, including the choiceness tab;
     * canPreLoad compares it with mNextPage.
     */
    private int mCurrentPage = 1;
    /**
     * Id cursor sent by getWorldCircleList; reset to this start value on refresh and then set to
     * the id of the last moment returned.
     */
    private long mLastDynamicId = 9999999999999L;
    /**
     * Same cursor scheme for getFriendCircleList, but taken from the last moment that survives the
     * shield filter.
     */
    private long mFriendDynamicId = 9999999999999L;

    /**
     * Recommended-user groups with their computed positions, rebuilt by parseAnchorRecommendData
     * and passed to the view with each main-feed page.
     */
    private ArrayList<AnchorRecomendInfo> anchorRecomendInfos = new ArrayList<>();

    /**
     * Sent with the next recommendation request; set from the last user of the last parsed group,
     * so it stays 0 until a recommendation response yields a group.
     */
    private Long statisticalWeight = 0L;


    /**
     * Read once in the constructor and not reloaded in this class; sortCircleImageFillLikeState
     * marks moments against it.
     */
    private List<String> mLikeIDs;// 点赞ID列表
    private int mCurrentPageHot = 1;//热门列表页码
    /**
     * Pinned moments from getHotCircleList; prepended to the world list only on refresh, and kept
     * from the previous call when the hot request fails.
     */
    private List<MomentInfo> mHotMomentInfos;//热门数据
    /**
     * Cursor for queryOnlyDynamicList, holding the getId() of the last kept moment from the
     * previous page.
     */
    private long mDynamicId = 0;//时间戳
    /**
     * getId() of the first moment from the last refresh whose first item had getHotDynamic() == 0;
     * copied into mDynamicId at the start of each refresh, and 0 until such a refresh succeeds.
     */
    private long mHotDynamicId = 0;//第一次的时间戳


    //tab 精选--------------------------------------------------------------
    private int mPopularNextPage = 1;
    /**
     * mPopularDynamicId and mPopularHotDynamicId play the same roles as mDynamicId and
     * mHotDynamicId, but for queryChoicenessDynamicStates.
     */
    private long mPopularDynamicId = 0;
    private long mPopularHotDynamicId = 0;
    private List<String> mPopularLikeIDs;

    public CirclePresenter(CircleContract.View view) {
        super(view);
        mModel = new CircleModel();
        mTranslateModel = new TranslateModel();
        mLikeIDs = MomentsLikeUtils.getAllLikeID();
        mPopularLikeIDs = MomentsLikeUtils.getAllLikeID();
    }


    @Override
    void getHotCircleList() {
        // The world load is chained after the hot request on both success and failure, so pinned
        // items are in place before the first world page is built; it is always a refresh without
        // preload.
        addSubscribe(mModel.getHotCircleList(mCurrentPageHot, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject resJson) {
                mHotMomentInfos = RespUtil.getList(resJson, "dynamicStates", MomentInfo.class);
                // The hot list keeps its own page counter, taken from the response rather than
                // computed here.
                mCurrentPageHot = RespUtil.getNextPage(resJson);
                getWorldCircleList(true, false);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                getWorldCircleList(true, false);
            }
        }));
    }

    @Override
    void queryDynamicList(boolean refresh, boolean isPreLoad) {
        // Only a refresh may fetch recommended users; load-more pages reuse whatever
        // anchorRecomendInfos already holds, because a null response leaves it unchanged.
        if (refresh) {
            // Recommendations are requested only when the feature switch is on, ApolloManager
            // allows it and the user type is not 2; otherwise the feed loads with no
            // recommendation data.
            if (FuncSwitchConfig.isRecommendAnchorSwitchOpen() && ApolloManager.shouldShowRecommend() &&
                    MyApp.getInstance().getUserInfo().getUserType() != 2) {
                //网络请求推荐用户信息
                addSubscribe(mModel.queryAnchorsRecommend(1, statisticalWeight, new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        queryOnlyDynamicList(refresh, isPreLoad, jsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        queryOnlyDynamicList(refresh, isPreLoad, null);
                    }
                }));
            } else {
                queryOnlyDynamicList(refresh, isPreLoad, null);
            }
        } else {
            queryOnlyDynamicList(refresh, isPreLoad, null);
        }
    }

    @Override
    void queryChoicenessDynamicStates(boolean refresh, boolean isPreLoad) {
        // A refresh always asks for page 1; success sets both counters from the page loaded.
        final int page = refresh ? 1 : mPopularNextPage;
        // Refreshes send the fixed start value; later pages send the view's getLastWidget() value
        // when it is not null.
        Long customTime = 9999999999999L;
        if (!refresh && mView.getLastWidget() != null) {
            customTime = mView.getLastWidget().longValue();
        }
        if (refresh) {//刷新的时候使用第一次的时间戳
            mPopularDynamicId = mPopularHotDynamicId;
        }
        addSubscribe(mModel.queryChoicenessDynamicStates(page, mPopularDynamicId, customTime, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject resJson) {
                mCurrentPage = page;
                mPopularNextPage = page + 1;
                // Moments whose talkId is in the shield set are dropped before the cursor is
                // taken, so the cursor is the id of the last moment actually shown.
                Set<String> idSet = ShieldModel.getShieldList();
                List<MomentInfo> momentInfos = RespUtil.getList(resJson, "dynamicStates", MomentInfo.class);
                ArrayList<MomentInfo> arrayList = new ArrayList<>();
                for (MomentInfo momentInfo : momentInfos) {
                    if (idSet.contains(momentInfo.getTalkId())) {
                        continue;
                    }
                    arrayList.add(momentInfo);
                }
                if (arrayList.size() > 0) {
                    mPopularDynamicId = arrayList.get(arrayList.size() - 1).getId();
                }
                sortCircleImageFillLikeState(arrayList, mPopularLikeIDs);
                // The page passed to the view is mPopularNextPage, already advanced to page + 1.
                mView.viewAddData(arrayList, mPopularNextPage, refresh, isPreLoad, false, null);
                // Runs after viewAddData; on a refresh whose first moment has getHotDynamic() ==
                // 0, that id becomes the starting cursor for the next refresh.
                if (refresh && arrayList.size() > 0 && arrayList.get(0).getHotDynamic() == 0) {
                    mPopularHotDynamicId = arrayList.get(0).getId();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                mView.viewAddDataError(refresh);
            }
        }));
    }

    //解析推荐信息
    private void parseAnchorRecommendData(JSONObject jsonObject) {
        // A null response leaves anchorRecomendInfos and statisticalWeight unchanged, so the
        // previous recommendations are reused.
        if (jsonObject == null) return;
        List<Integer> keys = new ArrayList<>();
        try {
            // keys and users are parallel arrays: keys.get(i) is paired with users[i], and a
            // missing keys array gives an empty loop.
            JSONArray keysArray = jsonObject.getJSONArray("keys");
            if (keysArray != null) {
                keys = keysArray.toJavaList(Integer.class);
            }
            JSONArray array = jsonObject.getJSONArray("users");
            if (array == null) return;

            // The list is cleared only once a users array is present.
            anchorRecomendInfos.clear();

            int ad_pos = -1;//推荐用户的位置;
            for (int i = 0; i < keys.size(); i++) {
                int j = keys.get(i);
                JSONArray array_arr = array.getJSONArray(i);
                // A null users entry is skipped without advancing ad_pos, so the next group's
                // position is measured from the last added group.
                if (array_arr == null) continue;
                List<AnchorInfo> anchorInfos = array_arr.toJavaList(AnchorInfo.class);
                if (anchorInfos == null) continue;
                // Each key adds that many items plus one to the previous slot; with keys [2, 3]
                // the slots are -1 + 2 + 1 = 2, then 2 + 3 + 1 = 6.
                ad_pos = ad_pos + j + 1;
                anchorRecomendInfos.add(new AnchorRecomendInfo(ad_pos, anchorInfos));
            }
            //计算下次请求的时候需要的分值
            if (anchorRecomendInfos.size() > 0) {
                // statisticalWeight comes from the last user of the last group.
                int last_pos = anchorRecomendInfos.size() - 1;
                List<AnchorInfo> infos = anchorRecomendInfos.get(last_pos).getUserInfos();
                int last_pos_sub = infos.size() - 1;
                AnchorInfo anchorInfo = infos.get(last_pos_sub);
                statisticalWeight = anchorInfo.getStatisticalWeight();
            }
        } catch (Exception exception) {
            // Any parse error, such as an empty last group or fewer users entries than keys, is
            // printed and leaves the groups added before it.
            exception.printStackTrace();
        }
    }

    /**
     * Loads one page of the main feed after parsing the recommendation response, which is null
     * when none was fetched.
     */
    private void queryOnlyDynamicList(final boolean refresh, final boolean isPreLoad, JSONObject jsonObject) {
        parseAnchorRecommendData(jsonObject);

        final int nextPage;
        if (refresh) {
            nextPage = 1;
        } else {
            nextPage = mNextPage;
        }
        Long customTime = 9999999999999L;
        // Load-more pages pass the view's getLastWidget() value; refreshes use the fixed start
        // value.
        if (!refresh && mView.getLastWidget() != null) {
            customTime = mView.getLastWidget().longValue();
        }
        if (refresh) {//刷新的时候使用第一次的时间戳
            // Example: a refresh returning ids 50, 40, 30 whose first has getHotDynamic() == 0
            // sets mHotDynamicId to 50 and mDynamicId to 30; the next load-more sends 30, and the
            // next refresh sends 50 again.
            mDynamicId = mHotDynamicId;
        }
        addSubscribe(mModel.queryDynamicList(nextPage, mDynamicId, customTime, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject resJson) {
                // Counters change only on success, so a failed load-more asks for the same page
                // again.
                mCurrentPage = nextPage;
                mNextPage = nextPage + 1;
                Set<String> idSet = ShieldModel.getShieldList();
                List<MomentInfo> momentInfos = RespUtil.getList(resJson, "dynamicStates", MomentInfo.class);
                ArrayList<MomentInfo> arrayList = new ArrayList<>();
                for (MomentInfo momentInfo : momentInfos) {
                    if (idSet.contains(momentInfo.getTalkId())) {
                        continue;
                    }
                    arrayList.add(momentInfo);
                }
                if (arrayList.size() > 0) {
                    mDynamicId = arrayList.get(arrayList.size() - 1).getId();
                }
                sortCircleImageFillLikeState(arrayList, mLikeIDs);
                // Passes mNextPage, already nextPage + 1, along with the current recommendation
                // groups.
                mView.viewAddData(arrayList, mNextPage, refresh, isPreLoad, false, anchorRecomendInfos);

                if (refresh && arrayList.size() > 0 && arrayList.get(0).getHotDynamic() == 0) {
                    mHotDynamicId = arrayList.get(0).getId();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                mView.viewAddDataError(refresh);
            }
        }));
    }

    @Override
    void getWorldCircleList(boolean refresh, final boolean isPreLoad) {
        int nextPage;
        if (refresh) {
            nextPage = 1;
        } else {
            nextPage = mNextPage;
        }
        final int nextPageFinal = nextPage;

        // On refresh the world cursor restarts from the start value; unlike the main feed there is
        // no remembered first id.
        if (refresh) {
            mLastDynamicId = 9999999999999L;
        }

        addSubscribe(mModel.getWorldCircleList(nextPage, mLastDynamicId, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject resJson) {
                mCurrentPage = nextPageFinal;
                // mNextPage is advanced, but the view gets the next page from the response via
                // RespUtil.getNextPage.
                mNextPage = nextPageFinal + 1;
                int total = RespUtil.getTotal(resJson);
                List<MomentInfo> arrayList = new ArrayList<MomentInfo>();
                if (mHotMomentInfos != null) {
                    int si = mHotMomentInfos.size();
                    if (refresh) {//刷新的时候显示置顶的数据
                        // Pinned items go first and only on refresh, so load-more pages are not
                        // prefixed with them again.
                        arrayList.addAll(mHotMomentInfos);
                    }
                }
                List<MomentInfo> dynamicStates = RespUtil.getList(resJson, "dynamicStates", MomentInfo.class);

                if (dynamicStates.size() != 0) {
                    // The cursor comes from the last server item, since this list applies no
                    // shield filter.
                    mLastDynamicId = dynamicStates.get(dynamicStates.size() - 1).getId();
                }
                arrayList.addAll(dynamicStates);
                // Pinned and regular items go through the same like-state and image ordering.
                sortCircleImageFillLikeState(arrayList, mLikeIDs);
                mView.viewAddData(arrayList, RespUtil.getNextPage(resJson), refresh, isPreLoad, false);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                mView.viewAddDataError(refresh);
            }
        }));
    }


    @Override
    void getFriendCircleList(boolean refresh, final boolean isPreLoad) {
        int nextPage;
        if (refresh) {
            nextPage = 1;
        } else {
            nextPage = mNextPage;
        }
        final int nextPageFinal = nextPage;

        if (!refresh) {
            mView.getLastWidget();
        }

        if (refresh) {
            // The friend cursor restarts on refresh and then follows the last moment kept after
            // shielding.
            mFriendDynamicId = 9999999999999L;
        }
        addSubscribe(mModel.getFriendCircleList(nextPage, mFriendDynamicId, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject resJson) {
                mCurrentPage = nextPageFinal;
                mNextPage = nextPageFinal + 1;

                int total = RespUtil.getTotal(resJson);
                List<MomentInfo> momentInfos = RespUtil.getList(resJson, "dynamicStates", MomentInfo.class);

                ArrayList<MomentInfo> arrayList = new ArrayList<>();

                Set<String> idSet = ShieldModel.getShieldList();
                for (MomentInfo momentInfo : momentInfos) {
                    if (idSet.contains(momentInfo.getTalkId())) {
                        continue;
                    }
                    arrayList.add(momentInfo);
                }
                if (arrayList.size() != 0) {
                    mFriendDynamicId = arrayList.get(arrayList.size() - 1).getId();
                }
                sortCircleImageFillLikeState(arrayList, mLikeIDs);
                mView.viewAddData(arrayList, RespUtil.getNextPage(resJson), refresh, isPreLoad, false);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                mView.viewAddDataError(refresh);
            }
        }));
    }


    @Override
    public void translate(final MomentInfo momentInfo, final CircleTransEvent transEvent) {
        // The user's language is the target; when it is null, the private translate returns the
        // original text instead of calling the service.
        String targetLanguage = MyApp.getInstance().getUserInfo().getLanguage();
        int type = transEvent.getType();
        switch (type) {
            case CirclePresenter.TRANSLATE_MOMENT:
                // A moment is sent for translation only when it has content and no cached
                // translation; otherwise the shown text is toggled and only that row is refreshed.
                if (!TextUtils.isEmpty(momentInfo.getContent()) && TextUtils.isEmpty(momentInfo.getTransContent())) {
                    translate(transEvent.getType(), momentInfo.getId(), momentInfo.getContent(), targetLanguage, transEvent);
                    BaiDuStatUtils.addMomentsShowTranslate();
                } else {
                    momentInfo.setShowTransContent(!momentInfo.isShowTransContent());
                    mView.viewUpdateAdapter(transEvent.getMomentPosition());
                    BaiDuStatUtils.addMomentsHideTranslate();

                }

                break;
            case CirclePresenter.TRANSLATE_COMMENT:
                // The comment is looked up by the event's comment position, which must be within
                // getDynamicComments().
                CommentInfo transCommentInfo = momentInfo.getDynamicComments().get(transEvent.getCommentPosition());
                // Unlike moments, the content is not checked for emptiness; only a missing
                // translation triggers a request.
                if (TextUtils.isEmpty(transCommentInfo.getTransContent())) {
                    translate(transEvent.getType(), transCommentInfo.getId(), transCommentInfo.getContent(), targetLanguage,
                            transEvent);
                    BaiDuStatUtils.addMomentsShowTranslate();
                } else {//这里是显示翻译内容与原来内容的切换
                    transCommentInfo.setShowTrans(!transCommentInfo.isShowTrans());
                    mView.viewUpdateAdapter(transEvent.getMomentPosition());
                    BaiDuStatUtils.addMomentsHideTranslate();
                }
                break;
            case 3://翻译地址
                // Address translation follows the moment rule but checks the address fields; the
                // toggle uses the same show flag as the content.
                if (!TextUtils.isEmpty(momentInfo.getAddress()) && TextUtils.isEmpty(momentInfo.getTransAddress())) {
                    translate(transEvent.getType(), momentInfo.getId(), momentInfo.getAddress(), targetLanguage, transEvent);
                    BaiDuStatUtils.addMomentsShowTranslate();
                } else {
                    momentInfo.setShowTransContent(!momentInfo.isShowTransContent());
                    mView.viewUpdateAdapter(transEvent.getMomentPosition());
                    BaiDuStatUtils.addMomentsHideTranslate();
                }
                break;
        }
    }

    /**
     * Page of the last successful list load from any list method.
     */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public void queryDynamicInfoListByUser(final boolean refresh, String talkId, final boolean isPreLoad) {
        final int nextPage;
        if (refresh) {
            nextPage = 1;
        } else {
            nextPage = mNextPage;
        }
        // Pages one user's moments by talkId using only the page number, with no id cursor or
        // shield filter; mView is null-checked in both callbacks.
        addSubscribe(mModel.queryDynamicInfoListByUser(talkId, nextPage, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject resJson) {

                mCurrentPage = nextPage;
                mNextPage = nextPage + 1;
                int total = RespUtil.getTotal(resJson);
                List<MomentInfo> momentInfos = RespUtil.getList(resJson, "dynamicStates", MomentInfo.class);
                sortCircleImageFillLikeState(momentInfos, mLikeIDs);
                if (mView != null) {
                    mView.viewAddData(momentInfos, RespUtil.getNextPage(resJson), refresh, isPreLoad, false);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                if (mView != null) {
                    mView.viewAddDataError(refresh);
                }
            }
        }));
    }

    /**
     * 删除动态
     */
    @Override
    public void deleteMoments(final Long momentsID) {
        addSubscribe(mModel.deleteMoments(momentsID, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void ignore) {
                super.onSucceed(ignore);
                // Only a successful delete posts DeleteCircleEvent carrying the moment id.
                EventBus.getDefault().post(new DeleteCircleEvent(momentsID));
            }
        }));
    }

    @Override
    public boolean canPreLoad() {
        // Example: after page 3 loads, mCurrentPage is 3 and mNextPage is 4, so this is true;
        // choiceness loads set mCurrentPage but advance mPopularNextPage, so after them this
        // compares against the shared counter.
        return mCurrentPage == mNextPage - 1;
    }

    private void translate(final int type, long id, String origin, String targetLanguage, final CircleTransEvent transEvent) {
        // 目标语种为null时直接返回原文
        if (targetLanguage == null) {
            int transType = transEvent.getType();
            // Moment and comment types carry the original in the translation field and type 3 in
            // the address field, and the view is updated without a request or progress view.
            if (transType == TRANSLATE_MOMENT || transType == TRANSLATE_COMMENT) {
                transEvent.setTranslation(origin);
            } else if (transType == 3) {
                transEvent.setTransAddress(origin);
            }
            mView.viewShowTranslation(transEvent);
            return;
        }
        mView.showProgressView();
        // 计数
        TranslateManager.getInstance().addTransCharCount(origin);
        addSubscribe(mTranslateModel.translate(type, id, origin, targetLanguage, null, new TranslateModel
                .OnTranslateListener() {
            @Override
            public void onTranslateSuccess(String trans) {
                mView.hideProgressView();
                // An empty result hides the progress view but shows nothing.
                if (!TextUtils.isEmpty(trans)) {
                    if (type == 3) {
                        transEvent.setTransAddress(trans);
                    } else {
                        transEvent.setTranslation(trans);
                    }
                    mView.viewShowTranslation(transEvent);
                }
            }

            @Override
            public void onTranslateFailed(int errCode, Throwable thr) {
                mView.hideProgressView();
                mView.showToast(thr.getLocalizedMessage());
            }
        }));
    }


    /**
     * Prepares a page in place: each moment's isLaud is set to 0 when its id, as a string, is in
     * likeIDs and to 1 otherwise, and its images are put in ascending getSort() order; likeIDs
     * must not be null when momentInfos has items.
     */
    public static void sortCircleImageFillLikeState(List<MomentInfo> momentInfos, final List<String> likeIDs) {
        if (momentInfos == null) {
            return;
        }
        for (int i = 0; i < momentInfos.size(); i++) {
            MomentInfo momentInfo = momentInfos.get(i);
            momentInfo.setIsLaud(likeIDs.contains(String.valueOf(momentInfo.getId())) ? 0 : 1);
            List<ImageInfo> imageInfoList = momentInfos.get(i).getImages();
            // Lists with zero or one image are left as they are.
            if (imageInfoList != null && imageInfoList.size() > 1) {
                Collections.sort(imageInfoList, new Comparator<ImageInfo>() {
                    @Override
                    public int compare(ImageInfo imgInfo, ImageInfo imgInfo2) {
                        if (imgInfo.getSort() > imgInfo2.getSort()) {
                            return 1;
                        }
                        return -1;
                    }
                });
            }
        }
    }

    /**
     * Single-moment form of the same rule; a null moment is ignored.
     */
    public static void sortCircleImageFillLikeState(MomentInfo momentInfo, final List<String> likeIDs) {
        if (momentInfo == null) {
            return;
        }
        momentInfo.setIsLaud(likeIDs.contains(String.valueOf(momentInfo.getId())) ? 0 : 1);
        List<ImageInfo> imageInfoList = momentInfo.getImages();
        if (imageInfoList != null && imageInfoList.size() > 1) {
            Collections.sort(imageInfoList, new Comparator<ImageInfo>() {
                @Override
                public int compare(ImageInfo imgInfo, ImageInfo imgInfo2) {
                    if (imgInfo.getSort() > imgInfo2.getSort()) {
                        return 1;
                    }
                    return -1;
                }
            });
        }
    }


}
