/*
 * Binds a staggered-grid home feed made of user cards, banner carousels, ad slots and empty cells,
 * and maps each item type to its layout. A banner's normal index counts only non-banner items, so
 * its real position is that index plus the number of banners already in the list. setBanners and
 * addBannerData insert banners into the current data, and addData splices stored banners into each
 * new page whose range covers them. Each carousel pages itself with a ScrollRunnable that reposts
 * every BANNER_DURATION milliseconds, and manual scrolling pauses it until the scroll settles. Ad
 * items hand their container to ADManager and remove themselves when it reports an error or a
 * close.
 */
package com.melnetro.zenvevel.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calsarix.openset.ADManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.HomeUserInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.manager.UMStatisticsManager;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.utils.InputUtil;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.widget.HomeIndicatorView;
import com.melnetro.zenvevel.widget.WaterWave.util.DisplayUtils;
import com.melnetro.zenvevel.widget.banner.ControlScrollSpeedLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;

import melnetro.basecode.utils.LogUtil;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeUserInfo, BaseViewHolder> {
    /**
     * Maps a country code to its Region, loaded once in the constructor; getRegion reads it to
     * pick each user card's flag.
     */
    private Map<String, Region> mRegionMap;
    /**
     * Layout manager of the hosting list; the ad close callback uses it to turn a view back into
     * an adapter position.
     */
    private StaggeredGridLayoutManager staggeredGridLayoutManager;


    /**
     * Refers to this adapter, so the anonymous ad listener can read the data size.
     */
    private HomeAdapter curHomeAdapter;
    /**
     * Banners kept from setBanners; addData reads them again so that banners whose slot lands
     * inside a newly appended page get spliced in.
     */
    private ArrayList<HomeUserInfo> banners;
    /**
     * Holds one auto-scroll runnable per carousel RecyclerView, matched by identity, so a rebound
     * holder reuses its runnable instead of stacking a second one.
     */
    private List<ScrollRunnable> mScrollRunnables;
    /**
     * Paging delay in milliseconds. Each banner bind overwrites it from the first banner info's
     * frequency, and every runnable reads this single value.
     */
    private long BANNER_DURATION = 2000;
    private int doubleHeight = 0; // 随机图片高度的上限
    private int height = 0; // 随机图片高度的下限
    /**
     * Set through setScrollingUp; while true, onViewAttachedToWindow skips the slide-in animation.
     */
    private boolean isScrollingUp = false;
    private int mScreenWidth;
    private int mSize;
    private int mBannerHeight;

    public HomeAdapter(Context context, StaggeredGridLayoutManager staggeredGridLayoutManager) {
        // Starts from an empty mutable list; items arrive later through addData and the banner
        // insertion methods.
        super(new ArrayList<HomeUserInfo>());

        this.staggeredGridLayoutManager = staggeredGridLayoutManager;

        this.curHomeAdapter = this;

        // The three user-card types and the anchor type share item_home, so convert binds all of
        // them in its final else branch.
        addItemType(HomeUserInfo.TYPE_LEFT, R.layout.item_home);
        addItemType(HomeUserInfo.TYPE_CENTER, R.layout.item_home);
        addItemType(HomeUserInfo.TYPE_RIGHT, R.layout.item_home);
        addItemType(HomeUserInfo.TYPE_BANNER, R.layout.item_home_banner);
        addItemType(HomeUserInfo.TYPE_EMPTY, R.layout.item_home_empty);
        addItemType(HomeUserInfo.TYPE_ANCHOR, R.layout.item_home);
        addItemType(HomeUserInfo.TYPE_BANNER_AD, R.layout.item_home_banner_ad);

        mRegionMap = RegionUtil.getRegionMap(context);

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        // Width of one of three columns after 66dp of margins; for example, a 1080px screen at
        // density 3 gives (1080 - 198) / 3 = 294.
        mSize = (int) ((mScreenWidth - DensityUtil.dp2px(context, 66.0f)) / 3.0f);
        // Keeps a 336:96 aspect ratio on the width left after two default margins; for example,
        // (1080 - 2 * 48) * 96 / 336 = 281.14, stored as 281.
        mBannerHeight = (int) ((mScreenWidth - resources.getDimensionPixelOffset(R.dimen.margin_default_s) * 2) * 96.0f / 336.0f);

        mScrollRunnables = new ArrayList<>();

        // Pixel bounds for the random card image height that convert picks, [134dp, 209dp).
        height = DisplayUtils.dp2px(MyApp.getInstance(), 134);
        doubleHeight = DisplayUtils.dp2px(MyApp.getInstance(), 209);
    }

    public ArrayList<HomeUserInfo> getBanners() {
        return banners;
    }

    /**
     * Stores the list for later addData calls and tries each banner against the current data at
     * once; null clears the stored list and inserts nothing. Banners go in one at a time, so later
     * ones count the earlier ones: with normal indices 3 and 8, the first lands at 3 and the
     * second at 1 + 8 = 9.
     */
    public void setBanners(ArrayList<HomeUserInfo> banners) {
        this.banners = banners;
        if (banners == null) {
            return;
        }
        for (HomeUserInfo homeUserInfo : banners) {
            addBannerData(homeUserInfo);
        }
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // No animation when the adapter holds exactly one item.
        if (getItemCount() == 1) {
            return;
        }
        //这类item即将显示的时候都让它执行一次这个动画
        if (!isScrollingUp) {
            // Loaded and started on every attach, so each card slides in again whenever it scrolls
            // back into view.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.item_animation_from_bottom);
            holder.itemView.startAnimation(animation);
        }
    }

    /**
     * Acts only on banner or banner-ad items and only when the list is non-empty. Example: 10
     * items with 1 banner already present and a normal index of 4 give index 5, which is inserted
     * because 5 <= 9.
     */
    public void addBannerData(HomeUserInfo data) {
        //这里的banner功能 一次只能添加一个banner
        if ((data.getItemType() == HomeUserInfo.TYPE_BANNER || data.getItemType() == HomeUserInfo.TYPE_BANNER_AD) && getData().size() > 0) {
            //最大位置
            int max = getData().size() - 1;
            int bannerCount = 0;
            //获取已有的 主题 banner和广告banner 数量
            for (HomeUserInfo homeUserInfo : getData()) {
                if (homeUserInfo.getItemType() == HomeUserInfo.TYPE_BANNER || homeUserInfo.getItemType() == HomeUserInfo.TYPE_BANNER_AD) {
                    bannerCount++;
                }
            }
            //所需添加的item位置index
            int index = bannerCount + data.getNomalBannerIndex();
            // An index equal to the last position inserts before the last item. A larger index is
            // not inserted here; if the banner came from setBanners, addData places it once a
            // later page covers that slot.
            if (index <= max) {
                addData(index, data);
            }
        }
    }

    @Override
    public void addData(Collection<? extends HomeUserInfo> newData) {
        List<HomeUserInfo> list = new ArrayList<>();
        list.addAll(newData);
        int max = getData().size();
        int bannerCount = 0;
        //获取已有的 主题 banner和广告banner 数量
        for (HomeUserInfo homeUserInfo : getData()) {
            if (homeUserInfo.getItemType() == HomeUserInfo.TYPE_BANNER || homeUserInfo.getItemType() == HomeUserInfo.TYPE_BANNER_AD) {
                bannerCount++;
            }
        }

        if (banners != null) {

            //所需添加的item位置index
            for (HomeUserInfo data : banners) {
                int index = bannerCount + data.getNomalBannerIndex();
                // list.size() grows with each insertion, so the accepted range widens for the
                // banners that follow.
                if (index >= max && index < max + list.size()) {
                    list.add(index - max, data);
                    // Counts the banner just inserted, so the next banner's absolute index
                    // accounts for it.
                    bannerCount++;
                }
            }
        }
        super.addData(list);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeUserInfo item) {
        // Chosen once and stored on the item, so rebinding keeps the card's height stable;
        // nextInt(doubleHeight - height) + height falls in [height, doubleHeight).
        if (item.getImageHeight() == 0) {
            // 获取随机高度区间的值
            item.setImageHeight(new Random().nextInt(doubleHeight - height) + height);
        }
        if (item.getItemType() == HomeUserInfo.TYPE_BANNER) {
            LogUtil.e("----------->>>item.getItemType():" + item.getItemType());
            ViewGroup banner = helper.getView(R.id.fyt_banner);
            ViewGroup homeCard = helper.getView(R.id.home_card);

            if (item.mBannerInfos == null || item.mBannerInfos.size() == 0) {
                banner.setVisibility(View.GONE);
            } else {
                banner.setVisibility(View.VISIBLE);
                // Frequency is in seconds; for example, 3 gives 3000 ms.
                BANNER_DURATION = item.mBannerInfos.get(0).frequency * 1000;

                homeCard.getLayoutParams().height = mBannerHeight;

                RecyclerView rcvBanner = helper.getView(R.id.rcv_banner);
                final HomeIndicatorView indicatorView = helper.getView(R.id.indicator_banner);
                indicatorView.setCount(item.mBannerInfos.size());

                final HomeIndicatorAdapter adapter;
                // The adapter and PagerSnapHelper are set up only the first time this recycled
                // view shows a banner. Attaching a second snap helper to a RecyclerView that
                // already has a fling listener throws IllegalStateException.
                if (rcvBanner.getAdapter() == null) {
                    adapter = new HomeIndicatorAdapter(item.mBannerInfos);
                    new PagerSnapHelper().attachToRecyclerView(rcvBanner);
                    rcvBanner.setAdapter(adapter);
                } else {
                    adapter = (HomeIndicatorAdapter) rcvBanner.getAdapter();
                    adapter.setData(item.mBannerInfos);
                }
                // 记录banner的曝光相关信息
                UMStatisticsManager.addHomepageAdImpressions(item.mBannerInfos.get(0).bannerIndex, 0);

                adapter.setIndex(helper.getAdapterPosition());
                // A new layout manager is built on every bind; the scroll listener below captures
                // this instance to read the visible page.
                final ControlScrollSpeedLayoutManager controlScrollSpeedLayoutManager = new ControlScrollSpeedLayoutManager(helper.itemView.getContext(), RecyclerView.HORIZONTAL, false);
                controlScrollSpeedLayoutManager.setSpeed(.25f);
                rcvBanner.setLayoutManager(controlScrollSpeedLayoutManager);
                // 取出你创建的ScrollRunnable
                ScrollRunnable findScrollRunnable = null;
                // Runnables whose weak reference has been cleared are skipped.
                for (ScrollRunnable scrollRunnable : mScrollRunnables) {
                    if (scrollRunnable.mRcv.get() != null && scrollRunnable.mRcv.get() == rcvBanner) {
                        findScrollRunnable = scrollRunnable;
                        break;
                    }
                }
                if (findScrollRunnable == null) {
                    findScrollRunnable = new ScrollRunnable(rcvBanner);
                    mScrollRunnables.add(findScrollRunnable);
                }

                // 先移除已有的回调再重新发送
                rcvBanner.removeCallbacks(findScrollRunnable);
                // Without the removal, each rebind would queue another pending runnable and paging
                // would speed up.
                rcvBanner.postDelayed(findScrollRunnable, BANNER_DURATION);

                // Drops listeners from earlier binds, so only the one that captures the current
                // item and indicator stays.
                rcvBanner.clearOnScrollListeners();
                rcvBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        // 取出你创建的ScrollRunnable
                        ScrollRunnable findScrollRunnable = null;
                        for (ScrollRunnable scrollRunnable : mScrollRunnables) {
                            if (scrollRunnable.mRcv.get() != null && scrollRunnable.mRcv.get() == rcvBanner) {
                                findScrollRunnable = scrollRunnable;
                                break;
                            }
                        }

                        // 滚动时先移除自动翻页的消息
                        if (findScrollRunnable != null) {
                            rcvBanner.removeCallbacks(findScrollRunnable);
                        }
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            int currentPosition = controlScrollSpeedLayoutManager.findFirstVisibleItemPosition();
                            // Folds the first visible position into a banner index; for example,
                            // position 7 with 3 banners selects indicator 1.
                            currentPosition = currentPosition % item.mBannerInfos.size();
                            indicatorView.setCurrentSelected(currentPosition);

                            UMStatisticsManager.addHomepageAdImpressions(item.mBannerInfos.get(0).bannerIndex, currentPosition);

                            if (findScrollRunnable != null) {
                                // The timer restarts only after the carousel has settled, so a
                                // user drag is never interrupted.
                                rcvBanner.postDelayed(findScrollRunnable, BANNER_DURATION);
                            }
                        }
                    }
                });
            }
        } else if (item.getItemType() == HomeUserInfo.TYPE_EMPTY) {
            // 空白项无需绑定数据
        } else if (item.getItemType() == HomeUserInfo.TYPE_BANNER_AD) {
            LogUtil.e("---------------->>>item.getItemType() :" + item.getItemType());
            final FrameLayout fytBanner = helper.getView(R.id.fyt_banner);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
            // Makes the ad span every column of the staggered grid.
            lp.setFullSpan(true);


            fytBanner.setTag(R.string.home_tag, HomeAdapter.this);
            // The adapter position is passed as the ad slot key, together with the hosting
            // activity and the container to fill.
            ADManager.getSharedInstance().showHomeInfoFlowAd(helper.getAdapterPosition(), ActivityUtils.getActivityFromView(fytBanner), fytBanner, new ADManager.OnADInfoListener() {
                @Override
                public void error(int resId) {
                    try {
                        // The error argument is used as an adapter position and removed only when
                        // it is within the data bounds.
                        if (curHomeAdapter.getData().size() > resId && resId >= 0) {
                            remove(resId);
                        }
                    } catch (Exception e) {}
                }

                @Override
                public void close(View v) {
                    int position;
                    // Prefers the closed view's parent to find the row and falls back to the
                    // container; a negative or out-of-range position removes nothing.
                    if (v != null && v.getParent() != null) {
                        position = staggeredGridLayoutManager.getPosition((View) v.getParent());
                    } else {
                        position = staggeredGridLayoutManager.getPosition(fytBanner);
                    }
                    try {
                        if (curHomeAdapter.getData().size() > position && position >= 0) {
                            remove(position);

                        }
                    } catch (Exception e) {}
                }

                @Override
                public void loadSuccess(View mExpressView) {

                }
            });
        } else {
            Region region = getRegion(item.getCountry());
            // The flag is set when the country code is in the region map, and cleared otherwise.
            if (region != null) {
                helper.setImageResource(R.id.iv_item_home_flag, region.getFlag());
            } else {
                ((ImageView) helper.getView(R.id.iv_item_home_flag)).setImageDrawable(null);
            }
            TextView textView =helper.getView(R.id.tv_item_home_name);
            // Shortens the name through InputUtil with a limit of 12; whether the result ends in
            // "..." is recorded below.
            String maxEmxLengthText = InputUtil.getMaxEmxLengthText(item.getName(),12,true);
            textView.setText(maxEmxLengthText);

            //记录是否有省略号 图片资源移动要用到
            item.mHasEllipsis = maxEmxLengthText.endsWith("...");
            // Clicks on cyt go to the adapter's child-click listener.
            helper.addOnClickListener(R.id.cyt);
            helper.setText(R.id.sign,item.getIntroduce());
            QMUIRadiusImageView headPortrait = helper.getView(R.id.iv_item_home_head);
            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) headPortrait.getLayoutParams();
            // Applies the stored random height, which gives the grid its staggered look.
            param.height = item.getImageHeight();
            headPortrait.setLayoutParams(param);
            String url;
            if (!TextUtils.isEmpty(item.getHeadPortraitThumb()) && ApolloConfig.isUserHeadPortraitThumbFromServer) {
                // 如果存在缩略图, 并且是服务器下发的, 才直接使用
                url = item.getHeadPortraitThumb();
            } else {
                // 否则使用拼接了尺寸参数的头像地址
                url = item.getHeadPortraitWithSize();

                // 将拼接后的url 保存到 HomeUserInfo 待下次拿取
                item.setHeadPortraitThumb(url);
            }
            GlideApp.with(mContext).load(ImageUtils.getLoadUrl(url)).placeholder(item.getPlaceHolder()).into(headPortrait);
            // In this adapter library setGone shows the view on true, so the auth badge appears
            // only when identStatus is 2.
            helper.setGone(R.id.iv_item_home_auth, item.getIdentStatus() == 2);
        }
    }

    /**
     * Puts the mini margin on the flag's end side when the name was cut with an ellipsis, and on
     * its start side otherwise.
     */
    private void fillMargin(HomeUserInfo item, ImageView imgCountry) {
        int marginMiniL = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_mini_l);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imgCountry.getLayoutParams();
        if (item.mHasEllipsis) {
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(marginMiniL);
        } else {
            layoutParams.setMarginStart(marginMiniL);
            layoutParams.setMarginEnd(0);
        }
        imgCountry.setLayoutParams(layoutParams);
    }

    /**
     * 获取当前的 地区信息
     */
    private Region getRegion(String code) {
        return mRegionMap.get(code);
    }

    /**
     * Keeps only a weak reference, so a pending runnable held in mScrollRunnables does not keep a
     * discarded RecyclerView reachable.
     */
    private class ScrollRunnable implements Runnable {
        private WeakReference<RecyclerView> mRcv;

        public ScrollRunnable(RecyclerView rcv) {
            mRcv = new WeakReference<>(rcv);
        }

        @Override
        public void run() {
            // 执行滚动，并发送消息到主线程形成循环执行
            if (mRcv.get() != null) {
                RecyclerView rcv = mRcv.get();
                // Advances one page past the first visible one, then reposts itself; the loop ends
                // only when it is removed or the view has been collected.
                rcv.smoothScrollToPosition(((LinearLayoutManager) rcv.getLayoutManager()).findFirstVisibleItemPosition() + 1);
                rcv.postDelayed(this, BANNER_DURATION);
            }
        }
    }

    /**
     * Counts only TYPE_BANNER items; banner ads are not included.
     */
    public int getPreBannerCount() {
        int headCount = 0;
        //统计列表中已插入的主题banner数量
        for (HomeUserInfo homeUserInfo : getData()) {
            if (homeUserInfo.getItemType() == HomeUserInfo.TYPE_BANNER) {
                headCount++;
            }
        }
        return headCount;
    }

    public static class Data {
        public HomeAdapter adapter;
        public int pos;

    }


    public void setScrollingUp(boolean scrollingUp) {
        isScrollingUp = scrollingUp;
    }
}
