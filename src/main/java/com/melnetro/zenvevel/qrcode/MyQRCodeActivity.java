/*
 * Shows the signed-in user's name, talk id and avatar, and draws a QR code that encodes the same
 * details as JSON. onCreate inflates the layout, binds the view fields, then runs initView,
 * initEvent and initData in that order, because each of them uses the bound fields. initData fills
 * in the text and the two avatar images straight away. It defers QR encoding until the QR image
 * view has been laid out, since the code's pixel size is taken from that view's height.
 */
package com.melnetro.zenvevel.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MyQRCodeInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.utils.BarcodeEncoder;
import com.melnetro.zenvevel.widget.glide.RectRoundCorners;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Hashtable;

import melnetro.basecode.utils.ToastUtil;

/**
 * 二维码(我的)
 */
public class MyQRCodeActivity extends BaseActivity {

    @BindView(R.id.iv_toolbar_back)
    ImageView mIvToolbarBack;
    @BindView(R.id.fyt_toool_bar)
    FrameLayout mFytTooolBar;
    @BindView(R.id.view_bg)
    View mViewBg;
    @BindView(R.id.img_icon)
    ImageView mImgIcon;
    @BindView(R.id.txt_id)
    TextView mTxtId;
    @BindView(R.id.txt_nickname)
    TextView mTxtNickname;
    @BindView(R.id.img_qr_code)
    ImageView mImgQrCode;
    @BindView(R.id.img_icon_qr_code)
    ImageView mImgIconQrCode;

    /**
     * Sends no extras, because the screen reads everything it shows from the user info held by
     * MyApp.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyQRCodeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        // Must come after setContentView, since binding looks up views in the inflated layout and
        // every later init step uses those fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Clears the window's own background, so only the layout's views are drawn.
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * 初始化控件事件
     */
    private void initEvent() {
        // The toolbar back arrow acts exactly like the system back key.
        mIvToolbarBack.setOnClickListener(v -> onBackPressed());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The user info must be non-null here, because it is dereferenced on the next line.
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        mTxtNickname.setText(userInfo.getName());
        mTxtId.setText(getString(R.string.add_friend_talk_id,userInfo.getTalkId()));
        // The same avatar is loaded twice, once for the header and once for the icon view beside
        // the QR code, and both are rounded with the default corner radius.
        GlideApp.with(this).load(userInfo.getHeadPortraitWithSize())
                .transform(new RectRoundCorners(getResources().getDimensionPixelOffset(R.dimen.default_corner_radius))).into(mImgIcon);
        GlideApp.with(this).load(userInfo.getHeadPortraitWithSize())
                .transform(new RectRoundCorners(getResources().getDimensionPixelOffset(R.dimen.default_corner_radius))).into(mImgIconQrCode);
        // Posting runs the block after the layout pass, so getHeight inside returns the measured
        // size rather than 0.
        mImgQrCode.post(() -> {
            // With no talk id there is nothing to encode, so a toast is shown, the QR icon is
            // hidden and no code is drawn.
            if (TextUtils.isEmpty(userInfo.getTalkId())) {
                ToastUtil.showShortMessage(R.string.qr_code_account_error);
                mImgIconQrCode.setVisibility(View.GONE);
            } else {
                // Encoding is wrapped in an Observable so a progress view shows on subscribe and
                // is hidden in doFinally on success or error. The resulting bitmap is then set on
                // the QR image view.
                Observable.just(userInfo.getTalkId())
                        .map(new Function<String, Bitmap>(){

                            @Override
                            public Bitmap apply(String s) throws Exception {
                                // The view is made square from its height: a height of 600 px
                                // gives 600×600 layout params and a 600×600 matrix.
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mImgQrCode.getLayoutParams();
                                int imgQrCodeWidth = mImgQrCode.getHeight();
                                layoutParams.width = imgQrCodeWidth;
                                layoutParams.height = imgQrCodeWidth;
                                MultiFormatWriter writer = new MultiFormatWriter();
                                Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
                                // UTF-8 lets non-ASCII names be encoded. The margin is one module
                                // of quiet zone, and level H is the highest error correction
                                // level, recovering about 30% of damaged modules.
                                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                                hints.put(EncodeHintType.MARGIN, 1);
                                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                                // The payload is the Gson JSON of talk id, name and avatar URL, so
                                // any scanner of this code must parse that JSON.
                                BitMatrix matrix = writer.encode(
                                        MyApp.getInstance().getGson().toJson(new MyQRCodeInfo(userInfo.getTalkId(),userInfo.getName(),userInfo.getHeadPortraitWithSize()))
                                        , BarcodeFormat.QR_CODE, imgQrCodeWidth, imgQrCodeWidth, hints);
                                BarcodeEncoder encoder = new BarcodeEncoder();
                                return encoder.createBitmap(matrix);
                            }
                        })
                        .compose(RxCommon.rxCommonWithLifeCycle(this))
                        .doOnSubscribe(disposable -> showProgressView())
                        .doFinally(()->hideProgressView())
                        .subscribe(bitmap -> mImgQrCode.setImageBitmap(bitmap),throwable -> {});
            }
        });
    }
}
