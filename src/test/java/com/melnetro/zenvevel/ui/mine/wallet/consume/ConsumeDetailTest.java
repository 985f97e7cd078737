package com.melnetro.zenvevel.ui.mine.wallet.consume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.CommerceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J28 spending details (the Me tab's first service row): on a 360x640dp phone the filters show whole
 * under the bar, and the blue diamonds spent show in the list that fills the rest, a day and its gift.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConsumeDetailTest {

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void theFiltersAndTheSpendingShowOnAPhone() {
        String me = CommerceSession.signIn("Fay", 1);
        String bob = FakeServer.state().addUser("Bob", 2, "US").getString("talkId");
        FakeServer.state().wallet(me).put("blueDia", 50);
        CommerceService.get().rewardGiftBlue(1, me, bob, "", "gift11", "Hug", "", 0).blockingFirst();

        ConsumeDetailActivity screen = Robolectric.buildActivity(ConsumeDetailActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2);
        OnScreen.assertWhole(screen.findViewById(R.id.text_diamond_type), screen.findViewById(R.id.text_chat_type));
        OnScreen.assertTopDown(screen.findViewById(R.id.toolbar), screen.findViewById(R.id.ll_diamond_type), list);
        assertEquals(screen.getString(R.string.income_detail_blue_diamond),
                ((TextView) screen.findViewById(R.id.text_diamond_type)).getText().toString());
        assertTrue(list.getHeight() > screen.getWindow().getDecorView().getHeight() / 2);
        View gift = list.getChildAt(1);
        OnScreen.assertWhole(list.getChildAt(0).findViewById(R.id.text_date), gift.findViewById(R.id.text_name),
                gift.findViewById(R.id.text_diamond_num));
        assertEquals("Bob", ((TextView) gift.findViewById(R.id.text_name)).getText().toString());
        assertEquals("10", ((TextView) gift.findViewById(R.id.text_diamond_num)).getText().toString());
    }
}
