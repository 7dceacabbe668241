/*
 * Narrows the generic DaoUtils to SongEntity, and each method forwards to the matching inherited
 * call. The query methods return nothing to their caller.
 */
package com.dorronex.xblerge.database;

import com.dorronex.xblerge.greendao.gen.SongEntityDao;
import com.dorronex.xblerge.model.entity.SongEntity;

import java.util.List;

public class SongEntityDaoUtils extends DaoUtils<SongEntity>{
    public SongEntityDaoUtils(){}

    public void insertSongEntity(SongEntity entity){
        this.insertSingle(entity);
    }

    public void insertBatchSongEntity(List<SongEntity> list){
        this.insertBatch(SongEntity.class, list);
    }

    /**
     * Matches rows whose SrcId equals srcId, which is boxed to Long for the greenDAO condition.
     */
    public void queryWhereSongEntity(long srcId){
        this.query(SongEntity.class, SongEntityDao.Properties.SrcId.eq(Long.valueOf(srcId)));
    }

    public void queryAllSongEntity(){
        this.queryAll(SongEntity.class,null);
    }

    /**
     * Builds a blank SongEntity with only its srcId set to songId and passes it to deleteSingle,
     * so all other fields keep their defaults.
     */
    public void deleteSingleSongEntity(long songId){
        SongEntity entity = new SongEntity();
        entity.setSrcId(songId);
        this.deleteSingle(entity);
    }

    public void updateSingleUser(SongEntity entity){
        this.updateSingle(SongEntity.class, entity);
    }

    public void updateBatchSongEntity(List<SongEntity> data){
        this.updateBatch(SongEntity.class, data);
    }

    public void deleteByIdSingleSongEntity(long id){
        this.deleteByIdSingle(SongEntity.class, id);
    }

    public void deleteByIdBatchSongEntity(List<Long> idList){
        this.deleteByIdBatch(SongEntity.class, idList);
    }

    /**
     * Calls the inherited overload that takes the entity class, not this method itself.
     */
    public void deleteAll(){
        this.deleteAll(SongEntity.class);
    }

}
