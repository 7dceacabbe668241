/*
 * Maps SongEntity objects to the SONG_ENTITY table through greenDAO's AbstractDao hooks for
 * creating and dropping the table, binding insert and update values, and reading rows back. Each
 * of the 23 fields has a fixed position: Properties ordinal n is column n in CREATE TABLE, bind
 * index n + 1 in bindValues and cursor column offset + n in readEntity, so adding or moving a
 * field means editing all of these at once. Long and String fields use nullable columns and are
 * skipped when null, while primitive fields use NOT NULL columns and are always bound. Booleans
 * are stored as 1 or 0, and the _id key is filled by SQLite on insert and copied back into the
 * entity.
 */
package com.dorronex.xblerge.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorronex.xblerge.model.entity.SongEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SONG_ENTITY".
*/
public class SongEntityDao extends AbstractDao<SongEntity, Long> {

    /**
     * The literal is repeated in createTable and dropTable, so a rename has to change all three.
     */
    public static final String TABLENAME = "SONG_ENTITY";

    /**
     * Properties of entity SongEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; the other 22 are plain columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared Long rather than long, so SRC_ID may hold NULL, unlike the int columns that
         * follow.
         */
        public final static Property SrcId = new Property(1, Long.class, "srcId", false, "SRC_ID");
        /**
         * int fields map to INTEGER NOT NULL columns, so a groupId of 0 is stored as 0 and never
         * as NULL.
         */
        public final static Property GroupId = new Property(2, int.class, "groupId", false, "GROUP_ID");
        public final static Property SetId = new Property(3, int.class, "setId", false, "SET_ID");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        public final static Property Desc = new Property(5, String.class, "desc", false, "DESC");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property VideoUrl = new Property(7, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property WatchCount = new Property(8, int.class, "watchCount", false, "WATCH_COUNT");
        public final static Property SrcDown = new Property(9, int.class, "srcDown", false, "SRC_DOWN");
        public final static Property SrcPlayType = new Property(10, int.class, "srcPlayType", false, "SRC_PLAY_TYPE");
        public final static Property Duration = new Property(11, String.class, "duration", false, "DURATION");
        public final static Property Playtype = new Property(12, int.class, "playtype", false, "PLAYTYPE");
        public final static Property Type = new Property(13, String.class, "type", false, "TYPE");
        public final static Property Pay = new Property(14, int.class, "pay", false, "PAY");
        public final static Property Upnew = new Property(15, int.class, "upnew", false, "UPNEW");
        public final static Property Download = new Property(16, int.class, "download", false, "DOWNLOAD");
        /**
         * Ordinals 17 to 19 are booleans kept in INTEGER columns as 1 or 0.
         */
        public final static Property Favorite = new Property(17, boolean.class, "favorite", false, "FAVORITE");
        public final static Property Checked = new Property(18, boolean.class, "checked", false, "CHECKED");
        public final static Property IsWatch = new Property(19, boolean.class, "isWatch", false, "IS_WATCH");
        public final static Property Downpath = new Property(20, String.class, "downpath", false, "DOWNPATH");
        /**
         * The only floating-point field, kept in a REAL column.
         */
        public final static Property WatchTime = new Property(21, double.class, "watchTime", false, "WATCH_TIME");
        /**
         * A long fits SQLite's 64-bit INTEGER without loss.
         */
        public final static Property SaveTime = new Property(22, long.class, "saveTime", false, "SAVE_TIME");
    }


    public SongEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SongEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table raises no
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals noted beside each column.
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SRC_ID\" INTEGER," + // 1: srcId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 2: groupId
                "\"SET_ID\" INTEGER NOT NULL ," + // 3: setId
                "\"IMAGE\" TEXT," + // 4: image
                "\"DESC\" TEXT," + // 5: desc
                "\"TITLE\" TEXT," + // 6: title
                "\"VIDEO_URL\" TEXT," + // 7: videoUrl
                "\"WATCH_COUNT\" INTEGER NOT NULL ," + // 8: watchCount
                "\"SRC_DOWN\" INTEGER NOT NULL ," + // 9: srcDown
                "\"SRC_PLAY_TYPE\" INTEGER NOT NULL ," + // 10: srcPlayType
                "\"DURATION\" TEXT," + // 11: duration
                "\"PLAYTYPE\" INTEGER NOT NULL ," + // 12: playtype
                "\"TYPE\" TEXT," + // 13: type
                "\"PAY\" INTEGER NOT NULL ," + // 14: pay
                "\"UPNEW\" INTEGER NOT NULL ," + // 15: upnew
                "\"DOWNLOAD\" INTEGER NOT NULL ," + // 16: download
                "\"FAVORITE\" INTEGER NOT NULL ," + // 17: favorite
                "\"CHECKED\" INTEGER NOT NULL ," + // 18: checked
                "\"IS_WATCH\" INTEGER NOT NULL ," + // 19: isWatch
                "\"DOWNPATH\" TEXT," + // 20: downpath
                "\"WATCH_TIME\" REAL NOT NULL ," + // 21: watchTime
                "\"SAVE_TIME\" INTEGER NOT NULL);"); // 22: saveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SongEntity entity) {
        // The statement is reused, so a null field skipped below would otherwise keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns a new row id, which
        // updateKeyAfterInsert then copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long srcId = entity.getSrcId();
        if (srcId != null) {
            stmt.bindLong(2, srcId);
        }
        // Bind index is ordinal plus one: groupId has ordinal 2 and goes to index 3.
        stmt.bindLong(3, entity.getGroupId());
        stmt.bindLong(4, entity.getSetId());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(8, videoUrl);
        }
        stmt.bindLong(9, entity.getWatchCount());
        stmt.bindLong(10, entity.getSrcDown());
        stmt.bindLong(11, entity.getSrcPlayType());
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(12, duration);
        }
        stmt.bindLong(13, entity.getPlaytype());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }
        stmt.bindLong(15, entity.getPay());
        stmt.bindLong(16, entity.getUpnew());
        stmt.bindLong(17, entity.getDownload());
        // For example, favorite true binds 1 at index 18, and readEntity turns that 1 back into
        // true.
        stmt.bindLong(18, entity.getFavorite() ? 1L: 0L);
        stmt.bindLong(19, entity.getChecked() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsWatch() ? 1L: 0L);
 
        String downpath = entity.getDownpath();
        if (downpath != null) {
            stmt.bindString(21, downpath);
        }
        // watchTime has ordinal 21, so it goes to index 22, bound as a double to match the REAL
        // column.
        stmt.bindDouble(22, entity.getWatchTime());
        stmt.bindLong(23, entity.getSaveTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SongEntity entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must stay identical so a row is written the same way whichever statement type greenDAO
        // uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long srcId = entity.getSrcId();
        if (srcId != null) {
            stmt.bindLong(2, srcId);
        }
        stmt.bindLong(3, entity.getGroupId());
        stmt.bindLong(4, entity.getSetId());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(8, videoUrl);
        }
        stmt.bindLong(9, entity.getWatchCount());
        stmt.bindLong(10, entity.getSrcDown());
        stmt.bindLong(11, entity.getSrcPlayType());
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(12, duration);
        }
        stmt.bindLong(13, entity.getPlaytype());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }
        stmt.bindLong(15, entity.getPay());
        stmt.bindLong(16, entity.getUpnew());
        stmt.bindLong(17, entity.getDownload());
        stmt.bindLong(18, entity.getFavorite() ? 1L: 0L);
        stmt.bindLong(19, entity.getChecked() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsWatch() ? 1L: 0L);
 
        String downpath = entity.getDownpath();
        if (downpath != null) {
            stmt.bindString(21, downpath);
        }
        stmt.bindDouble(22, entity.getWatchTime());
        stmt.bindLong(23, entity.getSaveTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first of this entity's columns, at offset; offset is above zero when these
        // columns follow others in the same row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SongEntity readEntity(Cursor cursor, int offset) {
        // Column offset + n feeds the nth argument, so the order here must match both SongEntity's
        // constructor and the Properties ordinals; with offset 0, title comes from column 6.
        // Primitive columns are read without an isNull check because the schema declares them NOT
        // NULL.
        SongEntity entity = new SongEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // srcId
            cursor.getInt(offset + 2), // groupId
            cursor.getInt(offset + 3), // setId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // videoUrl
            cursor.getInt(offset + 8), // watchCount
            cursor.getInt(offset + 9), // srcDown
            cursor.getInt(offset + 10), // srcPlayType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // duration
            cursor.getInt(offset + 12), // playtype
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // type
            cursor.getInt(offset + 14), // pay
            cursor.getInt(offset + 15), // upnew
            cursor.getInt(offset + 16), // download
            cursor.getShort(offset + 17) != 0, // favorite
            cursor.getShort(offset + 18) != 0, // checked
            cursor.getShort(offset + 19) != 0, // isWatch
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // downpath
            cursor.getDouble(offset + 21), // watchTime
            cursor.getLong(offset + 22) // saveTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SongEntity entity, int offset) {
        // Overwrites every field of the given entity from the row, using the same positions as the
        // constructor variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSrcId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGroupId(cursor.getInt(offset + 2));
        entity.setSetId(cursor.getInt(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideoUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWatchCount(cursor.getInt(offset + 8));
        entity.setSrcDown(cursor.getInt(offset + 9));
        entity.setSrcPlayType(cursor.getInt(offset + 10));
        entity.setDuration(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPlaytype(cursor.getInt(offset + 12));
        entity.setType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPay(cursor.getInt(offset + 14));
        entity.setUpnew(cursor.getInt(offset + 15));
        entity.setDownload(cursor.getInt(offset + 16));
        // Any nonzero stored value reads back as true, not only 1.
        entity.setFavorite(cursor.getShort(offset + 17) != 0);
        entity.setChecked(cursor.getShort(offset + 18) != 0);
        entity.setIsWatch(cursor.getShort(offset + 19) != 0);
        entity.setDownpath(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // getDouble reads the REAL column as it was bound.
        entity.setWatchTime(cursor.getDouble(offset + 21));
        entity.setSaveTime(cursor.getLong(offset + 22));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SongEntity entity, long rowId) {
        // rowId is the row SQLite inserted, or the id that was bound; storing it keys the entity
        // for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SongEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SongEntity entity) {
        // Dereferences the entity, so a null entity is not allowed here; returns false whenever
        // the id is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue updates for this entity and refresh loaded objects.
        return true;
    }
    
}
