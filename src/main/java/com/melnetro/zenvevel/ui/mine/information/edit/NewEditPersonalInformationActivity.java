/*
 * Edits the signed-in user's profile: nickname, birthday, address, school, education, profession,
 * language and interest chips. initView fills the form from mUserInfo, and mUserInfo is the object
 * every picker, dialog and returning screen writes into. When the toolbar's save text is tapped,
 * the form fields are copied into mUserInfo and compared field by field with MyApp's
 * getUserInfo(). The presenter is asked to save only when something differs, and a successful save
 * closes the screen. initView must run before initData and before any click, because it creates
 * mUserInfo and the interest adapter that later steps read.
 */
package com.melnetro.zenvevel.ui.mine.information.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.google.common.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AvatarInfo;
import com.melnetro.zenvevel.data.Language;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfo;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfoWrapInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.locate.LocationTool;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.main.RequestBackListener;
import com.melnetro.zenvevel.ui.main.SupportRequestBackListener;
import com.melnetro.zenvevel.ui.mine.information.flag.EditInterestingActivity;
import com.melnetro.zenvevel.ui.mine.information.flag.PersonalInformationExtraFlagInfoManager;
import com.melnetro.zenvevel.ui.mine.information.flag.PersonalInformationShowFlagAdapter;
import com.melnetro.zenvevel.ui.region.LanguageActivity;
import com.melnetro.zenvevel.ui.user.CompleteActivity;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.NavigationBarUtil;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.RcvUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.education.SelectEducationDialog;
import com.melnetro.zenvevel.widget.TimePicker;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

public class NewEditPersonalInformationActivity extends MvpActivity<EditPersonalInfoAndAvatarContract.EditPersonalInfoAndAvatarView,
        EditPersonalInfoAndAvatarPresenter> implements EditPersonalInfoAndAvatarContract.EditPersonalInfoAndAvatarView, SupportRequestBackListener {


    /**
     * Of these request codes, only REQUEST_CODE_LANGUAGE, REQUEST_ADD_INTERESTING and
     * REQ_CODE_LOCATION are matched in onActivityResult.
     */
    private static final int REQUEST_UPLOAD_FILE_CODE = 835;
    private static final int REMARK_MAX_LENGTH = 50;
    private static final int REQUEST_CODE_LANGUAGE = 1001;
    private static final int REQUEST_ADD_INTERESTING = 1002;
    private static final int REQ_CODE_CAMERA = 1003;
    private static final int REQ_CODE_LOCATION = 1004;
    @BindView(R.id.iv_pic1)
    ImageView ivPic1;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    @BindView(R.id.iv_pic3)
    ImageView ivPic3;
    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;
    @BindView(R.id.txt_birthday)
    TextView mTxtBirthday;
    @BindView(R.id.edt_address)
    EditText mEdtAddress;
    @BindView(R.id.edt_school)
    EditText mEdtSchool;
    @BindView(R.id.txt_education)
    TextView mTxtEducation;
    @BindView(R.id.lyt_education)
    View mLytEducation;
    @BindView(R.id.edt_profession)
    EditText mEdtProfession;
    @BindView(R.id.txt_language)
    TextView mTxtLanguage;
    @BindView(R.id.img_country)
    ImageView mImgCountry;
    @BindView(R.id.edt_nickname)
    EditText mEdtNickname;
    @BindView(R.id.cl_address_container)
    View clAddressContainer;
    @BindView(R.id.txt_country)
    TextView txtCountry;
    @BindView(R.id.rcv_interesting)
    RecyclerView mRcvInteresting;
    /**
     * Created in initFlagInteresting; its data is the list of interest codes that
     * fillCurrentUserInfo saves.
     */
    private PersonalInformationShowFlagAdapter mExtraInterestingAdapter;
    /**
     * Created in initData; locate() and the location-settings result both call it, so they need
     * initData to have run first.
     */
    private LocationTool mLocationTool;
    /**
     * Working profile that the form edits; it is compared with MyApp's getUserInfo() on save.
     */
    private UserInfo mUserInfo;


    /**
     * Started for a result, so the caller gets its own requestCode back when this screen finishes.
     */
    public static void start(Activity context, int requestCode) {
        Intent starter = new Intent(context, NewEditPersonalInformationActivity.class);
        context.startActivityForResult(starter, requestCode);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_edit_personal_information_1;
    }

    @Override
    protected void initView() {
        // The object edits are written into; the save listener later compares it with
        // getUserInfo().
        mUserInfo = MyApp.getInstance().getUserInfoNewInstance();
        mToolbarView.init(this, R.string.Edit_Profile);
        ImmersionBar
                .with(this)
                .titleBar(mToolbarView)
                .init();
        mToolbarView.toggleRightTextVisible(true);
        mToolbarView.setRightText(R.string.save);

        // Must run before the save listener can fire, because it builds mExtraInterestingAdapter,
        // which fillCurrentUserInfo iterates.
        fillUserInfo();

        List<String> path = new ArrayList<>();
        path.add(MyApp.getInstance().getUserInfo().getHeadPortrait());
        path.add(MyApp.getInstance().getUserInfo().getHeadPortrait());
        setUpAlbumPreviewPic(path);

        mToolbarView.setRightTextClickListener(v -> {
            fillCurrentUserInfo();
            // The baseline the edits are judged against.
            UserInfo currentUserInfo = MyApp.getInstance().getUserInfo();
            boolean isChanged = checkChanged(currentUserInfo, mUserInfo);

            // nameStatus becomes "3" only when the nickname differs from the baseline, otherwise
            // "2". introduceStatus is always "2". Both are set even when nothing changed and no
            // save is sent.
            if (!TextUtils.equals(currentUserInfo.getName(), mUserInfo.getName())) {
                mUserInfo.setNameStatus("3");
            } else {
                mUserInfo.setNameStatus("2");
            }
            mUserInfo.setIntroduceStatus("2");
            // With no differences in the fields checkChanged compares, nothing is sent and the
            // screen stays open. A save passes an empty avatar list.
            if (isChanged) {
                ArrayList<AvatarInfo> avatarInfos = new ArrayList<>();
                presenter.saveUserInfoAvatar(mUserInfo, avatarInfos);
            }
        });
    }

    /**
     * 显示最多三张预览图
     */
    private void setUpAlbumPreviewPic(List<String> paths) {
        // A null list shows nothing. An empty list leaves all three views as they were.
        if (paths == null) {
            return;
        }
        ImageView[] views = new ImageView[]{ivPic1, ivPic2, ivPic3};
        int size = paths.size();
        // Stops at three images whatever the list size. For example, two paths make ivPic1 and
        // ivPic2 visible and leave ivPic3's visibility untouched.
        for (int i = 0; i < size && i < 3; i++) {
            views[i].setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(paths.get(i))
                    .centerCrop()
                    .placeholder(R.mipmap.place_holder_home)
                    .into(views[i]);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        initLocation();
    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.lyt_language)
    public void selectLanguage() {
        LanguageActivity.start(this, REQUEST_CODE_LANGUAGE);
    }

    @Override
    public void uploadHeadPortraitSuccess(UserInfo userInfo) {

    }

    @Override
    public void viewUploadFailed() {

    }

    @Override
    public void uploadSuccess(String url, String headPortraitThumb) {

    }

    @Override
    public void updateUserInfoSuccess(UserInfo userInfo) {

    }

    @Override
    public void updateUserInfoFail(UserInfo userInfo) {

    }

    @Override
    public void uploadVideoSuccess(String videoUrl, String thumbnail) {

    }

    private void initLocation() {
        mLocationTool = new LocationTool(this);
        // The city name goes into the address field only when one can be derived from the address,
        // so a failed lookup keeps the current text.
        mLocationTool.setOnLocationToolListener(new LocationTool.OnLocationToolListener() {
            @Override
            public void onLocateFinished(Address address) {
                String cityName = LocationTool.getCityName(address);
                if (!TextUtils.isEmpty(cityName)) {
                    mEdtAddress.setText(cityName);
                }
            }

            @Override
            public void onLocateEnabled(boolean status) {
                // When location is off, opens the system location settings; onActivityResult
                // retries locating on return.
                if (!status) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQ_CODE_LOCATION);
                }
            }
        });
    }

    /**
     * Keeps the text, the stored millis and the constellation in step, so a new birthday also
     * replaces the constellation derived from the old one.
     */
    private void setBirthday(Long dateMills) {
        String date = DateUtil.long2String(dateMills, "yyyy-MM-dd");
        mTxtBirthday.setText(date);
        mUserInfo.setBirthday(dateMills);
        // 计算星座
        String constellationStr = CompleteActivity.getConstellation(dateMills);
        mUserInfo.setConstellation(constellationStr);
    }

    /**
     * The chosen education text is stored on mUserInfo and shown at once; its index is not used.
     */
    @OnClick(R.id.lyt_education)
    public void selectEducation() {
        // 学历
        new SelectEducationDialog(this, (index, eduText) -> {
            mUserInfo.setEducation(eduText);
            mTxtEducation.setText(eduText);
        }).show();
    }

    @Override
    public void saveUserInfoAvatarSuccess(UserInfo userInfo, List<AvatarInfo> mediaInfos) {
        finish();
    }

    @Override
    public void saveUserInfoAvatarFail() {

    }

    @Override
    public EditPersonalInfoAndAvatarPresenter createPresenter() {
        return new EditPersonalInfoAndAvatarPresenter(this);
    }

    /**
     * Any result other than RESULT_OK is ignored, so cancelling a picker leaves mUserInfo and the
     * form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_LANGUAGE:
                // Reads the Language parcelable under "language". Only its code is stored, and
                // "language_local" is read but does not affect the result.
                if (data != null) {
                    Language language = data.getParcelableExtra("language");
                    boolean isLocal = data.getBooleanExtra("language_local", false);
                    updateLanguage(language, isLocal);
                }
                break;
            case REQ_CODE_LOCATION:
                // The tool is re-checked after returning from settings, so locating only starts if
                // the user actually turned location on.
                if (mLocationTool != null && mLocationTool.isLocationEnabled()) {
                    mLocationTool.locate();
                }
                break;
            case REQUEST_ADD_INTERESTING:
                if (data != null) {
                    // The returned JSON list replaces what the interest chips show, and that list
                    // is what a later save joins into the interest string.
                    List<PersonalInformationExtraFlagInfo> flagAndInteresting = getFlagAndInteresting(data);
                    mExtraInterestingAdapter.fillData(flagAndInteresting, true);
                }
                break;
        }
    }

    /**
     * Copies mUserInfo into the form. A missing constellation is derived from the birthday here,
     * so it is filled even if the birthday is never edited.
     */
    private void fillUserInfo() {
        mTxtBirthday.setText(DateUtil.getYYMMDDHorizontalLine(mUserInfo.getBirthday()));
        if (TextUtils.isEmpty(mUserInfo.getConstellation())
                && mUserInfo.getBirthday() != null) {
            mUserInfo.setConstellation(CompleteActivity.getConstellation(mUserInfo.getBirthday()));
        }
        mEdtNickname.setText(mUserInfo.getName());
        mEdtAddress.setText(mUserInfo.getAddress());
        mEdtSchool.setText(mUserInfo.getSchool());
        mTxtEducation.setText(mUserInfo.getEducation());
        mEdtProfession.setText(mUserInfo.getProfession());
        Region region = RegionUtil.getRegion(this, mUserInfo.getCountry());
        // If RegionUtil finds no region for the stored country, flag stays 0 and the country name
        // text is not set.
        int flag = 0;
        if (region != null) {
            flag = region.getFlag();
            txtCountry.setText(region.getName());
        }
        fillLanguage();
        mImgCountry.setImageResource(flag);
        initFlagInteresting();
    }

    private void fillLanguage() {
        String language = RegionUtil.getLanguageName(MyApp.getInstance(), mUserInfo.getLanguage());
        mTxtLanguage.setText(language);
    }

    private void initFlagInteresting() {
        mRcvInteresting.setNestedScrollingEnabled(false);
        RcvUtils.closeItemChangeAnimations(mRcvInteresting);
        // Chips wrap into rows of at most five; nested scrolling is off so the list scrolls with
        // the page.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this).setMaxViewsInRow(5).build();
        mRcvInteresting.setLayoutManager(chipsLayoutManager);
        PersonalInformationExtraFlagInfoWrapInfo sData = PersonalInformationExtraFlagInfoManager.getsData();
        // flagGetInterests is given the manager's interest catalog, or an empty list when the
        // manager holds no data yet.
        mExtraInterestingAdapter = new PersonalInformationShowFlagAdapter(mUserInfo.flagGetInterests(false, sData == null ? new ArrayList<>() : sData.interests));
        mExtraInterestingAdapter.setOnAddClickListener(view -> addInteresting());
        mRcvInteresting.setAdapter(mExtraInterestingAdapter);
    }

    /**
     * Passes the chips currently shown and the full catalog, so the picker starts from the unsaved
     * selection rather than the stored one.
     */
    public void addInteresting() {
        PersonalInformationExtraFlagInfoWrapInfo sData = PersonalInformationExtraFlagInfoManager.getsData();
        EditInterestingActivity.start(this, REQUEST_ADD_INTERESTING,
                false, mExtraInterestingAdapter.getData(),
                sData == null ? new ArrayList<>() : sData.interests);
    }

    private void updateLanguage(Language language, boolean isLocal) {
        mUserInfo.setLanguage(language.getCode());
        fillLanguage();
    }

    /**
     * Parses the JSON string under "bundle_edit_flag_interesting_all" into a list with the app's
     * Gson; Gson returns null when that extra is absent.
     */
    private List<PersonalInformationExtraFlagInfo> getFlagAndInteresting(@NonNull Intent data) {
        String allFlagAndInteresting = data.getStringExtra("bundle_edit_flag_interesting_all");
        return MyApp.getInstance().getGson().fromJson(allFlagAndInteresting, new TypeToken<List<PersonalInformationExtraFlagInfo>>() {
        }.getType());
    }

    @OnClick(R.id.view_location)
    public void locate() {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionTool.putPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Locating starts only if both coarse and fine location are granted.
        permissionTool.check(isPermitted -> {
            if (isPermitted) {
                mLocationTool.locate();
            }
        });
    }

    private void initLanguageSetting() {
        if (!LanguageUtils.isChinese()) {
            mEdtSchool.setHint("");
            mEdtProfession.setHint("");
        }
    }

    //设置birthday
    @OnClick(R.id.lyt_birthday)
    public void selectBirthDay() {
        // Closing the keyboard first keeps it from covering the picker.
        closeKeyboard();
        int navigationBarHeight = NavigationBarUtil.getNavBarHeight(this);
        TimePicker picker = new TimePicker(this);
        // Opens on the current birthday and is offset by the navigation bar height; setMaxAge70
        // limits how far back a date can be picked.
        picker.setSelectedDate(mUserInfo.getBirthday());
        picker.setNavigationBarHeight(navigationBarHeight);
        picker.setMaxAge70();
        picker.show(new TimePicker.OnTimePickerListener() {
            @Override
            public void onTimePicked(long timeMills) {
                setBirthday(timeMills);
            }
        });
    }

    private void fillCurrentUserInfo() {
        // A blank or whitespace-only nickname is ignored, so the previous name is kept. The other
        // three text fields are stored trimmed, even when empty.
        if (!TextUtils.isEmpty(mEdtNickname.getText().toString().trim())) {
            mUserInfo.setName(mEdtNickname.getText().toString().trim());
        }
        mUserInfo.setAddress(mEdtAddress.getText().toString().trim());
        mUserInfo.setSchool(mEdtSchool.getText().toString().trim());
        mUserInfo.setProfession(mEdtProfession.getText().toString().trim());

        // Joins chip codes with commas and then drops the trailing one: codes a and b give "a,b,"
        // and then "a,b". With no chips the result is "".
        StringBuilder interestBuilder = new StringBuilder();
        for (PersonalInformationExtraFlagInfo item : mExtraInterestingAdapter.getData()) {
            interestBuilder.append(item.code);
            interestBuilder.append(",");
        }
        mUserInfo.setInterest(TextUtils.isEmpty(interestBuilder) ? "" : interestBuilder.substring(0, interestBuilder.length() - 1));
    }

    /**
     * Constellation, country and the name and introduce statuses are not compared.
     * TextUtils.equals treats two nulls as equal but null and "" as different, so an address that
     * was null and is saved as "" counts as a change.
     */
    private boolean checkChanged(UserInfo oldUserInfo, UserInfo newUserInfo) {
        return !TextUtils.equals(oldUserInfo.getIntroduce(), newUserInfo.getIntroduce())//签名
                || !TextUtils.equals(oldUserInfo.getName(), newUserInfo.getName())
                || !TextUtils.equals(oldUserInfo.getAddress(), newUserInfo.getAddress())
                || !TextUtils.equals(oldUserInfo.getSchool(), newUserInfo.getSchool())
                || !TextUtils.equals(oldUserInfo.getProfession(), newUserInfo.getProfession())
                || !TextUtils.equals(oldUserInfo.getInterest(), newUserInfo.getInterest())
                || (oldUserInfo.getBirthday() == null ? newUserInfo.getBirthday() != null : !oldUserInfo.getBirthday().equals(newUserInfo.getBirthday()))
                || !TextUtils.equals(oldUserInfo.getLanguage(), newUserInfo.getLanguage())
                || !TextUtils.equals(oldUserInfo.getEducation(), newUserInfo.getEducation());
    }

    /**
     * Always reports false, whatever was typed into the nickname field.
     */
    @Override
    public boolean isNickNameChanged() {
        return false;
    }

    @Override
    public void fillAvatar(List<AvatarInfo> avatarInfos) {

    }

    /**
     * Always reports false; this screen never changes the head portrait.
     */
    @Override
    public boolean isHeadPortraitChanged() {
        return false;
    }

    @Override
    public void setRequestBackListener(RequestBackListener listener) {

    }


}
