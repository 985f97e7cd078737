/*
 * Fills the rows of a list of VisitorUserInfo users, where the owner's VIP level or a per-user
 * unlock decides what each row shows. The constructor reads the owner's unlock records from the
 * local database once into a set of talk ids. convert uses that set to mark items unlocked before
 * choosing the status icon, unread dot and lock icon. The remaining methods find rows by talk id
 * to change status, remove rows or read a search edge id.
 */
package com.melnetro.zenvevel.ui.chat.rongim.like;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.MyBaseAdapter;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VisitorUserInfo;
import com.melnetro.zenvevel.greendao.gen.LikeMeUnlockPersonInfoDao;
import com.melnetro.zenvevel.greendao.gen.data.LikeMeUnlockPersonInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.image.GlideRequest;
import com.melnetro.zenvevel.ui.chat.rongim.visitor.VisitorAdapter;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.widget.UserFlagLinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LikeListChatAdapter extends MyBaseAdapter<VisitorUserInfo> {

    /**
     * Region code to Region, loaded once and used for the country name and flag.
     */
    private Map<String, Region> mRegionMap;
    private List<LikeMeUnlockPersonInfo> likeMeUnlockPersonInfos = new ArrayList<>();
    /**
     * Talk ids of unlocked users; filled only in the constructor, so unlocks recorded later are
     * not seen here.
     */
    private Set<String> unlockSet = new HashSet<>();

    public LikeListChatAdapter(Context context) {
        super(R.layout.item_like_list_chat);
        mRegionMap = RegionUtil.getRegionMap(context);
        // Synchronous query for unlock rows whose TalkId is the owner's own; each row's other talk
        // id names an unlocked user.
        List<LikeMeUnlockPersonInfo> list = MyApp.getInstance().getDaoSession().getLikeMeUnlockPersonInfoDao().queryBuilder().where(LikeMeUnlockPersonInfoDao.Properties.TalkId.eq(MyApp.getInstance().getTalkId())).build().list();
        if (list != null && list.size() > 0) {
            likeMeUnlockPersonInfos.clear();
            likeMeUnlockPersonInfos.addAll(list);

            unlockSet.clear();
            for (LikeMeUnlockPersonInfo info : list) {
                unlockSet.add(info.getOtherTalkId());
            }
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, VisitorUserInfo item) {
        // The unlock flag is only raised here, never cleared, so an item already unlocked stays
        // unlocked.
        if (!item.isUnLock()) {
            item.setUnLock(unlockSet.contains(item.getTalkId()));
        }
        UserFlagLinearLayout userFlagLayout = helper.getView(R.id.user_flag_layout);
        UserInfo userInfoOwner = MyApp.getInstance().getUserInfo();
        //设置用户标签
        userFlagLayout.setShowGender(false);
        userFlagLayout.fillInfo(item.getSex(),
                item.getVip(),
                item.getTalkId(),
                item.getIdentStatus(),
                false,
                4,
                item.getMedalCode());

        ConstraintLayout.LayoutParams chargeParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.tv_item_chat_conversation_desc).getLayoutParams();

        if (null != chargeParams) {
            // Both the description and the flag row end at the status icon.
            chargeParams.endToStart = R.id.tv_item_chat_conversation_time;
        }
        ConstraintLayout.LayoutParams labelLayoutParams1 = (ConstraintLayout.LayoutParams) userFlagLayout.getLayoutParams();
        labelLayoutParams1.endToStart = R.id.tv_item_chat_conversation_time;
        // Status 3 selects the match icon, any other status the normal one.
        helper.setImageResource(R.id.tv_item_chat_conversation_time, item.getStatus() == 3 ? R.mipmap.chat_like_me_match : R.mipmap.chat_like_me_normal);
        // The setGone flag is true for unlocked items, otherwise whether the owner's VIP level is
        // above 0.
        if (item.isUnLock()) {
            helper.setGone(R.id.tv_item_chat_conversation_time, true);
        } else {
            helper.setGone(R.id.tv_item_chat_conversation_time, userInfoOwner.getVip() > 0);
        }

        ((TextView) helper.getView(R.id.tv_item_chat_conversation_name)).setText(item.getName());
        //国家
        List<String> regions = new ArrayList<>();
        Region region = getRegion(item.getCountry());
        if (region != null) {
            regions.add(region.getName());
            helper.setImageResource(R.id.iv_item_chat_conversation_head_light, region.getFlag());
        } else {
            ((ImageView) helper.getView(R.id.iv_item_chat_conversation_head_light)).setImageDrawable(null);
        }
        VisitorAdapter.fillInfos(regions, item);
        ((TextView) helper.getView(R.id.tv_item_chat_conversation_desc)).setText(getInfos(regions));

        // These three views report to the adapter's child click listener, which tells them apart
        // by view id.
        helper.addOnClickListener(R.id.view_container);
        helper.addOnClickListener(R.id.img_delete);
        helper.addOnClickListener(R.id.tv_item_chat_conversation_time);


        // VIP owners and unlocked items use the VIP unread dot, others the non-VIP one; either dot
        // depends on a positive red point count.
        if (MyApp.getInstance().getUserInfo().getVip() > 0 || item.isUnLock()) {
            helper.setGone(R.id.view_unread_not_vip, false);
            helper.setGone(R.id.view_unread_vip, item.getLastRedPointShowCount() > 0);
        } else {
            helper.setGone(R.id.view_unread_not_vip, item.getLastRedPointShowCount() > 0);
            helper.setGone(R.id.view_unread_vip, false);
        }
        ImageView imageView = helper.getView(R.id.iv_item_chat_conversation_head);
        GlideRequest<Drawable> builder = GlideApp.with(mContext)
                .load(item.getHeadPortraitWithSize())
                .circleCrop()
                .placeholder(item.getPlaceHolder());
        // Reset first because rows are recycled, then shown only for a non-VIP owner and a locked
        // item.
        helper.setVisible(R.id.iv_lock, false);
        if (userInfoOwner.getVip() <= 0 && !item.isUnLock()) {
            helper.setVisible(R.id.iv_lock, true);
        }
        builder.into(imageView);
    }

    /**
     * 获取地区
     *
     * @param region 地区id
     * @return 地区
     */
    private Region getRegion(String region) {
        return mRegionMap.get(region);
    }

    /**
     * Joins non-empty entries with a one-character full-width bar and drops the last bar; "A", "",
     * "B" gives "A｜B", and all-empty gives an empty string.
     */
    private String getInfos(List<String> regions) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < regions.size(); i++) {
            if (TextUtils.isEmpty(regions.get(i))) continue;
            stringBuilder.append(regions.get(i));
            stringBuilder.append("｜");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }


    /**
     * First row whose talk id matches, or 0 when none does.
     */
    public int getItemUserPosition(UserInfo userInfoSuperLove) {
        List<VisitorUserInfo> datas = getData();
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            VisitorUserInfo userInfo = datas.get(i);
            if (userInfo.getTalkId().equals(userInfoSuperLove.getTalkId())) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Sets the status of the row from getItemUserPosition and rebinds only that row; an empty list
     * makes get(0) throw.
     */
    public void refreshItem(UserInfo userInfoSuperLove, int status) {
        int itemUserPosition = getItemUserPosition(userInfoSuperLove);
        VisitorUserInfo visitorUserInfo = getData().get(itemUserPosition);
        visitorUserInfo.setStatus(status);
        notifyItemChanged(itemUserPosition);
    }


    /**
     * Removes only the first row with this talk id; a miss changes nothing.
     */
    public void removeItem(String talkId) {
        List<VisitorUserInfo> datas = getData();
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            VisitorUserInfo userInfo = datas.get(i);
            if (userInfo.getTalkId().equals(talkId)) {
                remove(i);
                return;
            }
        }
    }

    /**
     * Sets the first match to status 3, which convert shows with the match icon, sends the match
     * message with both names and the other user's language, then stores the row with setData so
     * it redraws.
     */
    public void matchSuccess(String talkId) {
        List<VisitorUserInfo> datas = getData();
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            VisitorUserInfo userInfo = datas.get(i);
            if (userInfo.getTalkId().equals(talkId)) {
                userInfo.setStatus(3);
                ImUtils.sendMatchSuccessMessage(
                        userInfo.getTalkId(),
                        MyApp.getInstance().getUserInfo().getName(),
                        userInfo.getName(),
                        userInfo.getLanguage()
                );
                setData(i, userInfo);
                return;
            }
        }
    }

    /**
     * Collects the matching rows first and removes them in one call, so removal never shifts the
     * index loop; empty allID returns without a refresh.
     */
    public void removeAll(List<String> allID) {
        if (allID.size() == 0) {
            return;
        }
        List<VisitorUserInfo> datas = getData();
        List<VisitorUserInfo> selectedElement = new ArrayList<>();
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            VisitorUserInfo userInfo = datas.get(i);
            for (String id : allID) {
                if (userInfo.getTalkId().equals(id)) {
                    selectedElement.add(datas.get(i));
                    break;
                }
            }
        }
        datas.removeAll(selectedElement);
        notifyDataSetChanged();
    }

    /**
     * Search edge id of the first row with this talk id, or 0 when none matches.
     */
    public long getSearchEdgeID(String talkID) {
        List<VisitorUserInfo> datas = getData();
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            VisitorUserInfo userInfo = datas.get(i);
            if (userInfo.getTalkId().equals(talkID)) {
                return userInfo.getSearchEdgeId();
            }
        }
        return 0L;
    }
}
