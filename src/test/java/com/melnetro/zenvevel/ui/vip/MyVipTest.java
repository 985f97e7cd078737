package com.melnetro.zenvevel.ui.vip;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.signIn;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.server.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** J30: a member's VIP page shows the expiry of the membership the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MyVipTest {

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void aMemberSeesWhenTheMembershipEnds() {
        String me = signIn("Gus", 1);
        long until = System.currentTimeMillis() + 30 * 86400_000L;
        JSONObject vip = new JSONObject();
        vip.put("createTime", System.currentTimeMillis());
        vip.put("expirationTime", until);
        vip.put("month", 1);
        FakeServer.state().vips.put(me, vip);
        FakeServer.state().user(me).put("vip", 1);
        MyApp.getInstance().getUserInfo().setVip(1);

        MyVipActivity page = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_my_vip_func);
        TextView info = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().findViewById(R.id.tv_vip_info);
        String expected = page.getString(R.string.vip_to_date) + "："
                + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(until));
        waitFor(() -> expected.contentEquals(info.getText()));
        assertEquals(expected, info.getText().toString());
    }
}
