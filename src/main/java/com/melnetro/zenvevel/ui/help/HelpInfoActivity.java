/*
 * Shows a scrolling list of help entries chosen by an integer "intentType" extra, with optional
 * highlighting of a search string. The two static starters put the type, and optionally a
 * "searchText" extra, into the Intent. onCreate reads the type twice, each time defaulting to 1:
 * once to choose the toolbar title, and once inside getHehpList to build the entries from string
 * and mipmap resources. HelpInfoAdapter then binds each entry either as an image row or as a
 * title/info text row. In text rows, the first occurrence of the search string is coloured when
 * one was supplied.
 */
package com.melnetro.zenvevel.ui.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.HelpInfo;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

public class HelpInfoActivity extends BaseActivity {

    /**
     * Leaves "searchText" unset, so getStringExtra returns null in onCreate and the adapter binds
     * plain, unhighlighted text.
     */
    public static void startHelpInfoActivity(Context context, int type) {
        Intent intent = new Intent(context, HelpInfoActivity.class);
        intent.putExtra("intentType", type);
        context.startActivity(intent);
    }

    /**
     * The search text only affects highlighting, not which entries appear. The list is still the
     * full set for the given type. For example, type 2 with "card" shows all four Recharge_Issues
     * entries, colouring "card" wherever it first appears in each title and each info text.
     */
    public static void startHelpInfoActivity(Context context, int type, String searchText) {
        Intent intent = new Intent(context, HelpInfoActivity.class);
        intent.putExtra("intentType", type);
        intent.putExtra("searchText", searchText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_info);
        ToolbarView toolbarView = findViewById(R.id.toolbar);
        int titelId;
        // A missing extra gives 1 (faq). Any type without a case here, such as 7 to 15 or an
        // unknown value, falls to Question_Details. When adding a type, keep this switch and the
        // one in getHehpList in step.
        switch (getIntent().getIntExtra("intentType", 1)) {
            case 1:
                titelId = R.string.faq;
                break;
            case 2:
                titelId = R.string.Recharge_Issues;
                break;
            case 3:
                titelId = R.string.Anti_Fraud_Center;
                break;
            case 4:
                titelId = R.string.Report_Issues;
                break;
            case 5:
                titelId = R.string.Getting_Started;
                break;
            case 6:
                titelId = R.string.Account_Issues;
                break;
            default:
                titelId = R.string.Question_Details;
                break;
        }
        toolbarView.init(this, titelId);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with no data, then setNewData supplies the list.
        HelpInfoAdapter adapter = new HelpInfoAdapter(null);
        // This is set before setAdapter so the first bind already sees the search string. A null
        // extra is allowed and means no highlighting.
        adapter.setSearchString(getIntent().getStringExtra("searchText"));
        adapter.setNewData(getHehpList());
        recyclerView.setAdapter(adapter);
    }


    /**
     * Builds a fresh list on each call, in display order. The switch has no default, so a type
     * outside 1 to 15 yields an empty list and a blank screen under the Question_Details title.
     */
    private List<HelpInfo> getHehpList() {
        int intentType = getIntent().getIntExtra("intentType", 1);
        List<HelpInfo> strings = new ArrayList<>();
        switch (intentType) {
            case 1:
                strings.add(new HelpInfo(getString(R.string.help_title_1_1), getString(R.string.help_info_1_1)));
                strings.add(new HelpInfo(getString(R.string.help_title_1_2), getString(R.string.help_info_1_2)));
                strings.add(new HelpInfo(getString(R.string.help_title_1_3), getString(R.string.help_info_1_3)));
                strings.add(new HelpInfo(getString(R.string.help_title_1_4), getString(R.string.help_info_1_4)));
                strings.add(new HelpInfo(getString(R.string.help_title_1_5), getString(R.string.help_info_1_5)));
                break;

            case 2:
                strings.add(new HelpInfo(getString(R.string.help_title_2_1), getString(R.string.help_info_2_1)));
                strings.add(new HelpInfo(getString(R.string.help_title_2_2), getString(R.string.help_info_2_2)));
                strings.add(new HelpInfo(getString(R.string.help_title_2_3), getString(R.string.help_info_2_3)));
                strings.add(new HelpInfo(getString(R.string.help_title_2_4), getString(R.string.help_info_2_4)));

                break;
            case 3:
                strings.add(new HelpInfo(getString(R.string.help_title_3_1), getString(R.string.help_info_3_1)));
                strings.add(new HelpInfo(getString(R.string.help_title_3_2), getString(R.string.help_info_3_2)));
                strings.add(new HelpInfo(getString(R.string.help_title_3_3), getString(R.string.help_info_3_3)));
                strings.add(new HelpInfo(getString(R.string.help_title_3_4), getString(R.string.help_info_3_4)));

                break;
            case 4:
                strings.add(new HelpInfo(getString(R.string.help_title_4_1), getString(R.string.help_info_4_1)));
                strings.add(new HelpInfo(getString(R.string.help_title_4_2), getString(R.string.help_info_4_2)));
                strings.add(new HelpInfo(getString(R.string.help_title_4_3), getString(R.string.help_info_4_3)));
                strings.add(new HelpInfo(getString(R.string.help_title_4_4), getString(R.string.help_info_4_4)));

                break;
            case 5:
                // Type 5 interleaves text entries built with a third argument of 3 and image-only
                // entries built from a drawable. The value 3 is the view type the adapter maps to
                // help_info_item2. Each heading is followed directly by the images for that step.
                // For example, heading 5_2 comes first, then help_2_1, help_2_2 and help_2_3.
                // Reordering these calls moves images under a different heading.
                strings.add(new HelpInfo(getString(R.string.help_title_5_1), getString(R.string.help_info_5_1), 3));
                strings.add(new HelpInfo(R.mipmap.help_1_1));

                strings.add(new HelpInfo(getString(R.string.help_title_5_2), getString(R.string.help_info_5_2), 3));
                strings.add(new HelpInfo(R.mipmap.help_2_1));
                strings.add(new HelpInfo(R.mipmap.help_2_2));
                strings.add(new HelpInfo(R.mipmap.help_2_3));

                strings.add(new HelpInfo(getString(R.string.help_title_5_3), getString(R.string.help_info_5_3), 3));
                strings.add(new HelpInfo(R.mipmap.help_3_1));
                strings.add(new HelpInfo(R.mipmap.help_3_2));

                strings.add(new HelpInfo(getString(R.string.help_title_5_4), getString(R.string.help_info_5_4), 3));
                strings.add(new HelpInfo(R.mipmap.help_4_1));

                strings.add(new HelpInfo(getString(R.string.help_title_5_5), getString(R.string.help_info_5_5), 3));
                strings.add(new HelpInfo(R.mipmap.help_5_1));
                strings.add(new HelpInfo(R.mipmap.help_5_2));

                strings.add(new HelpInfo(getString(R.string.help_title_5_6), getString(R.string.help_info_5_6), 3));
                strings.add(new HelpInfo(R.mipmap.help_6_1));
                strings.add(new HelpInfo(R.mipmap.help_6_2));
                strings.add(new HelpInfo(R.mipmap.help_6_3));

                strings.add(new HelpInfo(getString(R.string.help_title_5_7), getString(R.string.help_info_5_7), 3));
                strings.add(new HelpInfo(R.mipmap.help_7_1));

                strings.add(new HelpInfo(getString(R.string.help_title_5_8), getString(R.string.help_info_5_8), 3));
                strings.add(new HelpInfo(R.mipmap.help_8_1));

                strings.add(new HelpInfo(getString(R.string.help_title_5_9), getString(R.string.help_info_5_9), 3));
                strings.add(new HelpInfo(R.mipmap.help_9_1));
                strings.add(new HelpInfo(R.mipmap.help_9_2));
                strings.add(new HelpInfo(R.mipmap.help_9_3));

                strings.add(new HelpInfo(getString(R.string.help_title_5_10), getString(R.string.help_info_5_10), 3));
                strings.add(new HelpInfo(R.mipmap.help_10_1));
                strings.add(new HelpInfo(R.mipmap.help_10_2));
                strings.add(new HelpInfo(R.mipmap.help_10_3));

                strings.add(new HelpInfo(getString(R.string.help_title_5_11), getString(R.string.help_info_5_11), 3));
                strings.add(new HelpInfo(R.mipmap.help_11_1));
                strings.add(new HelpInfo(R.mipmap.help_11_2));
                strings.add(new HelpInfo(R.mipmap.help_11_3));

                strings.add(new HelpInfo(getString(R.string.help_title_5_12), getString(R.string.help_info_5_12), 3));
                strings.add(new HelpInfo(R.mipmap.help_12_1));

                strings.add(new HelpInfo(getString(R.string.help_title_5_13), getString(R.string.help_info_5_13), 3));
                strings.add(new HelpInfo(R.mipmap.help_13_1));
                strings.add(new HelpInfo(R.mipmap.help_13_2));

                strings.add(new HelpInfo(getString(R.string.help_title_5_14), getString(R.string.help_info_5_14), 3));
                strings.add(new HelpInfo(R.mipmap.help_14_1));
                strings.add(new HelpInfo(R.mipmap.help_14_2));
                strings.add(new HelpInfo(R.mipmap.help_14_3));

                strings.add(new HelpInfo(getString(R.string.help_title_5_15), getString(R.string.help_info_5_15), 3));
                strings.add(new HelpInfo(R.mipmap.help_15_1));

                strings.add(new HelpInfo(getString(R.string.help_title_5_16), getString(R.string.help_info_5_16), 3));
                strings.add(new HelpInfo(R.mipmap.help_16_1));

                strings.add(new HelpInfo(getString(R.string.help_title_5_17), getString(R.string.help_info_5_17), 3));
                strings.add(new HelpInfo(R.mipmap.help_17_1));
                strings.add(new HelpInfo(R.mipmap.help_17_2));
                strings.add(new HelpInfo(R.mipmap.help_17_3));
                strings.add(new HelpInfo(R.mipmap.help_17_4));

                strings.add(new HelpInfo(getString(R.string.help_title_5_18), getString(R.string.help_info_5_18), 3));
                strings.add(new HelpInfo(R.mipmap.help_18_1));
                strings.add(new HelpInfo(R.mipmap.help_18_2));
                strings.add(new HelpInfo(R.mipmap.help_18_3));

                strings.add(new HelpInfo(getString(R.string.help_title_5_19), getString(R.string.help_info_5_19), 3));
                strings.add(new HelpInfo(R.mipmap.help_19_1));
                strings.add(new HelpInfo(R.mipmap.help_19_2));
                strings.add(new HelpInfo(R.mipmap.help_19_3));

                strings.add(new HelpInfo(getString(R.string.help_title_5_20), getString(R.string.help_info_5_20), 3));
                strings.add(new HelpInfo(R.mipmap.help_20_1));
                strings.add(new HelpInfo(R.mipmap.help_20_2));

                strings.add(new HelpInfo(getString(R.string.help_title_5_21), getString(R.string.help_info_5_21), 3));
                strings.add(new HelpInfo(R.mipmap.help_21_1));
                strings.add(new HelpInfo(R.mipmap.help_21_2));
                strings.add(new HelpInfo(R.mipmap.help_21_3));

                break;
            case 6:
                strings.add(new HelpInfo(getString(R.string.help_title_6_1), getString(R.string.help_info_6_1)));
                strings.add(new HelpInfo(getString(R.string.help_title_6_2), getString(R.string.help_info_6_2)));
                strings.add(new HelpInfo(getString(R.string.help_title_6_3), getString(R.string.help_info_6_3)));
                strings.add(new HelpInfo(getString(R.string.help_title_6_4), getString(R.string.help_info_6_4)));
                strings.add(new HelpInfo(getString(R.string.help_title_6_5), getString(R.string.help_info_6_5)));
                strings.add(new HelpInfo(getString(R.string.help_title_6_6), getString(R.string.help_info_6_6)));

                break;


            case 7:
                // The info text here is the empty string. When search text is given, indexOf on ""
                // returns -1 for any non-empty query, so no span is added to info; an empty query
                // takes the plain branch anyway.
                strings.add(new HelpInfo(getString(R.string.help_info_popular1), ""));
                strings.add(new HelpInfo(R.mipmap.zenvevel_icon));
                break;

            case 8:
                // Types 8 to 15 each produce exactly one text entry, with no images.
                strings.add(new HelpInfo(getString(R.string.help_info_popular_title_2_1), getString(R.string.help_info_popular_info_2_1)));

                break;
            case 9:
                strings.add(new HelpInfo(getString(R.string.help_info_popular_title_3_1), getString(R.string.help_info_popular_info_3_1)));

                break;
            case 10:
                strings.add(new HelpInfo(getString(R.string.help_info_popular_title_4_1), getString(R.string.help_info_popular_info_4_1)));

                break;
            case 11:
                strings.add(new HelpInfo(getString(R.string.help_info_popular_title_5_1), getString(R.string.help_info_popular_info_5_1)));

                break;
            case 12:
                strings.add(new HelpInfo(getString(R.string.help_info_popular_title_6_1), getString(R.string.help_info_popular_info_6_1)));

                break;
            case 13:
                strings.add(new HelpInfo(getString(R.string.help_info_popular_title_7_1), getString(R.string.help_info_popular_info_7_1)));

                break;
            case 14:
                strings.add(new HelpInfo(getString(R.string.help_info_popular_title_8_1), getString(R.string.help_info_popular_info_8_1)));

                break;
            case 15:
                strings.add(new HelpInfo(getString(R.string.help_info_popular_title_9_1), getString(R.string.help_info_popular_info_9_1)));

                break;
        }
        return strings;
    }

    /**
     * Registers three view types: 0 and 3 are text layouts, and 1 is an image layout.
     * BaseMultiItemQuickAdapter picks the layout for each row from the item's getItemType, so an
     * item whose type was not registered here has no layout to use.
     */
    public static class HelpInfoAdapter extends BaseMultiItemQuickAdapter<HelpInfo, BaseViewHolder> {

        /**
         * When this is null or empty, text rows are bound without any spans.
         */
        String searchStr;

        public HelpInfoAdapter(List<HelpInfo> data) {
            super(data);
            addItemType(0, R.layout.help_info_item);
            addItemType(1, R.layout.help_info_item1);
            addItemType(3, R.layout.help_info_item2);
        }

        @Override
        protected void convert(BaseViewHolder helper, HelpInfo item) {
            // Only type 1 is treated as an image row. Every other type, 0 or 3, takes the text
            // branch, so both text layouts must contain R.id.title and R.id.info, and the type-1
            // layout must contain R.id.image.
            if (item.getItemType() == 1) {
                helper.setImageResource(R.id.image, item.getDrawable());
            } else {
                if (TextUtils.isEmpty(searchStr)) {
                    helper.setText(R.id.title, item.getTitle()).setText(R.id.info, item.getInfo());
                } else {
                    // The match is case-sensitive and covers only the first occurrence. For
                    // example, title "Reset password" with search "pass" gives indexOf 6, so
                    // characters 6 up to 10 are coloured. A search for "Pass" finds nothing and
                    // leaves the title plain.
                    SpannableString spannableString = new SpannableString(item.getTitle());
                    String string1 = spannableString.toString();
                    int indexOf1 = string1.indexOf(searchStr);
                    if (indexOf1 > -1) {
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#09C2AF"));
                        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the span
                        // extends it and text inserted at the end does not. Here the string is not
                        // edited afterwards, so only the range start to start+length matters.
                        spannableString.setSpan(foregroundColorSpan, indexOf1, indexOf1 + searchStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    TextView title = helper.getView(R.id.title);
                    title.setText(spannableString);

                    TextView info = helper.getView(R.id.info);
                    // The info text is matched independently of the title, so one row can
                    // highlight in the title, the info, both, or neither.
                    SpannableString spannableString1 = new SpannableString(item.getInfo());
                    String string2 = spannableString1.toString();
                    int indexOf2 = string2.indexOf(searchStr);
                    if (indexOf2 > -1) {

                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#09C2AF"));
                        spannableString1.setSpan(foregroundColorSpan, indexOf2, indexOf2 + searchStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    }

                    info.setText(spannableString1);

                }

            }
        }

        /**
         * This only stores the value and does not rebind. Rows already on screen keep their old
         * highlighting until they are bound again, which is why onCreate calls it before
         * setAdapter.
         */
        public void setSearchString(String stringExtra) {
            searchStr = stringExtra;
        }
    }


}
