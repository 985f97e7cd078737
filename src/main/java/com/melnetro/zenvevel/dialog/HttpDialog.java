/*
 * Lets the user pick one of five backend servers in a bottom dialog and switches the app's network
 * base address to it. The constructor reads the saved choice index from SpUtils and hands it to
 * HttpAdapter to mark that row, and row taps only move the mark. Tapping the confirm view maps the
 * index to a base URL, saves both index and URL, and updates ApolloConfig.BASE_URL and the
 * RetrofitUrlManager global domain. It then finishes every activity and closes the dialog.
 */
package com.melnetro.zenvevel.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.utils.SpUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.utils.ActivityUtils;

import java.util.Arrays;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class HttpDialog {

    public static final class Builder
            extends BaseDialogFragment.Builder<Builder> {

        public Builder(FragmentActivity activity) {
            super(activity);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            setContentView(R.layout.http_dialog);

            // Index saved at the last confirmation; it decides which row is marked when the list
            // first appears.
            int i = SpUtils.getInt(activity, "HTTP_URL_INDEX");
            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            HttpAdapter adapter = new HttpAdapter(i);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter helper, View view, int position) {
                    // notifyDataSetChanged rebinds every row, so the previously marked row hides
                    // its icon while the tapped one shows it. Nothing is saved until the confirm
                    // view is tapped.
                    adapter.setIndexSelect(position);
                    adapter.notifyDataSetChanged();
                }
            });

            findViewById(R.id.http_dialog_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row positions match the switch cases, e.g. tapping the third row gives index
                    // 2 and that case's URL. An index outside 0 to 4 leaves HTTP_URL at its
                    // initial value.
                    int selectedIndex = adapter.getIndexSelect();
                    String HTTP_URL = "";
                    switch (selectedIndex) {
                        case 0:
                            HTTP_URL = "https://www.server.example";
                            break;
                        case 1:
                            HTTP_URL = "http://203.0.113.10:8080";
                            break;
                        case 2:
                            HTTP_URL = "http://203.0.113.11:8088";
                            break;

                        case 3:
                            HTTP_URL = "http://203.0.113.12:8080";
                            break;

                        case 4:
                            HTTP_URL = "http://203.0.113.13:8080";
                            break;

                    }
                    SpUtils.putInt(activity, "HTTP_URL_INDEX", selectedIndex);
                    SpUtils.putString(activity, "HTTP_URL", HTTP_URL);
                    // Both the static config field and RetrofitUrlManager's global domain are set,
                    // so requests built from either one use the chosen host.
                    ApolloConfig.BASE_URL = HTTP_URL;
                    RetrofitUrlManager.getInstance().setGlobalDomain(ApolloConfig.BASE_URL);
                    ActivityUtils.finishAllActivity();
                    Builder.this.dismiss();
                }
            });

        }


        /**
         * A five-row list whose only state is indexSelect. convert shows the R.id.img icon on the
         * row whose adapter position equals it and sets each row's label.
         */
        public class HttpAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
            private int indexSelect;

            public int getIndexSelect() {
                return indexSelect;
            }

            public void setIndexSelect(int indexSelect) {
                this.indexSelect = indexSelect;
            }

            /**
             * indx is the initially marked position. The row texts are fixed and listed in the
             * same order as the URL switch cases.
             */
            public HttpAdapter(int indx) {
                super(R.layout.item_language, Arrays.asList("域名", "上海主服务器", "上海副服务器", "香港主服务器", "香港副服务器"));
                indexSelect = indx;
            }

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setVisible(R.id.img, indexSelect == helper.getAbsoluteAdapterPosition());
                helper.setText(R.id.tv_item_language, item);

            }

        }

    }

}
