/*
 * Shows a chooser with a video call row, a voice call row and a cancel row, and reports the choice
 * to the calling activity through a result code. start packs the anchor flag and video price into
 * the intent. initData reads them back, builds the three rows and wires the row click listener.
 * Every way out (a row tap, a background tap or the back key) goes through finishSelf, so the
 * screen closes without a transition animation.
 */
package com.melnetro.zenvevel.ui.chat.option.chatselect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.ui.MvpActivity;

import java.util.ArrayList;

public class ChatTypeOptionActivity extends MvpActivity<MvpView, MvpBasePresenter<MvpView>> {

    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.view_bg)
    View mBG;

    private ChatTypeOptionAdapter mSaveOptionAdapter;
    private ArrayList<ChatTypeOptionAdapter.ChatTypeOptionBean> list = new ArrayList<>();
    /**
     * Result codes handed back through setResult: 1 means video and 2 means voice. Picking cancel
     * sets no code, so the caller gets the activity's default canceled result.
     */
    public static int RESULT_CHAT_VIDOE_SELECT = 1;
    public static int RESULT_CHAT_AUDIO_SELECT = 2;
    private boolean isAnchor;
    private int videoPrice;

    public final static String IS_ANCHOR = "isAnchor";
    public final static String VIDEO_PRICE = "videoPrice";
    private String mediaPath;
    private int mediaType;

    /**
     * Must be called from an Activity because the choice comes back through onActivityResult with
     * the given requestCode. isAnchor and videoPrice travel as extras under IS_ANCHOR and
     * VIDEO_PRICE.
     */
    public static void start(Activity context,int requestCode,boolean isAnchor,int videoPrice){
        Intent intent = new Intent(context,ChatTypeOptionActivity.class);
        intent.putExtra(IS_ANCHOR,isAnchor);
        intent.putExtra(VIDEO_PRICE,videoPrice);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public MvpBasePresenter<MvpView> createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected void initView() {
        mRcv.setLayoutManager(new LinearLayoutManager(this));

        // The list slides up 200 pixels into place while fading from 0.6 to full opacity. Both
        // animators run together over 100 ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mRcv, "translationY", 200f, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mRcv, "alpha", 0.6f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(translationY).with(alpha);
        set.setDuration(100).start();
    }

    @Override
    protected void initData() {
        // If the extras are missing, these fall back to false and 0, for example when the screen
        // is opened without start.
        isAnchor = getIntent().getBooleanExtra(IS_ANCHOR,false);
        videoPrice = getIntent().getIntExtra(VIDEO_PRICE,0);
        list.add(new ChatTypeOptionAdapter.ChatTypeOptionBean(R.string.income_details_video_chat,R.mipmap.ic_chat_video_call,isAnchor,videoPrice));
        // The voice row takes its price from the shared ApolloConfig, not from the intent, so the
        // caller supplies only the video price.
        list.add(new ChatTypeOptionAdapter.ChatTypeOptionBean(R.string.chat_type_option_chat_audio,R.mipmap.ic_chat_audio_call,isAnchor,ApolloConfig.voicePrice));
        // The cancel row uses the label-only constructor. It sits at position 2 and matches
        // neither branch of the click handler, so no result is set for it.
        list.add(new ChatTypeOptionAdapter.ChatTypeOptionBean(R.string.cancel));
        mSaveOptionAdapter = new ChatTypeOptionAdapter(list);
        mRcv.setAdapter(mSaveOptionAdapter);
        mediaPath = getIntent().getStringExtra("mediaPath");
        mediaType = getIntent().getIntExtra("mediaType", 0);

        mSaveOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // These positions follow the order in which the rows were added above. Reordering
                // the list means changing these indices too.
                if(position==0){
                    //视频聊天
                    setResult(RESULT_CHAT_VIDOE_SELECT);
                }else if(position==1){
                    //语音聊天
                    setResult(RESULT_CHAT_AUDIO_SELECT);
                }

                // Every row, cancel included, closes the screen once any result has been set.
                finishSelf();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.view_bg)
    public void hide(){
        finishSelf();
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    private void finishSelf(){
        // Passing 0,0 right after finish turns off the window exit animation, so the screen
        // disappears at once.
        finish();
        overridePendingTransition(0,0);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cicle_option;
    }
}
