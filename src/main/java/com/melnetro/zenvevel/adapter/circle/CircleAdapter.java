/*
 * Feeds a RecyclerView of moments that mixes three item types: plain moments (0), horizontal rows
 * of recommended anchors (1) and ad slots (2). Callers push pages through addData. For sources 2
 * and 4 it splices anchor cards in at their requested positions. For non-VIP users, when an ad
 * source exists, it also inserts ad placeholders at a fixed step and keeps the count of inserted
 * slots in adIndex so later pages continue the same pattern. convert then binds each type: moments
 * through the static helpers of CircleDetailAdapter plus expandable text and a nested comment
 * list, ad slots through either the own banner or ADManager, and anchor cards through a reused
 * CircleAnchorRecommedAdapter.
 */
package com.melnetro.zenvevel.adapter.circle;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calsarix.openset.ADManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AnchorInfo;
import com.melnetro.zenvevel.data.AnchorRecomendInfo;
import com.melnetro.zenvevel.data.BannerInfo;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.manager.UMStatisticsManager;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BanUtils;
import com.melnetro.zenvevel.utils.LogUtils;
import com.melnetro.zenvevel.utils.MarketUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.SplashUtil;
import com.melnetro.zenvevel.widget.expandle.ExpandableTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import zenvevel.paylib.PayUtils;

public class CircleAdapter extends BaseMultiItemQuickAdapter<MomentInfo, BaseViewHolder> {

    /**
     * Read once in the constructor; when non-null it both allows ad slots to be inserted and is
     * the content of the own banner.
     */
    private BannerInfo bannerInfo;//广告数据
    /**
     * Keys are adapter positions, so the array is cleared on every refresh; a missing key reads as
     * false, which means collapsed.
     */
    private SparseBooleanArray mExpand;//用来记录 文字展开收起的 位置
    /**
     * Screen width minus twice the default small margin; used as the wrap width of the expandable
     * text and handed to ADManager.
     */
    private int mTxtWidth;//文字的宽度
    /**
     * Passed to the nested media lists of every moment row so their item views can be recycled
     * across rows.
     */
    private RecyclerView.RecycledViewPool mPoolImage = new RecyclerView.RecycledViewPool();
    private Map<String, Region> mRegionMap;
    private CircleCommentAdapter.OnCommentClickListener mOnCommentClickListener;
    private CircleDetailAdapter.OnMediaClickListener mOnMediaClickListener;
    /**
     * Fixed at construction; when true, comment lists stay hidden, and the flag is also passed to
     * convertMomentMath.
     */
    private boolean CommentHidden = false;//评论 是否隐藏

    /**
     * Constructor fromType; 3 selects the user layout and is passed on to convertMomentMath as the
     * mFrom == 3 flag.
     */
    private int mFrom;//来源

    /**
     * Counts ad-slot binds, including rebinds after scrolling; convert uses it to pick every
     * ADS_TIMES-th bind for the own banner.
     */
    private int showAdNumber = 0;//已展示广告次数

    //广告index 用于控制往列表中增加广告的位置
    private int adIndex = 0;

    /**
     * Registers the layouts for the three item types and computes the values that every bind
     * reuses. Comments are hidden when BanUtils.isGon() holds or when the current user's talkId
     * equals any non-empty entry of ApolloConfig.CommentHidden. This is computed once, so later
     * config changes do not reach an existing adapter.
     */
    public CircleAdapter(CircleDetailAdapter.OnMediaClickListener onMediaClickListener, int fromType) {
        super(new ArrayList<>());
        addItemType(0, fromType == 3 ? R.layout.item_circle_user : R.layout.item_circle); // fromType 3 使用用户圈子布局
        addItemType(2, R.layout.item_circle_ad_banner);
        addItemType(1, R.layout.rv_item_recomment_auchor);// 推荐主播
        bannerInfo = SplashUtil.getFeedInfo();
        mOnMediaClickListener = onMediaClickListener;
        mRegionMap = RegionUtil.getInstance().getRegionMap();
        mFrom = fromType;
        mExpand = new SparseBooleanArray();
        mTxtWidth = MyApp.getInstance().getResources().getDisplayMetrics().widthPixels - MyApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_default_s) * 2;
        //评论是否隐藏
        boolean hidden = false;
        for (String AndroidCommentFilter : ApolloConfig.CommentHidden){
            if (!TextUtils.isEmpty(AndroidCommentFilter)){
                if (AndroidCommentFilter.equals(MyApp.getInstance().getTalkId())){
                    hidden = true;
                    break;
                }
            }
        }
        CommentHidden = BanUtils.isGon() || hidden;
    }


    /**
     * The two-argument form passes from = 1, so the page is set or appended as is, with no anchor
     * cards or ad slots.
     */
    public void addData(List<MomentInfo> arrayList, boolean isRefresh) {
        addData(arrayList, isRefresh, 1, null);
    }

    /**
     * Replaces the data on refresh or appends it on load-more. Only sources 2 and 4 get ad slots,
     * and only source 2 gets anchor cards. Each recommendation that is placed is removed from
     * anchorRecomendInfoArrayList, so the caller's list keeps the ones waiting for a later page. A
     * null list on refresh goes straight to setNewData; a null list on load-more does nothing.
     */
    public void addData(List<MomentInfo> arrayList, boolean isRefresh, int from, ArrayList<AnchorRecomendInfo> anchorRecomendInfoArrayList) {
        if (isRefresh) {
            // Positions restart from zero, so old expand states would land on the wrong rows.
            mExpand.clear();
            if (arrayList != null && (from == 2 || from == 4)) {
                // Works on a copy so the inserts below do not change the caller's list.
                ArrayList<MomentInfo> momentInfoArrayList = new ArrayList<>(arrayList);
                if (from == 2 && anchorRecomendInfoArrayList != null && anchorRecomendInfoArrayList.size() > 0) {
                    Iterator<AnchorRecomendInfo> anchorRecomendInfos = anchorRecomendInfoArrayList.iterator();
                    while (anchorRecomendInfos.hasNext()) {
                        AnchorRecomendInfo anchorRecomendInfo = anchorRecomendInfos.next();
                        // getPageIndex is a position in the combined list. A card whose position
                        // lies past the end of this page stops the loop, leaving it and every card
                        // after it for load-more.
                        if (momentInfoArrayList.size() < anchorRecomendInfo.getPageIndex()) {
                            break;
                        }
                        MomentInfo momentInfo = new MomentInfo();
                        momentInfo.setItemType(1);
                        momentInfo.setAnchors(anchorRecomendInfo.getUserInfos());
                        momentInfoArrayList.add(anchorRecomendInfo.getPageIndex(), momentInfo);
                        anchorRecomendInfos.remove();
                    }
                }
                // Ad slots are added only for a logged-in user with vip 0, and only when a remote
                // ad list or an own banner exists.
                if (MyApp.getInstance().getUserInfo() != null && MyApp.getInstance().getUserInfo().getVip() == 0 && (ApolloConfig.AndroidMomentsAds.size() > 0 || bannerInfo != null)) {
                    // Example with a step of 5 and 12 rows: size = 2, so i = 0 inserts at 5 and i
                    // = 1 inserts at 2 * 5 + 1 = 11. The + i skips the ads already added, so an ad
                    // follows every fifth row.
                    int size = momentInfoArrayList.size() / ApolloConfig.MOMENTS_AD_SUBSCRIPT;
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            int index = (i + 1) * ApolloConfig.MOMENTS_AD_SUBSCRIPT + i;
                            // A slot at or past the end is appended instead of inserted.
                            if (index >= momentInfoArrayList.size()) {
                                MomentInfo momentInfo = new MomentInfo();
                                momentInfo.setItemType(2);
                                momentInfoArrayList.add(momentInfo);
                            } else {
                                MomentInfo momentInfo = new MomentInfo();
                                momentInfo.setItemType(2);
                                momentInfoArrayList.add(index, momentInfo);
                            }

                        }

                    }
                    // Records how many slots the refreshed list holds so load-more can continue
                    // the count.
                    adIndex = size;
                }
                super.setNewData(momentInfoArrayList);
            } else {
                super.setNewData(arrayList);
            }
        } else {
            if (arrayList != null) {
                if (from == 2 || from == 4) {
                    ArrayList<MomentInfo> momentInfoArrayList = new ArrayList<>(arrayList);
                    if (from == 2 && anchorRecomendInfoArrayList != null && anchorRecomendInfoArrayList.size() > 0) {
                        Iterator<AnchorRecomendInfo> anchorRecomendInfos = anchorRecomendInfoArrayList.iterator();
                        while (anchorRecomendInfos.hasNext()) {
                            AnchorRecomendInfo anchorRecomendInfo = anchorRecomendInfos.next();
                            // Turns the absolute position into an offset within the new page,
                            // clamped at 0; for example, page index 25 with 20 rows already loaded
                            // inserts at 5.
                            int pageIndex = Math.max(0, anchorRecomendInfo.getPageIndex() - getDataSize());
                            if (momentInfoArrayList.size() < pageIndex) {
                                break;
                            }
                            MomentInfo momentInfo = new MomentInfo();
                            momentInfo.setItemType(1);
                            momentInfo.setAnchors(anchorRecomendInfo.getUserInfos());
                            momentInfoArrayList.add(pageIndex, momentInfo);
                            anchorRecomendInfos.remove();
                        }
                    }
                    if (MyApp.getInstance().getUserInfo() != null && MyApp.getInstance().getUserInfo().getVip() == 0 && (ApolloConfig.AndroidMomentsAds.size() > 0 || bannerInfo != null)) {
                        //当前有的圈子数量 减去 已经存在的广告数量
                        int dynamicQuantity = getDataSize() - adIndex;
                        //  获取新增列表应该插入广告的位置
                        int size = (momentInfoArrayList.size() + dynamicQuantity) / ApolloConfig.MOMENTS_AD_SUBSCRIPT;
                        // Continuing the refresh example: 14 rows loaded (12 non-ad rows plus 2
                        // ads) give dynamicQuantity 12. A new page of 10 then gives size = 22 / 5
                        // = 4, so slots 4 and 3 are added.
                        if (size - adIndex > 0) {
                            // Counts down so the higher index is inserted first and the lower
                            // index stays valid: i = 4 inserts at 20 - 12 = 8, then i = 3 inserts
                            // at 15 - 12 = 3, which places ads after the 15th and 20th non-ad
                            // rows.
                            for (int i = size; i > adIndex; i--) {
                                int index = i * ApolloConfig.MOMENTS_AD_SUBSCRIPT - dynamicQuantity;
                                if (index >= momentInfoArrayList.size()) {
                                    MomentInfo momentInfo = new MomentInfo();
                                    momentInfo.setItemType(2);
                                    momentInfoArrayList.add(momentInfo);
                                } else {
                                    MomentInfo momentInfo = new MomentInfo();
                                    momentInfo.setItemType(2);
                                    momentInfoArrayList.add(index, momentInfo);
                                }
                            }
                        }
                        // adIndex now equals the total number of slots, whether added here or on
                        // earlier pages.
                        adIndex = size;
                    }
                    super.addData(momentInfoArrayList);
                } else {
                    super.addData(arrayList);
                }
            }
        }
    }

    /**
     * Counts every row, including ad slots and anchor cards.
     */
    public int getDataSize() {
        return getData().size();
    }


    /**
     * Binds by item type: 2 is an ad slot, 0 is a moment, and any other type is an
     * anchor-recommendation row.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MomentInfo item) {
        if (item.getItemType() == 2) {
            showAdNumber++;
            FrameLayout frameLayout = helper.getView(R.id.fl_ad_banner);
            // The own banner is shown when no remote ads are configured, on every ADS_TIMES-th
            // bind (with ADS_TIMES 3 that is binds 3, 6, 9), or when PayUtils reports isGoogle.
            // ADS_TIMES of 0 or less turns off the counting rule. Otherwise ADManager fills the
            // frame.
            if (bannerInfo != null && (ApolloConfig.AndroidMomentsAds.size() == 0 || (ApolloConfig.ADS_TIMES > 0 && showAdNumber % ApolloConfig.ADS_TIMES == 0) || PayUtils.getInstance(mContext).isGoogle())) {
                // Clears whatever an earlier bind of this recycled holder put in the frame.
                frameLayout.removeAllViews();
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.addView(getAdView(item, bannerInfo));
            } else {

                // A failed load reports its bind-time position; the slot to drop is looked up anew.
                ADManager.getSharedInstance().showInfo(helper.getAbsoluteAdapterPosition(), ActivityUtils.getActivityFromView(frameLayout),
                        frameLayout, mTxtWidth, ApolloConfig.AndroidMomentsAds, ApolloConfig.ADS_DISPLAYMODE, item, new ADManager.OnADInfoListener() {
                            @Override
                            public void loadSuccess(View view) {

                            }

                            @Override
                            public void error(int index) {
                                //如果发生异常则删除item
                                LogUtils.e("------->>>:index" + index);
                                // The list may have changed since the bind, so the item's current
                                // position is looked up.
                                int position = indexOfItem(item);
                                // -1 means the slot is already gone, so nothing is removed.
                                if (position >= 0) {
                                    remove(position);
                                }
                            }

                            @Override
                            public void close(View view) {

                            }
                        });
            }
        } else if (item.getItemType() == 0) {

            // 动态  没有通过审核 增加提示
            if (TextUtils.equals(item.getTalkId(), MyApp.getInstance().getTalkId()) && ActivityUtils.currentActivity() instanceof PersonalInfoActivity) {
                // 动态待审核
                helper.setGone(R.id.iv_in_review, item.getAuditStatus() == 0);
            } else {
                // 不是自己的不显示
                helper.setGone(R.id.iv_in_review, false);
            }

            // Stores 1 when OfficeConfig.isConcern reports false and 0 when it reports true, and
            // writes it onto the item on every bind.
            item.setIsConcern(!OfficeConfig.isConcern(item.getTalkId()) ? 1 : 0);

            // Post info.
            CircleDetailAdapter.convertMomentHead(mContext, mRegionMap, helper, item, mFrom);
            // Media(image/video).
            CircleDetailAdapter.convertMomentMedia(this, mContext, helper, item, mOnMediaClickListener, mPoolImage);
            // Like, comment, forward number.
            CircleDetailAdapter.convertMomentMath(helper, item, mFrom == 3, CommentHidden, mContext);
            // Owner's features.
            CircleDetailAdapter.convertMomentOther(helper, item);

            ExpandableTextView expandableTextView = helper.getView(R.id.expandable_text_view);
            // The state is read by the holder's current position; the listener below writes back
            // under whatever position the holder has at the time of the tap.
            boolean isExpandState = mExpand.get(helper.getAdapterPosition());
            helper.addOnLongClickListener(R.id.expandable_text_view);
            // A new listener is set on each bind because the recycled holder may now show a
            // different row.
            expandableTextView.setExpandListener(new ExpandableTextView.OnExpandListener() {
                @Override
                public void onExpand(ExpandableTextView view) {
                    mExpand.put(helper.getAdapterPosition(), true);
                }

                @Override
                public void onShrink(ExpandableTextView view) {
                    mExpand.put(helper.getAdapterPosition(), false);
                }
            });
            expandableTextView.updateForRecyclerView(item.getContent(), mTxtWidth, isExpandState ? 1 : 0);
            // helper.setGone(id, true) shows a view and false hides it, so both text views appear
            // only when the content is non-empty.
            boolean visible = !TextUtils.isEmpty(item.getContent());
            helper.setGone(R.id.expandable_text_view, visible);
            helper.setGone(R.id.tv_item_circle_see_content_trans, visible);

            // Comments.
            convertComments(helper, item);

        } else {
            // When the holder was bound before, its nested adapter is reused and only its data is
            // swapped; the first bind creates the adapter with a horizontal layout manager.
            RecyclerView recyclerView = helper.getView(R.id.rc_auchor_recommend);
            CircleAnchorRecommedAdapter recommedAdapter;
            if (recyclerView.getAdapter() == null) {
                recommedAdapter = new CircleAnchorRecommedAdapter(item.getAnchors());
                recyclerView.setAdapter(recommedAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
            } else {
                recommedAdapter = (CircleAnchorRecommedAdapter) recyclerView.getAdapter();
                recommedAdapter.setNewData(item.getAnchors());
            }
            // A tapped anchor opens its profile page after the click is counted for statistics.
            recommedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // 推荐主播
                    UMStatisticsManager.addRecommendedCardClicks();
                    CircleAnchorRecommedAdapter anchorRecommedAdapter = (CircleAnchorRecommedAdapter) adapter;
                    AnchorInfo anchorInfo = anchorRecommedAdapter.getData().get(position);
                    PersonalInfoActivity.start(ActivityUtils.currentActivity(), anchorInfo.getTalkId(), 11, "", null, anchorInfo);
                }
            });

        }
    }

    /**
     * Builds the own banner view. Clicking it opens the market; the close button removes the slot
     * at its current position.
     */
    private View getAdView(final MomentInfo item, BannerInfo bannerInfo) {
        // Inflated with no parent; the caller adds it to the ad frame.
        View view = LayoutInflater.from(mContext).inflate(R.layout.circle_ad_view, null);
        ImageView circleAdImage = view.findViewById(R.id.ad_image);
        GlideApp.with(circleAdImage).load(bannerInfo.cnImage).into(circleAdImage);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.getTools().startMarket(mContext, bannerInfo);
            }
        });
        view.findViewById(R.id.ad_image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the slot only if it is still in the list and sits before the last row.
                int position = indexOfItem(item);
                if (position >= 0 && position < getData().size() - 1) {
                    remove(position);
                }
            }
        });
        return view;
    }

    /**
     * Matches by reference (==), so only this exact object is found; returns -1 once it has been
     * removed.
     */
    private int indexOfItem(MomentInfo item) {
        List<MomentInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    private Region getRegion(String name) {
        return mRegionMap.get(name);
    }

    /**
     * Formats a count. 0 gives an empty string, anything below 10000 (negatives included) gives
     * the plain number, and larger values are shown in units of 10000 with two decimals and a w
     * suffix; for example, 12345 becomes 1.23w. String.format uses the default locale, so the
     * decimal mark follows it.
     */
    public static String getCircleMatch(int matchNum) {
        String matchNumStr = "";
        if (matchNum == 0) {
            matchNumStr = "";
        } else if (matchNum < 10000) {
            matchNumStr = String.valueOf(matchNum);
        } else {
            float temp = matchNum * 1.0f / 10000;
            matchNumStr = String.format("%.2fw", temp);
        }
        return matchNumStr;
    }

    /**
     * 评论item的点击事件
     */
    public void setOnCommentClickListener(CircleCommentAdapter.OnCommentClickListener onCommentClickListener) {
        // The row listeners in convertComments read this field at tap time, so setting it after
        // binding still takes effect; null makes comment taps do nothing.
        mOnCommentClickListener = onCommentClickListener;
    }

    private void convertComments(BaseViewHolder helper, MomentInfo item) {

        // canViewMore is handed to the comment adapter and holds only when comments are loaded and
        // the total comment count exceeds 3.
        final boolean hasComment = item.getDynamicComments() != null && item.getDynamicComments().size() > 0 ? true : false;
        final boolean canViewMore = hasComment && item.getCommentNum() > 3;
        // The hidden flag overrides having comments.
        if (CommentHidden) {
            helper.setGone(R.id.rv_item_circle_comment, false);
            helper.setGone(R.id.rv_item_circle_comment_container, false);
        } else {
            helper.setGone(R.id.rv_item_circle_comment, hasComment);
            helper.setGone(R.id.rv_item_circle_comment_container, hasComment);
        }

        final RecyclerView recyclerView = helper.getView(R.id.rv_item_circle_comment);
        CircleCommentAdapter circleCommentAdapter = (CircleCommentAdapter) recyclerView.getAdapter();
        // A fresh adapter and layout manager are set on each bind, so the nested list always shows
        // this moment's comments.
        CircleCommentAdapter adapter = new CircleCommentAdapter(R.layout.item_circle_comment_outside, item.getDynamicComments(), canViewMore);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (mOnCommentClickListener != null)
                    mOnCommentClickListener.onCommentClicked((CommentInfo) baseQuickAdapter.getItem(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

    }
}
