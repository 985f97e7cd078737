/*
 * Shows a horizontal strip of user avatars and refreshes it in place. fillData either replaces the
 * rows outright or updates them in place: visible rows one at a time on a timer, then off-screen
 * rows in one pass. Each update calls notifyItemChanged, which rebinds the row, where a flagged
 * item flips its avatar and swaps the image halfway. The layout manager passed in supplies the
 * visible range. Tapping an avatar opens the profile screen with every row's talk id.
 */
package com.melnetro.zenvevel.ui.chat.rongim.exposure;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ChatExposureInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.manager.UMStatisticsManager;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.BaseFragment;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.widget.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatExposureAdapter extends RecyclerView.Adapter<ChatExposureAdapter.ViewHolder> {
    /**
     * Gap in milliseconds between staggered updates of visible rows; three visible rows change at
     * about 500, 1000 and 1500 ms.
     */
    private static final long CHAT_ITEM_ROTATION_DELAY = 500;
    /**
     * Length of one avatar flip; the image swaps once rotation passes 180 degrees, roughly
     * halfway.
     */
    private static final long CHAT_ITEM_ROTATION_DURATION = 1000;
    private LinearLayoutManager mLinearLayoutManager;
    private List<ChatExposureInfo> mDatas = new ArrayList<>();

    private Gson mGson = MyApp.getInstance().getGson();
    /**
     * Pixel size handed to getHeadPortraitWithSize so avatars are requested at their drawn size.
     */
    private int mSize = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.login_third_icon_size);

    public ChatExposureAdapter(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_exposure, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ChatExposureInfo item = mDatas.get(position);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Recycled holders may carry the first row's margin, so every other position explicitly
        // resets it to 0.
        layoutParams.setMarginStart(position == 0 ? MyApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_small) : 0);

        // Even positions get a blue ring and odd ones a fully transparent ring, alternating along
        // the strip.
        if (position % 2 == 0) {
            holder.mImg1.setBorderColor(ContextCompat.getColor(holder.mImg.getContext(), R.color.blue_nomal));
        } else {
            holder.mImg1.setBorderColor(Color.parseColor("#00000000"));
        }

        // The flag is cleared before the animation starts, so a later rebind of the same item
        // loads the image normally instead of replaying the flip.
        if (item.shouldShowAnim) {
            item.setVip(item.vipNew);
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.mImg, View.ROTATION_X, 0, 360);
            animator.setDuration(CHAT_ITEM_ROTATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (TextUtils.isEmpty(item.getHeadPortrait())) return;
                    // Swaps only past the half turn and while the shown portrait differs from
                    // iconNew; after setHeadPortrait stores iconNew the check fails, so the image
                    // loads once per flip, not on every later frame.
                    if ((float) animation.getAnimatedValue() > 180 && !item.getHeadPortrait().equals(item.iconNew)) {
                        Activity activity = ActivityUtils.getActivityFromView(holder.itemView);
                        // Glide is not started for a view whose activity is already destroyed.
                        if (activity != null && !activity.isDestroyed()) {
                            item.setHeadPortrait(item.iconNew);
                            holder.mImg.setRotationX(0.0f);
                            holder.mOnlineImg.setVisibility(item.getIsLogin() == 0 ? View.VISIBLE : View.GONE);
                            holder.mImgAuth.setVisibility(item.getIdentStatus() == 2 ? View.VISIBLE : View.GONE);
                            GlideApp.with(holder.itemView)
                                    .load(item.getHeadPortraitWithSize(mSize))
                                    .into(holder.mImg);
                        }
                    }
                }
            });
            item.shouldShowAnim = false;
            animator.start();
        } else {
            holder.mOnlineImg.setVisibility(item.getIsLogin() == 0 ? View.VISIBLE : View.GONE);
            holder.mImgAuth.setVisibility(item.getIdentStatus() == 2 ? View.VISIBLE : View.GONE);
            GlideApp.with(holder.itemView)
                    .load(item.getHeadPortraitWithSize(mSize))
                    .placeholder(item.getPlaceHolder())
                    .dontAnimate()
                    .into(holder.mImg);
        }

        holder.mImg.setOnClickListener(view -> {
            //百度统计：用户从消息列表进入个人中心的次数
            BaiDuStatUtils.addChatExposureClickUser();
            UMStatisticsManager.addImpressionClicks();
            Intent intent = PersonalInfoActivity.getIntent(holder.mImg.getContext(),
                    item.getTalkId(),
                    4,
                    item.getHeadPortraitWithSize(mSize),
                    view, item);
            intent.putStringArrayListExtra("bundle_chat_exposure_id", (ArrayList<String>) getAllID());
            intent.putExtra("isChat", false);
            intent.putExtra("isSayNumber", false);
            holder.mImg.getContext().startActivity(intent);
            ActivityUtils.currentActivity().overridePendingTransition(0, 0);
        });
    }

    /**
     * Linear search by talk id; TextUtils.equals also matches two nulls, and -1 means no match.
     */
    public int indexOf(String talkId) {
        for (int i = 0, size = mDatas.size(); i < size; i++) {
            if (TextUtils.equals(mDatas.get(i).getTalkId(), talkId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.img)
        CircleImageView mImg;
        @BindView(R.id.img1)
        QMUIRadiusImageView mImg1;
        @BindView(R.id.img_vip)
        ImageView mImgVIP;
        @BindView(R.id.img_online)
        ImageView mOnlineImg;
        @BindView(R.id.img_auth)
        ImageView mImgAuth;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Empty newDatas clears the strip; with no current rows newDatas is copied in whole; otherwise
     * rows are updated in place and the row count never grows. The caller's newDatas list is
     * changed by the padding below.
     */
    public void fillData(final List<ChatExposureInfo> newDatas, final BaseFragment baseActivity, boolean isCache) {
        if (newDatas.size() == 0) {
            mDatas.clear();
            notifyDataSetChanged();
        } else if (mDatas.size() == 0) {
            mDatas.addAll(newDatas);
            notifyDataSetChanged();
        } else {
            // 避免数据不足导致的闪退
            if (newDatas.size() < mDatas.size()) {
                for (int i = newDatas.size(), size2 = mDatas.size(); i < size2; i++) {
                    newDatas.add(mGson.fromJson(mGson.toJson(mDatas.get(i)), ChatExposureInfo.class));
                }
            }

            // 记录第一个和最后一个元素的下标
            int firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            // With no visible row, nothing is updated, including off-screen rows, and newDatas is
            // dropped.
            if (firstPosition == -1) {
                return;
            }
            int lastPosition = mLinearLayoutManager.findLastVisibleItemPosition();

            // 第一个和最后一个之间的数据会逐个更新，有一点动画效果
            Disposable disposable = Observable.interval(CHAT_ITEM_ROTATION_DELAY, TimeUnit.MILLISECONDS)
                    .take(lastPosition - firstPosition + 1)
                    .compose(RxCommon.rxCommonWithLifeCycle(baseActivity))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Ticks count from 0, so with rows 2 to 4 visible, take(3) yields
                            // ticks 0, 1, 2 for rows 2, 3, 4.
                            int currentPosition = (int) (aLong + firstPosition);
                            mDatas.get(currentPosition).replaceInfo(newDatas.get(currentPosition));
                            notifyItemChanged(currentPosition);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Ignore
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // 第一个和最后一个以外的元素直接刷新并且更新数据
                            for (int i = 0, size2 = newDatas.size(); i < size2; i++) {
                                // Visible rows were already replaced by the timer, so they are
                                // skipped here.
                                if (i >= firstPosition && i <= lastPosition) {

                                } else {
                                    // Stops at the first index past mDatas, so new items beyond
                                    // the current length are never appended; 5 current rows and 8
                                    // new rows stop at index 5.
                                    if (mDatas.size() <= i) {
                                        return;
                                    }
                                    mDatas.set(i, newDatas.get(i));
                                    notifyItemChanged(i);
                                }
                            }
                        }
                    });
            baseActivity.addSubscribe(disposable);
        }
    }

    /**
     * Keeps the smallest weight: a value replaces the kept one when smaller or when the kept one
     * is 0. Weights 5, 3, 8 give 3; weights 5, 0, 7 give 7, since the 0 is then replaced. No rows
     * gives 0.
     */
    public long getStaticWeight() {
        long maxStatisticalWeight = 0;
        if (mDatas != null) {
            for (ChatExposureInfo info : mDatas) {
                if (maxStatisticalWeight == 0 || maxStatisticalWeight > info.statisticalWeight) {
                    maxStatisticalWeight = info.statisticalWeight;
                }
            }
        }
        return maxStatisticalWeight;
    }

    private List<String> getAllID() {
        List<String> list = new ArrayList<>();
        for (ChatExposureInfo info : mDatas) {
            list.add(info.getTalkId());
        }
        return list;
    }
}
