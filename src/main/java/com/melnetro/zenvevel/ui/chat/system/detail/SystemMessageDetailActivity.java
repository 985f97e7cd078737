/*
 * Shows one system message in full. start turns a SystemMessageInfo into JSON with the app's
 * shared Gson and puts it in the intent. onCreate then binds the views, and initView parses the
 * JSON back to fill in the title, the linkified body and an optional image.
 */
package com.melnetro.zenvevel.ui.chat.system.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.SystemMessageInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.ui.chat.system.SystemMessageActivity;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.widget.ClickableMovementMethod;
import com.melnetro.zenvevel.widget.ToolbarView;

public class SystemMessageDetailActivity extends BaseActivity {

    /**
     * Extra key used by both start and initView. Both sides must use the same key, or initView
     * cannot find the JSON.
     */
    private static final String BUNDLE_CONTENT = "bundle_content";

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_content)
    TextView mTxtContent;
    @BindView(R.id.img)
    ImageView mImg;

    public static void start(Context context, SystemMessageInfo info) {
        Intent intent = new Intent(context, SystemMessageDetailActivity.class);
        intent.putExtra(BUNDLE_CONTENT, MyApp.getInstance().getGson().toJson(info));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_detail);
        // Must run after setContentView, because the @BindView ids are looked up in the inflated
        // layout. Until this call the view fields are null.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mToolbar.init(this, R.string.system_message_detail_title);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        Intent intent = getIntent();
        String json = intent.getStringExtra(BUNDLE_CONTENT);
        // Launch this activity only through start. With no extra, fromJson gets a null string and
        // returns null, and the next line would throw.
        SystemMessageInfo messageInfo = MyApp.getInstance().getGson().fromJson(json, SystemMessageInfo.class);
        mTxtTitle.setText(messageInfo.title);
        // The body is built by SystemMessageActivity.getDiamondStr from the whole message, not
        // copied from a single field.
        mTxtContent.setText(SystemMessageActivity.getDiamondStr(messageInfo));
        mTxtContent.setAutoLinkMask(Linkify.ALL);
        // The link colour and ClickableMovementMethod make the recognised links visible and
        // tappable inside the body text.
        mTxtContent.setLinkTextColor(ContextCompat.getColor(MyApp.getInstance(), R.color.blue_nomal));
        mTxtContent.setMovementMethod(ClickableMovementMethod.getInstance());

        // The image loads only when the message has a non-empty URL. Otherwise mImg keeps what the
        // layout gives it.
        if (!TextUtils.isEmpty(messageInfo.imageUrl)) {
            GlideApp.with(this)
                    .load(ImageUtils.getLoadUrl(messageInfo.imageUrl))
                    .into(mImg);
        }
    }
}
