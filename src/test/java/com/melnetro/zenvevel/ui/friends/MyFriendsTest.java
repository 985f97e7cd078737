package com.melnetro.zenvevel.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMServer;

/** Friends: the friends screen lists the user's friends from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendsTest {
    private String me;
    private String other;

    @Before
    public void login() {
        FakeServer.start();
        MyApp.getInstance().init();
        me = FakeServer.state().addUser("Ann", 2, "US").getString("talkId");
        other = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        UserInfo info = new UserInfo();
        info.setTalkId(me);
        info.setName("Ann");
        info.setCountry("US");
        info.setLanguage("en");
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(me);
        RongIMServer.get().reset();
        IMCenter.getInstance().connect(RongIMServer.get().issueToken(me), null);
        idle();
    }

    @After
    public void logout() {
        IMCenter.getInstance().logout();
        FakeServer.stop();
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void friendsScreenListsFriends() {
        ServerState.set(FakeServer.state().friends, me).add(other);
        ServerState.set(FakeServer.state().friends, other).add(me);
        MyFriendsActivity screen = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        idle();

        RecyclerView list = screen.findViewById(R.id.rcv_my_friends);
        MyFriendsAdapter adapter = (MyFriendsAdapter) list.getAdapter();
        assertEquals(1, adapter.getData().size());
        assertEquals(other, adapter.getData().get(0).getTalkId());
        assertTrue(FakeServer.state().received("queryFriendListForCache"));
    }
}
