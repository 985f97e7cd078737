/*
 * Shows the education_list string array as a bottom sheet of centred 48dp rows. Tapping a row
 * passes its position and text to the listener and closes the sheet; the cancel icon only closes
 * it. The strings are read once in the constructor, and the adapter's count, binding and taps all
 * index that same array.
 */
package com.melnetro.zenvevel.utils.education;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnetro.zenvevel.R;

/**
 * Bottom sheet listing the education levels; a tap hands the index and text to the listener and
 * closes the sheet.
 */
public class SelectEducationDialog extends Dialog {

    /**
     * Receives the chosen index within education_list and that entry's text.
     */
    public interface OnSelectEducationListener {
        void onSelect(int index, String eduText);
    }

    @BindView(R.id.img_cancel)
    ImageView mImgCancel;
    @BindView(R.id.rcv)
    RecyclerView mRcv;

    /**
     * May be null; a tap then only dismisses the sheet.
     */
    private final OnSelectEducationListener mListener;
    private final String[] mItems;

    public SelectEducationDialog(@NonNull Context context, OnSelectEducationListener listener) {
        super(context, R.style.BaseDialogStyle);
        mListener = listener;
        // Read here, before onCreate, so the row count and the taps share one fixed array.
        mItems = context.getResources().getStringArray(R.array.education_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_education);
        // Must follow setContentView, because the bound views come from that layout; before
        // binding, mImgCancel and mRcv are null.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            // Full width and bottom gravity, with the bottom animation, turn the dialog into a
            // sheet; all of this is skipped when there is no window.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.BottomAnimStyle);
        }
        mImgCancel.setOnClickListener(v -> dismiss());
        mRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setGravity(Gravity.CENTER);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_dark));
                // 48dp converted to pixels for the current density, e.g. 144 px at density 3.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, parent.getResources().getDisplayMetrics());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(mItems[position]);
                holder.itemView.setOnClickListener(v -> {
                    // Read at tap time rather than taken from position, because the bound position
                    // can go stale; NO_POSITION (-1) skips the listener but still dismisses.
                    int index = holder.getAdapterPosition();
                    if (mListener != null && index >= 0) {
                        mListener.onSelect(index, mItems[index]);
                    }
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return mItems.length;
            }
        });
    }
}
