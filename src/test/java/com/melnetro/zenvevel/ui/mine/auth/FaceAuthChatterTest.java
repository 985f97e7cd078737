package com.melnetro.zenvevel.ui.mine.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.chatter.askfor.AskForBecomeChatterPayActivity;
import com.melnetro.zenvevel.ui.main.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * J32: applying to become a chatter with the real-person photo. Once the photo is uploaded,
 * "commit" files the application with the server, which holds it as awaiting the fee, and the
 * pay screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAuthChatterTest {

    private ActivityController<FaceAuthActivity> controller;

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        FakeServer.stop();
    }

    @Test
    public void chatterApplicationIsFiledWithTheFacePhoto() {
        ServerState s = FakeServer.state();
        UserInfo me = MainActivityTest.signIn(s, "Ann");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceAuthActivity.class);
        intent.putExtra("toWhere", FaceAuthActivity.FOR_TYPE_BE_CHATTER);
        controller = Robolectric.buildActivity(FaceAuthActivity.class, intent).create().start().resume();
        FaceAuthActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        // the photo taken has been uploaded: the upload hands back its url
        activity.uploadSuccess(Collections.singletonList("https://cos.example/image/face1.jpg"));
        activity.findViewById(R.id.txt_commit).performClick();
        long until = System.currentTimeMillis() + 10_000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
        }

        JSONObject ident = s.anchorIdents.get(me.getTalkId());
        assertEquals("https://cos.example/image/face1.jpg", ident.getString("identPhotoPath"));
        assertEquals("http://assets.example/img/ident2.png", ident.getString("systemPhotoPath"));
        assertEquals(2, ident.getIntValue("status"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskForBecomeChatterPayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!activity.isFinishing());
    }
}
