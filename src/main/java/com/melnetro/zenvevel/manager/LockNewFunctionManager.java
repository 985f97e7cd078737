/*
 * Counts, in a greenDAO table, how many messages one talk id has sent to another, and compares
 * that count with ApolloConfig.receiveMsgNumLockFunction to decide whether lock tips show.
 * addReceiveMsgTimes bumps the row for the pair, or creates it with 1, by deleting matching rows
 * and inserting the updated entity. isNeedInsertLockFunctionTips is true only when the count
 * equals the limit. The show checks need the count to be below the limit, plus user-type,
 * official-id and friend conditions. Most steps are logged through ImUtils.sendTextMessageLog.
 */
package com.melnetro.zenvevel.manager;

import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.greendao.gen.LockNewFunctionInfoDao;
import com.melnetro.zenvevel.greendao.gen.data.LockNewFunctionInfo;
import com.melnetro.zenvevel.utils.ImUtils;

import java.util.List;

/**
 * Description :  主播设置接收消息解锁 统计
 */
public class LockNewFunctionManager {

    private LockNewFunctionManager() {}

    public static LockNewFunctionManager getSharedInstance() {
        return SingleTonHoler.INSTANCE;
    }

    private static class SingleTonHoler {
        private static LockNewFunctionManager INSTANCE = new LockNewFunctionManager();
    }

    /**
     * 增加发送条数
     */
    public void addReceiveMsgTimes(String requestTalkId ,String acceptTalkId) {
        ImUtils.sendTextMessageLog("---新消息开始插入记录：" + "talkId：" + requestTalkId + "---:" + "otherTalkId" + acceptTalkId);
        // Counting is skipped when the user's own id is official. The check uses the logged-in id,
        // not requestTalkId.
        if(ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId())) {
            return;
        }
        List<LockNewFunctionInfo> list =  MyApp.getInstance().getDaoSession().getLockNewFunctionInfoDao()
                .queryBuilder()
                .where(LockNewFunctionInfoDao.Properties.TalkId.eq(requestTalkId),
                        LockNewFunctionInfoDao.Properties.OtherTalkId.eq(acceptTalkId))
                .list();
        ImUtils.sendTextMessageLog("---list：" + MyApp.getInstance().getGson().toJson(list));
        // Only the first matching row is read. Every row for the pair is deleted below.
        if(list != null && list.size() > 0) {
            LockNewFunctionInfo info =  list.get(0);
            ImUtils.sendTextMessageLog("最后一条数据为：" + MyApp.getInstance().getGson().toJson(info));

            info.setHasReceiveMsgTimes(info.getHasReceiveMsgTimes() + 1);

            // Deletes all rows for the pair before inserting the updated entity, so one row
            // remains. This delete leaves cached entity objects attached to the session.
            MyApp.getInstance().getDaoSession().getLockNewFunctionInfoDao()
                    .queryBuilder()
                    .where(LockNewFunctionInfoDao.Properties.TalkId.eq(requestTalkId),
                            LockNewFunctionInfoDao.Properties.OtherTalkId.eq(acceptTalkId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            // The insert runs inside the log argument, so removing this log call would also remove
            // the write.
            ImUtils.sendTextMessageLog("插入成功 insert：" + MyApp.getInstance().getDaoSession().getLockNewFunctionInfoDao().insert(info));
        } else {
            LockNewFunctionInfo info = new LockNewFunctionInfo();
            info.setTalkId(requestTalkId);
            info.setOtherTalkId(acceptTalkId);
            info.setHasReceiveMsgTimes(1);
            // As above, the insert itself is inside the log call.
            ImUtils.sendTextMessageLog("第一条数据插入 insert：" + MyApp.getInstance().getDaoSession().getLockNewFunctionInfoDao().insert(info));
        }
    }

    //次数到了进行消息提示拼接
    public boolean isNeedInsertLockFunctionTips(String anchorTalkId) {
            // Exact equality: with a limit of 10, a count of 10 gives true and a count of 11 gives
            // false.
            int hasUsedTimes = LockNewFunctionManager.getSharedInstance().getHasUsedTimes(MyApp.getInstance().getTalkId(),anchorTalkId);
            return ApolloConfig.receiveMsgNumLockFunction == hasUsedTimes;
    }


    //功能是否解锁开关
    public boolean iShowsLockedFunctionTips(IMUserInfo userInfo){
        if(userInfo == null) {
            return false;
        }
        // Either side having user type 2, either id being official, or getIsFriend returning 0
        // makes this false.
        return ( 2 != userInfo.getUserType()//用户
                && 2 != MyApp.getInstance().getUserInfo().getUserType() //身份主播
                && !ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId())  //官方
                && !ApolloConfig.officialIDList.contains(userInfo.getTalkId())  //不是畔畔号
                && userInfo.getIsFriend() != 0) ;//不是好友
    }
    //功能是否为是解锁
    public boolean isShowReceiveMsgLockFunctionTips(IMUserInfo userInfo) {
        if(userInfo == null) {
            return false;
        }
        // The full check runs when the switch is off or the user's own type is not 2. Example: own
        // type 2 with the switch on takes the else branch, which skips the own-type test.
        if(!ApolloConfig.ANDROID_UNLOCK_PERMISSIONS || MyApp.getInstance().getUserInfo().getUserType() != 2) {
            return  ( 2 != userInfo.getUserType()//用户
                    && 2 != MyApp.getInstance().getUserInfo().getUserType() //身份主播
                    && !ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId()) //官方用户
                    && !ApolloConfig.officialIDList.contains(userInfo.getTalkId())  //不是畔畔号
                    && userInfo.getIsFriend() != 0) //不是好友
                    &&  ApolloConfig.receiveMsgNumLockFunction > LockNewFunctionManager.getSharedInstance().getHasUsedTimes(MyApp.getInstance().getTalkId(),userInfo.getTalkId()) ;

        } else {  //开关开启且自身为主播时不判断自身身份
            return ( 2 != userInfo.getUserType()//用户
                    && !ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId()) //官方用户
                    && !ApolloConfig.officialIDList.contains(userInfo.getTalkId())   //不是畔畔号
                    && userInfo.getIsFriend() != 0 //不是好友
                    &&  ApolloConfig.receiveMsgNumLockFunction > LockNewFunctionManager.getSharedInstance().getHasUsedTimes(MyApp.getInstance().getTalkId(),userInfo.getTalkId()) );
        }
    }




    /**
     * Returns the count from the first matching row, or 0 when the pair has no row.
     */
    private int getHasUsedTimes(String talkId,String anchorTalkId){
        List<LockNewFunctionInfo> list =  MyApp.getInstance().getDaoSession().getLockNewFunctionInfoDao().queryBuilder()
                .where(LockNewFunctionInfoDao.Properties.TalkId.eq(talkId),
                        LockNewFunctionInfoDao.Properties.OtherTalkId.eq(anchorTalkId))
                .list();
        ImUtils.sendTextMessageLog("---发送数据时做数量校验：" + MyApp.getInstance().getGson().toJson(list));
        if(list != null && list.size() > 0){
            LockNewFunctionInfo functionInfo = list.get(0);
            return functionInfo.getHasReceiveMsgTimes();
        }
        return 0;
    }


}
