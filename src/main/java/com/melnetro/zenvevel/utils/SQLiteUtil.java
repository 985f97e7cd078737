package com.melnetro.zenvevel.utils;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ChatInfo;
import com.melnetro.zenvevel.greendao.gen.ChatInfoDao;
import com.melnetro.zenvevel.greendao.gen.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that pages through stored ChatInfo records with greenDAO.
 */
public class SQLiteUtil {
    /**
     * Taken from MyApp when the singleton is first created, so the app's DAO session must already
     * exist by then.
     */
    DaoSession mDaoSession = MyApp.getInstance().getDaoSession();

    private static SQLiteUtil instance = null;
    private SQLiteUtil(){

    }

    /**
     * Double-checked locking creates only one instance, even under concurrent first calls.
     */
    public static SQLiteUtil getInstance(){
        if(instance == null){
            synchronized (SQLiteUtil.class){
                if(instance == null){
                    instance = new SQLiteUtil();
                }
            }
        }
        return instance;
    }



    /**
     * Pages start at 1 and hold 20 rows, newest UpdateTime first: page 3 skips 40 rows, and page 0
     * or below is treated as page 1. Returns an empty list, never null.
     */
    public List<ChatInfo> queryChatInfoList(int currentPageNumber) {
        currentPageNumber -= 1;
        if (currentPageNumber < 0)
            currentPageNumber = 0;
        List<ChatInfo> list = mDaoSession.getChatInfoDao()
                .queryBuilder()
                .orderDesc(ChatInfoDao.Properties.UpdateTime)
                .offset(currentPageNumber * 20)
                .limit(20)
                .list();
        if (list == null)
            list = new ArrayList<>();
        return list;
    }


}
