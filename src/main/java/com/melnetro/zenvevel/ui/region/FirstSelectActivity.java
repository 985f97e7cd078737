/*
 * First-run setup screen where the user picks a language and a region before registering. init
 * seeds both from RegionUtil defaults, loads the region list once and reuses it for the region
 * picker. Both pickers are started for a result, and onActivityResult routes by request code to
 * update mRegion or mLanguage and their views. The Next button records a count and then, if a
 * region is set, stamps the chosen language code onto it and passes it to RegisterOneActivity.
 */
package com.melnetro.zenvevel.ui.region;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.Language;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.register.RegisterOneActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.RegionUtil;

import java.util.ArrayList;

import melnetro.basecode.utils.ToastUtil;

public class FirstSelectActivity extends BaseMvpActivity implements View.OnClickListener {

    private static final String TAG = "FirstSelectActivity";
    /**
     * The two request codes tell the picker results apart in onActivityResult.
     */
    private static final int REQ_CODE_REGION = 1;
    private static final int REQ_CODE_LANGUAGE = 2;

    @BindView(R.id.iv_first_select_region)
    ImageView ivFlag;
    @BindView(R.id.tv_first_select_region)
    TextView tvRegion;
    @BindView(R.id.tv_first_select_language)
    TextView tvLanguage;
    @BindView(R.id.layout_first_step_next)
    LinearLayout llNext;

    private String mLanguage;
    /**
     * Loaded once in init and passed whole to RegionActivity, so the picker lists the same regions
     * used for the default lookup.
     */
    private ArrayList<Region> mRegionList;
    /**
     * Stays null when RegionUtil.getRegion returns null for the default locale; toRegister then
     * shows a toast instead of moving on.
     */
    private Region mRegion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_first_select;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    private void init() {
        mLanguage = RegionUtil.getDefaultLanguage();
        String languageName = RegionUtil.getLanguageName(this, mLanguage);
        // When RegionUtil gives no name for the default language, both the code and the label fall
        // back to "en", keeping mLanguage in step with the text shown.
        if (TextUtils.isEmpty(languageName)) {
            mLanguage = "en";
            languageName = RegionUtil.getLanguageName(this, "en");
        }
        tvLanguage.setText(languageName);

        String defLocale = RegionUtil.getDefaultLocale();
        mRegionList = RegionUtil.getRegionList(getApplicationContext());
        mRegion = RegionUtil.getRegion(mRegionList, defLocale);
        updateRegionInfo();

        tvRegion.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
        llNext.setOnClickListener(this);
    }

    private void selectRegion() {
        Intent intent = new Intent(this, RegionActivity.class);
        intent.putParcelableArrayListExtra("regions", mRegionList);
        startActivityForResult(intent, REQ_CODE_REGION);
    }

    private void selectLanguage() {
        startActivityForResult(new Intent(this, LanguageActivity.class), REQ_CODE_LANGUAGE);
    }

    private void toRegister() {
        if (mRegion == null) {
            ToastUtil.showShortMessage(R.string.first_select_null_region);
            return;
        }
        // The language is copied onto the region only at submit time, so a language chosen after
        // the region still takes effect.
        mRegion.setLanguage(mLanguage);
        Intent intent = new Intent(this, RegisterOneActivity.class);
        intent.putExtra("region", mRegion);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // One ClickUtil check guards all three click targets; a rejected click does nothing.
        if (ClickUtil.cantClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_first_step_next:
                // The count is recorded before toRegister runs, so it grows even when no region is
                // set and navigation stops.
                AppCountInfoManage.addRegisterStepLanguageAndCitizenship();//统计注册的countinfo
                toRegister();
                break;
            case R.id.tv_first_select_language:
                selectLanguage();
                break;
            case R.id.tv_first_select_region:
                selectRegion();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one that returns no data leaves the current selection as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        if (requestCode == REQ_CODE_REGION) {
            Region region = data.getParcelableExtra("region");
            if (region == null) {
                return;
            }
            mRegion = region;
            updateRegionInfo();
        } else if (requestCode == REQ_CODE_LANGUAGE) {
            // Read with LanguageActivity.RESULT_KEY, the key that activity uses to return the
            // chosen Language.
            Language language = data.getParcelableExtra(LanguageActivity.RESULT_KEY);
            changeToNewLanguage(language);
        }
    }

    private void updateRegionInfo() {
        if (mRegion != null) {
            tvRegion.setText(mRegion.getName());
            // circleCrop shows the flag image as a circle.
            GlideApp.with(this).load(mRegion.getFlag()).circleCrop().into(ivFlag);
        }
    }

    private void changeToNewLanguage(Language language) {
        if (language == null || language.getCode() == null) {
            return;
        }
        // Picking the language already in use skips both the label update and the save.
        if (language.getCode().equals(mLanguage)) {
            return;
        }

        mLanguage = language.getCode();
        tvLanguage.setText(language.getName());
        // The new code is saved through LanguageUtils only after mLanguage and the label have been
        // updated.
        LanguageUtils.saveSelectLanguage(this, mLanguage, false);
    }
}
