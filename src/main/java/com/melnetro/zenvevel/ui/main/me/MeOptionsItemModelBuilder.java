/*
 * Setter interface for the options row model. Each method returns the builder so calls can be
 * chained, and MeOptionsItemModel_ implements every one by returning itself.
 */
package com.melnetro.zenvevel.ui.main.me;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.subjects.PublishSubject;

/**
 * Chained setters for the options row model, as Epoxy's builder interface.
 */
public interface MeOptionsItemModelBuilder {

    MeOptionsItemModelBuilder mTxt(String mTxt);

    /**
     * A null text hides the right-hand text view when the row is bound.
     */
    MeOptionsItemModelBuilder mTxtRight(String mTxtRight);

    /**
     * When true, bind shows the switch and hides the right image, whatever mImgRightVisible says.
     */
    MeOptionsItemModelBuilder mSwitchBtnVisible(boolean mSwitchBtnVisible);

    MeOptionsItemModelBuilder mIsVoiceEnable(boolean mIsVoiceEnable);

    MeOptionsItemModelBuilder mImgRightVisible(boolean mImgRightVisible);

    /**
     * The number sent on the integer subject when the row is tapped, so one subject can serve
     * every row of a list.
     */
    MeOptionsItemModelBuilder mIndex(int mIndex);

    MeOptionsItemModelBuilder mIntegerPublishSubject(PublishSubject<Integer> mIntegerPublishSubject);

    MeOptionsItemModelBuilder mBooleanPublishSubject(PublishSubject<Boolean> mBooleanPublishSubject);

    /**
     * MeOptionsItemModel.bind overwrites this with the holder's switch, so a value given here
     * lasts only until the next bind.
     */
    MeOptionsItemModelBuilder mSwitchButton(SwitchButton mSwitchButton);

    MeOptionsItemModelBuilder id(long id);

    MeOptionsItemModelBuilder id(CharSequence key);

    MeOptionsItemModelBuilder onBind(OnModelBoundListener<MeOptionsItemModel_, MeOptionsItemModel.ViewHolder> listener);

    MeOptionsItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MeOptionsItemModel_, MeOptionsItemModel.ViewHolder> listener);

    MeOptionsItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MeOptionsItemModel_, MeOptionsItemModel.ViewHolder> listener);

    MeOptionsItemModelBuilder onUnbind(OnModelUnboundListener<MeOptionsItemModel_, MeOptionsItemModel.ViewHolder> listener);
}
