/*
 * Shows two sex options, marks the one passed in the "sex" intent extra (0 woman, 1 man), and on a
 * tap highlights the choice, announces it and closes. The choice is sent as a SelectSexEvent on
 * the default EventBus, so whichever screen listens receives 0 or 1 without a result intent. It
 * implements CompleteContract.View, but it creates no presenter and its view callbacks do nothing.
 */
package com.melnetro.zenvevel.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.eventbus.SelectSexEvent;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightObserver;
import com.melnetro.zenvevel.widget.ToolbarView;

import org.greenrobot.eventbus.EventBus;

public class SelectSexActivity extends BaseMvpActivity<CompletePresenter> implements CompleteContract.View, KeyboardHeightObserver {

    @BindView(R.id.woman_image)
    ImageView womanImage;
    @BindView(R.id.man_image)
    ImageView manImage;
    @BindView(R.id.man_text)
    TextView manText;
    @BindView(R.id.woman_text)
    TextView womanText;

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_select_sex;
    }

    @BindView(R.id.tb_complete)
    ToolbarView tb_complete;

    /**
     * No presenter is created; the choice leaves this screen only through the posted event.
     */
    @Override
    protected CompletePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleBar hands the toolbar to ImmersionBar so it is laid out below the status bar.
        tb_complete.init(this, R.string.complete_sheet_sex_title);
        ImmersionBar.with(this)
                .titleBar(tb_complete)
                .init();
        // A missing extra gives -1, which matches neither branch and leaves the layout's default
        // images and colours.
        int sex=getIntent().getIntExtra("sex",-1);
        if (sex==0){
            // The chosen option gets its checked icon and text_dark, and the other gets its
            // unselected icon and text_dark1; onCheck uses the same pairing.
            womanImage.setImageResource(R.mipmap.icon_woman_checked);
            manImage.setImageResource(R.mipmap.icon_man_unselected);
            manText.setTextColor(ContextCompat.getColor(this,R.color.text_dark1));
            womanText.setTextColor(ContextCompat.getColor(this,R.color.text_dark));
        }else if (sex==1){
            womanImage.setImageResource(R.mipmap.icon_woman_unselected);
            manImage.setImageResource(R.mipmap.icon_man_checked);
            manText.setTextColor(ContextCompat.getColor(this,R.color.text_dark));
            womanText.setTextColor(ContextCompat.getColor(this,R.color.text_dark1));
        }
    }

    @Override
    public void updateFinish() {

    }

    @Override
    public void updateFailed(int code, String message) {

    }

    @Override
    public void updateHeadSucceed(String url) {

    }

    @Override
    public void updateHeadFailed(int code, String msg) {

    }

    @Override
    public void downloadImage(String url) {

    }

    @OnClick({ R.id.iv_select_woman_layout, R.id.iv_select_man_layout})
    public void onCheck(View view) {
        // Only the two option layouts are wired to this method, so the default case is reached
        // only if another view calls it.
        switch (view.getId()) {
            case R.id.iv_select_woman_layout:
                womanImage.setImageResource(R.mipmap.icon_woman_checked);
                manImage.setImageResource(R.mipmap.icon_man_unselected);
                manText.setTextColor(ContextCompat.getColor(this, R.color.text_dark1));
                womanText.setTextColor(ContextCompat.getColor(this, R.color.text_dark));
                // The event code uses the same values as the "sex" extra, 0 for woman and 1 for
                // man, so a caller can pass the result back in on the next launch.
                EventBus.getDefault().post(new SelectSexEvent(0));
                break;
            case R.id.iv_select_man_layout:
                womanImage.setImageResource(R.mipmap.icon_woman_unselected);
                manImage.setImageResource(R.mipmap.icon_man_checked);
                manText.setTextColor(ContextCompat.getColor(this, R.color.text_dark));
                womanText.setTextColor(ContextCompat.getColor(this, R.color.text_dark1));
                EventBus.getDefault().post(new SelectSexEvent(1));
                break;
            default:
                break;
        }
        // The screen closes after every click, including the default case.
        finish();
    }
}
