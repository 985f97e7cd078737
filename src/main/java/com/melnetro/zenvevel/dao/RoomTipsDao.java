/*
 * Declares the Room access contract for RoomTipsInfo: an insert that aborts on conflict and a
 * lookup of at most one row matching fromUserId as send_uid and toUserId as uid.
 */
package com.melnetro.zenvevel.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melnetro.zenvevel.data.RoomTipsInfo;

import io.reactivex.Completable;
import io.reactivex.Maybe;

@Dao
public interface RoomTipsDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    Completable insert(RoomTipsInfo userInfo);

    @Query("SELECT * FROM ROOMTIPSINFO where send_uid =:fromUserId AND uid = :toUserId LIMIT 1")
    Maybe<RoomTipsInfo> findByUid(String fromUserId, String toUserId);
}
