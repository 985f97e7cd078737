package com.melnetro.zenvevel.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.greendao.gen.data.SayHiUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The local counts the chat rules rest on, kept in greenDAO through the app's own managers:
 * free messages used per anchor, messages received per partner, and the say-hi list.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalCountsStoreTest {

    private static final String ME = "1001";
    private static final String ANCHOR = "2002";

    private List<String> savedOfficialIds;
    private int savedMan;
    private int savedWoman;
    private int savedLocation;
    private int savedLockThreshold;

    @Before
    public void setUp() {
        MyApp app = MyApp.getInstance();
        app.init();
        app.setTalkId(ME);
        UserInfo me = new UserInfo();
        me.setTalkId(ME);
        me.setSex(1);
        me.setUserType(1);
        app.setUserInfo(me);

        savedOfficialIds = new ArrayList<>(ApolloConfig.officialIDList);
        savedMan = ApolloConfig.freeManChatNum;
        savedWoman = ApolloConfig.freeWomanChatNum;
        savedLocation = ApolloConfig.freeChatMsgCountRecordLocation;
        savedLockThreshold = ApolloConfig.receiveMsgNumLockFunction;
        ApolloConfig.officialIDList.clear();
        rules(0);
    }

    /**
     * The config the rules read: a man gets 3 free messages to an anchor, a woman 5, counts kept
     * locally (0) or on the server (1), functions unlock after 2 received messages. Applied again
     * right before each check, since the app's own config loading may set these meanwhile.
     */
    private static void rules(int countLocation) {
        ApolloConfig.freeManChatNum = 3;
        ApolloConfig.freeWomanChatNum = 5;
        ApolloConfig.freeChatMsgCountRecordLocation = countLocation;
        ApolloConfig.receiveMsgNumLockFunction = 2;
    }

    @After
    public void tearDown() {
        ApolloConfig.officialIDList.clear();
        ApolloConfig.officialIDList.addAll(savedOfficialIds);
        ApolloConfig.freeManChatNum = savedMan;
        ApolloConfig.freeWomanChatNum = savedWoman;
        ApolloConfig.freeChatMsgCountRecordLocation = savedLocation;
        ApolloConfig.receiveMsgNumLockFunction = savedLockThreshold;
    }

    /** Free messages to an anchor (userType 2) run out after the man's allowance, counted locally. */
    @Test
    public void freeMessagesToAnchorAreCountedAndRunOut() {
        WordChatFreeTimesManager manager = WordChatFreeTimesManager.getSharedInstance();
        for (int i = 0; i < 3; i++) {
            rules(0);
            manager.addTimes(ME, ANCHOR);
        }
        rules(0);
        assertEquals(3, manager.getHasUsedTimes(ANCHOR));
        assertEquals(0, WordChatFreeTimesManager.leftFreeMsgCount(2, ANCHOR));
        // Equal to the allowance still counts as free, and is the moment the recharge tip shows.
        assertTrue(WordChatFreeTimesManager.isHasWordChatFreeTimes(2, ANCHOR));
        assertTrue(WordChatFreeTimesManager.isShowIntoRechargeChatModeTips(2, ANCHOR));

        rules(0);
        manager.addTimes(ME, ANCHOR);
        assertFalse(WordChatFreeTimesManager.isHasWordChatFreeTimes(2, ANCHOR));
        // A user who is no anchor is always free.
        assertTrue(WordChatFreeTimesManager.isHasWordChatFreeTimes(1, ANCHOR));
    }

    /** The server's count replaces the local one; kept on the server, nothing is counted locally. */
    @Test
    public void serverCountReplacesLocalAndServerModeCountsNothing() {
        WordChatFreeTimesManager manager = WordChatFreeTimesManager.getSharedInstance();
        rules(0);
        manager.addTimes(ME, ANCHOR);
        manager.updateTimesFromServer(ANCHOR, 1);
        manager.updateTimesFromServer(ANCHOR, 2);
        assertEquals(2, manager.getHasUsedTimes(ANCHOR));

        rules(1);
        manager.addTimes(ME, ANCHOR);
        assertEquals(2, manager.getHasUsedTimes(ANCHOR));
        assertFalse(WordChatFreeTimesManager.isHasWordChatFreeTimes(2, ANCHOR));
    }

    /** Received messages unlock functions exactly at the threshold; an official account counts none. */
    @Test
    public void receivedMessagesUnlockAtThreshold() {
        LockNewFunctionManager manager = LockNewFunctionManager.getSharedInstance();
        IMUserInfo partner = new IMUserInfo();
        partner.setTalkId(ANCHOR);
        partner.setUserType(1);
        partner.setIsFriend(1);

        manager.addReceiveMsgTimes(ME, ANCHOR);
        rules(0);
        assertFalse(manager.isNeedInsertLockFunctionTips(ANCHOR));
        assertTrue(manager.isShowReceiveMsgLockFunctionTips(partner));

        manager.addReceiveMsgTimes(ME, ANCHOR);
        rules(0);
        assertTrue(manager.isNeedInsertLockFunctionTips(ANCHOR));
        assertFalse(manager.isShowReceiveMsgLockFunctionTips(partner));

        ApolloConfig.officialIDList.add(ME);
        manager.addReceiveMsgTimes(ME, ANCHOR);
        ApolloConfig.officialIDList.clear();
        rules(0);
        assertTrue(manager.isNeedInsertLockFunctionTips(ANCHOR));
    }

    /** Saying hi twice to the same user keeps one entry, the latest first. */
    @Test
    public void sayHiListKeepsOneEntryPerUserNewestFirst() throws Exception {
        SayHiListManager manager = SayHiListManager.getSharedInstance();
        manager.insertSayHiUserInfo(user("3003", "Carol"));
        Thread.sleep(2);
        manager.insertSayHiUserInfo(user("4004", "Dan"));
        Thread.sleep(2);
        manager.insertSayHiUserInfo(user("3003", "Carol"));

        List<SayHiUserInfo> page = manager.getSayHiList(1);
        assertEquals(2, page.size());
        assertEquals("3003", page.get(0).getTargetTalkId());
        assertEquals("4004", page.get(1).getTargetTalkId());

        manager.deleteSayHiUserInfo("4004");
        assertEquals(1, manager.getSayHiList(1).size());
    }

    private static UserInfo user(String talkId, String name) {
        UserInfo u = new UserInfo();
        u.setTalkId(talkId);
        u.setName(name);
        return u;
    }
}
