/*
 * Moves a chat-record archive between two sockets on one machine. The test writes 300,000 seeded
 * random bytes as a zip in the cache dir, starts a `Server` thread on that file, then points a
 * `Client` at loopback. It waits for the server thread, then checks the received file byte for
 * byte under the files dir. It also checks that `MigrateEvent` statuses 1, 2 and 3 were posted.
 * The test registers itself on the default `EventBus` and unregisters in `tearDown`.
 */
package com.melnetro.zenvevel.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.eventbus.MigrateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Chat-record migration: the old device serves the zipped records (Server), the new one fetches
 * them over the socket (Client) into its files dir and reports progress and the end as MigrateEvents.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationTransferTest {
    /**
     * Statuses in arrival order; the test checks only that each expected one is present.
     */
    private final List<Integer> statuses = new ArrayList<>();

    /**
     * With no thread mode given, `EventBus` delivers on the posting thread, so events from the
     * transfer threads land here directly.
     */
    @Subscribe
    public void onMigrate(MigrateEvent event) {
        statuses.add(event.getStatus());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void recordsTravelFromServerToClient() throws Exception {
        // The talk id names the received file: `10001` gives `10001.zip`.
        MyApp.getInstance().setTalkId("10001");
        EventBus.getDefault().register(this);
        byte[] records = new byte[300_000];
        // A fixed seed makes the same 300,000 bytes on every run.
        new Random(7).nextBytes(records);
        File zip = new File(MyApp.getInstance().getCacheDir(), "records.zip");
        try (FileOutputStream out = new FileOutputStream(zip)) {
            out.write(records);
        }

        Server server = new Server(zip);
        server.start();
        // Gives the server thread time to start listening before the client connects. The `join`
        // then waits at most 5 s for the server to finish.
        Thread.sleep(300);
        new Client("127.0.0.1");
        server.join(5000);

        // The expected place of the received archive, named by the talk id set above.
        File received = new File(MyApp.getInstance().getFilesDir(), "ik1qhw09ilyqp/10001.zip");
        assertTrue(received.isFile());
        assertArrayEquals(records, Files.readAllBytes(received.toPath()));
        assertTrue(statuses.contains(1));
        assertTrue(statuses.contains(2));
        assertTrue(statuses.contains(3));
    }
}
