/*
 * Runs the sticker screens under Robolectric against a store seeded in login. The store holds two
 * stickers for the signed-in user 30001 and one for 30002. The first test reads the management
 * grid's adapter and moves the oldest sticker to top through the presenter. It then checks that
 * the chat's sticker panel shows only the user's two stickers, with the moved one first and
 * delivered on click, and deletes the other and reads the store back. The second test lays the
 * screen out at phone size and drives Manage, selection and Delete by taps.
 */
package com.melnetro.zenvevel.ui.enotion;

import static com.melnetro.zenvevel.OnScreen.labelled;
import static com.melnetro.zenvevel.OnScreen.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.greendao.gen.data.EmotionInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.widget.emoji.EmojiPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Custom stickers: the screen lists the user's saved stickers after the add tile, the one most
 * recently put on top first; deleting removes it from the store. On a phone, Manage sits in the
 * title bar and, while managing, Move to top and Delete in a bottom bar. The chat's sticker page
 * lists the same stickers in the same order.
 */
@RunWith(RobolectricTestRunner.class)
public class EmotionDealTest {

    @Before
    public void login() {
        // The fake server is started before the app is initialised and before any row is saved;
        // stopServer stops it after every test.
        FakeServer.start();
        MyApp.getInstance().init();
        UserInfo info = new UserInfo();
        info.setTalkId("30001");
        MyApp.getInstance().setUserInfo(info);
        // Talk id 30001 decides which saved rows are this user's: rows 1 and 2 carry it, while row
        // 3 carries 30002 and is expected to stay out of both lists.
        MyApp.getInstance().setTalkId("30001");
        // Sort values 1, 2 and 3; the grid is expected to show b (sort 2) before a (sort 1), so
        // the higher sort is listed first.
        save(1L, "https://cdn.example/a.png", 1, "30001");
        save(2L, "https://cdn.example/b.gif", 2, "30001");
        save(3L, "https://cdn.example/c.png", 3, "30002");
    }

    @After
    public void stopServer() {
        FakeServer.stop();
    }

    /**
     * Builds one type 1 sticker row with a fixed id and inserts it straight into the greenDAO
     * store, without going through any screen.
     */
    private static void save(long id, String url, int sort, String talkId) {
        EmotionInfo info = new EmotionInfo();
        info.setId(id);
        info.setEmojiUrl(url);
        info.setSort(sort);
        info.setTalkId(talkId);
        info.setType(1);
        MyApp.getInstance().getDaoSession().getEmotionInfoDao().insert(info);
    }

    @Test
    public void listsOwnStickersTopFirstAndDeletes() {
        EmotionDealActivity screen = Robolectric.buildActivity(EmotionDealActivity.class).setup().get();
        // Runs the work posted to the main looper, such as filling the grid, before the adapter is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = screen.findViewById(R.id.rv_emotions);
        EmotionDealAdapter adapter = (EmotionDealAdapter) grid.getAdapter();
        List<EmotionInfo> shown = adapter.getData();
        // Three items: the add tile, whose url is empty at position 0, then b.gif and a.png of
        // user 30001; c.png of 30002 is left out.
        assertEquals(3, shown.size());
        assertTrue(TextUtils.isEmpty(shown.get(0).getEmojiUrl()));
        assertEquals("https://cdn.example/b.gif", shown.get(1).getEmojiUrl());
        assertEquals("https://cdn.example/a.png", shown.get(2).getEmojiUrl());

        // Moves a.png, the lowest sort, to top; the panel below must now list it first, and the
        // store later shows its sort as 3.
        new EmotionDealPresenter(screen).moverToTopEmotion(java.util.Collections.singletonList(shown.get(2)));
        // the chat's sticker page lists this user's stickers only, the one moved to top first
        EmojiPanel panel = new EmojiPanel(screen);
        panel.setShowMyselfEmotion(true);
        panel.setCurPage(EmojiPanel.PAGE_MYSELF);
        EmotionInfo[] sent = new EmotionInfo[1];
        panel.setOnMyselfEmotionClick((page, sticker) -> sent[0] = sticker);
        // An exact 720 by 600 measure and layout make the panel's RecyclerView create child views,
        // which getChildAt and performClick need.
        panel.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 720, 600);
        RecyclerView stickers = (RecyclerView) panel.getChildAt(0);
        // Two, the user's own stickers only: the add tile of the management grid is not part of
        // this page.
        assertEquals(2, stickers.getAdapter().getItemCount());
        stickers.getChildAt(0).performClick();
        assertEquals("https://cdn.example/a.png", sent[0].getEmojiUrl());
        // Deletes b.gif, index 1 in the list read before the move.
        new EmotionDealPresenter(screen).deleteEmotion(java.util.Collections.singletonList(shown.get(1)));
        List<EmotionInfo> left = MyApp.getInstance().getDaoSession().getEmotionInfoDao().loadAll();
        // Two rows remain, a.png of 30001 and c.png of 30002; the loop checks only the 30001 row
        // and the sort the move gave it.
        assertEquals(2, left.size());
        for (EmotionInfo e : left) {
            if ("30001".equals(e.getTalkId())) {
                assertEquals("https://cdn.example/a.png", e.getEmojiUrl());
                assertEquals(3, e.getSort());
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void managesInTheBarAndDeletesFromTheBottomBar() {
        // visible() attaches the window, so views get real bounds for the position checks below.
        EmotionDealActivity screen = Robolectric.buildActivity(EmotionDealActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView manage = screen.findViewById(R.id.tv_manager_emotion);
        assertTrue(labelled(manage));
        // Manage must end no lower than the toolbar's bottom edge, so it sits within the title
        // bar.
        assertTrue(manage.getBottom() <= screen.findViewById(R.id.tl_emotion_toolbar).getBottom());
        // the add tile, first in the grid, is a picture carrying its word
        RecyclerView grid = screen.findViewById(R.id.rv_emotions);
        ImageView add = grid.getChildAt(0).findViewById(R.id.emotion_img);
        OnScreen.assertWhole(add);
        assertTrue(OnScreen.carriesWord(add));

        // The guard is reset before every tap so the double-tap guard does not drop a tap that
        // closely follows the last one.
        CommerceSession.resetClickGuard();
        CommerceSession.tap(manage);
        // In manage mode the grid is expected to hold two child views, one fewer than the three
        // items it held before.
        CommerceSession.waitFor(() -> grid.getChildCount() == 2);
        CommerceSession.resetClickGuard();
        CommerceSession.tap(grid.getChildAt(0));
        TextView delete = screen.findViewById(R.id.tv_delete);
        CommerceSession.waitFor(() -> onScreen(delete));
        assertTrue(labelled(delete) && delete.isEnabled());
        assertTrue(labelled(screen.findViewById(R.id.tv_move_to_top)));
        // The bar holding Delete must start at or below the grid's bottom edge, so the two do not
        // overlap.
        assertTrue(((View) delete.getParent()).getTop() >= grid.getBottom());

        CommerceSession.resetClickGuard();
        CommerceSession.tap(delete);
        // One of the three seeded rows is gone, leaving two.
        assertEquals(2, MyApp.getInstance().getDaoSession().getEmotionInfoDao().loadAll().size());
    }
}
