/*
 * Shows a centered dialog with the event's rewards as its body and a line giving how many more
 * consecutive days earn the big pack; both buttons only dismiss it.
 */
package com.melnetro.zenvevel.dialog;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.eventbus.GiftBagsEvent;

public class NewbiePackShowDayDialog {

    public static final class Builder extends BaseDialogFragment.Builder<Builder> {

        /**
         * giftBagsEvent must be non-null, since rewards and dayNum are read at once.
         */
        public Builder(FragmentActivity activity, GiftBagsEvent giftBagsEvent) {
            super(activity);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.CENTER);
            setContentView(R.layout.new_bie_pack_showday_layout);
            TextView body_view = findViewById(R.id.body_view);

            body_view.setText(giftBagsEvent.rewards);
            TextView show_day_number = findViewById(R.id.show_day_number);
            SpannableString spannableString = new SpannableString("再连续完成" + giftBagsEvent.dayNum + "天即可获得神秘大礼包");

            // The span range 1 to 7 does not depend on the text: with a one-digit dayNum such as
            // 3, characters 1 to 6 are the four-character phrase, the digit and the day word, so
            // all of them turn red and 18dp. With a two-digit dayNum such as 12, the span ends
            // after the second digit and the day word keeps the normal style.
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF3939")),
                    1, 7,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new AbsoluteSizeSpan(18, true),
                    1, 7,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            show_day_number.setText(spannableString);

            findViewById(R.id.insert_task_gift).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            findViewById(R.id.close_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

}
