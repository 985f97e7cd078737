/*
 * Binds the liked-users list. Each row shows the user's badges, name, a "｜"-joined line of
 * country, profession, education and age with a leading flag, and a heart icon that changes when
 * the like is mutual (status 3). The circular avatar is blurred unless the logged-in viewer has
 * VIP. refreshItem finds a row by talk id and updates its status in place.
 */
package com.melnetro.zenvevel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.image.BlurTransformation;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.image.GlideRequest;
import com.melnetro.zenvevel.utils.AgeUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.widget.FlagTextView;
import com.melnetro.zenvevel.widget.UserFlagLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LikeListAdapter extends MyBaseAdapter<UserInfo> {
    private Map<String, Region> mRegionMap;

    public LikeListAdapter(Context context) {
        super(R.layout.item_like_list);
        mRegionMap = RegionUtil.getRegionMap(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        helper.addOnClickListener(R.id.iv_item_like_list_heart);

        UserFlagLinearLayout userFlagLayout = helper.getView(R.id.user_flag_layout);
        userFlagLayout.fillInfo(item.getSex(), item.getVip(), item.getTalkId(), item.getIdentStatus(), false,4, item.getMedalCode());

        helper.setText(R.id.tv_item_like_list_name, item.getName());

        FlagTextView flag;
        flag = helper.getView(R.id.tv_item_like_list_info);

        List<String> infos = new ArrayList<>();

        // Zero means no flag; a null drawable clears any flag left on a recycled row.
        int flagResId = 0;
        Region region = getRegion(item.getCountry());
        if (region != null) {
            infos.add(region.getName());
            flagResId = region.getFlag();
        }
        infos.add(item.getProfession());
        infos.add(item.getEducation());
        infos.add(AgeUtils.getAgeWithY(item.getBirthday()));
        flag.setText(getInfos(infos));
        Drawable drawable = flagResId != 0 ? ContextCompat.getDrawable(MyApp.getInstance(), flagResId) : null;
        flag.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);

        // Status 3 shows the mutual icon; any other status shows the plain like icon.
        helper.setImageResource(R.id.iv_item_like_list_heart, item.getStatus() == 3 ? R.mipmap.ic_like_list_each : R.mipmap.ic_like_list_like);

        helper.addOnClickListener(R.id.ryt_container);

        ImageView imageView = helper.getView(R.id.iv_item_like_list_head);
        GlideRequest<Drawable> drawableGlideRequest = GlideApp.with(mContext)
                .load(item.getHeadPortraitWithSize())
                .circleCrop();
        // Reads the VIP level of the logged-in user, not of the row's user.
        int vip = MyApp.getInstance().getUserInfo().getVip();
        if (vip<= 0){//普通会员进行模糊
            drawableGlideRequest = drawableGlideRequest.transform(new BlurTransformation(25, 3));
        }
        drawableGlideRequest.into(imageView);
    }
    private Region getRegion(String code) {
        return mRegionMap.get(code);
    }
    /**
     * Skips null or empty entries and removes the one-character trailing separator; for example,
     * ["A", null, "B"] gives "A｜B", and an all-empty list gives "".
     */
    private String getInfos(List<String> data) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            if (!TextUtils.isEmpty(data.get(i))) {
                stringBuilder.append(data.get(i)).append("｜");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }
    /**
     * Returns 0 when no talk id matches, which is also a valid position, so callers must check the
     * match again, as refreshItem does.
     */
    public int getItemUserPosition(UserInfo user) {
        List<UserInfo> data = getData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (data.get(i).getTalkId().equals(user.getTalkId()))
                return i;
        }
        return 0;
    }

    /**
     * Does nothing when the user is not in the list.
     */
    public void refreshItem(UserInfo user, int state) {
        int position = getItemUserPosition(user);
        // Rejects the fallback 0 when that row belongs to a different user, and also catches an
        // empty list.
        if (position >= getData().size() || !getData().get(position).getTalkId().equals(user.getTalkId())) {
            return;
        }
        UserInfo userInfo = getData().get(position);
        userInfo.setStatus(state);
        notifyItemChanged(position);
    }
}
