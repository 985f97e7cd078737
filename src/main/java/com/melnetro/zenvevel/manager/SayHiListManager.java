/*
 * Keeps a per-user list of say-hi targets in a greenDAO table. Each row pairs the current user's
 * talk id with a target's talk id and that target's profile fields. An insert first deletes any
 * row for the same pair, so repeated inserts for a target replace its row with a newer one. Each
 * insert and each delete posts a SayHiListUpdateEvent on the default EventBus. Reads page through
 * the current user's rows newest first.
 */
package com.melnetro.zenvevel.manager;

import android.text.TextUtils;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.SayHiListUpdateEvent;
import com.melnetro.zenvevel.greendao.gen.SayHiUserInfoDao;
import com.melnetro.zenvevel.greendao.gen.data.SayHiUserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SayHiListManager {

    /**
     * The DAO is fetched when this class is initialized, so MyApp's DAO session must exist before
     * the class is first used.
     */
    private static SayHiUserInfoDao mDaoSession = MyApp.getInstance().getDaoSession().getSayHiUserInfoDao();

    private SayHiListManager() {
    }

    public static SayHiListManager getSharedInstance() {
        return SingleTonHoler.INSTANCE;
    }

    private static class SingleTonHoler {
        private static SayHiListManager INSTANCE = new SayHiListManager();
    }

    /**
     * Rows per page; it is public and not final, so any change alters paging everywhere.
     */
    public static int PAGE_NUM = 15;

    /**
     * 获取打招呼列表
     */
    public List<SayHiUserInfo> getSayHiList(int page) {
        // Pages are 1-based: page 1 gives offset 0 and page 3 gives offset 30. Page 0 stays 0 and
        // also reads the first page.
        if (page > 0) {
            page -= 1;
        }
        String talkId = MyApp.getInstance().getTalkId();
        // With no logged-in talk id the result is null, not an empty list.
        if (TextUtils.isEmpty(talkId)) {
            return null;
        }
        List<SayHiUserInfo> list = mDaoSession.queryBuilder().where(SayHiUserInfoDao.Properties.SelfTalkId.eq(talkId))
                .offset(PAGE_NUM * page)
                .limit(PAGE_NUM)
                .orderDesc(SayHiUserInfoDao.Properties.CreateTime)
                .build()
                .list();
        return list;
    }

    /**
     * 插入打招呼列表
     */
    public void insertSayHiUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String selfTalkId = MyApp.getInstance().getTalkId();
        String targetTalkId = userInfo.getTalkId();
        // Deleting first also posts an ACTION_REMOVE event, so listeners see a remove and then an
        // ACTION_UPDATE for the same target.
        deleteSayHiUserInfo(targetTalkId);
        SayHiUserInfo sayHiUserInfo = new SayHiUserInfo();
        sayHiUserInfo.setLanguage(userInfo.getLanguage());
        sayHiUserInfo.setNationCode(userInfo.getNationCode());
        sayHiUserInfo.setSelfTalkId(selfTalkId);
        sayHiUserInfo.setVip(userInfo.getVip());
        sayHiUserInfo.setTargetTalkId(targetTalkId);
        sayHiUserInfo.setCountry(userInfo.getCountry());
        // The creation time drives the descending order in getSayHiList, so the newest insert
        // comes first.
        sayHiUserInfo.setCreateTime(System.currentTimeMillis());
        sayHiUserInfo.setHeadPortrait(userInfo.getHeadPortrait());
        sayHiUserInfo.setLanguage(userInfo.getLanguage());
        sayHiUserInfo.setSex(userInfo.getSex());
        sayHiUserInfo.setName(userInfo.getName());
        sayHiUserInfo.setIdentStatus(userInfo.getIdentStatus());
        mDaoSession.insert(sayHiUserInfo);
        EventBus.getDefault().post(new SayHiListUpdateEvent(SayHiListUpdateEvent.ACTION_UPDATE, sayHiUserInfo));
    }

    /**
     * 删除打招呼列表数据
     */
    public void deleteSayHiUserInfo(String targetTalkId) {
        String selfTalkId = MyApp.getInstance().getTalkId();
        mDaoSession.queryBuilder().where(SayHiUserInfoDao.Properties.SelfTalkId.eq(selfTalkId))
                .where(SayHiUserInfoDao.Properties.TargetTalkId.eq(targetTalkId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // The removal event carries a new entity holding only the target talk id. It is posted
        // even when no row matched.
        SayHiUserInfo sayHiUserInfo = new SayHiUserInfo();
        sayHiUserInfo.setTargetTalkId(targetTalkId);
        EventBus.getDefault().post(new SayHiListUpdateEvent(SayHiListUpdateEvent.ACTION_REMOVE, sayHiUserInfo));
    }
}
