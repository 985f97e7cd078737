/*
 * Binds each GameInfo to a list row: it sets the name and introduction text, loads the icon
 * through Glide, cropped to centre with rounded corners, and builds one tag view for each
 * comma-separated label. Taps on the startGame view reach the adapter's child-click listener.
 */
package com.melnetro.zenvevel.adapter.game;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.GameInfo;
import com.melnetro.zenvevel.image.GlideApp;

import java.util.List;

public class GameAdapter extends BaseQuickAdapter<GameInfo,BaseViewHolder> {
    public GameAdapter(List<GameInfo> items) {
        super(R.layout.activity_game_item,items);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GameInfo gameInfo) {
        // addOnClickListener routes taps on startGame to the adapter's item-child click callback
        // together with the row position.
        baseViewHolder.addOnClickListener(R.id.startGame)
                      .setText(R.id.gameNameView,gameInfo.getName())
                      .setText(R.id.remarkView,gameInfo.getIntroduce());
        ImageView imageView = baseViewHolder.getView(R.id.gameIconImage);
        // Transforms are applied in order: centre-crop first, then 10-pixel rounded corners on the
        // cropped bitmap.
        GlideApp.with(mContext).load(gameInfo.getImage()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(imageView);

        LinearLayout layout = baseViewHolder.getView(R.id.tageLayout);
        // Recycled holders still hold the previous game's tag views, so the layout is cleared
        // before rebuilding it.
        layout.removeAllViews();
        if (!TextUtils.isEmpty(gameInfo.getLabel())) {
            // "puzzle,casual" yields two tags; an empty segment such as in "a,,b" still produces a
            // blank tag, while trailing empty segments are dropped by split.
            String[] lables = gameInfo.getLabel().split(",");
            for (String text : lables) {
                // Inflating with a null parent ignores the item's XML layout params; addView then
                // gives it the LinearLayout defaults.
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.game_lable_view, null);
                TextView textView = itemView.findViewById(R.id.lableView);
                textView.setText(text);
                layout.addView(itemView);
            }
        }
    }
}
