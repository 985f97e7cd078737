/*
 * Lets the user filter a fixed, in-memory list of help entries by typing, and opens the chosen
 * entry's detail page. onCreate fills infos from string resources first, then wires the search box
 * so that each pause in typing runs search(). search() scans infos and hands the matches, together
 * with the typed text, to the adapter class borrowed from HelpInfoActivity. A tap on a result
 * passes that entry's index and the current query to HelpInfoActivity.
 */
package com.melnetro.zenvevel.ui.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.HelpInfo;
import com.melnetro.zenvevel.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchHelpActivity extends BaseActivity {

    RecyclerView recyclerView;
    EditText editText;
    /**
     * Full catalogue of help entries, filled once by getHehpList in onCreate and only read
     * afterwards; search() never changes it and builds a new result list on every call.
     */
    List<HelpInfo> infos = new ArrayList<>();
    /**
     * Adapter class shared with HelpInfoActivity; it is created with no data, so the list stays
     * blank until a search delivers matches.
     */
    private HelpInfoActivity.HelpInfoAdapter helpInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_help);
        // Must run before any search, because search() reads infos; the first debounced event can
        // only reach search() after onCreate returns.
        getHehpList();
        recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        editText = findViewById(R.id.help_search_edit);
        // The subscription is made before helpInfoAdapter is assigned below, which works because
        // debounce delays each event by 300 ms and observeOn queues it on the main thread, so
        // search() cannot run while onCreate is still executing. observeOn is required because
        // debounce emits on an RxJava background scheduler, while search() touches views.
        RxTextView.afterTextChangeEvents(editText)
                .debounce(300, TimeUnit.MILLISECONDS)// 视图修改停留300毫秒后执行
                .observeOn(AndroidSchedulers.mainThread())// 指定主线程
                .subscribe(textViewTextChangeEvent -> {
                    search();
                });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(helpInfoAdapter = new HelpInfoActivity.HelpInfoAdapter(null));
        helpInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is taken from the adapter, so it refers to the filtered list, not
                // to infos; the current query text goes along with the entry.
                HelpInfoActivity.startHelpInfoActivity(SearchHelpActivity.this, helpInfoAdapter.getItem(position).getIndex(), editText.getText().toString());
            }
        });
    }

    /**
     * Rebuilds the results from scratch on each call; an empty box clears them rather than showing
     * every entry. Matching uses String.contains, so it is literal and case-sensitive: with titles
     * "Reset password" and "reset pin", the query "Reset" matches only the first, unless the
     * other's info text contains it. Matches keep their order in infos.
     */
    private void search() {
        String string = editText.getText().toString();
        if (TextUtils.isEmpty(string)){
            helpInfoAdapter.setNewData(null);
        }else {
            List<HelpInfo> list = new ArrayList<>();
            for (HelpInfo helpInfo: infos){
                // An entry whose info is the empty string, like the one added with number 7 below,
                // can match only through its title, since "".contains of any non-empty query is
                // false.
                if (helpInfo.getTitle().contains(string) || helpInfo.getInfo().contains(string)){
                    list.add(helpInfo);
                }
            }
            // The search string is set before the new data, so the rows bound by setNewData
            // already see the current query.
            helpInfoAdapter.setSearchString(string);
            helpInfoAdapter.setNewData(list);
        }
    }

    /**
     * Appends every help entry in a fixed order, each with a group number, a title and an info
     * text read from string resources; getString needs the activity's resources, so this runs from
     * onCreate. The group 5 entries use a constructor that takes an extra trailing 3. Numbers 7 to
     * 15 each hold a single entry. Calling this twice would duplicate every entry, because infos
     * is only appended to.
     */
    private void getHehpList() {
        infos.add(new HelpInfo(1,getString(R.string.help_title_1_1),getString(R.string.help_info_1_1)));
        infos.add(new HelpInfo(1,getString(R.string.help_title_1_2),getString(R.string.help_info_1_2)));
        infos.add(new HelpInfo(1,getString(R.string.help_title_1_3),getString(R.string.help_info_1_3)));
        infos.add(new HelpInfo(1,getString(R.string.help_title_1_4),getString(R.string.help_info_1_4)));
        infos.add(new HelpInfo(1,getString(R.string.help_title_1_5),getString(R.string.help_info_1_5)));
        infos.add(new HelpInfo(2,getString(R.string.help_title_2_1),getString(R.string.help_info_2_1)));
        infos.add(new HelpInfo(2,getString(R.string.help_title_2_2),getString(R.string.help_info_2_2)));
        infos.add(new HelpInfo(2,getString(R.string.help_title_2_3),getString(R.string.help_info_2_3)));
        infos.add(new HelpInfo(2,getString(R.string.help_title_2_4),getString(R.string.help_info_2_4)));
        infos.add(new HelpInfo(3,getString(R.string.help_title_3_1),getString(R.string.help_info_3_1)));
        infos.add(new HelpInfo(3,getString(R.string.help_title_3_2),getString(R.string.help_info_3_2)));
        infos.add(new HelpInfo(3,getString(R.string.help_title_3_3),getString(R.string.help_info_3_3)));
        infos.add(new HelpInfo(3,getString(R.string.help_title_3_4),getString(R.string.help_info_3_4)));
        infos.add(new HelpInfo(4,getString(R.string.help_title_4_1),getString(R.string.help_info_4_1)));
        infos.add(new HelpInfo(4,getString(R.string.help_title_4_2),getString(R.string.help_info_4_2)));
        infos.add(new HelpInfo(4,getString(R.string.help_title_4_3),getString(R.string.help_info_4_3)));
        infos.add(new HelpInfo(4,getString(R.string.help_title_4_4),getString(R.string.help_info_4_4)));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_1),getString(R.string.help_info_5_1),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_2),getString(R.string.help_info_5_2),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_3),getString(R.string.help_info_5_3),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_4),getString(R.string.help_info_5_4),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_5),getString(R.string.help_info_5_5),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_6),getString(R.string.help_info_5_6),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_7),getString(R.string.help_info_5_7),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_8),getString(R.string.help_info_5_8),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_9),getString(R.string.help_info_5_9),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_10),getString(R.string.help_info_5_10),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_11),getString(R.string.help_info_5_11),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_12),getString(R.string.help_info_5_12),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_13),getString(R.string.help_info_5_13),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_14),getString(R.string.help_info_5_14),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_15),getString(R.string.help_info_5_15),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_16),getString(R.string.help_info_5_16),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_17),getString(R.string.help_info_5_17),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_18),getString(R.string.help_info_5_18),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_19),getString(R.string.help_info_5_19),3));
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_20),getString(R.string.help_info_5_20),3));
        // Like its neighbours, this entry passes group number 5 as its leading number, so its
        // index is 5.
        infos.add(new HelpInfo(5,getString(R.string.help_title_5_21),getString(R.string.help_info_5_21),3));
        infos.add(new HelpInfo(6,getString(R.string.help_title_6_1),getString(R.string.help_info_6_1)));
        infos.add(new HelpInfo(6,getString(R.string.help_title_6_2),getString(R.string.help_info_6_2)));
        infos.add(new HelpInfo(6,getString(R.string.help_title_6_3),getString(R.string.help_info_6_3)));
        infos.add(new HelpInfo(6,getString(R.string.help_title_6_4),getString(R.string.help_info_6_4)));
        infos.add(new HelpInfo(6,getString(R.string.help_title_6_5),getString(R.string.help_info_6_5)));
        infos.add(new HelpInfo(6,getString(R.string.help_title_6_6),getString(R.string.help_info_6_6)));
        infos.add(new HelpInfo(7,getString(R.string.help_info_popular1),""));
        infos.add(new HelpInfo(8,getString(R.string.help_info_popular_title_2_1),getString(R.string.help_info_popular_info_2_1)));
        infos.add(new HelpInfo(9,getString(R.string.help_info_popular_title_3_1),getString(R.string.help_info_popular_info_3_1)));
        infos.add(new HelpInfo(10,getString(R.string.help_info_popular_title_4_1),getString(R.string.help_info_popular_info_4_1)));
        infos.add(new HelpInfo(11,getString(R.string.help_info_popular_title_5_1),getString(R.string.help_info_popular_info_5_1)));
        infos.add(new HelpInfo(12,getString(R.string.help_info_popular_title_6_1),getString(R.string.help_info_popular_info_6_1)));
        infos.add(new HelpInfo(13,getString(R.string.help_info_popular_title_7_1),getString(R.string.help_info_popular_info_7_1)));
        infos.add(new HelpInfo(14,getString(R.string.help_info_popular_title_8_1),getString(R.string.help_info_popular_info_8_1)));
        infos.add(new HelpInfo(15,getString(R.string.help_info_popular_title_9_1),getString(R.string.help_info_popular_info_9_1)));
    }
}
