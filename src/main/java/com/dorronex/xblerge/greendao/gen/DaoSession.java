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

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.b.a;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds one DAO per entity type, each built from its own config taken from the map handed over by
 * DaoMaster.
 */
public class DaoSession extends c_2 {

    private final a favriteEntityDaoConfig;
    private final a groupEntityDaoConfig;
    private final a recordEntityDaoConfig;
    private final a searchHisEntityDaoConfig;
    private final a setEntityDaoConfig;
    private final a songEntityDaoConfig;
    private final a xhmqSetEntityDaoConfig;
    private final a xhmqSongEntityDaoConfig;
    private final a basicUserInfoDaoConfig;
    private final a xhmqUserDaoConfig;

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

    public DaoSession(org.greenrobot.greendao.a.a db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>,
            a> daoConfigMap) {
        super(db);

        // Each config is taken from the map entry's a() and given the session's IdentityScopeType
        // before any DAO is built. The DAO constructors below receive these prepared configs, so
        // this step must come first.
        favriteEntityDaoConfig = daoConfigMap.get(FavriteEntityDao.class).a();
        favriteEntityDaoConfig.a(type);

        groupEntityDaoConfig = daoConfigMap.get(GroupEntityDao.class).a();
        groupEntityDaoConfig.a(type);

        recordEntityDaoConfig = daoConfigMap.get(RecordEntityDao.class).a();
        recordEntityDaoConfig.a(type);

        searchHisEntityDaoConfig = daoConfigMap.get(SearchHisEntityDao.class).a();
        searchHisEntityDaoConfig.a(type);

        setEntityDaoConfig = daoConfigMap.get(SetEntityDao.class).a();
        setEntityDaoConfig.a(type);

        songEntityDaoConfig = daoConfigMap.get(SongEntityDao.class).a();
        songEntityDaoConfig.a(type);

        xhmqSetEntityDaoConfig = daoConfigMap.get(XhmqSetEntityDao.class).a();
        xhmqSetEntityDaoConfig.a(type);

        xhmqSongEntityDaoConfig = daoConfigMap.get(XhmqSongEntityDao.class).a();
        xhmqSongEntityDaoConfig.a(type);

        basicUserInfoDaoConfig = daoConfigMap.get(BasicUserInfoDao.class).a();
        basicUserInfoDaoConfig.a(type);

        xhmqUserDaoConfig = daoConfigMap.get(XhmqUserDao.class).a();
        xhmqUserDaoConfig.a(type);

        // Each DAO receives this session. FavriteEntityDao reaches getXhmqSongEntityDao() only on
        // its first deep query, so building xhmqSongEntityDao after it is fine while no deep query
        // runs inside this constructor.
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

        // Maps each entity class to its DAO; every entity type needs exactly one line here.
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
     * Calls c() on each of the ten configs. A new entity type needs a line here too, or its config
     * is skipped.
     */
    public void clear() {
        favriteEntityDaoConfig.c();
        groupEntityDaoConfig.c();
        recordEntityDaoConfig.c();
        searchHisEntityDaoConfig.c();
        setEntityDaoConfig.c();
        songEntityDaoConfig.c();
        xhmqSetEntityDaoConfig.c();
        xhmqSongEntityDaoConfig.c();
        basicUserInfoDaoConfig.c();
        xhmqUserDaoConfig.c();
    }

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
