/*
 * Shows a user's profile details and interest tags, and lets the signed-in user edit their own
 * interests. The UserInfo arrives as JSON in the fragment arguments; initView decodes it, decides
 * whether the profile is the user's own by comparing talk ids, and calls fillUserInfo, which fills
 * the text views and rebuilds the interest adapter. Edited interests come back through
 * onActivityResult, outside changes through UserInfoChangeEvent on EventBus, and on back press
 * isChildRequestBackPressed uploads changed interests once through the presenter, whose success
 * callback finishes the activity.
 */
package com.melnetro.zenvevel.ui.mine.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.UserInfoChangeEvent;
import com.melnetro.zenvevel.ui.MvpFragment;
import com.melnetro.zenvevel.ui.mine.information.flag.EditInterestingActivity;
import com.melnetro.zenvevel.ui.mine.information.flag.PersonalInfoInterestingAdapter;
import com.melnetro.zenvevel.ui.mine.information.flag.PersonalInformationExtraFlagInfoManager;
import com.melnetro.zenvevel.utils.AgeUtils;
import com.melnetro.zenvevel.utils.BackPressedListener;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.RegionUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import melnetro.basecode.utils.ToastUtil;

public class PersonalInformationFragment extends MvpFragment<PersonalInformationContract.PersonalInformationView, PersonalInformationPresenter> implements PersonalInformationContract.PersonalInformationView, BackPressedListener {

    @BindView(R.id.txt_type_interesting)
    TextView mTxtTypeInteresting;
    @BindView(R.id.img_add_interesting)
    ImageView mImgAddInteresting;
    @BindView(R.id.img_delete_interesting)
    ImageView mImgDeleteInteresting;
    @BindView(R.id.rcv_interesting)
    RecyclerView mRcvInteresting;

    @BindView(R.id.txt_content_first)
    TextView mTxtContentFirst;
    @BindView(R.id.view_bg_first)
    View mViewBgFirst;

    @BindView(R.id.txt_type_second)
    TextView mTxtTypeSecond;
    @BindView(R.id.txt_content_second)
    TextView mTxtContentSecond;

    @BindView(R.id.txt_content_constellation)
    TextView mTxtContentConstellation;
    @BindView(R.id.txt_content_address)
    TextView mTxtContentAddress;
    @BindView(R.id.txt_content_school)
    TextView mTxtContentSchool;
    @BindView(R.id.txt_content_education)
    TextView mTxtContentEducation;
    @BindView(R.id.txt_content_profession)
    TextView mTxtContentProfession;
    @BindView(R.id.txt_content_company)
    TextView mTxtContentCompany;
    @BindView(R.id.lyt_first)
    View mLytFirst;

    @BindView(R.id.line_flag_divider)
    View mLineFlag;
    @BindView(R.id.cyt_flag)
    View mCytFlag;


    /**
     * Argument keys written by newInstance and read back in initView.
     */
    private static final String BUNDLE_USER_INFO = "bundle_user_info";
    private static final String BUNDLE_FROM_MATCH = "bundle_from_match";
    /**
     * Request codes for EditInterestingActivity; onActivityResult matches only
     * REQUEST_ADD_INTERESTING.
     */
    private static final int REQUEST_ADD_FLAG = 1001;
    private static final int REQUEST_ADD_INTERESTING = 1002;

    private UserInfo mCurrentUser;
    private String mUploadedFLagID;
    /**
     * Interest ids the user had when the screen opened, with null turned into an empty string;
     * back press compares the adapter's selection against it.
     */
    private String mUploadInterestingID;

    /**
     * Set when the upload starts, so only the first qualifying back press sends an update and
     * every later one returns false, even after updateUserInfoFail.
     */
    private boolean mUploaded;
    /**
     * Replaced on each fillUserInfo call, so the click handlers always act on the adapter from the
     * latest fill.
     */
    private PersonalInfoInterestingAdapter mExtraInterestingAdapter;
    /**
     * True when the shown profile's talk id equals the app's own; it picks the edit controls and
     * birthday versus language and age.
     */
    private boolean mIsMySelf;

    public static PersonalInformationFragment newInstance(UserInfo userInfo) {
        return newInstance(userInfo, false);
    }

    /**
     * The user is serialised with the app's Gson into the arguments bundle, which the fragment
     * framework keeps across recreation; initView decodes it with the same Gson.
     */
    public static PersonalInformationFragment newInstance(UserInfo userInfo, boolean isFromMatch) {
        Gson gson = MyApp.getInstance().getGson();
        String runsInfoString = gson.toJson(userInfo);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_USER_INFO, runsInfoString);
        bundle.putBoolean(BUNDLE_FROM_MATCH, isFromMatch);
        PersonalInformationFragment informationFragment = new PersonalInformationFragment();
        informationFragment.setArguments(bundle);
        return informationFragment;
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.fragment_personal_infomation;
    }

    @Override
    public void initView() {
        // Interest tags wrap like chips, at most five per row.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(mContext)
                .setMaxViewsInRow(5)
                .build();
        mRcvInteresting.setLayoutManager(chipsLayoutManager);
        mRcvInteresting.setNestedScrollingEnabled(false);
        // Registered before the early return below, so the unconditional unregister in
        // onDestroyView always has a matching register.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        Gson gson = MyApp.getInstance().getGson();
        String json = bundle.getString(BUNDLE_USER_INFO);
        mCurrentUser = gson.fromJson(json, UserInfo.class);
        // Null ids become empty strings so later TextUtils and equals checks work on a non-null
        // value.
        mUploadedFLagID = mCurrentUser.getIndividuality();
        if (mUploadedFLagID == null) {
            mUploadedFLagID = "";
        }
        mUploadInterestingID = mCurrentUser.getInterest();
        if (mUploadInterestingID == null) {
            mUploadInterestingID = "";
        }
        // Must be set before fillUserInfo, which branches on it.
        mIsMySelf = MyApp.getInstance().getTalkId().equals(mCurrentUser.getTalkId());
        fillUserInfo(mCurrentUser);

        // On the own profile the first row, which fillUserInfo fills with language only for other
        // users, is hidden and the edit icons are shown.
        if (mIsMySelf) {
            mImgAddInteresting.setVisibility(View.VISIBLE);
            mImgDeleteInteresting.setVisibility(View.VISIBLE);
            mLytFirst.setVisibility(View.GONE);

            mTxtTypeSecond.setText(R.string.personal_info_birthday);
        } else {
            mImgAddInteresting.setVisibility(View.GONE);
            mImgDeleteInteresting.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    @OnClick(R.id.img_add_interesting)
    public void addInteresting() {
        // Sends the current adapter items and the full interest catalogue; the edited list returns
        // in onActivityResult under REQUEST_ADD_INTERESTING.
        EditInterestingActivity.start(this, REQUEST_ADD_INTERESTING, false, mExtraInterestingAdapter.getData(), PersonalInformationExtraFlagInfoManager.getsData().interests);
    }

    @OnClick(R.id.img_delete_interesting)
    public void toggleDeleteInteresting() {
        mExtraInterestingAdapter.toggleDelete();
    }

    @Override
    public PersonalInformationPresenter createPresenter() {
        return new PersonalInformationPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reads the extra. The TypeToken carries the List element type that erasure
        // would otherwise lose, so Gson builds PersonalInformationExtraFlagInfo items.
        if (Activity.RESULT_OK == resultCode) {
            Gson gson = MyApp.getInstance().getGson();
            String json = data.getStringExtra("bundle_edit_flag_interesting_all");
            Type type = new TypeToken<List<PersonalInformationExtraFlagInfo>>() {
            }.getType();
            List<PersonalInformationExtraFlagInfo> interestList = gson.fromJson(json, type);
            // The adapter takes the new list, but nothing is uploaded until back press.
            if (REQUEST_ADD_INTERESTING == requestCode) {
                mExtraInterestingAdapter.fillData(interestList);
            }
        }
    }

    @Override
    public void updateUserInfoSuccess(UserInfo userInfo) {
        // After a save the host closes; this is skipped when the fragment is detached or the
        // activity is already finishing.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * This screen edits neither the nick name nor the portrait, so both report false.
     */
    @Override
    public boolean isNickNameChanged() {
        return false;
    }

    @Override
    public boolean isHeadPortraitChanged() {
        return false;
    }

    @Override
    public void updateUserInfoFail(UserInfo userInfo) {
        ToastUtil.showShortMessage(R.string.complete_upload_info_error);
    }

    @Override
    public void uploadHeadPortraitSuccess(UserInfo userInfo) {
    }

    // Uploads changed interests once on leaving; returning true consumes the back press.
    @Override
    public boolean isChildRequestBackPressed() {
        if (!mIsMySelf){
            return false;
        }

        // Change test by example: baseline "" and selection "" concatenate to empty, so no change;
        // baseline "" and selection "7" counts as changed; baseline "7" and selection "7" does
        // not; baseline "7" and selection "" does.
        String interestingIds = mExtraInterestingAdapter.getSelectIDs();
        boolean extraInterestingChanged = false;
        if (!TextUtils.isEmpty(interestingIds + mUploadInterestingID)) {
            extraInterestingChanged = TextUtils.isEmpty(mUploadInterestingID) || !mUploadInterestingID.equals(interestingIds);
        }
        if (!mUploaded && extraInterestingChanged) {
            // The flag is set before the request so a second press falls through. Returning true
            // keeps the screen open until updateUserInfoSuccess finishes it.
            mUploaded = true;
            mCurrentUser.setInterest(mExtraInterestingAdapter.getSelectIDs());
            presenter.updateUserInfo(mCurrentUser);
            return true;
        }
        return false;
    }

    @Subscribe
    public void onUserInfoChane(UserInfoChangeEvent event) {
        // Refilling rebuilds the interest adapter from the event's user, dropping any unsaved
        // selection; the baseline mUploadInterestingID is not changed.
        mCurrentUser = event.mUserInfo;
        fillUserInfo(mCurrentUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initView.
        EventBus.getDefault().unregister(this);
    }

    private void fillUserInfo(UserInfo userInfo) {
        String language = null;
        String age = null;
        if (mIsMySelf) {
            // The own profile shows the birthday date; others see language and a derived age
            // instead.
            String birthday = DateUtil.getYYMMDDHorizontalLine(userInfo.getBirthday());
            mTxtTypeSecond.setText(R.string.personal_info_birthday);
            mTxtContentSecond.setText(birthday);
        } else {
            language = RegionUtil.getLanguageName(MyApp.getInstance(), userInfo.getLanguage());
            mTxtContentFirst.setText(language);
            mTxtTypeSecond.setText(R.string.personal_info_age);
            age = AgeUtils.getAge(userInfo.getBirthday());
            mTxtContentSecond.setText(age);
        }
        mTxtContentConstellation.setText(userInfo.getConstellation());
        mTxtContentAddress.setText(userInfo.getAddress());
        mTxtContentSchool.setText(userInfo.getSchool());
        mTxtContentEducation.setText(userInfo.getEducation());
        mTxtContentProfession.setText(userInfo.getProfession());
        mTxtContentCompany.setText(userInfo.getCorporation());
        // Built from mCurrentUser, which both callers also pass as userInfo, matched against the
        // interest catalogue; a new adapter each call discards earlier selection and delete-mode
        // state.
        mExtraInterestingAdapter = new PersonalInfoInterestingAdapter(mCurrentUser.flagGetInterests(false, PersonalInformationExtraFlagInfoManager.getsData().interests));
        mRcvInteresting.setAdapter(mExtraInterestingAdapter);
    }


}
