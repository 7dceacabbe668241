/*
 * A greenDAO DAO for GroupEntity stored in GROUP_ENTITY with three columns: _id, NAME and
 * SHOW_NUMBER. AbstractDao calls bindValues when writing and readKey or readEntity when reading
 * cursor rows, and both sides use the same column order. A property's ordinal is its cursor
 * offset, and the ordinal plus one is its bind index. SHOW_NUMBER comes from a primitive int and
 * is declared NOT NULL, so unlike the other two columns it is always bound and always read
 * directly.
 */
package com.dorronex.xblerge.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorronex.xblerge.model.entity.GroupEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GROUP_ENTITY".
*/
public class GroupEntityDao extends AbstractDao<GroupEntity, Long> {

    public static final String TABLENAME = "GROUP_ENTITY";

    /**
     * Properties of entity GroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is kept in the column "_id" at ordinal 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * The property type is int.class rather than a wrapper, which matches the NOT NULL column
         * and the unconditional bind and read.
         */
        public final static Property ShowNumber = new Property(2, int.class, "showNumber", false, "SHOW_NUMBER");
    }


    public GroupEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creating a table that is already there do nothing, instead of
        // raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Leaving _id unbound on insert lets SQLite assign the row id, because the column is an
        // INTEGER PRIMARY KEY.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SHOW_NUMBER\" INTEGER NOT NULL);"); // 2: showNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupEntity entity) {
        // Clearing stops values left over from the previous entity in a reused statement from
        // going into this row. Parameters that stay unbound are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Index 3 is SHOW_NUMBER. A primitive int has no null case, so it is bound every time, and
        // a group that never set it stores 0.
        stmt.bindLong(3, entity.getShowNumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupEntity entity) {
        // This repeats the DatabaseStatement overload for the platform SQLiteStatement; keep the
        // two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getShowNumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in the id column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupEntity readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. For example, with offset 0 the id is
        // column 0, the name column 1 and showNumber column 2.
        GroupEntity entity = new GroupEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2) // showNumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupEntity entity, int offset) {
        // This fills an existing entity using the same offsets as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShowNumber(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupEntity entity, long rowId) {
        // SQLite's new row id is written back so the entity carries its key after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupEntity entity) {
        // A null entity returns a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupEntity entity) {
        // An entity without an id counts as not yet stored. The method requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the DAO run updates on GroupEntity rows.
        return true;
    }
    
}
