/*
 * Shows a searchable list of regions and returns the one the user taps to the calling activity.
 * onCreate loads the full and hot region lists, drops some regions for certain pay or release
 * channels, sorts the list when the default language contains "zh" or "en", and builds the shown
 * list once. Each search input rebuilds that same list in place. inflateShowList fills mShowList
 * with header and region items and records each header's position in mHeadMap, which the side
 * letter bar reads to scroll. Tapping a region row sends it back under REGION_RESULT_KEY and
 * finishes.
 */
package com.melnetro.zenvevel.ui.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.region.RegionAdapter;
import com.melnetro.zenvevel.adapter.region.RegionItem;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.ReleaseUtils;
import com.melnetro.zenvevel.widget.SearchBar;
import com.melnetro.zenvevel.widget.SlideBar;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.utils.LogUtil;

public class RegionActivity extends BaseMvpActivity implements SearchBar.OnSearchInputListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Extra key under which result() returns the picked Region to the caller.
     */
    public static final String REGION_RESULT_KEY = "region";
    private static final String TAG = "RegisterActivity";
    @BindView(R.id.tb_region)
    ToolbarView mToolbarView;
    @BindView(R.id.sb_region)
    SearchBar mSearchBar;
    @BindView(R.id.rv_region)
    RecyclerView mRecyclerView;
    @BindView(R.id.slide_bar_region)
    SlideBar mSlideBar;

    private RegionAdapter mAdapter;

    /**
     * All selectable regions after channel filtering, sorted in onCreate when headers are used;
     * each search filters this list.
     */
    private ArrayList<Region> mSrcList;
    /**
     * Regions shown under the hot header, used only when the search input is empty.
     */
    private ArrayList<Region> mHotList;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place, so the adapter never
     * needs a new list.
     */
    private ArrayList<RegionItem> mShowList;
    /**
     * Maps header text to its position in mShowList and is rebuilt with each fill; the side bar
     * looks positions up here and gets null for letters that have no matching region.
     */
    private Map<String, Integer> mHeadMap;

    /**
     * Set from the default language. Either flag turns on letter headers and the side bar letters;
     * isChinese groups by the pinyin initial of each name, while isEnglish groups by the name's
     * first character.
     */
    private boolean isChinese;
    private boolean isEnglish;

    /**
     * True when the screen is opened to pick a dialing code; it changes the title and makes the
     * adapter show codes.
     */
    private boolean isSelectCode;

    /**
     * Starts this screen for a result. The picked Region comes back in onActivityResult under
     * REGION_RESULT_KEY with RESULT_OK, and selectCode is read back in onCreate.
     */
    public static void selectRegion(Activity activity, int reqCode, boolean selectCode) {
        Intent i = new Intent(activity, RegionActivity.class);
        i.putExtra("selectCode", selectCode);
        activity.startActivityForResult(i, reqCode);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_region;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isSelectCode = getIntent().getBooleanExtra("selectCode", false);
        if (isSelectCode) {
            mToolbarView.init(this, R.string.region_code_title);
            mSearchBar.setHintText(R.string.region_code_search_hint);
        } else {
            mToolbarView.init(this, R.string.region_title);
            mSearchBar.setHintText(R.string.region_code_search_hint);
        }

        ImmersionBar.with(this).titleBar(mToolbarView).init();

        mSearchBar.setOnSearchInputListener(this);
        mSearchBar.showKeyboard(false);

        mSrcList = RegionUtil.getRegionList(getApplicationContext());
        mHotList = RegionUtil.getHotList(getApplicationContext());

        // 华为支付时移除土耳其地区
        if (PayUtils.getInstance(this).isHWPay()) {
            // The loop is left right after the removal, because removing from the list during a
            // for-each would make the next step throw ConcurrentModificationException; only the
            // first "TR" entry is removed.
            for (Region region : mSrcList) {
                if (TextUtils.equals(region.getLocale(), "TR")) {
                    mSrcList.remove(region);
                    break;
                }
            }
        }

        // 三星渠道不展示以色列和朝鲜地区
        if (ReleaseUtils.isSamsungChannel()) {
            // An explicit iterator is used here because several entries may be removed, and
            // iterator.remove allows that in the middle of the loop.
            Iterator<Region> iterator = mSrcList.iterator();
            while (iterator.hasNext()) {
                Region region = iterator.next();
                if (TextUtils.equals(region.getLocale(), "IL") || TextUtils.equals(region.getLocale(), "KP")) {
                    iterator.remove();
                }
            }
        }

        //以中文或英文展示
        String language = RegionUtil.getDefaultLanguage();
        if (language.contains("zh")) {
            isChinese = true;
        }
        if (language.contains("en")) {
            isEnglish = true;
        }

        // Headers are added only when the first letter changes, so the list must be sorted by that
        // letter for each letter to appear once; the side bar letters are also wired up only in
        // this case.
        if (isChinese || isEnglish) {
            //拼音排序
            Collections.sort(mSrcList, new RegionUtil.ChineseCharComparator());
            initLetters();
        }

        // Both must exist before inflateShowList runs, since it clears and fills them.
        mHeadMap = new HashMap<>();
        mShowList = new ArrayList<>();

        //初始化展示列表
        inflateShowList("");

        // The adapter keeps this same list, so later searches refill it and then call
        // notifyDataSetChanged.
        mAdapter = new RegionAdapter(mShowList);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setShowCode(isSelectCode);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        result(position);
    }

    @Override
    public void onSearchInput(String input) {
        // A full refresh is used because headers and rows can change anywhere in the rebuilt list.
        inflateShowList(input);
        mAdapter.notifyDataSetChanged();
    }

    private void inflateShowList(String input) {
        HanyuPinyinOutputFormat pinyinOutputFormat = new HanyuPinyinOutputFormat();
        pinyinOutputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        pinyinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        pinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        // A null input is treated as empty, which shows the hot section and the side bar.
        if (input == null) {
            input = "";
        }
        mShowList.clear();
        mHeadMap.clear();

        // The side bar shows only for empty input, when the hot header and every letter header can
        // be present.
        showSideBar(input);

        // 空输入框 添加热门筛选
        if (input.isEmpty()) {
            String hot = getString(R.string.region_head_hot);
            mShowList.add(new RegionItem(hot));
            // When shown, the hot header is always at position 0, so the side bar's first slot
            // scrolls to the top.
            mHeadMap.put(hot, 0);
            for (int i = 0; i < mHotList.size(); i++) {
                mShowList.add(new RegionItem(mHotList.get(i)));
            }
            // Without letter headers, a header item with blank text separates the hot rows from
            // the full list.
            if (!isChinese && !isEnglish) {
                mShowList.add(new RegionItem(" "));
            }
        }

        int lastSize = mShowList.size();
        int size = mSrcList.size();


        if (!TextUtils.isEmpty(input)) {
            // Spaces and plus signs are stripped only after the hot-section and side-bar choices.
            // For example, typing "+86" matches code 86. An input of a single space skips the hot
            // section, but once stripped to empty it matches every region.
            input = input.replace(" ", "").replace("+", "");
        }
        // 首字母过滤用
        char filterLetter = '*';

        for (int i = 0; i < size; i++) {
            String countryName = mSrcList.get(i).getName();
            String code = String.valueOf(mSrcList.get(i).getCode());
            // A region matches when its name contains the input ignoring case, or when its numeric
            // code as text contains the input.
            if (countryName.toLowerCase(Locale.ROOT).contains(input.toLowerCase(Locale.ROOT)) || code.contains(input)) {
                if (isChinese) {
                    try {
                        // Only the first pinyin reading of the first character is used, in upper
                        // case and without tone, so regions with the same pinyin initial share one
                        // header.
                        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(countryName.charAt(0), pinyinOutputFormat);
                        if (pinyin[0].charAt(0) != filterLetter) {
                            filterLetter = pinyin[0].charAt(0);
                            mShowList.add(new RegionItem(String.valueOf(filterLetter)));
                            // Records the header's index in mShowList right after adding it.
                            mHeadMap.put(String.valueOf(filterLetter), mShowList.size() - 1);
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                        badHanyuPinyinOutputFormatCombination.printStackTrace();
                    }
                }

                if (isEnglish) {
                    if (countryName.charAt(0) != filterLetter) {
                        filterLetter = countryName.charAt(0);
                        mShowList.add(new RegionItem(String.valueOf(filterLetter)));
                        mHeadMap.put(String.valueOf(filterLetter), mShowList.size() - 1);
                    }
                }

                mShowList.add(new RegionItem(mSrcList.get(i)));
            }
        }
    }

    /**
     * Ignores positions outside the shown list, including -1, which RecyclerView uses for no
     * position.
     */
    private void result(int position) {
        if (position >= mShowList.size() || position == -1) {
            LogUtil.e(TAG, "Error position onItemClick.");
            return;
        }
        // Only type 0 items carry a Region; header items return here, so tapping a header does
        // nothing.
        if (mShowList.get(position).getItemType() != 0) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(REGION_RESULT_KEY, (Region) mShowList.get(position).getObject());
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Sets the side bar to a hot slot plus A to Z and scrolls the list to the touched letter's
     * header. It reads mHeadMap at touch time, so it follows the latest fill.
     */
    private void initLetters() {
        String hotStr = getString(R.string.region_head_hot);
        // The first slot shows "☆" unless the hot header text is exactly "热门"; either way it
        // stands for the hot header, stored in mHeadMap under that text.
        String[] letters = {!TextUtils.equals("热门", hotStr) ? "☆" : hotStr,
                "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        List<String> headArr = Arrays.asList(letters);
        mSlideBar.setLetters(letters);
        mSlideBar.setOnTouchAssortListener(new SlideBar.OnTouchAssortListener() {
            @Override
            public void onTouchAssort(String letter) {
                // The first slot is looked up by the hot header text, since that is the key
                // inflateShowList stores.
                Integer pos = mHeadMap.get(letter.equals(letters[0]) ? hotStr : letter);
                // 所选字母未和输入匹配，向下寻找下一个可滑动首字母
                if (pos == null) {
                    // 线性向后查找
                    for (int i = headArr.indexOf(letter); i < headArr.size(); i++) {
                        // Scans from the touched letter toward Z and takes the first letter that
                        // has a header. For example, touching C with no C regions but some D
                        // regions scrolls to D.
                        pos = mHeadMap.get(headArr.get(i));
                        if (pos != null) {
                            break;
                        }
                    }
                }
                // 若没找到，说明后面不存在被搜索相关结果
                if (pos != null) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
                }
            }

            @Override
            public void onTouchCanceled() {

            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's layout space while a search is shown.
     */
    private void showSideBar(String input) {
        if (input.isEmpty()) {
            mSlideBar.setVisibility(View.VISIBLE);
        } else {
            mSlideBar.setVisibility(View.INVISIBLE);
        }
    }
}
