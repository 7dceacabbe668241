/*
 * A greenDAO DAO for BasicUserInfo stored in BASIC_USER_INFO with two columns, _id and AUTH.
 * AbstractDao calls bindValues to write an entity's fields into an insert or update statement and
 * calls readKey and readEntity to build entities from cursor rows. Column order is shared by all
 * of them: a property's ordinal is its cursor offset, and the same ordinal plus one is its bind
 * index. After an insert, updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.dorronex.xblerge.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorronex.xblerge.user.BasicUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BASIC_USER_INFO".
*/
public class BasicUserInfoDao extends AbstractDao<BasicUserInfo, Long> {

    public static final String TABLENAME = "BASIC_USER_INFO";

    /**
     * Properties of entity BasicUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the flag true make this the primary key, stored in the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Auth = new Property(1, String.class, "auth", false, "AUTH");
    }


    public BasicUserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BasicUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists, instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so SQLite fills it with the row id when the insert leaves
        // it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"BASIC_USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AUTH\" TEXT);"); // 1: auth
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASIC_USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BasicUserInfo entity) {
        // Clearing first matters because statements are reused: a null field in this entity must
        // not keep the previous entity's value, and an unbound parameter is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so index 1 is _id and index 2 is AUTH, one above each
            // property's ordinal.
            stmt.bindLong(1, id);
        }
 
        String auth = entity.getAuth();
        if (auth != null) {
            stmt.bindString(2, auth);
        }
    }

    /**
     * This is the same binding for the platform SQLiteStatement; the two overloads have to stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BasicUserInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String auth = entity.getAuth();
        if (auth != null) {
            stmt.bindString(2, auth);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column after offset. A NULL there gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BasicUserInfo readEntity(Cursor cursor, int offset) {
        // Reads are made relative to offset so the entity can be taken from a cursor whose columns
        // start later, for example with offset 3 the id comes from column 3 and auth from column
        // 4.
        BasicUserInfo entity = new BasicUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // auth
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BasicUserInfo entity, int offset) {
        // This fills an existing entity in place, using the same column order as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuth(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BasicUserInfo entity, long rowId) {
        // rowId is the value SQLite assigned, and the entity receives it so it can later be
        // updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BasicUserInfo entity) {
        // A null entity gives a null key and does not throw.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BasicUserInfo entity) {
        // An entity with no id counts as unsaved. The method reads entity directly, so it needs a
        // non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this entity type.
        return true;
    }
    
}
