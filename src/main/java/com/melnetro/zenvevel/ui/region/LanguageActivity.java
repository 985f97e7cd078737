/*
 * Searchable list of languages that returns the tapped one to the caller as an activity result.
 * start launches it for a result with a flag selecting local languages; onCreate uses that flag to
 * load the full list into mSrcList and then fills mLangList, the filtered list the adapter shows,
 * through search(""). Each search input refilters by case-insensitive substring of the language
 * name, and a tap sends back the Language and the flag under RESULT_KEY and RESULT_KEY_LOCAL.
 */
package com.melnetro.zenvevel.ui.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.LanguageAdapter;
import com.melnetro.zenvevel.data.Language;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.widget.LineItemDecoration;
import com.melnetro.zenvevel.widget.SearchBar;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.utils.LogUtil;

public class LanguageActivity extends BaseMvpActivity implements
        SearchBar.OnSearchInputListener, BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = LanguageActivity.class.getSimpleName();

    @BindView(R.id.tb_language)
    ToolbarView mToolbarView;
    @BindView(R.id.sb_language)
    SearchBar mSearchBar;
    @BindView(R.id.rv_language)
    RecyclerView mRecyclerView;

    private static final String BUNDLE_LOCAL = "bundle_local";
    /**
     * Keys callers read from the result Intent; FirstSelectActivity reads RESULT_KEY.
     */
    public static final String RESULT_KEY = "language";
    public static final String RESULT_KEY_LOCAL = "language_local";

    private LanguageAdapter mAdapter;
    /**
     * Full, unfiltered list loaded once in onCreate.
     */
    private List<Language> mSrcList;
    /**
     * Cleared and refilled in place by search, so the adapter keeps the same list reference and
     * only needs notifyDataSetChanged.
     */
    private List<Language> mLangList;
    private boolean mLocal;

    /**
     * Shorthand that launches with isLocalLanguage set to false.
     */
    public static void start(Activity context, int requestCode) {
        start(context, requestCode, false);
    }

    public static void start(Activity context, int requestCode, boolean isLocalLanguage) {
        Intent intent = new Intent(context, LanguageActivity.class);
        intent.putExtra(BUNDLE_LOCAL, isLocalLanguage);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbarView.init(this, R.string.language_title);
        ImmersionBar.with(this)
                .titleBar(mToolbarView)
                .init();
        mSearchBar.setHintText(R.string.language_search_hint);
        mSearchBar.setOnSearchInputListener(this);
        mSearchBar.showKeyboard(false);

        mLocal = getIntent().getBooleanExtra(BUNDLE_LOCAL, false);
        mSrcList = RegionUtil.getLanguageList(this, mLocal);
        mLangList = new ArrayList<>();
        mAdapter = new LanguageAdapter(mLangList, mLocal);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LineItemDecoration(this));
        mRecyclerView.setAdapter(mAdapter);

        getWindow().setBackgroundDrawable(null);

        // An empty query matches every name, so the first screen lists every language.
        search("");
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_language;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        result(position);
    }

    @Override
    public void onSearchInput(String s) {
        search(s);
    }

    private void search(String s) {
        // A null query is treated as empty and matches everything.
        if (s == null) s = "";
        mLangList.clear();
        for (Language lang : mSrcList) {
            // Both sides are lower-cased, so the query "ENG" matches the name "English".
            if (lang.getName().toLowerCase().contains(s.toLowerCase())) {
                mLangList.add(lang);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void result(int position) {
        // -1 and positions at or past the size of the full list are logged and ignored, leaving
        // the screen open.
        if (position >= mSrcList.size() || position == -1) {
            LogUtil.e(TAG, "Error position onItemClick.");
            return;
        }

        Intent intent = new Intent();
        // Row positions come from the adapter, which shows mLangList; mSrcList is used only when
        // mLangList is empty.
        List<Language> dataList = mLangList.size() > 0 ? mLangList : mSrcList;
        intent.putExtra(RESULT_KEY, dataList.get(position));
        intent.putExtra(RESULT_KEY_LOCAL, mLocal);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
