/*
 * The Builder copies the packs into its own list and keeps the selected index, which both the
 * adapter rows and the buy button read. create inflates the sheet, picks the title by the invalid
 * type, fills the list through ProductAdapter and pins the window full-width to the bottom of the
 * screen. Tapping a row moves the selection and redraws the old and new rows. The buy button hands
 * the selected pack to the listener without closing the dialog, so the listener decides when to
 * dismiss it.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.translate.TranslateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet offering the translation packs: one pack is selected (the first at start) and "Buy
 * now" hands it to the listener, which goes on to the payment.
 */
public class BuyTranslationDialog extends Dialog {

    public interface OnDialogBuyNowClickListener {
        void onClick(Dialog dialog, RechargeSortInfo rechargeSortInfo);
    }

    private BuyTranslationDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * A copy: later changes to the list passed to setRechargeSortInfo do not reach the dialog.
         */
        private final List<RechargeSortInfo> mInfos = new ArrayList<>();
        private int mInvalidType;
        private OnDialogBuyNowClickListener mListener;
        /**
         * Starts at 0, so the first pack is selected when the sheet opens; it lives in the Builder
         * and is shared by every dialog that Builder creates.
         */
        private int mSelected;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setRechargeSortInfo(List<RechargeSortInfo> infos) {
            // Clearing first makes each call replace the packs rather than add to them; null
            // leaves the list empty.
            mInfos.clear();
            if (infos != null) {
                mInfos.addAll(infos);
            }
            return this;
        }

        /** Why translation is not available (TranslateManager.getInvalidType): INVALID_EXPIRED the pack ran out, else the packs are offered. */
        public Builder setInvalidType(int invalidType) {
            mInvalidType = invalidType;
            return this;
        }

        public Builder setPositiveClick(OnDialogBuyNowClickListener listener) {
            mListener = listener;
            return this;
        }

        public BuyTranslationDialog create() {
            final BuyTranslationDialog dialog = new BuyTranslationDialog(mContext);
            View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_buy_translation, null);
            TextView title = root.findViewById(R.id.buy_trans_title);
            // Any invalid type other than INVALID_EXPIRED gets the ordinary title.
            title.setText(mInvalidType == TranslateManager.INVALID_EXPIRED ? R.string.translation_expired : R.string.translation_title);
            RecyclerView list = root.findViewById(R.id.buy_trans_list);
            list.setLayoutManager(new LinearLayoutManager(mContext));
            list.setAdapter(new ProductAdapter());
            root.findViewById(R.id.buy_trans_buy).setOnClickListener(v -> {
                // The bounds check stops mInfos.get from being reached with an empty pack list, or
                // with a selection of -1 left by a tap on a row that has no adapter position.
                if (mListener != null && mSelected >= 0 && mSelected < mInfos.size()) {
                    mListener.onClick(dialog, mInfos.get(mSelected));
                }
            });
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Full width at the bottom, together with BottomAnimStyle, makes the dialog a
                // bottom sheet.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
                window.setWindowAnimations(R.style.BottomAnimStyle);
            }
            return dialog;
        }

        private final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translation_product, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                RechargeSortInfo info = mInfos.get(position);
                TextView name = holder.itemView.findViewById(R.id.product_name);
                TextView price = holder.itemView.findViewById(R.id.product_price);
                // the pack's length, as the translation pack screen names it: 0 is forever
                name.setText(info.number == 0 ? mContext.getString(R.string.mine_translate_forever)
                        : mContext.getString(R.string.mine_translate_day, info.number));
                price.setText(String.valueOf(info.getPrice()));
                holder.itemView.setSelected(position == mSelected);
                // The selected row gets a faint tint of 0xFF4F8B at alpha 0x1A, about 10% opacity.
                // The other rows are set transparent, which also clears the tint from a recycled
                // view.
                holder.itemView.setBackgroundColor(position == mSelected ? 0x1AFF4F8B : 0x00000000);
                holder.itemView.setOnClickListener(v -> {
                    int old = mSelected;
                    // Reads the holder's current position rather than the bound position, because
                    // the lambda outlives this bind call.
                    mSelected = holder.getAdapterPosition();
                    // Both the old and the new row are rebound, so only one row shows as selected.
                    notifyItemChanged(old);
                    notifyItemChanged(mSelected);
                });
            }

            @Override
            public int getItemCount() {
                return mInfos.size();
            }
        }
    }
}
