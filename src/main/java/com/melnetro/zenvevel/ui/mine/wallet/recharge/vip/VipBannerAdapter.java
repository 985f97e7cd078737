/*
 * Serves a looping carousel of VIP feature cards. The card list is loaded once at construction,
 * and the adapter reports Integer.MAX_VALUE items so scrolling never reaches an end. Each bound
 * position is folded back into the real list with a modulo. getItemCountActual exposes the real
 * card count through the IndicatorUtil.RequestItemCountActual interface.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.vip;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.VipFuncInfo;
import com.melnetro.zenvevel.utils.IndicatorUtil;
import com.melnetro.zenvevel.utils.VipFuncUtil;
import com.melnetro.zenvevel.widget.BaseViewHolder;

import java.util.List;

public class VipBannerAdapter extends RecyclerView.Adapter<VipBannerAdapter.ViewHolder> implements IndicatorUtil.RequestItemCountActual {


    private List<VipFuncInfo> mDatas;

    public VipBannerAdapter() {
        // Fetched once with the application instance, and nothing in this adapter reloads it.
        mDatas = VipFuncUtil.getVipDialogFuncInfos(MyApp.getInstance());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_vip_banner, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Wraps the virtual position into the real list: with 4 cards, position 9 binds card 9 % 4
        // = 1. An empty list makes this a modulo by zero, which throws ArithmeticException.
        position = position % getItemCountActual();


        VipFuncInfo info = mDatas.get(position);
        holder.mImgSkill.setImageResource(info.getIconId());
        // A non-empty plain message wins. A null or empty one falls back to the info's spannable
        // text.
        holder.mTxtInfo.setText(TextUtils.isEmpty(info.getMessage()) ? info.getSpannableString() : info.getMessage());
        holder.mTxtSkill.setText(info.getTitleId());
    }

    @Override
    public int getItemCountActual() {
        return mDatas.size();
    }

    @Override
    public int getItemCount() {
        // A virtually endless count; onBindViewHolder maps every position back into range with a
        // modulo.
        return Integer.MAX_VALUE;
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.img_skill)
        ImageView mImgSkill;
        @BindView(R.id.txt_skill)
        TextView mTxtSkill;
        @BindView(R.id.txt_info)
        TextView mTxtInfo;
        @BindView(R.id.lyt_container)
        LinearLayout mLytContainer;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
