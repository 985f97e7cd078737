/*
 * Lets the user choose up to eight entries for one of two kinds of labels, moving chips between a
 * selected list and a selectable list, and hands the selected list back on back press if anything
 * moved. The boolean extra only picks the title, tip and counter strings. The start methods pass
 * both lists as Gson JSON extras. initData parses them, marks selected entries deletable, drops
 * selected entries from the full list and wires two adapters whose listeners move entries across.
 * Both listeners set mChange and refresh the counter, and onBackPressed returns the selection only
 * when mChange is set.
 */
package com.melnetro.zenvevel.ui.mine.information.flag;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.List;

import melnetro.basecode.utils.ToastUtil;

public class EditInterestingActivity extends MvpActivity<EditFlagOrInterestingContract.EditFlagOrInterestingView, EditFlagOrInterestingPresenter> implements EditFlagOrInterestingContract.EditFlagOrInterestingView {
    /**
     * Cap on selected chips. The selectable list's listener refuses moves once the selected
     * adapter holds this many, and fillSelectCount shows it as the denominator, as in "3/8".
     */
    private final int MAX_SELECT_COUNT = 8;

    private static final String BUNDLE_IS_FLAG = "bundle_is_flag";
    private static final String BUNDLE_SELECTED = "bundle_selected";
    private static final String BUNDLE_ALL = "bundle_all";
    /**
     * Result extra read by the caller. It holds the selected list as JSON and is only set when
     * something moved.
     */
    public static final String BUNDLE_EDIT_FLAG_INTERESTING_ALL = "bundle_edit_flag_interesting_all";

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.txt_selected)
    TextView mTxtSelected;
    @BindView(R.id.txt_tip)
    TextView mTxtTip;
    @BindView(R.id.rcv_selected)
    RecyclerView mRcvSelected;
    private PersonalInfoInterestingAdapter mAdapterSelected;
    @BindView(R.id.rcv_can_select)
    RecyclerView mRcvCanSelect;
    private PersonalInfoInterestingAdapter mAdapterCanSelected;

    /**
     * Chooses which title, tip and counter strings appear; the selection logic is the same either
     * way.
     */
    private boolean mFlag;
    /**
     * Set by either move listener. When it stays false, onBackPressed sets no result, so the
     * activity finishes with the default cancelled result.
     */
    private boolean mChange = false;

    /**
     * Both lists travel as JSON strings, so the activity works on freshly parsed objects and its
     * showDelete changes never touch the caller's entries. The result arrives at the activity's
     * onActivityResult under requestCode.
     */
    public static void start(Activity activity, int requestCode, boolean flag,
                             List<PersonalInformationExtraFlagInfo> selected, List<PersonalInformationExtraFlagInfo> all) {
        Intent intent = new Intent(activity, EditInterestingActivity.class);
        intent.putExtra(BUNDLE_IS_FLAG, flag);
        intent.putExtra(BUNDLE_SELECTED, MyApp.getInstance().getGson().toJson(selected));
        intent.putExtra(BUNDLE_ALL, MyApp.getInstance().getGson().toJson(all));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity overload, but the result is delivered to the fragment.
     */
    public static void start(Fragment fragment, int requestCode, boolean flag,
                             List<PersonalInformationExtraFlagInfo> selected, List<PersonalInformationExtraFlagInfo> all) {
        Intent intent = new Intent(fragment.getActivity(), EditInterestingActivity.class);
        intent.putExtra(BUNDLE_IS_FLAG, flag);
        intent.putExtra(BUNDLE_SELECTED, MyApp.getInstance().getGson().toJson(selected));
        intent.putExtra(BUNDLE_ALL, MyApp.getInstance().getGson().toJson(all));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_interesting;
    }

    @Override
    protected void initView() {
        // Chips wrap into rows of at most five views.
        mRcvCanSelect.setLayoutManager(ChipsLayoutManager.newBuilder(this).setMaxViewsInRow(5).build());
        mRcvSelected.setLayoutManager(ChipsLayoutManager.newBuilder(this).setMaxViewsInRow(5).build());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Falls back to the flag variant when the extra is absent.
        mFlag = intent.getBooleanExtra(BUNDLE_IS_FLAG, true);
        mToolbar.init(this, mFlag ? R.string.personal_info_customer_flag_title : R.string.personal_info_customer_interesting_title);
        ImmersionBar.with(this).titleBar(mToolbar).init();

        List<PersonalInformationExtraFlagInfo> selected = MyApp.getInstance().getGson().fromJson(intent.getStringExtra(BUNDLE_SELECTED),
                new TypeToken<List<PersonalInformationExtraFlagInfo>>() {
                }.getType());
        // Selected chips show their delete icon. That icon is the only way to remove one, because
        // this adapter is built without item taps.
        for (PersonalInformationExtraFlagInfo info : selected) {
            info.showDelete = true;
        }
        mAdapterSelected = new PersonalInfoInterestingAdapter(selected);
        // Deleting from the selected list moves the item back to the selectable list
        mAdapterSelected.setItemPositionChangeListener((data, pos) -> {
            // By now the adapter has already removed the entry, so fillSelectCount sees the lower
            // count: 3 selected, delete one, and the counter reads "2/8". The entry is appended to
            // the end of the selectable list with its icon hidden.
            mChange = true;
            if (mAdapterCanSelected != null) {
                data.showDelete = false;
                mAdapterCanSelected.addItem(data);
            }
            fillSelectCount();
        });
        mRcvSelected.setAdapter(mAdapterSelected);
        if (mFlag) {
            mTxtTip.setText(R.string.personal_info_customer_flag_can_select);
        } else {
            mTxtTip.setText(R.string.personal_info_customer_interesting_can_select);
        }

        List<PersonalInformationExtraFlagInfo> all = MyApp.getInstance().getGson().fromJson(intent.getStringExtra(BUNDLE_ALL),
                new TypeToken<List<PersonalInformationExtraFlagInfo>>() {
                }.getType());
        // Removes every already selected entry, matched by the element type's equals, so no chip
        // is offered in both lists.
        all.removeAll(mAdapterSelected.getData());
        // true enables item taps, which drive the listener below.
        mAdapterCanSelected = new PersonalInfoInterestingAdapter(all, true);
        mAdapterCanSelected.setItemPositionChangeListener((data, pos) -> {
            // With eight selected, a tap only shows a toast. The tapped adapter never removes on
            // its own, so the chip stays where it is.
            if (mAdapterSelected.getItemCount() >= MAX_SELECT_COUNT) {
                ToastUtil.showShortMessage(getString(R.string.personal_info_flag_max_select, MAX_SELECT_COUNT));
            } else {
                mChange = true;
                data.showDelete = true;
                // Item taps do not remove anything, so the removal has to happen here. It runs
                // before addItem, at the position the adapter reported.
                mAdapterCanSelected.removeItem(pos);
                mAdapterSelected.addItem(data);
                fillSelectCount();
            }
        });
        mRcvCanSelect.setAdapter(mAdapterCanSelected);

        // Sets the counter for the initial, parsed selection.
        fillSelectCount();
    }

    /**
     * Builds the label followed by "n/8" and colours only the count digits. With a 10-character
     * label and 3 selected, the span covers indices 10 to 11, so "3" is coloured and "/8" is not.
     */
    private void fillSelectCount() {
        String selected = getString(mFlag ? R.string.personal_info_customer_flag_selected : R.string.personal_info_customer_interesting_selected);
        String count = String.valueOf(mAdapterSelected.getItemCount());
        String countText = count + "/" + MAX_SELECT_COUNT;
        SpannableString ss = new SpannableString(selected + countText);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.personal_info_flag_selected_count)),
                selected.length(), selected.length() + count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTxtSelected.setText(ss);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public EditFlagOrInterestingPresenter createPresenter() {
        return new EditFlagOrInterestingPresenter(this);
    }

    @Override
    public void updateUserInfoSuccess(UserInfo userInfo) {

    }

    @Override
    public void updateUserInfoFail(UserInfo userInfo) {

    }

    @Override
    public void uploadHeadPortraitSuccess(UserInfo userInfo) {

    }

    @Override
    public boolean isHeadPortraitChanged() {
        return false;
    }

    @Override
    public boolean isNickNameChanged() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (mChange) {
            Intent intent = new Intent();
            // Serializes the selected adapter's live list in its current display order, with chips
            // added on this screen at the end.
            intent.putExtra(BUNDLE_EDIT_FLAG_INTERESTING_ALL, MyApp.getInstance().getGson().toJson(mAdapterSelected.getData()));
            setResult(RESULT_OK, intent);
        }
        // Runs after setResult so the result is attached before the activity finishes.
        super.onBackPressed();
    }


}
