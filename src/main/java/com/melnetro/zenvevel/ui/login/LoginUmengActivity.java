package com.melnetro.zenvevel.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.eventbus.UpdateThirdPartEvent;
import com.melnetro.zenvevel.utils.ClickUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The login screen a new or logged-out user lands on (EnterActivityUtils.goToLoginUI): phone and
 * password or code login, register, forget password and the third-party logins of
 * OneKeyThirdLoginActivity, plus the e-mail login icons. OneKeyLoginActivity builds the one-key
 * screen on it.
 */
public class LoginUmengActivity extends OneKeyThirdLoginActivity {

    /**
     * Set by the one-key login screen before onCreate; it picks which contract-accepted key is
     * read (Config.getContractSelectedKey).
     */
    protected boolean isFakeOneKeyLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The e-mail icons open the e-mail login; the other tabs are handled as on the parent screen.
     */
    @OnClick({R.id.btn_pwd_login_select, R.id.btn_verCode_login_select, R.id.btn_goto_emal_login,
            R.id.iv_login_third_emal, R.id.iv_login_third_emal_hw})
    public void loginSelect(View view) {
        int id = view.getId();
        if (id == R.id.iv_login_third_emal || id == R.id.iv_login_third_emal_hw) {
            if (ClickUtil.cantClick())
                return;
            startActivity(new Intent(this, EmalLoginUmengActivity.class));
        } else if (view instanceof TextView) {
            super.loginSelect((TextView) view);
        }
    }

    /**
     * The remote list of hidden third-party logins changed; the one-key screen re-applies it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateThirdPartEvent(UpdateThirdPartEvent mUpdateThirdPartEvent) {
    }
}
