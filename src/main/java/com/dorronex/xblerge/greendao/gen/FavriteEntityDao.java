/*
 * Maps FavriteEntity objects to rows of FAVRITE_ENTITY, whose text key FAV_ID is supplied by the
 * caller. The bindValues methods write the fields into statement slots 1 to 10 in Properties
 * order, and the readEntity methods read them back from a cursor starting at a given offset. The
 * deep methods build a SELECT that LEFT JOINs XHMQ_SONG_ENTITY on FAV_ID = ID, read the favorite's
 * columns first and the song's right after them, and attach the song with setSongEntity. Deep
 * loads reach the song DAO through the session, so they need the two-argument constructor.
 */
package com.dorronex.xblerge.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorronex.xblerge.model.entity.FavriteEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "FAVRITE_ENTITY".
*/
public class FavriteEntityDao extends AbstractDao<FavriteEntity, String> {

    public static final String TABLENAME = "FAVRITE_ENTITY";

    /**
     * Properties of entity FavriteEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column index shared by createTable, by bindValues (slot =
         * index + 1) and by readEntity (offset + index). Reordering a property means changing all
         * three. Only index 0 is marked as the primary key.
         */
        public final static Property FavId = new Property(0, String.class, "favId", true, "FAV_ID");
        public final static Property IsFav = new Property(1, boolean.class, "isFav", false, "IS_FAV");
        public final static Property WatchTime = new Property(2, long.class, "watchTime", false, "WATCH_TIME");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Videoname = new Property(4, String.class, "videoname", false, "VIDEONAME");
        public final static Property Playtype = new Property(5, int.class, "playtype", false, "PLAYTYPE");
        public final static Property GroupID = new Property(6, int.class, "groupID", false, "GROUP_ID");
        public final static Property SetID = new Property(7, int.class, "setID", false, "SET_ID");
        public final static Property Videourl = new Property(8, String.class, "videourl", false, "VIDEOURL");
        public final static Property WatchCount = new Property(9, int.class, "watchCount", false, "WATCH_COUNT");
    };

    /**
     * This stays null after the one-argument constructor. getSelectDeep and loadCurrentDeep call
     * it directly, so deep loads need the session form.
     */
    private DaoSession daoSession;

    /**
     * Built on the first deep query and reused for this DAO's lifetime.
     */
    private String selectDeep;

    public FavriteEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FavriteEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVRITE_ENTITY\" (" + //
                "\"FAV_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: favId
                "\"IS_FAV\" INTEGER NOT NULL ," + // 1: isFav
                "\"WATCH_TIME\" INTEGER NOT NULL ," + // 2: watchTime
                "\"IMAGE\" TEXT," + // 3: image
                "\"VIDEONAME\" TEXT," + // 4: videoname
                "\"PLAYTYPE\" INTEGER NOT NULL ," + // 5: playtype
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 6: groupID
                "\"SET_ID\" INTEGER NOT NULL ," + // 7: setID
                "\"VIDEOURL\" TEXT," + // 8: videourl
                "\"WATCH_COUNT\" INTEGER NOT NULL );"); // 9: watchCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVRITE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavriteEntity entity) {
        // Null strings are skipped rather than bound, so without clearing, a reused statement
        // would keep the previous entity's value. For example, entity A with image "x" followed by
        // entity B with a null image would write "x" for B. After clearing, a skipped slot binds
        // NULL.
        stmt.clearBindings();
 
        String favId = entity.getFavId();
        // A null favId leaves slot 1 NULL, which the NOT NULL primary key column rejects.
        if (favId != null) {
            stmt.bindString(1, favId);
        }
        // The boolean is stored as 1 or 0; readEntity turns it back with getShort(...) != 0.
        stmt.bindLong(2, entity.getIsFav() ? 1L: 0L);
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
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavriteEntity entity) {
        stmt.clearBindings();
 
        String favId = entity.getFavId();
        if (favId != null) {
            stmt.bindString(1, favId);
        }
        stmt.bindLong(2, entity.getIsFav() ? 1L: 0L);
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
    }

    @Override
    protected final void attachEntity(FavriteEntity entity) {
        super.attachEntity(entity);
        // Gives each attached entity this DAO's session reference, which is null under the
        // one-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset + 0. A NULL there reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FavriteEntity readEntity(Cursor cursor, int offset) {
        // Reading relative to offset lets the same code work on joined cursors, where these ten
        // columns may not start at 0. Only the text columns, which may hold NULL, are checked with
        // isNull.
        FavriteEntity entity = new FavriteEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // favId
            cursor.getShort(offset + 1) != 0, // isFav
            cursor.getLong(offset + 2), // watchTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoname
            cursor.getInt(offset + 5), // playtype
            cursor.getInt(offset + 6), // groupID
            cursor.getInt(offset + 7), // setID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // videourl
            cursor.getInt(offset + 9) // watchCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FavriteEntity entity, int offset) {
        // Overwrites the fields of an existing object in place, using the same column order as the
        // constructor form above.
        entity.setFavId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsFav(cursor.getShort(offset + 1) != 0);
        entity.setWatchTime(cursor.getLong(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlaytype(cursor.getInt(offset + 5));
        entity.setGroupID(cursor.getInt(offset + 6));
        entity.setSetID(cursor.getInt(offset + 7));
        entity.setVideourl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWatchCount(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FavriteEntity entity, long rowId) {
        return entity.getFavId();
    }
    
    @Override
    public String getKey(FavriteEntity entity) {
        if(entity != null) {
            return entity.getFavId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(FavriteEntity entity) {
        // A null favId counts as having no key.
        return entity.getFavId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the library issue UPDATE statements for this entity.
        return true;
    }

    public FavriteEntity loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as text against T."FAV_ID"=?. For example, 42L is bound as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // Two or more matching rows raise an exception that reports the count, rather than
                // picking one row.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because this single load is not already inside a locked identity
            // scope.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    public List<FavriteEntity> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<FavriteEntity> list = new ArrayList<FavriteEntity>(count);
        
        if (cursor.moveToFirst()) {
            // The finally block makes sure identityScope.unlock() runs even if loading a row throws,
            // pairing it with the lock() call made before the loop.
            if (identityScope != null) {
                identityScope.lock();
                // Grows the identity map once for all count rows instead of row by row.
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because the scope was already locked before the loop.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<FavriteEntity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed even when loading a row throws.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FavriteEntity> queryDeep(String where, String... selectionArg) {
        // The caller's text is appended right after the join, so it should begin with a clause
        // such as WHERE and use the T and T0 aliases. For example: queryDeep("WHERE
        // T.\"IS_FAV\"=?", "1").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            // All favorite columns come first, so loadCurrentDeep can compute where the song
            // columns begin.
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getXhmqSongEntityDao().getAllColumns());
            builder.append(" FROM FAVRITE_ENTITY T");
            // LEFT JOIN keeps favorites with no matching song; for those rows the T0 columns are
            // NULL.
            builder.append(" LEFT JOIN XHMQ_SONG_ENTITY T0 ON T.\"FAV_ID\"=T0.\"ID\"");
            // The trailing space keeps an appended WHERE from running into the join condition.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected FavriteEntity loadCurrentDeep(Cursor cursor, boolean lock) {
        FavriteEntity entity = loadCurrent(cursor, 0, lock);
        // The offset equals the number of favorite columns, 10 here, so the first song column is
        // cursor index 10.
        int offset = getAllColumns().length;

        // The song DAO reads its own columns starting at that offset, and the result is set on the
        // favorite.
        XhmqSongEntity xhmqSongEntity = loadCurrentOther(daoSession.getXhmqSongEntityDao(), cursor, offset);
        entity.setSongEntity(xhmqSongEntity);

        return entity;    
    }

}
