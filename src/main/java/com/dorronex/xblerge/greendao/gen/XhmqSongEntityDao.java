/*
 * Maps XhmqSongEntity objects to rows of the XHMQ_SONG_ENTITY SQLite table and back, as a greenDAO
 * AbstractDao keyed by the entity's String id. The ordinals 0 to 26 in Properties set one column
 * order, and createTable, both bindValues methods and both readEntity methods must all follow it.
 * Binding uses 1-based statement positions (ordinal + 1), while reading uses cursor position
 * offset + ordinal. The greenDAO base class calls bindValues when it writes rows, readEntity and
 * readKey when it loads them, and getKey, hasKey and updateKeyAfterInsert to track identity. The
 * key is the entity's own text id rather than the SQLite row id, so an insert never replaces it.
 */
package com.dorronex.xblerge.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorronex.xblerge.model.entity.XhmqSongEntity;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "XHMQ_SONG_ENTITY".
*/
public class XhmqSongEntityDao extends AbstractDao<XhmqSongEntity, String> {

    /**
     * createTable and dropTable repeat this name as a quoted literal instead of using the
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "XHMQ_SONG_ENTITY";

    /**
     * Properties of entity XhmqSongEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity field name, primary-key flag and column name.
         * The ordinal is the cursor offset that readEntity adds to its base offset, and it is one
         * less than the bind position. Id is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        public final static Property Edition = new Property(4, String.class, "edition", false, "EDITION");
        public final static Property Charge = new Property(5, String.class, "charge", false, "CHARGE");
        public final static Property Download = new Property(6, String.class, "download", false, "DOWNLOAD");
        public final static Property Hits = new Property(7, String.class, "hits", false, "HITS");
        public final static Property Ordering = new Property(8, String.class, "ordering", false, "ORDERING");
        public final static Property Os = new Property(9, String.class, "os", false, "OS");
        public final static Property Extra = new Property(10, String.class, "extra", false, "EXTRA");
        public final static Property Rmk = new Property(11, String.class, "rmk", false, "RMK");
        public final static Property Addtime = new Property(12, String.class, "addtime", false, "ADDTIME");
        public final static Property States = new Property(13, String.class, "states", false, "STATES");
        /**
         * int properties map to INTEGER NOT NULL columns, are always bound with bindLong, and are
         * read with getInt without a null check.
         */
        public final static Property Items_num = new Property(14, int.class, "items_num", false, "ITEMS_NUM");
        public final static Property Parid = new Property(15, String.class, "parid", false, "PARID");
        public final static Property Itemname = new Property(16, String.class, "itemname", false, "ITEMNAME");
        public final static Property Url = new Property(17, String.class, "url", false, "URL");
        public final static Property Item_type = new Property(18, int.class, "item_type", false, "ITEM_TYPE");
        public final static Property Upnew = new Property(19, int.class, "upnew", false, "UPNEW");
        public final static Property Downloadstate = new Property(20, int.class, "downloadstate", false, "DOWNLOADSTATE");
        /**
         * Booleans are stored as INTEGER 1 or 0. bindValues writes 1L for true, and readEntity
         * turns any nonzero value back into true.
         */
        public final static Property Favorite = new Property(21, boolean.class, "favorite", false, "FAVORITE");
        public final static Property Checked = new Property(22, boolean.class, "checked", false, "CHECKED");
        public final static Property IsWatch = new Property(23, boolean.class, "isWatch", false, "IS_WATCH");
        public final static Property Downpath = new Property(24, String.class, "downpath", false, "DOWNPATH");
        /**
         * A double maps to a REAL column and is bound with bindDouble. SaveTime, a long, maps to
         * INTEGER and is bound with bindLong.
         */
        public final static Property WatchTime = new Property(25, double.class, "watchTime", false, "WATCH_TIME");
        public final static Property SaveTime = new Property(26, long.class, "saveTime", false, "SAVE_TIME");
    }


    /**
     * Builds a DAO from the table configuration alone, with no session attached.
     */
    public XhmqSongEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to the base class together with the table configuration.
     */
    public XhmqSongEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement is a no-op when the table already exists. With
        // false, creating an existing table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals. Primitive-backed columns are NOT NULL
        // because bindValues always binds them. TEXT columns accept NULL because a null String is
        // left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"XHMQ_SONG_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CATEGORY\" TEXT," + // 1: category
                "\"TITLE\" TEXT," + // 2: title
                "\"IMG\" TEXT," + // 3: img
                "\"EDITION\" TEXT," + // 4: edition
                "\"CHARGE\" TEXT," + // 5: charge
                "\"DOWNLOAD\" TEXT," + // 6: download
                "\"HITS\" TEXT," + // 7: hits
                "\"ORDERING\" TEXT," + // 8: ordering
                "\"OS\" TEXT," + // 9: os
                "\"EXTRA\" TEXT," + // 10: extra
                "\"RMK\" TEXT," + // 11: rmk
                "\"ADDTIME\" TEXT," + // 12: addtime
                "\"STATES\" TEXT," + // 13: states
                "\"ITEMS_NUM\" INTEGER NOT NULL ," + // 14: items_num
                "\"PARID\" TEXT," + // 15: parid
                "\"ITEMNAME\" TEXT," + // 16: itemname
                "\"URL\" TEXT," + // 17: url
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 18: item_type
                "\"UPNEW\" INTEGER NOT NULL ," + // 19: upnew
                "\"DOWNLOADSTATE\" INTEGER NOT NULL ," + // 20: downloadstate
                "\"FAVORITE\" INTEGER NOT NULL ," + // 21: favorite
                "\"CHECKED\" INTEGER NOT NULL ," + // 22: checked
                "\"IS_WATCH\" INTEGER NOT NULL ," + // 23: isWatch
                "\"DOWNPATH\" TEXT," + // 24: downpath
                "\"WATCH_TIME\" REAL NOT NULL ," + // 25: watchTime
                "\"SAVE_TIME\" INTEGER NOT NULL );"); // 26: saveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error, so pass true
        // when the table may be absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"XHMQ_SONG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, XhmqSongEntity entity) {
        // The statement is reused across entities, and a null String is skipped rather than bound.
        // Clearing first makes every skipped parameter NULL. For example, if one entity with title
        // "a" is bound and then one with a null title, the second row would keep "a" without this
        // call.
        stmt.clearBindings();
 
        // The id goes to position 1. If it is null, the parameter stays NULL, and the ID column is
        // PRIMARY KEY NOT NULL, so such an entity cannot be written.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String edition = entity.getEdition();
        if (edition != null) {
            stmt.bindString(5, edition);
        }
 
        String charge = entity.getCharge();
        if (charge != null) {
            stmt.bindString(6, charge);
        }
 
        String download = entity.getDownload();
        if (download != null) {
            stmt.bindString(7, download);
        }
 
        String hits = entity.getHits();
        if (hits != null) {
            stmt.bindString(8, hits);
        }
 
        String ordering = entity.getOrdering();
        if (ordering != null) {
            stmt.bindString(9, ordering);
        }
 
        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(10, os);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }
 
        String rmk = entity.getRmk();
        if (rmk != null) {
            stmt.bindString(12, rmk);
        }
 
        String addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindString(13, addtime);
        }
 
        String states = entity.getStates();
        if (states != null) {
            stmt.bindString(14, states);
        }
        // items_num is a primitive and is bound unconditionally at position 15, which is ordinal
        // 14 plus one.
        stmt.bindLong(15, entity.getItems_num());
 
        String parid = entity.getParid();
        if (parid != null) {
            stmt.bindString(16, parid);
        }
 
        String itemname = entity.getItemname();
        if (itemname != null) {
            stmt.bindString(17, itemname);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(18, url);
        }
        // Positions 19 to 21 hold the int fields item_type, upnew and downloadstate, which are
        // always bound.
        stmt.bindLong(19, entity.getItem_type());
        stmt.bindLong(20, entity.getUpnew());
        stmt.bindLong(21, entity.getDownloadstate());
        // Positions 22 to 24 hold favorite, checked and isWatch as 1 or 0.
        stmt.bindLong(22, entity.getFavorite() ? 1L: 0L);
        stmt.bindLong(23, entity.getChecked() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsWatch() ? 1L: 0L);
 
        // downpath is position 25, the last nullable text column. After it come the two NOT NULL
        // numeric columns.
        String downpath = entity.getDownpath();
        if (downpath != null) {
            stmt.bindString(25, downpath);
        }
        // watchTime is bound as a double at position 26, and saveTime as a long at position 27,
        // the last of the 27 parameters.
        stmt.bindDouble(26, entity.getWatchTime());
        stmt.bindLong(27, entity.getSaveTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * bodies must be kept identical, or rows written through one statement type will differ from
     * rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, XhmqSongEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String edition = entity.getEdition();
        if (edition != null) {
            stmt.bindString(5, edition);
        }
 
        String charge = entity.getCharge();
        if (charge != null) {
            stmt.bindString(6, charge);
        }
 
        String download = entity.getDownload();
        if (download != null) {
            stmt.bindString(7, download);
        }
 
        String hits = entity.getHits();
        if (hits != null) {
            stmt.bindString(8, hits);
        }
 
        String ordering = entity.getOrdering();
        if (ordering != null) {
            stmt.bindString(9, ordering);
        }
 
        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(10, os);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }
 
        String rmk = entity.getRmk();
        if (rmk != null) {
            stmt.bindString(12, rmk);
        }
 
        String addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindString(13, addtime);
        }
 
        String states = entity.getStates();
        if (states != null) {
            stmt.bindString(14, states);
        }
        stmt.bindLong(15, entity.getItems_num());
 
        String parid = entity.getParid();
        if (parid != null) {
            stmt.bindString(16, parid);
        }
 
        String itemname = entity.getItemname();
        if (itemname != null) {
            stmt.bindString(17, itemname);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(18, url);
        }
        stmt.bindLong(19, entity.getItem_type());
        stmt.bindLong(20, entity.getUpnew());
        stmt.bindLong(21, entity.getDownloadstate());
        stmt.bindLong(22, entity.getFavorite() ? 1L: 0L);
        stmt.bindLong(23, entity.getChecked() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsWatch() ? 1L: 0L);
 
        String downpath = entity.getDownpath();
        if (downpath != null) {
            stmt.bindString(25, downpath);
        }
        stmt.bindDouble(26, entity.getWatchTime());
        stmt.bindLong(27, entity.getSaveTime());
    }

    /**
     * Reads only the key column at the given offset and returns null when it holds NULL. The
     * offset lets the caller read a row whose entity columns do not start at cursor column 0.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public XhmqSongEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-arguments constructor in ordinal order, so the
        // argument order here must match that constructor's parameter order. Each nullable text
        // column is checked with isNull first. int columns use getInt, booleans use getShort(...)
        // != 0, watchTime uses getDouble and saveTime uses getLong.
        XhmqSongEntity entity = new XhmqSongEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // edition
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // charge
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // download
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // hits
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ordering
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // os
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extra
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rmk
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // addtime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // states
            cursor.getInt(offset + 14), // items_num
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // parid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // itemname
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // url
            cursor.getInt(offset + 18), // item_type
            cursor.getInt(offset + 19), // upnew
            cursor.getInt(offset + 20), // downloadstate
            cursor.getShort(offset + 21) != 0, // favorite
            cursor.getShort(offset + 22) != 0, // checked
            cursor.getShort(offset + 23) != 0, // isWatch
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // downpath
            cursor.getDouble(offset + 25), // watchTime
            cursor.getLong(offset + 26) // saveTime
        );
        // The returned entity has every field, including the id, taken from the row at the given
        // offset.
        return entity;
    }

    /**
     * Overwrites an existing entity in place from the current row instead of allocating a new one.
     * Every field is replaced, the id included, using the same offsets as the constructor-based
     * overload.
     */
    @Override
    public void readEntity(Cursor cursor, XhmqSongEntity entity, int offset) {
        // The id column comes first. A NULL there sets the id to null, which would make hasKey
        // return false for this entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEdition(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCharge(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownload(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHits(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrdering(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOs(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtra(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRmk(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddtime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStates(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Primitive columns are read without an isNull check, since createTable declares them NOT
        // NULL.
        entity.setItems_num(cursor.getInt(offset + 14));
        entity.setParid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setItemname(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setItem_type(cursor.getInt(offset + 18));
        entity.setUpnew(cursor.getInt(offset + 19));
        entity.setDownloadstate(cursor.getInt(offset + 20));
        // Any nonzero stored value becomes true, matching the 1 or 0 written by bindValues.
        entity.setFavorite(cursor.getShort(offset + 21) != 0);
        entity.setChecked(cursor.getShort(offset + 22) != 0);
        entity.setIsWatch(cursor.getShort(offset + 23) != 0);
        entity.setDownpath(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // watchTime is read from the REAL column at offset + 25, and saveTime from the INTEGER
        // column at offset + 26.
        entity.setWatchTime(cursor.getDouble(offset + 25));
        entity.setSaveTime(cursor.getLong(offset + 26));
     }
    
    /**
     * Ignores the SQLite row id and returns the entity's own text id, since that id, not the row
     * id, is the key for this table.
     */
    @Override
    protected final String updateKeyAfterInsert(XhmqSongEntity entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(XhmqSongEntity entity) {
        // Tolerates a null entity and returns null instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(XhmqSongEntity entity) {
        // True only when the id is set. Unlike getKey, this method calls getId directly, so it
        // expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that rows of this table may be updated by key, not only inserted
        // or deleted.
        return true;
    }
    
}
