/*
 * Serves a generated PNG from the fake server and opens ImageViewActivity through its start method
 * with a one-item list. It builds the viewer from the intent recorded on the application and waits
 * until the ImageView has a drawable. It then checks that the ImageView is whole and exactly the
 * size of the window's decor view.
 */
package com.melnetro.zenvevel.ui.chat.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ChatImageInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.CommerceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

/** A picture opened from the chat fills the screen: the pager takes the window, the page the picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageViewActivityTest {

    @Before
    public void start() {
        FakeServer.start();
        MyApp.getInstance().init();
    }

    @After
    public void stop() {
        FakeServer.stop();
    }

    @Test
    public void pictureFillsTheScreen() {
        // A 200 by 300 picture is much smaller than the screen, which is 720 by 1280 pixels at 360
        // by 640 dp on xhdpi. So equal sizes show that the view fills the window rather than
        // wrapping the picture.
        Bitmap picture = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The key photo.png must match the last part of the URL built on the next line.
        FakeServer.state().files.put("photo.png", png.toByteArray());
        ChatImageInfo photo = new ChatImageInfo(FakeServer.url() + "/files/photo.png", null, false);

        Activity chat = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ImageViewActivity.start(chat, new View(chat), photo, Collections.singletonList(photo));
        // The intent is read from the application's shadow, not from the chat activity's.
        Activity viewer = Robolectric.buildActivity(ImageViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();

        ImageView image = viewer.findViewById(R.id.image_normal);
        // The picture loads asynchronously, so this polls until a drawable is set before anything
        // is measured.
        CommerceSession.waitFor(() -> image.getDrawable() != null);
        OnScreen.assertWhole(image);
        View window = viewer.getWindow().getDecorView();
        assertEquals(window.getWidth(), image.getWidth());
        assertEquals(window.getHeight(), image.getHeight());
        assertNotNull(image.getDrawable());
    }
}
