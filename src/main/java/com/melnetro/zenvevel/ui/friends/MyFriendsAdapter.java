/*
 * Fills item_my_friend_list rows from UserInfo objects for a RecyclerView. Each row gets the
 * user's flag strip, display name, a region name and flag looked up by country code, an info line
 * built with VisitorAdapter, and a circle-cropped avatar. Clicks on the row container and the
 * delete button are reported through the adapter's child-click callback. removeItem drops one
 * entry by talk ID and animates its removal.
 */
package com.melnetro.zenvevel.ui.friends;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.ui.chat.rongim.visitor.VisitorAdapter;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.widget.SwipeMenuLayout;
import com.melnetro.zenvevel.widget.UserFlagLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import melnetro.basecode.utils.LogUtil;

/**
 * 我的好友列表适配器
 */
public class MyFriendsAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    /**
     * Loaded once in the constructor and keyed by the country string each UserInfo carries.
     */
    private Map<String, Region> mRegionMap;
    /**
     * True lets every row swipe open; false limits swiping to rows whose isFriend value is 0.
     */
    private boolean mIsFriendList;

    public MyFriendsAdapter(boolean isFriendList) {
        super(R.layout.item_my_friend_list, new ArrayList<>());
        mRegionMap = RegionUtil.getRegionMap(MyApp.getInstance());
        mIsFriendList = isFriendList;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        SwipeMenuLayout swipeLayout = helper.getView(R.id.swipe_menu_layout);
        // Example: with mIsFriendList false, a row with isFriend 1 cannot be swiped, while a row
        // with isFriend 0 can.
        swipeLayout.setSwipeEnable(mIsFriendList || item.getIsFriend().intValue() == 0);
        UserFlagLinearLayout userFlagLinearLayout = helper.getView(R.id.user_flag_layout);
        LogUtil.d("--name:" + item.getName() + "--IdentStatus:" + item.getIdentStatus());
        userFlagLinearLayout.fillInfo(
                item.getSex(),
                item.getVip(),
                item.getTalkId(),
                1,
                false,
                4,
                item.getMedalCode());
        ((TextView) helper.getView(R.id.tv_item_chat_conversation_name)).setText(item.getRemarkWhenEmptyReturnName());
        // The region name, when found, goes first; VisitorAdapter.fillInfos then receives the list
        // with the item, and getInfos turns it into the description text.
        List<String> infoList = new ArrayList<>();

        // If the country code is not in the region map, no region name is added and the flag image
        // is cleared.
        Region region = getRegion(item.getCountry());
        if (region != null) {
            infoList.add(region.getName());
            helper.setImageResource(R.id.iv_item_chat_conversation_head_light, region.getFlag());
        } else {
            ((ImageView) helper.getView(R.id.iv_item_chat_conversation_head_light)).setImageDrawable(null);
        }

        VisitorAdapter.fillInfos(infoList, item);
        ((TextView) helper.getView(R.id.tv_item_chat_conversation_desc)).setText(VisitorAdapter.getInfos(infoList));
        // Only the child ids are registered here; taps are delivered through the adapter's
        // child-click listener with the row position.
        helper.addOnClickListener(R.id.view_container);
        helper.addOnClickListener(R.id.img_delete);

        ImageView viewById = helper.getView(R.id.iv_item_chat_conversation_head);
        GlideApp.with(mContext).load(item.getHeadPortraitWithSize())
                .circleCrop()
                .into(viewById);
    }

    private Region getRegion(String locale) {
        return mRegionMap.get(locale);
    }

    /**
     * Stops at the first match, so only one row is removed even if talk IDs repeat, and an unknown
     * ID leaves the list unchanged; returning right after the removal also keeps the loop from
     * indexing past the shortened list.
     */
    public void removeItem(String friendTalkID) {
        List<UserInfo> data = getData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (data.get(i).getTalkId().equals(friendTalkID)) {
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }
}
