/*
 * A generic create, read, update and delete helper over the greenDAO DaoSession that the DBHelper
 * singleton provides. Calls that need a specific DAO take the entity class and look the DAO up in
 * the session; the rest call the session directly. Each batch method runs its whole list in one
 * transaction.
 */
package com.dorronex.xblerge.database;

import com.dorronex.xblerge.greendao.gen.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * Generic CRUD on the app database for one entity type, through the shared DBHelper session.
 */
public class DaoUtils<T> {

    /**
     * The session is fetched when each DaoUtils is constructed, so DBHelper must be able to give
     * out its session before the first instance is created.
     */
    private DaoSession daoSession = DBHelper.getInstance().getSession();

    /**
     * The cast assumes the entity's key type is Long. This holds for both DAOs in this package,
     * which extend AbstractDao with a Long key.
     */
    @SuppressWarnings("unchecked")
    private AbstractDao<T, Long> getDao(Class<T> clazz) {
        return (AbstractDao<T, Long>) daoSession.getDao(clazz);
    }

    public void insertSingle(T entity) {
        daoSession.insert(entity);
    }

    public void insertBatch(Class<T> clazz, List<T> list) {
        // insertInTx wraps the inserts in a single transaction, so the list is written as one unit
        // instead of one commit per row.
        getDao(clazz).insertInTx(list);
    }

    public List<T> query(Class<T> clazz, WhereCondition where) {
        // This applies the condition directly. To allow a null condition, use queryAll.
        return daoSession.queryBuilder(clazz).where(where).list();
    }

    /**
     * A null condition returns every row.
     */
    public List<T> queryAll(Class<T> clazz, WhereCondition where) {
        QueryBuilder<T> builder = daoSession.queryBuilder(clazz);
        // Without a condition the builder selects every row of the entity's table.
        if (where != null) {
            builder.where(where);
        }
        return builder.list();
    }

    public void deleteSingle(T entity) {
        daoSession.delete(entity);
    }

    public void updateSingle(Class<T> clazz, T entity) {
        // The update matches the row by the entity's key.
        getDao(clazz).update(entity);
    }

    public void updateBatch(Class<T> clazz, List<T> list) {
        getDao(clazz).updateInTx(list);
    }

    /**
     * The long id is boxed to Long to match the DAO's key type. An id with no row deletes nothing.
     */
    public void deleteByIdSingle(Class<T> clazz, long id) {
        getDao(clazz).deleteByKey(id);
    }

    public void deleteByIdBatch(Class<T> clazz, List<Long> idList) {
        // All keys are deleted inside one transaction.
        getDao(clazz).deleteByKeyInTx(idList);
    }

    public void deleteAll(Class<T> clazz) {
        daoSession.deleteAll(clazz);
    }
}
