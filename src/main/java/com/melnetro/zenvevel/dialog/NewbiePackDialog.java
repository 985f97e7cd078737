/*
 * Shows a centered, non-cancelable gift-pack dialog titled with the gift name, above a fixed body
 * line whose first six characters are larger and red. The gift button dismisses the dialog and
 * then passes the click to the optional listener. The close button dismisses it too, but first
 * finishes the host activity.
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
import com.melnetro.zenvevel.data.NewBiePackInfo;

public class NewbiePackDialog {

    public static final class Builder extends BaseDialogFragment.Builder<Builder> {

        /**
         * giftBagsDTO must be non-null because its name is read at once; onClickListener may be
         * null.
         */
        public Builder(FragmentActivity activity, NewBiePackInfo.GiftBagsDTO giftBagsDTO, View.OnClickListener onClickListener) {
            super(activity);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            setContentView(R.layout.new_bie_pack_layout);
            TextView body_view = findViewById(R.id.body_view);
            TextView title = findViewById(R.id.title);

            title.setText(giftBagsDTO.giftName);

            SpannableString spannableString = new SpannableString("连续完成7天即可获得钻石、翻译包、VIP等权益");
            // Characters 0 to 6 cover the leading phrase through the day count; the 18 size is in
            // dp because the span's second argument is true.
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF3939")),
                    0, 6,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new AbsoluteSizeSpan(18, true),
                    0, 6,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            body_view.setText(spannableString);

            findViewById(R.id.insert_task_gift).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }

                }
            });

            findViewById(R.id.close_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the activity before dismissing, so closing the offer also leaves
                    // the screen that showed it.
                    activity.finish();
                    dismiss();
                }
            });
        }
    }

}
