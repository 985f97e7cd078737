/*
 * Builds a centered moderation dialog with two 3-column grids: penalties and violation reasons.
 * Picking the first or last penalty hides the reasons grid, and picking the last reason shows a
 * free-text box. On submit, both selected positions and the text go to a BanOnClickListener that
 * was registered through setOnClickListener.
 */
package com.melnetro.zenvevel.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.BanSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class BanDialog {




    /**
     * Wires up all views and handlers in the constructor. The only outside input is the listener,
     * which can be attached afterward because it is read on click.
     */
    public final static class Builder extends BaseDialogFragment.Builder<Builder> {

        /**
         * Null until setOnClickListener is called, and the submit button does nothing while it is
         * null.
         */
        private BanOnClickListener onClickListener;

        public Builder(final FragmentActivity activity) {
            super(activity);
            setThemeStyle(R.style.TransparentDialogStyle);

            setContentView(R.layout.ban_dialog_layout);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setGravity(Gravity.CENTER);

            setCancelable(true);


            // Final because the reason-grid handler and the submit handler both read it.
            final EditText editText = findViewById(R.id.reasonDesc);


            RecyclerView recyclerView = findViewById(R.id.dialog_recycler_view);
            final RecyclerView recyclerView1 = findViewById(R.id.dialog_recycler_view1);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            recyclerView1.setLayoutManager(new GridLayoutManager(activity, 3));

            // The order matters: the handler below treats index 0 (warning) and the last index, 5
            // (paid), as penalties that need no reason.
            List<String> banList = new ArrayList<>();
            banList.add("警告");
            banList.add("封禁1天");
            banList.add("封禁3天");
            banList.add("封禁7天");
            banList.add("永久封禁");
            banList.add("付费");

            // The last entry, "其他" at index 5, is the one that shows the text box. The embedded
            // newlines split long labels over two lines within a grid cell.
            List<String> banList1 = new ArrayList<>();
            banList1.add("签名违规");
            banList1.add("动态违规");
            banList1.add("评论违规");
            banList1.add("视频中违\n规行为");
            banList1.add("用户举报\n涉嫌违规");
            banList1.add("其他");


            final BanSelectAdapter banSelectAdapter = new BanSelectAdapter(banList);
            recyclerView.setAdapter(banSelectAdapter);
            banSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The old selected row is redrawn first and then the new one, so both rows
                    // update their highlight. setSelectId comes between the two calls so each
                    // redraw reads the current selection.
                    banSelectAdapter.notifyItemChanged(banSelectAdapter.getSelectId());
                    banSelectAdapter.setSelectId(position);
                    banSelectAdapter.notifyItemChanged(position);

                    // For example, tapping position 0 or 5 hides the reasons grid, and positions 1
                    // to 4 show it. A hidden grid keeps its last selection.
                    if (position == 0 || position == (banSelectAdapter.getData().size() -1)) {
                        recyclerView1.setVisibility(View.GONE);
                    } else {
                        recyclerView1.setVisibility(View.VISIBLE);
                    }
                }
            });

            final BanSelectAdapter banSelectAdapter1 = new BanSelectAdapter(banList1);
            recyclerView1.setAdapter(banSelectAdapter1);
            banSelectAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    banSelectAdapter1.notifyItemChanged(banSelectAdapter1.getSelectId());
                    banSelectAdapter1.setSelectId(position);
                    banSelectAdapter1.notifyItemChanged(position);

                    // Only position 5 shows the text box. Hiding the box leaves the text it
                    // already holds.
                    if (position == (banSelectAdapter1.getData().size() -1)) {
                        editText.setVisibility(View.VISIBLE);
                    } else {
                        editText.setVisibility(View.GONE);
                    }
                }
            });



            findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        // Passes both selected indices and the current text, even when the reasons
                        // grid or the text box is hidden. Receivers must check the penalty index
                        // before trusting the other two values.
                        onClickListener.onClick(banSelectAdapter.getSelectId(), banSelectAdapter1.getSelectId(), editText.getText().toString());
                        // Dismissal happens only inside the null check, so without a listener the
                        // dialog stays open.
                        getDialog().dismiss();
                    }
                }
            });
       }

        /**
         * Returns the builder so the call can be chained.
         */
        public Builder setOnClickListener(BanOnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }
    }




    /**
     * The arguments are the penalty index into the first list, the reason index into the second,
     * and the free text.
     */
    public interface BanOnClickListener {
        void onClick(int position, int position1,String descStr);
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    public interface OnClickListener1 {
        void onClick(String banTime);
    }
}
