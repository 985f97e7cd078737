/*
 * Builds a full-width bottom dialog about teen mode, using the label and the behaviour chosen by
 * isOpen. Tapping the label opens AdolescentActivity and then dismisses the dialog. The submit
 * button dismisses the dialog, and when teen mode is off it first stores today's date under
 * "data_time".
 */
package com.melnetro.zenvevel.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.adolescent.AdolescentActivity;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.ToolDateTime;

public class AdolescentDialog {
    public final static class Builder extends BaseDialogFragment.Builder<Builder> {

        /**
         * The isOpen flag sets the label text and whether the dialog is cancelable. The submit
         * handler also reads it later.
         */
        public Builder(final FragmentActivity activity, boolean isOpen) {
            super(activity);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            setContentView(R.layout.convention_dialog2);
            TextView view = findViewById(R.id.open_adolescent);
            if (isOpen) {
                // Only the open case turns off cancelling; the closed case keeps the builder's
                // default.
                setCancelable(false);
                view.setText("关闭青少年模式 >");
            } else {
                view.setText("开启青少年模式 >");
            }
            TextView contentView = findViewById(R.id.content_view);
            // The app name is read from resources at build time and placed in front of the fixed
            // notice text.
            contentView.setText(getString(R.string.app_name) + "与您共同守护青少年健康成长，青少年模式下所有功能限制使用，请监护人主动设置。");

            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    activity.startActivity(new Intent(activity, AdolescentActivity.class));
                    Builder.this.dismiss();
                }
            });
            findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The date is written only when teen mode is off. The time is first formatted
                    // as a yyyy-MM-dd string, so every call on the same day stores the same value.
                    if (!isOpen) {
                        //记录当天日期
                        SPUtil.put("data_time", ToolDateTime.date2TimeStamp(ToolDateTime.getNowDateFormat("yyyy-MM-dd")));
                    }

                    Builder.this.dismiss();
                }
            });
        }
    }


}
