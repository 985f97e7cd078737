/*
 * Shows a region's flag cropped to a circle next to its dialling code. The code is formatted
 * through a string resource, and reading it back strips every "+" from the displayed text.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.Region;

public class SelectRegionCodeView extends LinearLayout {

    private Context mContext;

    private ImageView mIvNationalFlag;
    private TextView mTxtCode;

    public SelectRegionCodeView(Context context) {
        this(context, null);
    }

    public SelectRegionCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectRegionCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.weight_select_region_code, this);
        mTxtCode = findViewById(R.id.tv_register_one_code);
        mIvNationalFlag = findViewById(R.id.iv_national_flag);
    }

    public void setFlg(Region region) {
        // Binding to this view ties the request to the view's lifecycle.
        Glide.with(this)
                .load(region.getFlag())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mIvNationalFlag);
    }

    public void setTxtCode(String code) {
        // The code is inserted into the register_one_code format, so what is displayed depends on
        // that resource.
        mTxtCode.setText(mContext.getString(R.string.register_one_code, code));
    }

    public void clearCode() {
        mTxtCode.setText("");
    }

    public String getRegionCode() {
        // Returns the displayed text with every "+" removed, so "+86" gives "86". Any other text
        // from the format stays in, and after clearCode() the result is "".
        return mTxtCode.getText().toString().replace("+", "");
    }
}
