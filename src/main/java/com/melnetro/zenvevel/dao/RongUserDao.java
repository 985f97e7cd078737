/*
 * Room access to the chat-pair records, returned as RxJava types, so each query runs when a caller
 * subscribes.
 */
package com.melnetro.zenvevel.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melnetro.zenvevel.data.RongUserInfo;

import io.reactivex.Completable;
import io.reactivex.Maybe;

@Dao
public interface RongUserDao {

    /**
     * ABORT makes the Completable fail when the insert conflicts with an existing row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    Completable insert(RongUserInfo userInfo);

    @Query("SELECT * FROM RONGUSERINFO where send_uid =:sendUid AND uid = :uid LIMIT 1")
    Maybe<RongUserInfo> findByUid(String sendUid, String uid);
}
