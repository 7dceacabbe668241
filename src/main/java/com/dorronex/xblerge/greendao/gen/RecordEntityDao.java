/*
 * Stores RecordEntity objects as rows of the RECORD_ENTITY table and reads them back through
 * greenDAO's AbstractDao. Rows are keyed by a text RECORD_ID that the caller supplies. One column
 * order holds everywhere: the Properties ordinals, the column list in createTable, the statement
 * slots in bindValues (ordinal + 1) and the cursor positions in readEntity (offset + ordinal).
 * Deep queries left-join XHMQ_SONG_ENTITY on RECORD_ID = ID so that each record comes back with
 * its song entity filled in. Those queries need the DaoSession passed to the two-argument
 * constructor.
 */
package com.dorronex.xblerge.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorronex.xblerge.model.entity.RecordEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "RECORD_ENTITY".
*/
public class RecordEntityDao extends AbstractDao<RecordEntity, String> {

    /**
     * The SQL strings below spell out RECORD_ENTITY directly instead of using this constant, so
     * renaming the table means changing every one of them.
     */
    public static final String TABLENAME = "RECORD_ENTITY";

    /**
     * Properties of entity RecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes RecordId the only primary-key property, and each
         * ordinal here must match the column's position in createTable, bindValues and readEntity.
         */
        public final static Property RecordId = new Property(0, String.class, "recordId", true, "RECORD_ID");
        /**
         * Stored as an INTEGER holding 0 or 1; bindValues writes it and readEntity reads it back.
         */
        public final static Property IsWatch = new Property(1, boolean.class, "isWatch", false, "IS_WATCH");
        public final static Property WatchTime = new Property(2, long.class, "watchTime", false, "WATCH_TIME");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Videoname = new Property(4, String.class, "videoname", false, "VIDEONAME");
        public final static Property Playtype = new Property(5, int.class, "playtype", false, "PLAYTYPE");
        public final static Property GroupID = new Property(6, int.class, "groupID", false, "GROUP_ID");
        public final static Property SetID = new Property(7, int.class, "setID", false, "SET_ID");
        public final static Property Videourl = new Property(8, String.class, "videourl", false, "VIDEOURL");
        public final static Property WatchCount = new Property(9, int.class, "watchCount", false, "WATCH_COUNT");
        public final static Property Itemname = new Property(10, String.class, "itemname", false, "ITEMNAME");
    }

    /**
     * Set only by the two-argument constructor and null after the other one; attachEntity and the
     * deep-query methods read it.
     */
    private DaoSession daoSession;


    public RecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Text columns accept NULL to match the String fields, while columns for boolean, int and
        // long fields are NOT NULL because those fields can never be null.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_ENTITY\" (" +
                "\"RECORD_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: recordId
                "\"IS_WATCH\" INTEGER NOT NULL ," + // 1: isWatch
                "\"WATCH_TIME\" INTEGER NOT NULL ," + // 2: watchTime
                "\"IMAGE\" TEXT," + // 3: image
                "\"VIDEONAME\" TEXT," + // 4: videoname
                "\"PLAYTYPE\" INTEGER NOT NULL ," + // 5: playtype
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 6: groupID
                "\"SET_ID\" INTEGER NOT NULL ," + // 7: setID
                "\"VIDEOURL\" TEXT," + // 8: videourl
                "\"WATCH_COUNT\" INTEGER NOT NULL ," + // 9: watchCount
                "\"ITEMNAME\" TEXT);"); // 10: itemname
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordEntity entity) {
        // The statement is reused from entity to entity and null strings below are skipped rather
        // than bound, so clearing first makes each skipped slot read as NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        String recordId = entity.getRecordId();
        // A null key leaves slot 1 NULL, which the NOT NULL constraint on RECORD_ID rejects on
        // insert.
        if (recordId != null) {
            stmt.bindString(1, recordId);
        }
        // true is stored as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(2, entity.getIsWatch() ? 1L: 0L);
        stmt.bindLong(3, entity.getWatchTime());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
 
        String videoname = entity.getVideoname();
        if (videoname != null) {
            stmt.bindString(5, videoname);
        }
        stmt.bindLong(6, entity.getPlaytype());
        stmt.bindLong(7, entity.getGroupID());
        stmt.bindLong(8, entity.getSetID());
 
        String videourl = entity.getVideourl();
        if (videourl != null) {
            stmt.bindString(9, videourl);
        }
        stmt.bindLong(10, entity.getWatchCount());
 
        String itemname = entity.getItemname();
        if (itemname != null) {
            stmt.bindString(11, itemname);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordEntity entity) {
        // Performs the same binding as the DatabaseStatement version, for a raw Android
        // SQLiteStatement, so slot numbers must stay identical in both methods.
        stmt.clearBindings();
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(1, recordId);
        }
        stmt.bindLong(2, entity.getIsWatch() ? 1L: 0L);
        stmt.bindLong(3, entity.getWatchTime());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
 
        String videoname = entity.getVideoname();
        if (videoname != null) {
            stmt.bindString(5, videoname);
        }
        stmt.bindLong(6, entity.getPlaytype());
        stmt.bindLong(7, entity.getGroupID());
        stmt.bindLong(8, entity.getSetID());
 
        String videourl = entity.getVideourl();
        if (videourl != null) {
            stmt.bindString(9, videourl);
        }
        stmt.bindLong(10, entity.getWatchCount());
 
        String itemname = entity.getItemname();
        if (itemname != null) {
            stmt.bindString(11, itemname);
        }
    }

    @Override
    protected final void attachEntity(RecordEntity entity) {
        super.attachEntity(entity);
        // Gives the entity the session this DAO holds; with the one-argument constructor that is
        // null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the block at offset; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecordEntity readEntity(Cursor cursor, int offset) {
        // Reads the 11 columns offset through offset + 10; deep loads read these record columns
        // from position 0 of the joined row.
        RecordEntity entity = new RecordEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // recordId
            cursor.getShort(offset + 1) != 0, // isWatch
            cursor.getLong(offset + 2), // watchTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoname
            cursor.getInt(offset + 5), // playtype
            cursor.getInt(offset + 6), // groupID
            cursor.getInt(offset + 7), // setID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // videourl
            cursor.getInt(offset + 9), // watchCount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // itemname
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecordEntity entity, int offset) {
        // Overwrites every field of an existing entity from the same columns, in the same order as
        // the constructor call above.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsWatch(cursor.getShort(offset + 1) != 0);
        entity.setWatchTime(cursor.getLong(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlaytype(cursor.getInt(offset + 5));
        entity.setGroupID(cursor.getInt(offset + 6));
        entity.setSetID(cursor.getInt(offset + 7));
        entity.setVideourl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWatchCount(cursor.getInt(offset + 9));
        entity.setItemname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(RecordEntity entity, long rowId) {
        // The caller's text key stays as it is, and the SQLite rowId is ignored, so inserting
        // never changes the entity's key.
        return entity.getRecordId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(RecordEntity entity) {
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RecordEntity entity) {
        // Unlike getKey, this has no null check, so the entity must not be null.
        return entity.getRecordId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * The deep SELECT text, built on the first call to getSelectDeep and reused afterwards.
     */
    private String selectDeep;
    
    /**
     * Builds "SELECT <T columns>,<T0 columns> FROM RECORD_ENTITY T LEFT JOIN XHMQ_SONG_ENTITY T0
     * ON T.RECORD_ID=T0.ID " ending in a space so callers can append a clause. Because the join is
     * LEFT, a record with no matching song row is still returned, with its T0 columns NULL.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getXhmqSongEntityDao().getAllColumns());
            builder.append(" FROM RECORD_ENTITY T");
            builder.append(" LEFT JOIN XHMQ_SONG_ENTITY T0 ON T.\"RECORD_ID\"=T0.\"ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected RecordEntity loadCurrentDeep(Cursor cursor, boolean lock) {
        // Record columns start at 0, and with 11 record columns the song columns begin at position
        // 11.
        RecordEntity entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Reads the song entity from the columns after the record's own, using the song DAO's
        // column layout.
        entity.setSongEntity(loadCurrentOther(daoSession.getXhmqSongEntityDao(), cursor, offset));

        return entity;    
    }

    public RecordEntity loadDeep(Long key) {
        // Requires exactly one primary-key column, since the WHERE clause below binds a single
        // argument.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality against a ? placeholder on T's key column, giving "... WHERE
        // T.RECORD_ID=?".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key becomes the one string argument for that placeholder; for example, key 42 is
        // passed as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, and more than one matching row throws, because a key should
            // match at most one record.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because no outer lock is held here, while loadAllDeepFromCursor
            // locks the identity scope itself and passes false.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on the null, exception and normal paths
            // alike.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new RecordEntity objects. */
    public List<RecordEntity> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count, and an empty cursor returns an empty list without
        // touching the identity scope.
        int count = cursor.getCount();
        List<RecordEntity> list = new ArrayList<RecordEntity>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The lock is taken once for the whole loop and room is reserved for count
                // entries, so each row loads with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally means an exception on any row cannot leave the identity
                // scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * This method owns the cursor and closes it even when loading throws.
     */
    protected List<RecordEntity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<RecordEntity> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the trailing space of the deep SELECT, so it must start
        // with its own keyword and qualify columns with T or T0, for example "WHERE T.IS_WATCH=?"
        // with arguments {"1"}.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
