/*
 * Loads the same friend list twice through the RxCache provider: first with the fake server up,
 * then with the server stopped and no active network. The second answer must come from the store.
 * load builds the chain from the Retrofit call, a dynamic key group, the evict provider and a
 * cache-check flag. It maps each raw result to a typed BaseResponse and blocks until the stream
 * completes.
 */
package com.melnetro.zenvevel.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserinfoWrapInfo;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.rx_cache2.BaseResponse;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.NeedCacheResultCheck;

/**
 * The friend list's cache (MyFriendsPresenter's path): online the list is loaded and stored;
 * offline, with the server gone, the stored list is served and marked as from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class RxCacheManagerTest {

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /**
     * Both calls use the same key group (1, talkId), so the offline call looks up the entry that
     * the online call stored.
     */
    private List<BaseResponse<UserinfoWrapInfo>> load(String talkId) {
        List<BaseResponse<UserinfoWrapInfo>> got = new ArrayList<>();
        RxCacheManager.getRxCacheProvider()
                .queryFriendList(RetrofitManager.getService().queryFriendListForCache(20, 1, talkId),
                        new DynamicKeyGroup(1, talkId), new NetWorkDynamicKeyGroupEvictProvider(), new NeedCacheResultCheck(false))
                .map(result -> RxCommon.convert2BaseResponseT(result, UserinfoWrapInfo.class))
                .blockingSubscribe(got::add);
        // Every emission is collected, so a size of 1 proves the stream emitted exactly one
        // response.
        return got;
    }

    @Test
    public void storedFriendsAreServedWhileOffline() {
        ServerState server = FakeServer.state();
        JSONObject ann = server.addUser("Ann", 2, "US");
        JSONObject bob = server.addUser("Bob", 1, "US");
        // Records Bob as Ann's friend on the server, so her list has one user to cache.
        ServerState.set(server.friends, ann.getString("talkId")).add(bob.getString("talkId"));

        List<BaseResponse<UserinfoWrapInfo>> online = load(ann.getString("talkId"));
        assertEquals(1, online.size());
        assertFalse(online.get(0).isFromCache());
        assertEquals("Bob", online.get(0).getData().users.get(0).getName());

        // The server and the network are both taken away, so the second load can't get a fresh
        // response.
        FakeServer.stop();
        ConnectivityManager cm = (ConnectivityManager) MyApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        List<BaseResponse<UserinfoWrapInfo>> offline = load(ann.getString("talkId"));
        assertEquals(1, offline.size());
        // Same data as before, now flagged as coming from the cache.
        assertTrue(offline.get(0).isFromCache());
        assertEquals("Bob", offline.get(0).getData().users.get(0).getName());
    }
}
