package com.melnetro.zenvevel.ui.login;

import android.os.Bundle;

import com.melnetro.zenvevel.utils.ClickUtil;

/**
 * The e-mail login screen as the login screens open it: the login button logs in with the e-mail
 * address and password (EmalLoginActivity.passwordLogin).
 */
public class EmalLoginUmengActivity extends EmalLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnLogin.setOnClickListener(v -> {
            if (ClickUtil.cantClick()) {
                return;
            }
            passwordLogin();
        });
    }
}
