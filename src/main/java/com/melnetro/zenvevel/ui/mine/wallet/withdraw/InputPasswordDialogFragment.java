/*
 * Dialog that collects a six-digit numeric PIN from a keypad grid. initView sets up a three-column
 * RecyclerView with spacing and gathers the six dot images. initData then attaches a
 * WithdrawPasswordAdapter whose click ids become digits or a delete in mPassword, and fillImg
 * shows one dot per entered digit. The dialog closes when the sixth digit arrives or when the
 * background or cancel icon is tapped. initView must run before initData, because fillImg indexes
 * mImageViews.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.ui.BaseDialogFragment;
import com.melnetro.zenvevel.ui.mine.wallet.withdraw.forgetpassword.ForgetWithdrawPasswordActivity;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.utils.RegionUtil;

import java.util.ArrayList;
import java.util.List;

public class InputPasswordDialogFragment extends BaseDialogFragment {

    private static final int REQUEST_CODE_BIND_PHONE = 1001;
    @BindView(R.id.img_1)
    ImageView mImg1;
    @BindView(R.id.img_2)
    ImageView mImg2;
    @BindView(R.id.img_3)
    ImageView mImg3;
    @BindView(R.id.img_4)
    ImageView mImg4;
    @BindView(R.id.img_5)
    ImageView mImg5;
    @BindView(R.id.img_6)
    ImageView mImg6;
    @BindView(R.id.txt_forget_password)
    TextView mTxtForgetPassword;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    private List<Integer> mPassword;
    private ImageView[] mImageViews;

    public static InputPasswordDialogFragment newInstance() {
        Bundle args = new Bundle();
        InputPasswordDialogFragment fragment = new InputPasswordDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentView() {
        return R.layout.dialog_fragment_input_password;
    }

    @Override
    public void initView() {
        mRcv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        final int size = DensityUtil.dp2px(getActivity(), 2);
        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets depend on the column: column 0 gets size (2dp) on its left, column 1 on
                // both sides, and column 2 on its right. A view without an adapter position gives
                // -1, and -1 % 3 is -1 in Java, so no case matches and the offsets stay zero.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                int position = childAdapterPosition % 3;
                switch (position) {
                    case 0:
                        outRect.left = size;
                        break;
                    case 1:
                        outRect.left = size;
                        outRect.right = size;
                        break;
                    case 2:
                        outRect.right = size;
                        break;
                }
            }
        });
        mImageViews = new ImageView[]{mImg1, mImg2, mImg3, mImg4, mImg5, mImg6};
    }

    @Override
    public void initData() {
        mPassword = new ArrayList<>();
        WithdrawPasswordAdapter adapter = new WithdrawPasswordAdapter();
        // The subscription is kept in the base class's mCompositeDisposable alongside its other
        // subscriptions.
        mCompositeDisposable.add(adapter.getOnClickSubject().subscribe(clickedId -> {
            // Ids 0 to 8 map to digits 1 to 9 (id 4 gives 5), id 10 maps to digit 0, and id 11
            // removes the last digit if there is one. Id 9 and ids above 11 leave the list
            // unchanged but still refresh the dots. In a three-column grid, ids 9, 10 and 11 form
            // the fourth row.
            if (clickedId < 9)
                mPassword.add(clickedId + 1);
            else if (clickedId == 10)
                mPassword.add(0);
            else if (clickedId == 11 && mPassword.size() > 0)
                mPassword.remove(mPassword.size() - 1);
            fillImg();
            // Reaching six digits closes the dialog right after the sixth dot is shown.
            if (mPassword.size() == 6) {
                dismiss();
            }
        }));
        mRcv.setAdapter(adapter);
    }


    private void fillImg() {
        for (int i = 0; i < 6; i++) {
            // Image i is shown when i is below the digit count. With 2 digits, images 0 and 1
            // show; with none, the bound is -1, so all six are gone.
            mImageViews[i].setVisibility(i <= mPassword.size() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initEvent() {
    }


    @OnClick(R.id.txt_forget_password)
    public void forgetPassword() {
        //忘记密码-去认证
        final UserInfo userInfo = MyApp.getInstance().getUserInfo();
        ForgetWithdrawPasswordActivity.start(getActivity(),
                String.valueOf(RegionUtil.getRegion(getActivity(), userInfo.getCountry()).getCode()),
                userInfo.getPhone(), userInfo.getEmail());
    }


    @OnClick({R.id.view_bg, R.id.img_cancel})
    public void hide() {
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
