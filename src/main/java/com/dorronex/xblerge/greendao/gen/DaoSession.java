/*
 * Builds and holds one DAO per entity type for a single session over a shared database. The
 * constructor clones each DaoConfig from the map DaoMaster filled and gives the clone this
 * session's identity scope. It then builds the DAO with that config and this session, and
 * registers it under its entity class so AbstractDaoSession's generic methods can find it. Because
 * each session works on clones, its identity caches are separate from those of other sessions made
 * by the same DaoMaster. The getters hand out the same DAO objects for the session's whole life,
 * and clear() empties every cache.
 */
package com.dorronex.xblerge.greendao.gen;

import com.dorronex.xblerge.model.entity.FavriteEntity;
import com.dorronex.xblerge.model.entity.GroupEntity;
import com.dorronex.xblerge.model.entity.RecordEntity;
import com.dorronex.xblerge.model.entity.SearchHisEntity;
import com.dorronex.xblerge.model.entity.SetEntity;
import com.dorronex.xblerge.model.entity.SongEntity;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.user.BasicUserInfo;
import com.dorronex.xblerge.user.XhmqUser;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    /**
     * The configs are kept in fields, not only passed to the DAOs, so that clear() can reach each
     * identity scope later.
     */
    private final DaoConfig favriteEntityDaoConfig;
    private final DaoConfig groupEntityDaoConfig;
    private final DaoConfig recordEntityDaoConfig;
    private final DaoConfig searchHisEntityDaoConfig;
    private final DaoConfig setEntityDaoConfig;
    private final DaoConfig songEntityDaoConfig;
    private final DaoConfig xhmqSetEntityDaoConfig;
    private final DaoConfig xhmqSongEntityDaoConfig;
    private final DaoConfig basicUserInfoDaoConfig;
    private final DaoConfig xhmqUserDaoConfig;

    /**
     * These are built once in the constructor; each DAO's identity cache lives in the matching
     * config above.
     */
    private final FavriteEntityDao favriteEntityDao;
    private final GroupEntityDao groupEntityDao;
    private final RecordEntityDao recordEntityDao;
    private final SearchHisEntityDao searchHisEntityDao;
    private final SetEntityDao setEntityDao;
    private final SongEntityDao songEntityDao;
    private final XhmqSetEntityDao xhmqSetEntityDao;
    private final XhmqSongEntityDao xhmqSongEntityDao;
    private final BasicUserInfoDao basicUserInfoDao;
    private final XhmqUserDao xhmqUserDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // Stores the database in the base class, where its generic methods and transactions use
        // it.
        super(db);

        // Each config is taken from the map entry's clone() and given the session's IdentityScopeType
        // before any DAO is built. The DAO constructors below receive these prepared configs, so
        // this step must come first.
        favriteEntityDaoConfig = daoConfigMap.get(FavriteEntityDao.class).clone();
        favriteEntityDaoConfig.initIdentityScope(type);

        groupEntityDaoConfig = daoConfigMap.get(GroupEntityDao.class).clone();
        groupEntityDaoConfig.initIdentityScope(type);

        recordEntityDaoConfig = daoConfigMap.get(RecordEntityDao.class).clone();
        recordEntityDaoConfig.initIdentityScope(type);

        searchHisEntityDaoConfig = daoConfigMap.get(SearchHisEntityDao.class).clone();
        searchHisEntityDaoConfig.initIdentityScope(type);

        setEntityDaoConfig = daoConfigMap.get(SetEntityDao.class).clone();
        setEntityDaoConfig.initIdentityScope(type);

        songEntityDaoConfig = daoConfigMap.get(SongEntityDao.class).clone();
        songEntityDaoConfig.initIdentityScope(type);

        xhmqSetEntityDaoConfig = daoConfigMap.get(XhmqSetEntityDao.class).clone();
        xhmqSetEntityDaoConfig.initIdentityScope(type);

        xhmqSongEntityDaoConfig = daoConfigMap.get(XhmqSongEntityDao.class).clone();
        xhmqSongEntityDaoConfig.initIdentityScope(type);

        basicUserInfoDaoConfig = daoConfigMap.get(BasicUserInfoDao.class).clone();
        basicUserInfoDaoConfig.initIdentityScope(type);

        xhmqUserDaoConfig = daoConfigMap.get(XhmqUserDao.class).clone();
        xhmqUserDaoConfig.initIdentityScope(type);

        // Each DAO receives this session while later fields are still unset. FavriteEntityDao, for
        // one, only stores the session and calls getXhmqSongEntityDao() later, in getSelectDeep.
        // So a DAO constructor must not call a session getter for a DAO built after it.
        favriteEntityDao = new FavriteEntityDao(favriteEntityDaoConfig, this);
        groupEntityDao = new GroupEntityDao(groupEntityDaoConfig, this);
        recordEntityDao = new RecordEntityDao(recordEntityDaoConfig, this);
        searchHisEntityDao = new SearchHisEntityDao(searchHisEntityDaoConfig, this);
        setEntityDao = new SetEntityDao(setEntityDaoConfig, this);
        songEntityDao = new SongEntityDao(songEntityDaoConfig, this);
        xhmqSetEntityDao = new XhmqSetEntityDao(xhmqSetEntityDaoConfig, this);
        xhmqSongEntityDao = new XhmqSongEntityDao(xhmqSongEntityDaoConfig, this);
        basicUserInfoDao = new BasicUserInfoDao(basicUserInfoDaoConfig, this);
        xhmqUserDao = new XhmqUserDao(xhmqUserDaoConfig, this);

        // The keys are entity classes, so a generic call such as insert(entity) finds its DAO from
        // the entity's class. An entity type left out here has no DAO for those calls.
        registerDao(FavriteEntity.class, favriteEntityDao);
        registerDao(GroupEntity.class, groupEntityDao);
        registerDao(RecordEntity.class, recordEntityDao);
        registerDao(SearchHisEntity.class, searchHisEntityDao);
        registerDao(SetEntity.class, setEntityDao);
        registerDao(SongEntity.class, songEntityDao);
        registerDao(XhmqSetEntity.class, xhmqSetEntityDao);
        registerDao(XhmqSongEntity.class, xhmqSongEntityDao);
        registerDao(BasicUserInfo.class, basicUserInfoDao);
        registerDao(XhmqUser.class, xhmqUserDao);
    }
    
    /**
     * Calls clearIdentityScope() on each of the ten configs. A new entity type needs a line here too, or its config
     * is skipped.
     */
    public void clear() {
        // Afterwards, loads go back to the database instead of returning cached objects. Entities
        // that callers already hold keep their current field values.
        favriteEntityDaoConfig.clearIdentityScope();
        groupEntityDaoConfig.clearIdentityScope();
        recordEntityDaoConfig.clearIdentityScope();
        searchHisEntityDaoConfig.clearIdentityScope();
        setEntityDaoConfig.clearIdentityScope();
        songEntityDaoConfig.clearIdentityScope();
        xhmqSetEntityDaoConfig.clearIdentityScope();
        xhmqSongEntityDaoConfig.clearIdentityScope();
        basicUserInfoDaoConfig.clearIdentityScope();
        xhmqUserDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls give the same
     * object.
     */
    public FavriteEntityDao getFavriteEntityDao() {
        return favriteEntityDao;
    }

    public GroupEntityDao getGroupEntityDao() {
        return groupEntityDao;
    }

    public RecordEntityDao getRecordEntityDao() {
        return recordEntityDao;
    }

    public SearchHisEntityDao getSearchHisEntityDao() {
        return searchHisEntityDao;
    }

    public SetEntityDao getSetEntityDao() {
        return setEntityDao;
    }

    public SongEntityDao getSongEntityDao() {
        return songEntityDao;
    }

    public XhmqSetEntityDao getXhmqSetEntityDao() {
        return xhmqSetEntityDao;
    }

    public XhmqSongEntityDao getXhmqSongEntityDao() {
        return xhmqSongEntityDao;
    }

    public BasicUserInfoDao getBasicUserInfoDao() {
        return basicUserInfoDao;
    }

    public XhmqUserDao getXhmqUserDao() {
        return xhmqUserDao;
    }

}
