/*
 * Keeps a per-pair count of used free chat messages in a greenDAO table keyed by talk ID and
 * anchor talk ID, and answers whether free messages remain for a target. The methods addTimes and
 * updateTimesFromServer write that table, getHasUsedTimes reads it, and the static checks compare
 * the stored count with a limit taken from ApolloConfig by the current user's sex. Current users
 * listed in ApolloConfig.officialIDList are skipped by both writers, and
 * ApolloConfig.freeChatMsgCountRecordLocation decides whether addTimes and some checks use the
 * local record at all.
 */
package com.melnetro.zenvevel.manager;

import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.greendao.gen.WordChatFreeTimesInfoDao;
import com.melnetro.zenvevel.greendao.gen.data.WordChatFreeTimesInfo;

import java.util.List;

/**
 * 免费聊天次数的管理类
 */

public class WordChatFreeTimesManager {
    /**
     * Private so the only instance is the one built when getSharedInstance first loads
     * SingleTonHoler.
     */
    private WordChatFreeTimesManager() {
    }

    private static class SingleTonHoler{
        private static WordChatFreeTimesManager INSTANCE = new WordChatFreeTimesManager();
    }

    public static WordChatFreeTimesManager getSharedInstance(){
        return WordChatFreeTimesManager.SingleTonHoler.INSTANCE;
    }

    public void init(){

    }

    /**
     * 已用免费次数加一，没有记录时新建
     */
    public void addTimes(String talkId, String anchorTalkId){
        // With the local record switched off, nothing is counted.
        if (!isUseFreeChatMsgCountLocalRecord()) {
            return;
        }

        // The exemption is tested on the current user's talk ID, not on the talkId argument.
        if (ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId())){
            return;
        }

        List<WordChatFreeTimesInfo> list = MyApp.getInstance().getDaoSession().getWordChatFreeTimesInfoDao().queryBuilder()
                .where(WordChatFreeTimesInfoDao.Properties.TalkId.eq(talkId),WordChatFreeTimesInfoDao.Properties.AnchorTalkId.eq(anchorTalkId)).list();
        if (list != null && list.size() > 0){
            WordChatFreeTimesInfo local = list.get(0);
            local.setFreeTimes(local.getFreeTimes() +1);
            // Instead of an in-place update, every row for the pair is deleted and the changed
            // entity is inserted again, so duplicate rows collapse into one; e.g. rows holding 3
            // and 5 leave one row with 4 if the 3 row came back first.
            MyApp.getInstance().getDaoSession().getWordChatFreeTimesInfoDao().queryBuilder().where(WordChatFreeTimesInfoDao.Properties.TalkId.eq(talkId),WordChatFreeTimesInfoDao.Properties.AnchorTalkId.eq(anchorTalkId)).buildDelete().executeDeleteWithoutDetachingEntities();
            MyApp.getInstance().getDaoSession().getWordChatFreeTimesInfoDao().insert(local);
        }else {
            WordChatFreeTimesInfo info = new WordChatFreeTimesInfo();
            info.setTalkId(talkId);
            info.setAnchorTalkId(anchorTalkId);
            // A pair with no row starts at 1 because this call is its first use.
            info.setFreeTimes(1);
            MyApp.getInstance().getDaoSession().getWordChatFreeTimesInfoDao().insert(info);
        }

    }

    /**
     * 计存到DB中
     * @param anchorTalkId
     * @param freeTimes
     */
    public void updateTimesFromServer(String anchorTalkId, int freeTimes){

        // Unlike addTimes, the key always comes from the current user.
        String talkId = MyApp.getInstance().getTalkId();

        // There is no local-record check here, so server values are stored whatever
        // freeChatMsgCountRecordLocation says.
        if (ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId())){
            return;
        }

        List<WordChatFreeTimesInfo> list = MyApp.getInstance().getDaoSession().getWordChatFreeTimesInfoDao().queryBuilder()
                .where(WordChatFreeTimesInfoDao.Properties.TalkId.eq(talkId),WordChatFreeTimesInfoDao.Properties.AnchorTalkId.eq(anchorTalkId)).list();
        if (list != null && list.size() > 0){
            WordChatFreeTimesInfo local = list.get(0);
            // The server value replaces the stored count rather than being added to it.
            local.setFreeTimes(freeTimes);
            MyApp.getInstance().getDaoSession().getWordChatFreeTimesInfoDao().queryBuilder().where(WordChatFreeTimesInfoDao.Properties.TalkId.eq(talkId),WordChatFreeTimesInfoDao.Properties.AnchorTalkId.eq(anchorTalkId)).buildDelete().executeDeleteWithoutDetachingEntities();
            MyApp.getInstance().getDaoSession().getWordChatFreeTimesInfoDao().insert(local);
        }else {
            WordChatFreeTimesInfo info = new WordChatFreeTimesInfo();
            info.setTalkId(talkId);
            info.setAnchorTalkId(anchorTalkId);
            info.setFreeTimes(freeTimes);
            MyApp.getInstance().getDaoSession().getWordChatFreeTimesInfoDao().insert(info);
        }
    }

    public int getHasUsedTimes(String anchorTalkId){
        String talkId = MyApp.getInstance().getTalkId();

        List<WordChatFreeTimesInfo> list = MyApp.getInstance().getDaoSession().getWordChatFreeTimesInfoDao().queryBuilder()
                .where(WordChatFreeTimesInfoDao.Properties.TalkId.eq(talkId),WordChatFreeTimesInfoDao.Properties.AnchorTalkId.eq(anchorTalkId)).list();
        // Returns the first matching row's count, or 0 when the pair has no row.
        if (list != null && list.size() > 0){
            return list.get(0).getFreeTimes();
        }else {
         return 0;
        }
    }

    /**
     * 用本地记录判断是否还有免费消息数
     */
    public static boolean isHasWordChatFreeTimes(int targetUserType,String targetTalkId){
        if (ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId())){
            return true;
        }
        // Only targetUserType 2 is limited; every other type passes.
        if (2 == targetUserType ){
            if (isUseFreeChatMsgCountLocalRecord()){
                int hasUsedCount = WordChatFreeTimesManager.getSharedInstance().getHasUsedTimes(targetTalkId);
                // Sex 1 takes freeManChatNum, any other value takes freeWomanChatNum.
                int freeCount = (MyApp.getInstance().getUserInfo().getSex() == 1 ? ApolloConfig.freeManChatNum : ApolloConfig.freeWomanChatNum);
                // Passing on equality means limit 3 with 3 used still returns true; 4 used returns
                // false.
                if (freeCount >= hasUsedCount){
                    return true;
                }else {
                    return false;
                }
            }else {
                // With the local record off, type 2 targets fail this check.
                return false;
            }
        }else {
            return true;
        }
    }

    public static boolean isHasWordChatFreeTimesFromLocal(int targetUserType,String targetTalkId){
        // Unlike isHasWordChatFreeTimes, this overload ignores freeChatMsgCountRecordLocation and
        // always compares against the stored count.
        if (2 == targetUserType && !ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId())){
            int hasUsedCount = WordChatFreeTimesManager.getSharedInstance().getHasUsedTimes(targetTalkId);
            int freeCount = (MyApp.getInstance().getUserInfo().getSex() == 1 ? ApolloConfig.freeManChatNum : ApolloConfig.freeWomanChatNum);
            if (freeCount >= hasUsedCount){
                return true;
            }else {
                return false;
            }
        }else {
            return true;
        }
    }

    /**
     * 免费聊，主播在白名单中，本地都直接过
     */
    public static boolean isHasWordChatFreeTimesFromLocal(String talkId) {
        // Tests the given talkId, not the current user's.
        if (ApolloConfig.officialIDList.contains(talkId)){
            return true;
        }
        return false;
    }

    /**
     * 根据Apollo的配置看，是否使用本地记录来管理，免费聊会话数
     */
    public static boolean isUseFreeChatMsgCountLocalRecord(){
        // Only the value 0 selects the local record.
        if (ApolloConfig.freeChatMsgCountRecordLocation == 0){
            return true;
        }else {
            return false;
        }
    }

    public static int leftFreeMsgCount(int targetUserType,String targetTalkId){
        // If either limit equals 1000000, -1 is returned, the same value as for official users and
        // non-2 target types.
        if (ApolloConfig.freeManChatNum == 1000000 || ApolloConfig.freeWomanChatNum == 1000000 ){
            return -1;
        }

        if (2 == targetUserType ){
          if (ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId())){
              return -1;
          }else {
              int hasUsedCount = WordChatFreeTimesManager.getSharedInstance().getHasUsedTimes(targetTalkId);
              int freeCount = (MyApp.getInstance().getUserInfo().getSex() == 1 ? ApolloConfig.freeManChatNum : ApolloConfig.freeWomanChatNum);
              // Limit 5 with 2 used gives 3; the result turns negative once usage passes the
              // limit, e.g. 5 - 7 = -2.
              return freeCount - hasUsedCount;
          }
        }else {
            return -1;
        }
    }

    public static boolean isShowIntoRechargeChatModeTips(int targetUserType,String targetTalkId){
        boolean flag = false;

        if (2 == targetUserType ){
            if (ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId())){
                return false;
            }
            if (isUseFreeChatMsgCountLocalRecord()){
                int hasUsedCount = WordChatFreeTimesManager.getSharedInstance().getHasUsedTimes(targetTalkId);
                int freeCount = (MyApp.getInstance().getUserInfo().getSex() == 1 ? ApolloConfig.freeManChatNum : ApolloConfig.freeWomanChatNum);
                // True only on exact equality, so limit 3 with 3 used shows the tips but 4 used
                // does not.
                if (freeCount == hasUsedCount){
                    flag = true;
                }
            }
        }
        return flag;
    }
}
