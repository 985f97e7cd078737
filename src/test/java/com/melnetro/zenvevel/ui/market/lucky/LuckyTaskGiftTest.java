package com.melnetro.zenvevel.ui.market.lucky;

import static com.melnetro.zenvevel.ui.circle.MomentsFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AllTaskInfo;
import com.melnetro.zenvevel.data.ReceiveTaskInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * J33/J34 lucky bag: the day's task gift is received once (its diamonds credited, the calendar
 * moves on); a second try the same day is answered with code 4 and credits nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyTaskGiftTest {

    private static final class View implements LuckyContract.View {
        final List<Integer> codes = new ArrayList<>();
        AllTaskInfo allTaskInfo;

        @Override
        public void queryUserGiftTaskSuccess(AllTaskInfo info) {
            allTaskInfo = info;
        }

        @Override
        public void queryGiftTaskListSuccess(ArrayList<ReceiveTaskInfo> receiveTaskInfos) {
        }

        @Override
        public void addUserGiftTaskSuccess(int code) {
            codes.add(code);
        }

        @Override
        public void showProgressView() {
        }

        @Override
        public void hideProgressView() {
        }

        @Override
        public void showToast(String message) {
        }

        @Override
        public void showDataError() {
        }
    }

    private String me;

    @Before
    public void setUp() {
        FakeServer.start();
        me = FakeServer.state().addUser("Ann", 2, "US").getString("talkId");
        UserInfo info = new UserInfo();
        info.setTalkId(me);
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(me);
        MyApp.getInstance().setImei("device-1");
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void theDaysTaskGiftIsReceivedOnce() {
        View view = new View();
        LuckyPresenter presenter = new LuckyPresenter(view);
        int blueBefore = FakeServer.state().wallet(me).getIntValue("blueDia");

        presenter.addUserGiftTask(2);
        waitFor(() -> view.codes.size() == 1);
        presenter.addUserGiftTask(2);
        waitFor(() -> view.codes.size() == 2);

        assertEquals("[0, 4]", view.codes.toString());
        int credited = FakeServer.state().wallet(me).getIntValue("blueDia") - blueBefore;
        assertEquals(5, credited);

        presenter.queryUserGiftTask();
        waitFor(() -> view.allTaskInfo != null);
        assertNotNull(view.allTaskInfo);
        assertEquals(1, view.allTaskInfo.getDayNum());
    }
}
