/*
 * Builds the settings list from a string-array resource, with one option row per title, and keeps
 * references to the rows that change later so callers can update them in place. A row's kind
 * depends on its position: fixed indices give the language and switch rows, and positions counted
 * from the end give the trailing rows. Every row gets its index and the shared integer subject.
 * Switch rows also get one of three boolean subjects, which callers reach through the getters.
 */
package com.melnetro.zenvevel.ui.set;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.airbnb.epoxy.SimpleEpoxyAdapter;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.Language;
import com.melnetro.zenvevel.image.GlideCacheUtil;
import com.melnetro.zenvevel.ui.main.me.MeOptionsItemModel_;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.SPUtil;

import io.reactivex.subjects.PublishSubject;

import java.util.Arrays;

import zenvevel.paylib.PayUtils;

public class SettingAdapter extends SimpleEpoxyAdapter {

    /**
     * Shared by every row, which is given its own index alongside it.
     */
    private final PublishSubject<Integer>           mIntegerPublishSubject = PublishSubject.create();
    private final PublishSubject<Boolean>           mBooleanPublishSubject = PublishSubject.create();
    /**
     * Fed by the index-3 switch, both at build time and from the listener that
     * updateChatterBtnState installs.
     */
    private final PublishSubject<Boolean>           mChatterPublishSubject = PublishSubject.create();
    /**
     * Fed by the index-5 switch, whose stored state also decides whether row 6 is shown.
     */
    private final PublishSubject<Boolean>           mMeiYanPublishSubject = PublishSubject.create();

    /**
     * Kept so later calls can change these rows in place without rebuilding the list.
     */
    private       MeOptionsItemModel_               mItemModelLanguage, mItemModelChatter, mItemModelMeiYan, mItemModelMeiYan1, mItemModelClearCache;
    private       MeOptionsItemModel_               mItemModelPhone;

    public SettingAdapter(Context context) {
        String[] strings = context.getResources().getStringArray(R.array.setting_list);
        // Stored flag read with a default of true, so the index-5 switch starts on if it was never
        // saved.
        boolean showMeiYan = (boolean) SPUtil.get("Key_Mei_Yan", true);
        String[] newStrings;
        boolean isGoogle = PayUtils.getInstance(context).isGoogle();
        // Builds where isGoogle() is false append one extra title as the last row, so they have
        // one more row than the resource array.
        if (!PayUtils.getInstance(context).isGoogle()) {
            newStrings = Arrays.copyOf(strings, strings.length + 1);
            newStrings[newStrings.length - 1] = "青少年模式";
        } else {
            newStrings = Arrays.copyOf(strings, strings.length);
        }

        int length = newStrings.length;
        // Trailing rows are found from the end. With a 12-title array and isGoogle() false, length
        // is 13 and the appended title is row 12, so clear-cache is row 11, about is row 10 and
        // valid is row 8. With isGoogle() true, length is 12 and those rows are 11, 9 and 7.
        int clearItemPosition = isGoogle ? length - 1 : length - 2;
        int aboutPosition = length - 3;
        int validPosition = length - 5;
        MeOptionsItemModel_ itemModel;
        // Fixed-index branches are tested before the end-relative ones, so if a computed position
        // lands on 0, 1, 3, 4, 5 or 6, the fixed branch wins for that row.
        for (int i = 0; i < newStrings.length; i++) {
            if (i == 0) {
                String language = LanguageUtils.getLanguage();
                boolean mathLocalTongue = false;
                // The app's current language is matched against the supported code list.
                String[] locals = context.getResources().getStringArray(R.array.local_language_code);
                for (String s : locals) {
                    if (TextUtils.equals(s, language)) {
                        mathLocalTongue = true;
                        break;
                    }
                }
                // An unsupported language falls back to the third supported code and is saved with
                // the flag false. This needs the array to hold at least three entries.
                if (!mathLocalTongue) {
                    language = locals[2];
                    LanguageUtils.saveSelectLanguage(MyApp.getInstance(), language, false);
                }
                String languageName = RegionUtil.getLanguageName(MyApp.getInstance(), language);
                itemModel = new MeOptionsItemModel_()
                        .mTxt(newStrings[i])
                        .mTxtRight(languageName);
            } else if (i == 1) {
                // Row 1 shows the account's language rather than the app's, and it is the row
                // changeUserLanguage refreshes.
                String language = MyApp.getInstance().getUserInfo().getLanguage();
                String languageName = RegionUtil.getLanguageName(MyApp.getInstance(), language);
                itemModel = new MeOptionsItemModel_()
                        .mTxt(newStrings[i])
                        .mTxtRight(languageName);
                mItemModelLanguage = itemModel;
            } else if (i == 3) {
                // The switch starts on only for user type 2. The row is hidden when built and
                // shown again by showChatterItem.
                itemModel = new MeOptionsItemModel_()
                        .mTxt(newStrings[i])
                        .mSwitchBtnVisible(true)
                        .mIsVoiceEnable(MyApp.getInstance().getUserInfo().getUserType() == 2);
                itemModel.mBooleanPublishSubject(mChatterPublishSubject);
                mItemModelChatter = itemModel;
                mItemModelChatter.hide();
            } else if (i == 6) {
                // A plain row whose visibility follows the index-5 switch through
                // updateMeiYanBtnState, hideChatterItem and showChatterItem.
                itemModel = new MeOptionsItemModel_().mTxt(newStrings[i]);
                mItemModelMeiYan = itemModel;
            } else if (i == 5) {
                itemModel = new MeOptionsItemModel_()
                        .mTxt(newStrings[i])
                        .mSwitchBtnVisible(true)
                        .mIsVoiceEnable(showMeiYan);
                itemModel.mBooleanPublishSubject(mMeiYanPublishSubject);
                mItemModelMeiYan1 = itemModel;
                mItemModelMeiYan1.show(showMeiYan);
            } else if (i == 4) {
                // Initial state comes from Config.getVoiceEnable(), and toggles go to
                // mBooleanPublishSubject.
                itemModel = new MeOptionsItemModel_()
                        .mTxt(newStrings[i])
                        .mSwitchBtnVisible(true)
                        .mIsVoiceEnable(Config.getVoiceEnable());
                itemModel.mBooleanPublishSubject(mBooleanPublishSubject);
            } else if (i == validPosition) {
                // The valid and about rows, like the one below, drop the right-hand image.
                itemModel = new MeOptionsItemModel_()
                        .mTxt(newStrings[i])
                        .mImgRightVisible(false);
            } else if (i == aboutPosition) {
                itemModel = new MeOptionsItemModel_()
                        .mTxt(newStrings[i])
                        .mImgRightVisible(false);
            } else if (i == clearItemPosition) {
                // The cache size is computed once, when the adapter is built; clearCache later
                // overwrites the shown text.
                String cacheSize = GlideCacheUtil.getInstance().getCacheSize(MyApp.getInstance());
                itemModel = new MeOptionsItemModel_()
                        .mTxt(newStrings[i])
                        .mTxtRight(cacheSize);
                mItemModelClearCache = itemModel;
            } else {
                itemModel = new MeOptionsItemModel_()
                        .mTxt(newStrings[i]);
            }

            itemModel.mIndex(i)
                    .mIntegerPublishSubject(mIntegerPublishSubject);

            addModel(itemModel);
        }
    }

    public PublishSubject<Integer> getIntegerPublishSubject() {
        return mIntegerPublishSubject;
    }

    public PublishSubject<Boolean> getBooleanPublishSubject() {
        return mBooleanPublishSubject;
    }

    public PublishSubject<Boolean> getChatterPublishSubject() {
        return mChatterPublishSubject;
    }

    public PublishSubject<Boolean> getMeiYanPublishSubject() {
        return mMeiYanPublishSubject;
    }

    /**
     * Looks up the display name for the language's code and notifies Epoxy so row 1 is rebound
     * with it.
     */
    public void changeUserLanguage(Language language) {
        if (mItemModelLanguage != null) {
            mItemModelLanguage.mTxtRight(RegionUtil.getLanguageName(MyApp.getInstance(), language.getCode()));
            notifyModelChanged(mItemModelLanguage);
        }
    }

    /**
     * The listener is removed before setChecked, so syncing the switch to the user type does not
     * emit into the chatter subject. A new listener then recolours the switch (blue_nomal1 on,
     * blue_nomal2 off) and emits on user toggles.
     */
    public void updateChatterBtnState() {
        if (mItemModelChatter != null) {
            boolean isAnchor = MyApp.getInstance().getUserInfo().getUserType() == 2;
            mItemModelChatter.mSwitchButton().setOnCheckedChangeListener(null);
            mItemModelChatter.mSwitchButton().setChecked(isAnchor);
            mItemModelChatter.mSwitchButton().setBackColorRes(isAnchor ? R.color.blue_nomal1 : R.color.blue_nomal2);
            mItemModelChatter.mSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mItemModelChatter.mSwitchButton().setBackColorRes(isChecked ? R.color.blue_nomal1 : R.color.blue_nomal2);
                    mChatterPublishSubject.onNext(isChecked);
                }
            });
        }
    }

    /**
     * Same pattern with the stored flag, and it also shows or hides row 6 to match. It uses
     * mItemModelMeiYan unchecked and relies on the constructor having set it.
     */
    public void updateMeiYanBtnState() {
        if (mItemModelMeiYan1 != null) {
            boolean showMeiYan = (boolean) SPUtil.get("Key_Mei_Yan", true);
            mItemModelMeiYan1.mSwitchButton().setOnCheckedChangeListener(null);
            mItemModelMeiYan1.mSwitchButton().setChecked(showMeiYan);
            mItemModelMeiYan1.mSwitchButton().setBackColorRes(showMeiYan ? R.color.blue_nomal1 : R.color.blue_nomal2);
            if (showMeiYan) {
                mItemModelMeiYan.show();
            } else {
                mItemModelMeiYan.hide();
            }
            mItemModelMeiYan1.mSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mItemModelMeiYan1.mSwitchButton().setBackColorRes(isChecked ? R.color.blue_nomal1 : R.color.blue_nomal2);
                    mItemModelMeiYan.show(isChecked);
                    mMeiYanPublishSubject.onNext(isChecked);
                }
            });
        }
    }

    /**
     * Hides the chatter row and both index-5 and index-6 rows. With no null checks, it needs a
     * list long enough to have built rows 3, 5 and 6.
     */
    public void hideChatterItem() {
        mItemModelChatter.mSwitchBtnVisible(false);
        mItemModelChatter.show(false);
        mItemModelMeiYan.show(false);
        mItemModelMeiYan1.show(false);
    }

    /**
     * Rows 3 and 5 are forced visible, while row 6 follows the stored flag rather than being
     * forced on.
     */
    public void showChatterItem() {
        mItemModelChatter.mSwitchBtnVisible(true);
        mItemModelChatter.show(true);
        mItemModelMeiYan1.show(true);
        boolean showMeiYan = (boolean) SPUtil.get("Key_Mei_Yan", true);
        mItemModelMeiYan.show(showMeiYan);
    }

    /**
     * Only sets the shown size to "0.0B" and rebinds the row. It deletes nothing itself.
     */
    public void clearCache() {
        if (mItemModelClearCache != null) {
            mItemModelClearCache.mTxtRight("0.0B");
            notifyModelChanged(mItemModelClearCache);
        }
    }

    /**
     * Updates the phone row's right-hand text only when mItemModelPhone has been set.
     */
    public void changeUserPhone(String phone) {
        if (mItemModelPhone != null) {
            mItemModelPhone.mTxtRight(phone);
            notifyModelChanged(mItemModelPhone);
        }
    }
}
