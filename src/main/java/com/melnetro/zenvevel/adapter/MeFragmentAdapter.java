/*
 * Binds the "me" page service entries, each with an icon and a name resource, and keeps the icon
 * view of the type-3 entry so callers can reach it through getChatterImageView.
 */
package com.melnetro.zenvevel.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.MyServiceInfo;

import java.util.List;

public class MeFragmentAdapter extends BaseQuickAdapter<MyServiceInfo, BaseViewHolder> {
   /**
    * Stays null until a type-3 item is bound, and is replaced each time such an item is bound
    * again.
    */
   private ImageView chatterImageView;

    public ImageView getChatterImageView() {
        return chatterImageView;
    }

    public MeFragmentAdapter(List<MyServiceInfo> data) {
        super(R.layout.item_rv_me_fragment,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyServiceInfo item) {
        // iconIdx and nameIdx are resource ids, passed straight to setImageResource and setText.
        helper.setImageResource(R.id.iv_icon,item.iconIdx);
        helper.setText(R.id.tv_name, item.nameIdx);
        if (item.type == 3){
            chatterImageView = helper.getView(R.id.iv_icon);
        }
    }
}
