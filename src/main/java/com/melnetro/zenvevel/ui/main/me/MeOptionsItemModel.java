package com.melnetro.zenvevel.ui.main.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.BaseEpoxyHolder;

import io.reactivex.subjects.PublishSubject;

/**
 * One row of an options list (me tab, settings): a title, an optional text at the right, an
 * arrow or a switch. A tap sends the row's index on mIntegerPublishSubject; a switch change sends
 * the new state on mBooleanPublishSubject.
 */
public abstract class MeOptionsItemModel extends EpoxyModelWithHolder<MeOptionsItemModel.ViewHolder> {
    String mTxt;
    String mTxtRight;
    boolean mSwitchBtnVisible;
    boolean mIsVoiceEnable;
    boolean mImgRightVisible = true;
    int mIndex;
    PublishSubject<Integer> mIntegerPublishSubject;
    PublishSubject<Boolean> mBooleanPublishSubject;
    /**
     * The switch of the bound row, kept so the screen can set it without a rebind. It takes no
     * part in equals/hashCode, so setting it in bind is no change of the model.
     */
    SwitchButton mSwitchButton;

    @Override
    public void bind(ViewHolder holder) {
        super.bind(holder);
        holder.mTxt.setText(mTxt);
        holder.mTxtRight.setText(mTxtRight);
        holder.mTxtRight.setVisibility(mTxtRight == null ? View.GONE : View.VISIBLE);
        holder.mSwitch.setVisibility(mSwitchBtnVisible ? View.VISIBLE : View.GONE);
        holder.mImgRight.setVisibility(!mSwitchBtnVisible && mImgRightVisible ? View.VISIBLE : View.GONE);
        mSwitchButton = holder.mSwitch;
        holder.mSwitch.setOnCheckedChangeListener(null);
        holder.mSwitch.setCheckedImmediately(mIsVoiceEnable);
        holder.mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mBooleanPublishSubject != null) {
                mBooleanPublishSubject.onNext(isChecked);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mIntegerPublishSubject != null) {
                mIntegerPublishSubject.onNext(mIndex);
            }
        });
    }

    static class ViewHolder extends BaseEpoxyHolder {
        View itemView;
        @BindView(R.id.me_option_txt)
        TextView mTxt;
        @BindView(R.id.me_option_txt_right)
        TextView mTxtRight;
        @BindView(R.id.me_option_img_right)
        ImageView mImgRight;
        @BindView(R.id.me_option_switch)
        SwitchButton mSwitch;

        @Override
        protected void bindView(View itemView) {
            this.itemView = itemView;
            super.bindView(itemView);
        }
    }
}
