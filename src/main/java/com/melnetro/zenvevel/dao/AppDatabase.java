package com.melnetro.zenvevel.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.melnetro.zenvevel.data.RongUserInfo;
import com.melnetro.zenvevel.data.RongWarningInfo;
import com.melnetro.zenvevel.data.RoomTipsInfo;

/**
 * The Room database of the chat screen's one-time records: whether a pair has chatted
 * (RongUserInfo), closed the warning banner (RongWarningInfo) or been shown the tips message
 * (RoomTipsInfo).
 */
@Database(entities = {RongUserInfo.class, RongWarningInfo.class, RoomTipsInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DB_NAME = "rong_user.db";

    private static volatile AppDatabase sInstance;

    public abstract RongUserDao userDao();

    public abstract RongWarningDao warningDao();

    public abstract RoomTipsDao tipsDao();

    /**
     * One database for the whole process, built on the application context the first time.
     */
    public static AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                            .build();
                }
            }
        }
        return sInstance;
    }
}
