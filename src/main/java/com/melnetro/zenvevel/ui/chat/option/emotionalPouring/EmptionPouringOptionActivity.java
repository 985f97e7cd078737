/*
 * Shows a purchase sheet with a horizontal list of duration and price options, one of which is
 * selected at a time, and returns the chosen index to the caller. The isContinueBuy extra from
 * start picks one of two looks: different titles, close icon, backgrounds and button styling. It
 * is also passed to the adapter, which styles the rows to match. preSelectedIndex is shared by the
 * row click listener, which moves the selection, and the buy button, which returns it. The options
 * come from ApolloConfig.chatPriceInfos, and the list is filled with placeholder entries when it
 * is empty.
 */
package com.melnetro.zenvevel.ui.chat.option.emotionalPouring;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.data.ChatPriceInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.DensityUtil;

import java.util.ArrayList;

public class EmptionPouringOptionActivity extends MvpActivity<MvpView, MvpBasePresenter<MvpView>> {

    @BindView(R.id.rcv)
    RecyclerView mRcv;


    @BindView(R.id.emotion_pouring_buy_bg)
    View emotionPouringBuyBg;
    @BindView(R.id.btn_buy)
    TextView btnBuy;

    @BindView(R.id.tv_emotion_pouring_title)
    TextView tvEmotionPouringTitle;

    @BindView(R.id.tv_emotion_pouring_continue_buy_title)
    TextView tvEmotionPouringContinueBuyTitle;

    @BindView(R.id.iv_close)
    View ivClose;
    @BindView(R.id.iv_continue_buy_close)
    View ivContinueBuyClose;


    private EmptionPouringOptionAdapter mSaveOptionAdapter;
    /**
     * Index of the one row marked selected. It starts at 0, matching the first row being selected
     * in initData.
     */
    private int preSelectedIndex = 0;
    private boolean isContinueBuy = false;
    private ArrayList<EmptionPouringOptionAdapter.EmptionPouringBean> list = new ArrayList<>();
    /**
     * Result code set on purchase. Inside this class the name hides Activity.RESULT_OK, so the
     * caller must compare against this field's 9999.
     */
    public static int RESULT_OK = 9999;


    /**
     * The result comes back through onActivityResult with requestCode. The mode travels under the
     * key isContinueBuy, which the buy result also uses.
     */
    public static void start(Activity context,int requestCode,boolean isContinueBuy){
        Intent intent = new Intent(context, EmptionPouringOptionActivity.class);
        intent.putExtra("isContinueBuy",isContinueBuy);
        context.startActivityForResult(intent,requestCode);

    }

    @Override
    public MvpBasePresenter<MvpView> createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected void initView() {
        // Horizontal, not reversed, so the options sit side by side from left to right.
        mRcv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
    }

    @Override
    protected void initData() {
        //   是否是续播
        isContinueBuy = getIntent().getBooleanExtra("isContinueBuy", false);
        //列表数据
        if(ApolloConfig.chatPriceInfos.size()<=0){
            //构造假数据
            ChatPriceInfo chatPriceInfo1 = new ChatPriceInfo();
            // These entries are appended to ApolloConfig.chatPriceInfos itself, not to a local
            // copy. Any later reader of that shared list sees them, and this branch runs only
            // while the list is still empty.
            chatPriceInfo1.setPrice(218);
            chatPriceInfo1.setDuration(10);
            chatPriceInfo1.setSort(1);
            chatPriceInfo1.setCode("emotion1");
            ApolloConfig.chatPriceInfos.add(chatPriceInfo1);
            ChatPriceInfo chatPriceInfo2 = new ChatPriceInfo();
            chatPriceInfo2.setPrice(418);
            chatPriceInfo2.setDuration(30);
            chatPriceInfo2.setSort(2);
            chatPriceInfo2.setCode("emotion2");
            ApolloConfig.chatPriceInfos.add(chatPriceInfo2);
            ChatPriceInfo chatPriceInfo3 = new ChatPriceInfo();
            chatPriceInfo3.setPrice(618);
            chatPriceInfo3.setDuration(60);
            chatPriceInfo3.setSort(3);
            chatPriceInfo3.setCode("emotion3");
            ApolloConfig.chatPriceInfos.add(chatPriceInfo3);
        }

        // Each price info becomes one row in list order. Its duration becomes the row's time and
        // its price becomes blueDiamond. For example, the first placeholder gives time 10 and
        // blueDiamond 218.
        for (ChatPriceInfo chatPriceInfo : ApolloConfig.chatPriceInfos) {
            list.add(new EmptionPouringOptionAdapter.EmptionPouringBean(chatPriceInfo.getDuration(),chatPriceInfo.getPrice()));
        }

        mSaveOptionAdapter = new EmptionPouringOptionAdapter(list,isContinueBuy);
        mRcv.setAdapter(mSaveOptionAdapter);
        // The guard avoids calling get(0) on an empty list. Otherwise row 0 starts selected, in
        // line with preSelectedIndex.
        if(list.size()>0){
            list.get(0).isSelected = true;
        }
        // isSelected was changed after the adapter was attached, so the adapter must be told to
        // rebind its rows.
        mSaveOptionAdapter.notifyDataSetChanged();
        mSaveOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the old row before marking the new one, so only one row stays selected.
                // Going from row 0 to row 2 clears 0, sets 2 and records 2. Tapping the row that
                // is already selected clears it and sets it again, so it stays selected.
                list.get(preSelectedIndex).isSelected = false;
                list.get(position).isSelected = true;
                mSaveOptionAdapter.notifyDataSetChanged();
                preSelectedIndex = position;
            }
        });


        // Both close icons are hidden first, and the branch below shows only the one that fits the
        // mode.
        ivClose.setVisibility(View.GONE);
        ivContinueBuyClose.setVisibility(View.GONE);

        if(isContinueBuy){//如果是续播
            tvEmotionPouringContinueBuyTitle.setVisibility(View.VISIBLE);
            tvEmotionPouringTitle.setVisibility(View.GONE);
            ivContinueBuyClose.setVisibility(View.VISIBLE);
            emotionPouringBuyBg.setBackgroundResource(R.mipmap.emotion_pouring_option_continue_bug_bg);
            btnBuy.setBackgroundResource(R.drawable.emotion_pouring_option_continue_buy_now_btn_bg);
            btnBuy.setTextColor(Color.WHITE);
            btnBuy.setText(R.string.add_time_now_title);
            // In continue mode the panel's height is set to 283 dp, converted to pixels for the
            // screen's density.
            ViewGroup.LayoutParams longBlueBgParams = emotionPouringBuyBg.getLayoutParams();
            longBlueBgParams.height = DensityUtil.dp2px(this, 283);
            emotionPouringBuyBg.setLayoutParams(longBlueBgParams);
            emotionPouringBuyBg.requestLayout();

        }else{ //如果非续播
            tvEmotionPouringContinueBuyTitle.setVisibility(View.GONE);
            tvEmotionPouringTitle.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            emotionPouringBuyBg.setBackgroundResource(R.mipmap.emotion_pouring_option_bg);
            btnBuy.setBackgroundResource(R.drawable.emotion_pouring_option_buy_now_btn_bg);
            // This branch leaves the button text as the layout defines it. Only the continue
            // branch replaces it.
            btnBuy.setTextColor(Color.parseColor("#FE5E5E"));
        }
    }
    @Override
    protected void initEvent() {
    }

    @OnClick({R.id.view_content,R.id.iv_close,R.id.iv_continue_buy_close,R.id.btn_buy,R.id.emotion_pouring_buy_bg})
    public void hide(View view){
        // Every view bound to this handler comes through here, so the case is chosen by view id.
        switch (view.getId()){
            case R.id.view_content://点击四周
                finishSelf();
                break;
            case R.id.iv_close://关闭
                finishSelf();
                break;
            case R.id.iv_continue_buy_close://续播关闭
                finishSelf();
                break;
            case R.id.btn_buy://购买还是续播
                // Returns the mode and the selected position. selectIndex is a position in the
                // list built from ApolloConfig.chatPriceInfos.
                Intent intent = new Intent();
                intent.putExtra("isContinueBuy",isContinueBuy);
                intent.putExtra("selectIndex",preSelectedIndex);
                setResult(RESULT_OK,intent);
                finishSelf();
                break;
            // The panel has a click listener, so it takes its own taps. This case does nothing, so
            // tapping the panel leaves the screen open.
            case R.id.emotion_pouring_buy_bg://点击buybg没反应
                break;
                default:
                    break;
        }
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    /**
     * No transition override is set here, so the activity's default exit animation plays.
     */
    private void finishSelf(){
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_emotion_pouring_option;
    }
}
