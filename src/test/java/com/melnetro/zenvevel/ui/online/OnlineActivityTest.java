/*
 * Signs a user into the fake server and gives them two entries in the server's per-user blackList
 * map. It then opens the online screen and counts its rows once the server has answered the
 * remind-list query.
 */
package com.melnetro.zenvevel.ui.online;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.chat.audio.AudioCallActivityTest;
import com.melnetro.zenvevel.ui.main.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Online list: the users the signed-in user asked to be told about when they come online are listed. */
@RunWith(RobolectricTestRunner.class)
public class OnlineActivityTest {
    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void listsTheUsersWithAnOnlineReminder() {
        ServerState s = FakeServer.state();
        UserInfo me = MainActivityTest.signIn(s, "Ann");
        // The two users are put with values 3 and 2, and the final check expects one row, so only
        // one of these values makes a user appear in the list.
        s.blackList(me.getTalkId()).put(s.addUser("Cat", 2, "US").getString("talkId"), 3);
        s.blackList(me.getTalkId()).put(s.addUser("Dee", 2, "US").getString("talkId"), 2);

        OnlineActivity screen = Robolectric.buildActivity(OnlineActivity.class).create().start().resume().get();
        RecyclerView list = screen.findViewById(R.id.online_recycler);
        // Waits for both the query call and the rows, so the count is not read from an empty
        // adapter before the answer arrives.
        AudioCallActivityTest.waitFor(() -> s.received("queryStartRemindList") && list.getAdapter().getItemCount() > 0);

        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}
