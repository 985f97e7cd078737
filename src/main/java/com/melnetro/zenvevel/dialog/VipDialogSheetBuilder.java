/*
 * Builds the content of a bottom sheet that lists VIP recharge options in a three-column grid.
 * From it the user can buy the selected option or open a support chat. onCreateContentView
 * inflates the layout, binds the list through VipLevelDialogAdapter, wires the close and buy
 * buttons to the sheet it receives, and calls initAskHelp for the help line. The buy button passes
 * the adapter's selected item to SelectPayTypeActivity, started from the Activity given to the
 * constructor with request code 1001.
 */
package com.melnetro.zenvevel.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.utils.DensityUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetBaseBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetRootLayout;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.VipLevelDialogAdapter;
import com.melnetro.zenvevel.utils.QMUIDisplayHelper;
import com.melnetro.zenvevel.widget.CenterImageSpan;

import java.util.ArrayList;
import java.util.List;

public class VipDialogSheetBuilder extends QMUIBottomSheetBaseBuilder<VipDialogSheetBuilder> {
    /**
     * Options shown in the grid; a null list is replaced by an empty one when the adapter is
     * built.
     */
    private final List<RechargeSortInfo> data;
    /**
     * Activity used to start the payment screen, kept separate from the builder's Context.
     */
    private Activity activity;

    public VipDialogSheetBuilder(Context context, Activity activity,List<RechargeSortInfo> data) {
        super(context);
        this.data = data;
        this.activity = activity;
    }
    @Override
    protected View onCreateContentView(final QMUIBottomSheet dialog, QMUIBottomSheetRootLayout rootLayout, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_dialog_sheet_layout, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        VipLevelDialogAdapter vipLevelDialogAdapter = new VipLevelDialogAdapter(data==null? new ArrayList<>():data);
        recyclerView.setAdapter(vipLevelDialogAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(view.getContext(),9),false));
        view.findViewById(R.id.dialogDiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView mTextAskHelp = view.findViewById(R.id.text_ask_help);
        initAskHelp(mTextAskHelp, context);
        View button = view.findViewById(R.id.txt_vip_buy);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list the button does nothing and the sheet stays open.
                if(vipLevelDialogAdapter.getItemCount()>0){
                    dialog.dismiss();
                    RechargeSortInfo item = vipLevelDialogAdapter.getSelectItem();
                    // The item is tagged with orderType 2, channelLocal 9 and localBuyVip before
                    // it goes to the payment screen. These fields are set on the object the
                    // adapter returns, not on a copy made here.
                    item.orderType=2;
                    item.channelLocal=9;
                    item.localBuyVip=true;
                    SelectPayTypeActivity.start(activity,item,1001);
                }

            }
        });
        return view;
    }
    /**
     * Builds the help line in three steps. The '#1' placeholder in the full text is replaced by
     * the online service label, and an 11dp icon covers the first two characters. The label itself
     * becomes a blue, non-underlined link to the official chat.
     */
    protected void initAskHelp(TextView mTextAskHelp, final Context context) {
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the link
        // would not respond.
        mTextAskHelp.setMovementMethod(LinkMovementMethod.getInstance());
        String content = context.getString(R.string.recharge_ask_help_full);
        String askHelp = context.getString(R.string.Online_service);
        // 设置文本内容
        content = content.replace("#1", askHelp);
        SpannableString spannableString = new SpannableString(content);
        Drawable drawable = ContextCompat.getDrawable(context,R.drawable.bg_ask_help_warn);
        int dp = QMUIDisplayHelper.dp2px(context,11);
        // Setting the bounds gives the drawable its 11dp square size, which the image span uses
        // when drawing it.
        drawable.setBounds(0,0,dp,dp);
        // 添加前缀图标
        CenterImageSpan imageSpan = new CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER);
        spannableString.setSpan(imageSpan,0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Only the first occurrence of the label is found. If the same text also appears earlier
        // in the full string, the link lands on that earlier spot.
        int start = content.indexOf(askHelp);



        // 设置颜色及点击效果
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.blue_nomal));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // If no official contact info is loaded, the link does nothing; otherwise the chat
                // opens with request code 101.
                if (OfficeConfig.mOfficeInfo != null)
                    ChatActivity.navToChat(context, OfficeConfig.mOfficeInfo, 101);
            }
        };
        spannableString.setSpan(span, start, start + askHelp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextAskHelp.setText(spannableString);
    }
}
