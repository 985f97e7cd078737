/*
 * Holds one DAO per entity type for a single session over one database, built from the DaoConfig
 * map that DaoMaster prepares. Each config is cloned before use, so its identity scope cache
 * belongs to this session alone, and sessions from the same DaoMaster do not share loaded objects.
 * The constructor must give every config its scope before creating the DAOs. It then registers
 * each DAO under its entity class, so AbstractDaoSession's generic methods can route an entity to
 * the right DAO. clear empties every cache and leaves the database and its rows alone.
 */
package com.melnetro.zenvevel.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.melnetro.zenvevel.greendao.gen.data.AppCountInfo;
import com.melnetro.zenvevel.data.ChatInfo;
import com.melnetro.zenvevel.greendao.gen.data.EmotionInfo;
import com.melnetro.zenvevel.greendao.gen.data.SysEmotionInfo;
import com.melnetro.zenvevel.greendao.gen.data.LikeMeUnlockPersonInfo;
import com.melnetro.zenvevel.greendao.gen.data.LockNewFunctionInfo;
import com.melnetro.zenvevel.greendao.gen.data.SayHiUserInfo;
import com.melnetro.zenvevel.greendao.gen.data.WordChatFreeTimesInfo;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Configs are kept as fields, not only handed to the DAOs, so that clear can reach each
     * identity scope later.
     */
    private final DaoConfig appCountInfoDaoConfig;
    private final DaoConfig chatInfoDaoConfig;
    private final DaoConfig emotionInfoDaoConfig;
    private final DaoConfig sysEmotionInfoDaoConfig;
    private final DaoConfig likeMeUnlockPersonInfoDaoConfig;
    private final DaoConfig lockNewFunctionInfoDaoConfig;
    private final DaoConfig sayHiUserInfoDaoConfig;
    private final DaoConfig wordChatFreeTimesInfoDaoConfig;

    private final AppCountInfoDao appCountInfoDao;
    private final ChatInfoDao chatInfoDao;
    private final EmotionInfoDao emotionInfoDao;
    private final SysEmotionInfoDao sysEmotionInfoDao;
    private final LikeMeUnlockPersonInfoDao likeMeUnlockPersonInfoDao;
    private final LockNewFunctionInfoDao lockNewFunctionInfoDao;
    private final SayHiUserInfoDao sayHiUserInfoDao;
    private final WordChatFreeTimesInfoDao wordChatFreeTimesInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves DaoMaster's map entry unchanged, and type decides whether this copy
        // caches entities (Session) or not (None). If DaoMaster never registered a class, get
        // returns null and the clone call throws.
        appCountInfoDaoConfig = daoConfigMap.get(AppCountInfoDao.class).clone();
        appCountInfoDaoConfig.initIdentityScope(type);

        chatInfoDaoConfig = daoConfigMap.get(ChatInfoDao.class).clone();
        chatInfoDaoConfig.initIdentityScope(type);

        emotionInfoDaoConfig = daoConfigMap.get(EmotionInfoDao.class).clone();
        emotionInfoDaoConfig.initIdentityScope(type);

        sysEmotionInfoDaoConfig = daoConfigMap.get(SysEmotionInfoDao.class).clone();
        sysEmotionInfoDaoConfig.initIdentityScope(type);

        likeMeUnlockPersonInfoDaoConfig = daoConfigMap.get(LikeMeUnlockPersonInfoDao.class).clone();
        likeMeUnlockPersonInfoDaoConfig.initIdentityScope(type);

        lockNewFunctionInfoDaoConfig = daoConfigMap.get(LockNewFunctionInfoDao.class).clone();
        lockNewFunctionInfoDaoConfig.initIdentityScope(type);

        sayHiUserInfoDaoConfig = daoConfigMap.get(SayHiUserInfoDao.class).clone();
        sayHiUserInfoDaoConfig.initIdentityScope(type);

        wordChatFreeTimesInfoDaoConfig = daoConfigMap.get(WordChatFreeTimesInfoDao.class).clone();
        wordChatFreeTimesInfoDaoConfig.initIdentityScope(type);

        // Each DAO receives this session, and its config must already carry the scope initialized
        // above.
        appCountInfoDao = new AppCountInfoDao(appCountInfoDaoConfig, this);
        chatInfoDao = new ChatInfoDao(chatInfoDaoConfig, this);
        emotionInfoDao = new EmotionInfoDao(emotionInfoDaoConfig, this);
        sysEmotionInfoDao = new SysEmotionInfoDao(sysEmotionInfoDaoConfig, this);
        likeMeUnlockPersonInfoDao = new LikeMeUnlockPersonInfoDao(likeMeUnlockPersonInfoDaoConfig, this);
        lockNewFunctionInfoDao = new LockNewFunctionInfoDao(lockNewFunctionInfoDaoConfig, this);
        sayHiUserInfoDao = new SayHiUserInfoDao(sayHiUserInfoDaoConfig, this);
        wordChatFreeTimesInfoDao = new WordChatFreeTimesInfoDao(wordChatFreeTimesInfoDaoConfig, this);

        // Maps each entity class to its DAO; without an entry, the session's generic insert, load
        // or delete for that class finds no DAO.
        registerDao(AppCountInfo.class, appCountInfoDao);
        registerDao(ChatInfo.class, chatInfoDao);
        registerDao(EmotionInfo.class, emotionInfoDao);
        registerDao(SysEmotionInfo.class, sysEmotionInfoDao);
        registerDao(LikeMeUnlockPersonInfo.class, likeMeUnlockPersonInfoDao);
        registerDao(LockNewFunctionInfo.class, lockNewFunctionInfoDao);
        registerDao(SayHiUserInfo.class, sayHiUserInfoDao);
        registerDao(WordChatFreeTimesInfo.class, wordChatFreeTimesInfoDao);
    }
    
    public void clear() {
        // Drops cached objects only, not rows: a later load by the same key builds a new object
        // from the database instead of returning the earlier instance.
        appCountInfoDaoConfig.clearIdentityScope();
        chatInfoDaoConfig.clearIdentityScope();
        emotionInfoDaoConfig.clearIdentityScope();
        sysEmotionInfoDaoConfig.clearIdentityScope();
        likeMeUnlockPersonInfoDaoConfig.clearIdentityScope();
        lockNewFunctionInfoDaoConfig.clearIdentityScope();
        sayHiUserInfoDaoConfig.clearIdentityScope();
        wordChatFreeTimesInfoDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the DAO instances created once in the constructor, and they stay the same
     * for the session's life.
     */
    public AppCountInfoDao getAppCountInfoDao() {
        return appCountInfoDao;
    }

    public ChatInfoDao getChatInfoDao() {
        return chatInfoDao;
    }

    public EmotionInfoDao getEmotionInfoDao() {
        return emotionInfoDao;
    }

    public SysEmotionInfoDao getSysEmotionInfoDao() {
        return sysEmotionInfoDao;
    }

    public LikeMeUnlockPersonInfoDao getLikeMeUnlockPersonInfoDao() {
        return likeMeUnlockPersonInfoDao;
    }

    public LockNewFunctionInfoDao getLockNewFunctionInfoDao() {
        return lockNewFunctionInfoDao;
    }

    public SayHiUserInfoDao getSayHiUserInfoDao() {
        return sayHiUserInfoDao;
    }

    public WordChatFreeTimesInfoDao getWordChatFreeTimesInfoDao() {
        return wordChatFreeTimesInfoDao;
    }

}
