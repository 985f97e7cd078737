/*
 * Builds a bottom sheet of beauty settings with four effect tabs that share one SeekBar.
 * currentAction holds the selected tab. Each tab click loads that tab's stored value from MMKV,
 * using the tab's own fallback, into the SeekBar and moves the selected state to that tab's pair
 * of views. Every progress change redraws the percent bubble and the filled bar through
 * styleNormal, then reports the action name and progress to the optional listener. The change can
 * come from a drag or from code. The bubble is visible only while the user drags.
 */
package com.melnetro.zenvevel.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jess.arms.utils.MmkvUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.utils.QMUIDisplayHelper;

public class MeiYanSettingDialog {
    /**
     * Receives the current action key (LIGHTENING, SMOOTHNESS, REDNESS or SHARPNESS) with each
     * progress value, including values set by tab switches and not only by drags.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(String action, int progress);
    }

    public static final class Builder extends BaseDialogFragment.Builder<Builder> {
        private SeekBar tiSeekBar;
        private View tiProgressV;
        private TextView tiBubbleTV;
        private View lighteningImage;
        private View smoothnessImage;
        private View rednessImage;
        private View sharpnessImage;
        private View lighteningView;
        private View smoothnessView;
        private View rednessImageView;
        private View sharpnessView;

        private OnSeekBarChangeListener listener;
        /**
         * SeekBar width in pixels; it stays 0 until styleNormal's first post-layout measure caches
         * it.
         */
        private int tiSeekBarWidth = 0;
        /**
         * Half of 20dp in pixels, taken off the filled bar width in styleNormal.
         */
        private int tiSeekWidth = 0;

        /**
         * Tab key used both as the MMKV key for the stored value and as the action passed to the
         * listener.
         */
        private String currentAction;

        public Builder setListener(OnSeekBarChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public OnSeekBarChangeListener getListener() {
            return listener;
        }

        public Builder(FragmentActivity activity) {
            super(activity);

            setThemeStyle(R.style.MeiYanBaseDialogStyle);
            setContentView(R.layout.meiyan_setting_dialog_layout);

            setAnimStyle(R.style.BottomAnimStyle);
            setGravity(Gravity.BOTTOM);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            tiSeekBar = findViewById(R.id.tiSeekBar);
            tiProgressV = findViewById(R.id.tiProgressV);
            tiBubbleTV = findViewById(R.id.tiBubbleTV);
            lighteningImage = findViewById(R.id.lighteningImage);
            smoothnessImage = findViewById(R.id.smoothnessImage);
            rednessImage = findViewById(R.id.rednessImage);
            sharpnessImage = findViewById(R.id.sharpnessImage);
            lighteningView = findViewById(R.id.lighteningView);
            smoothnessView = findViewById(R.id.smoothnessView);
            rednessImageView = findViewById(R.id.rednessImageView);
            sharpnessView = findViewById(R.id.sharpnessView);
            tiSeekWidth = QMUIDisplayHelper.dp2px(activity, 20) / 2;


            currentAction = "LIGHTENING";
            int value = MmkvUtils.decodeInt(currentAction,60);
            // The SeekBar callback is not attached yet, so this setProgress does not reach
            // styleNormal; the explicit call below draws the bubble and bar for the start value.
            tiSeekBar.setProgress(value);
            styleNormal(value);
            // Shows the bare number until the posted pass in styleNormal replaces it with the
            // percent text.
            tiBubbleTV.setText("" + value);
            // 默认选中 美白铺底
            setSelect(lighteningView);
            // 默认选中 美白图片
            setSelect(lighteningImage);


            // Drags and programmatic setProgress calls both land here, because fromUser is never
            // checked.
            tiSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    styleNormal(progress);
                    if (listener == null) return;
                    listener.onProgressChanged(currentAction, progress);
                }

                // The bubble shows only between touch start and touch stop; styleNormal still
                // moves it while it is hidden.
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    tiBubbleTV.setVisibility(View.VISIBLE);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    tiBubbleTV.setVisibility(View.GONE);
                }
            });

            //   美白
            findViewById(R.id.lightening).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentAction = "LIGHTENING";
                    int value = MmkvUtils.decodeInt(currentAction,60);
                    // SeekBar fires onProgressChanged only when the value actually changes, so if
                    // the stored value equals the current progress, neither styleNormal nor the
                    // listener runs on this switch.
                    tiSeekBar.setProgress(value);
                    // Clears all eight views first so that only the clicked tab's pair ends up
                    // selected.
                    setNoSelect();
                    setSelect(lighteningView);
                    setSelect(lighteningImage);
                }
            });

            //   磨皮
            findViewById(R.id.smoothness).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentAction = "SMOOTHNESS";
                    // Each tab passes its own fallback: 50 here, 60 for lightening, 10 for redness
                    // and 30 for sharpness.
                    int value = MmkvUtils.decodeInt(currentAction,50);
                    tiSeekBar.setProgress(value);
                    setNoSelect();
                    setSelect(smoothnessView);
                    setSelect(smoothnessImage);
                }
            });

            //   红润
            findViewById(R.id.redness).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentAction = "REDNESS";
                    int value = MmkvUtils.decodeInt(currentAction,10);
                    tiSeekBar.setProgress(value);
                    setNoSelect();
                    setSelect(rednessImage);
                    setSelect(rednessImageView);
                }
            });

            //   清晰
            findViewById(R.id.sharpness).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentAction = "SHARPNESS";
                    int value = MmkvUtils.decodeInt(currentAction,30);
                    tiSeekBar.setProgress(value);
                    setNoSelect();
                    setSelect(sharpnessView);
                    setSelect(sharpnessImage);
                }
            });
        }

        /**
         * Places the percent bubble and sizes the filled bar for a progress of 0 to 100. Before
         * the SeekBar has a width, the work is posted to run after layout and the width is cached;
         * later calls compute at once. Worked: width 1000px and density 3 give distance 1000 -
         * 102.5 = 897.5. At 60 the bubble x is 3 + 1 + 538.5 = 542.5. If dp2px(20) is 60, so
         * tiSeekWidth is 30, the bar width is 538 - 30 = 508.
         */
        private void styleNormal(int progress) {
            String percent = progress + "%";
            if (tiSeekBarWidth <= 0) {
                tiSeekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        tiSeekBarWidth = tiSeekBar.getWidth();
                        // Usable track length is the width minus 34dp, rounded by +0.5f; the
                        // bubble and bar scale across it by progress/100.
                        float distance = tiSeekBar.getWidth() - (34 * getContext().getResources().getDisplayMetrics().density + 0.5f);
                        tiBubbleTV.setText(percent);
                        tiBubbleTV.setX(1 * getContext().getResources().getDisplayMetrics().density + 1 + distance / 100.0f * progress);

                        tiProgressV.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = tiProgressV.getLayoutParams();
                        layoutParams.width = (int) (distance / 100.0f * progress) - tiSeekWidth;
                        tiProgressV.setLayoutParams(layoutParams);
                    }
                });
            } else {
                float distance = tiSeekBarWidth - (34 * getContext().getResources().getDisplayMetrics().density + 0.5f);

                tiBubbleTV.setText(percent);
                tiBubbleTV.setX(1 * getContext().getResources().getDisplayMetrics().density + 1 + distance / 100.0f * progress);

                tiProgressV.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = tiProgressV.getLayoutParams();
                // Only this cached path pins the bar's x at 16dp.
                tiProgressV.setX(16 * getContext().getResources().getDisplayMetrics().density + 0.5f);
                layoutParams.width = (int) (distance / 100.0f * progress) - tiSeekWidth;
                tiProgressV.setLayoutParams(layoutParams);
            }
        }

        /**
         * Deselects every tab image and underlay; callers select the new pair right after.
         */
        private void setNoSelect(){
            lighteningImage.setSelected(false);
            smoothnessImage.setSelected(false);
            rednessImage.setSelected(false);
            sharpnessImage.setSelected(false);
            lighteningView.setSelected(false);
            smoothnessView.setSelected(false);
            rednessImageView.setSelected(false);
            sharpnessView.setSelected(false);
        }

        private void setSelect(View view){
            view.setSelected(true);
        }
    }
}
