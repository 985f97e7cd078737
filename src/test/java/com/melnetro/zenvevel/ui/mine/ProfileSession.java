package com.melnetro.zenvevel.ui.mine;

import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.main.MainActivityTest;

/** For the profile-part tests: a signed-in user, in memory and in the stored login (earlier tests leave theirs there). */
public final class ProfileSession {

    private ProfileSession() {
    }

    public static UserInfo signIn(String name) {
        UserInfo user = MainActivityTest.signIn(FakeServer.state(), name);
        Config.saveUserInfo(user);
        Config.setUserToken(MyApp.getInstance().getToken());
        Config.setUserTalkIdToken(MyApp.getInstance().getToken());
        CommerceSession.resetClickGuard();
        return user;
    }
}
