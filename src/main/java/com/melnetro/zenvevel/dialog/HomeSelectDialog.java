/*
 * Builds a bottom-anchored filter dialog where the user picks a sex code and an age range, then
 * reports both on Submit. The constructor inflates the layout, copies the caller's starting values
 * into the builder's fields, shows them on the label and the two-way slider, and highlights the
 * matching sex button. Slider drags and button taps keep rewriting those same fields. Submit reads
 * them, passes them to the HomeSelectClickListener and dismisses.
 */
package com.melnetro.zenvevel.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvinor.twowayslider.TwoWaySlider;
import com.melnetro.zenvevel.R;

public class HomeSelectDialog {

    /**
     * Holds the live filter state that the slider callback and the button handler both change and
     * that Submit reads.
     */
    public static final class Builder
            extends BaseDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        private TextView btnSelectMan;
        private TextView btnSelectWoman;
        private TextView btnAll;
        private TwoWaySlider ageSeekbar;
        private TextView btnSubmit;
        /**
         * Sex code: 1 for the man button, 0 for the woman button, 2 for all. These defaults, like
         * the two age defaults, are always replaced by the constructor arguments.
         */
        private int sexSelect = 2;
        private int beginBirthday = 18;
        private int endBirthday = 72;
        private HomeSelectClickListener homeSelectClickListener;
        private TextView tvAgeMiddle;

        /**
         * isSexSelect picks which button starts highlighted. Any value other than 1 or 0
         * highlights the all button, yet sexSelect keeps the raw value until a sex button is
         * tapped.
         */
        public Builder(FragmentActivity activity, int isSexSelect, int startBirthday, int endBirthday) {
            super(activity);

            setContentView(R.layout.homefragment_dialog);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(R.style.BottomAnimStyle);

            sexSelect = isSexSelect;
            this.beginBirthday = startBirthday;
            this.endBirthday = endBirthday;

            btnSelectMan = findViewById(R.id.btn_select_man);
            btnSelectWoman = findViewById(R.id.btn_select_woman);
            btnAll = findViewById(R.id.btn_all);
            ageSeekbar = findViewById(R.id.age_seekbar);
            btnSubmit = findViewById(R.id.btnSubmit);
            tvAgeMiddle = findViewById(R.id.tv_age_middle);

            //初始值
            tvAgeMiddle.setText(beginBirthday + " - " + endBirthday);
            // The thumbs start at the passed bounds: with 18 and 72 the label reads "18 - 72" and
            // the thumbs sit at progress 18 and 72.
            ageSeekbar.setRightProgress(endBirthday);
            ageSeekbar.setLeftProgress(beginBirthday);

            ageSeekbar.setOnSeekBarChangeListener(new TwoWaySlider.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(int progressLeft, int progressRight) {
                    tvAgeMiddle.setText(progressLeft + " - " + progressRight);
                    Builder.this.beginBirthday = progressLeft;
                    Builder.this.endBirthday = progressRight;
                }
            });

            btnSubmit.setOnClickListener(this);
            btnSelectMan.setOnClickListener(this);
            btnSelectWoman.setOnClickListener(this);
            btnAll.setOnClickListener(this);

            if (isSexSelect == 1) {
                btnSelectMan.setSelected(true);
            } else if (isSexSelect == 0) {
                btnSelectWoman.setSelected(true);
            } else {
                btnAll.setSelected(true);
            }

        }

        /**
         * Clears all three sex buttons so that the setSelected(true) which follows leaves exactly
         * one highlighted.
         */
        private void clearSelectState() {
            btnSelectMan.setSelected(false);
            btnSelectWoman.setSelected(false);
            btnAll.setSelected(false);
        }


        public Builder setHomeSelectClickListener(HomeSelectClickListener homeSelectClickListener) {
            this.homeSelectClickListener = homeSelectClickListener;
            return this;
        }


        @Override
        public void onClick(View v) {
            // Submit calls the listener only if one was set, but dismisses either way. The sex
            // buttons only update sexSelect and the highlight, and they leave the dialog open.
            switch (v.getId()) {
                case R.id.btnSubmit:
                    if (homeSelectClickListener != null) {
                        homeSelectClickListener.onClick(sexSelect, beginBirthday, endBirthday);
                    }
                    dismiss();
                    break;

                case R.id.btn_select_man:
                    sexSelect = 1;
                    clearSelectState();
                    btnSelectMan.setSelected(true);
                    break;

                case R.id.btn_select_woman:
                    sexSelect = 0;
                    clearSelectState();
                    btnSelectWoman.setSelected(true);
                    break;

                case R.id.btn_all:
                    sexSelect = 2;
                    clearSelectState();
                    btnAll.setSelected(true);
                    break;

            }
        }
    }


    /**
     * Receives sexSelect as 1, 0 or 2 after a tap, or the constructor's value if no button was
     * tapped, along with the slider's current bounds.
     */
    public interface HomeSelectClickListener {
        void onClick(int sexSelect, int beginBirthday, int endBirthday);
    }
}
