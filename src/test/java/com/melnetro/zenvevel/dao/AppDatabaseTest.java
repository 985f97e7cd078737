package com.melnetro.zenvevel.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melnetro.zenvevel.data.RongUserInfo;
import com.melnetro.zenvevel.data.RongWarningInfo;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chat screen's one-time records, stored and read back through Room the way ChatActivity
 * does it (on the io scheduler): a pair that has chatted is found again, only in its own table
 * and only for the same direction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    @Test
    public void chatPairIsStoredAndFoundPerDirectionAndTable() {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());

        db.userDao().insert(new RongUserInfo("1001", "2002", "Alice"))
                .subscribeOn(Schedulers.io()).blockingAwait();

        RongUserInfo found = db.userDao().findByUid("1001", "2002")
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("Alice", found.user_name);
        assertTrue(found.id > 0);

        // The other direction and the warning table know nothing of it.
        assertNull(db.userDao().findByUid("2002", "1001").subscribeOn(Schedulers.io()).blockingGet());
        assertNull(db.warningDao().findByUid("1001", "2002").subscribeOn(Schedulers.io()).blockingGet());

        // Closing the warning banner stores its own record, which is then found.
        db.warningDao().insert(new RongWarningInfo("1001", "2002", "Alice"))
                .subscribeOn(Schedulers.io()).blockingAwait();
        RongWarningInfo warning = db.warningDao().findByUid("1001", "2002")
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("2002", warning.uid);
    }
}
