/*
 * Maps XhmqSetEntity objects to rows of the XHMQ_SET_ENTITY SQLite table for greenDAO's
 * AbstractDao, keyed by the entity's own String id. The static createTable and dropTable methods
 * manage the schema. AbstractDao calls the bindValues overloads to fill insert and update
 * statements, and calls readKey and the readEntity methods to turn cursor rows back into objects.
 * Four places must stay aligned column for column: the Property ordinals, the column order in
 * CREATE TABLE, the bind indices (ordinal plus one) and the cursor offsets (offset plus ordinal).
 * Adding or reordering a column means changing all of them together.
 */
package com.dorronex.xblerge.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorronex.xblerge.model.entity.XhmqSetEntity;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "XHMQ_SET_ENTITY".
*/
public class XhmqSetEntityDao extends AbstractDao<XhmqSetEntity, String> {

    /**
     * The table name is also hard-coded, quoted, inside createTable and dropTable, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "XHMQ_SET_ENTITY";

    /**
     * Properties of entity XhmqSetEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal: its position in the table and the
         * number readEntity adds to the cursor offset. The statement parameter index is the
         * ordinal plus one, because SQLite parameters count from 1. For example, Hits has ordinal
         * 11, so it is bound at index 12 and read from offset + 11. Id is the only property
         * flagged as primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        public final static Property Img_v = new Property(4, String.class, "img_v", false, "IMG_V");
        public final static Property Bgimg = new Property(5, String.class, "bgimg", false, "BGIMG");
        public final static Property Imgs = new Property(6, String.class, "imgs", false, "IMGS");
        public final static Property Items = new Property(7, String.class, "items", false, "ITEMS");
        public final static Property Intro = new Property(8, String.class, "intro", false, "INTRO");
        public final static Property Charge = new Property(9, String.class, "charge", false, "CHARGE");
        public final static Property Download = new Property(10, String.class, "download", false, "DOWNLOAD");
        public final static Property Hits = new Property(11, String.class, "hits", false, "HITS");
        public final static Property Ordering = new Property(12, String.class, "ordering", false, "ORDERING");
        public final static Property Extra = new Property(13, String.class, "extra", false, "EXTRA");
        public final static Property Rmk = new Property(14, String.class, "rmk", false, "RMK");
        public final static Property Os = new Property(15, String.class, "os", false, "OS");
        public final static Property Addtime = new Property(16, String.class, "addtime", false, "ADDTIME");
        public final static Property States = new Property(17, String.class, "states", false, "STATES");
        /**
         * Items_num, Item_type and SaveTime use primitive types and map to INTEGER NOT NULL
         * columns. The code therefore always binds and reads them without null checks, and an
         * unset value is stored as 0.
         */
        public final static Property Items_num = new Property(18, int.class, "items_num", false, "ITEMS_NUM");
        public final static Property Parid = new Property(19, String.class, "parid", false, "PARID");
        public final static Property Itemname = new Property(20, String.class, "itemname", false, "ITEMNAME");
        public final static Property Item_type = new Property(21, int.class, "item_type", false, "ITEM_TYPE");
        public final static Property SaveTime = new Property(22, long.class, "saveTime", false, "SAVE_TIME");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a DaoSession.
     */
    public XhmqSetEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession on to AbstractDao.
     */
    public XhmqSetEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists the statement is a no-op when the table already exists. Without it,
        // CREATE TABLE fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals. ID is TEXT PRIMARY KEY NOT NULL, so
        // SQLite rejects any row whose id is null.
        db.execSQL("CREATE TABLE " + constraint + "\"XHMQ_SET_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CATEGORY\" TEXT," + // 1: category
                "\"TITLE\" TEXT," + // 2: title
                "\"IMG\" TEXT," + // 3: img
                "\"IMG_V\" TEXT," + // 4: img_v
                "\"BGIMG\" TEXT," + // 5: bgimg
                "\"IMGS\" TEXT," + // 6: imgs
                "\"ITEMS\" TEXT," + // 7: items
                "\"INTRO\" TEXT," + // 8: intro
                "\"CHARGE\" TEXT," + // 9: charge
                "\"DOWNLOAD\" TEXT," + // 10: download
                "\"HITS\" TEXT," + // 11: hits
                "\"ORDERING\" TEXT," + // 12: ordering
                "\"EXTRA\" TEXT," + // 13: extra
                "\"RMK\" TEXT," + // 14: rmk
                "\"OS\" TEXT," + // 15: os
                "\"ADDTIME\" TEXT," + // 16: addtime
                "\"STATES\" TEXT," + // 17: states
                "\"ITEMS_NUM\" INTEGER NOT NULL ," + // 18: items_num
                "\"PARID\" TEXT," + // 19: parid
                "\"ITEMNAME\" TEXT," + // 20: itemname
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 21: item_type
                "\"SAVE_TIME\" INTEGER NOT NULL );"); // 22: saveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"XHMQ_SET_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, XhmqSetEntity entity) {
        // The statement object is reused across entities, and null String fields are skipped below
        // rather than bound. Clearing first resets every parameter to NULL. Without it, a null
        // field would silently keep the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null String is left unbound, so it is stored as SQL NULL. For id this means the NOT
        // NULL primary key constraint makes the insert fail.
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
 
        String img_v = entity.getImg_v();
        if (img_v != null) {
            stmt.bindString(5, img_v);
        }
 
        String bgimg = entity.getBgimg();
        if (bgimg != null) {
            stmt.bindString(6, bgimg);
        }
 
        String imgs = entity.getImgs();
        if (imgs != null) {
            stmt.bindString(7, imgs);
        }
 
        String items = entity.getItems();
        if (items != null) {
            stmt.bindString(8, items);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(9, intro);
        }
 
        String charge = entity.getCharge();
        if (charge != null) {
            stmt.bindString(10, charge);
        }
 
        String download = entity.getDownload();
        if (download != null) {
            stmt.bindString(11, download);
        }
 
        String hits = entity.getHits();
        if (hits != null) {
            stmt.bindString(12, hits);
        }
 
        String ordering = entity.getOrdering();
        if (ordering != null) {
            stmt.bindString(13, ordering);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(14, extra);
        }
 
        String rmk = entity.getRmk();
        if (rmk != null) {
            stmt.bindString(15, rmk);
        }
 
        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(16, os);
        }
 
        String addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindString(17, addtime);
        }
 
        String states = entity.getStates();
        if (states != null) {
            stmt.bindString(18, states);
        }
        // Primitive fields are bound unconditionally with bindLong, which widens the int value to
        // long.
        stmt.bindLong(19, entity.getItems_num());
 
        String parid = entity.getParid();
        if (parid != null) {
            stmt.bindString(20, parid);
        }
 
        String itemname = entity.getItemname();
        if (itemname != null) {
            stmt.bindString(21, itemname);
        }
        stmt.bindLong(22, entity.getItem_type());
        // saveTime is the last of the 23 columns (ordinal 22), so its parameter index is 23.
        stmt.bindLong(23, entity.getSaveTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, XhmqSetEntity entity) {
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
 
        String img_v = entity.getImg_v();
        if (img_v != null) {
            stmt.bindString(5, img_v);
        }
 
        String bgimg = entity.getBgimg();
        if (bgimg != null) {
            stmt.bindString(6, bgimg);
        }
 
        String imgs = entity.getImgs();
        if (imgs != null) {
            stmt.bindString(7, imgs);
        }
 
        String items = entity.getItems();
        if (items != null) {
            stmt.bindString(8, items);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(9, intro);
        }
 
        String charge = entity.getCharge();
        if (charge != null) {
            stmt.bindString(10, charge);
        }
 
        String download = entity.getDownload();
        if (download != null) {
            stmt.bindString(11, download);
        }
 
        String hits = entity.getHits();
        if (hits != null) {
            stmt.bindString(12, hits);
        }
 
        String ordering = entity.getOrdering();
        if (ordering != null) {
            stmt.bindString(13, ordering);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(14, extra);
        }
 
        String rmk = entity.getRmk();
        if (rmk != null) {
            stmt.bindString(15, rmk);
        }
 
        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(16, os);
        }
 
        String addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindString(17, addtime);
        }
 
        String states = entity.getStates();
        if (states != null) {
            stmt.bindString(18, states);
        }
        stmt.bindLong(19, entity.getItems_num());
 
        String parid = entity.getParid();
        if (parid != null) {
            stmt.bindString(20, parid);
        }
 
        String itemname = entity.getItemname();
        if (itemname != null) {
            stmt.bindString(21, itemname);
        }
        stmt.bindLong(22, entity.getItem_type());
        stmt.bindLong(23, entity.getSaveTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the ID column, read at the start of the entity's columns. The offset lets
        // these columns begin partway through a wider row, such as a joined query. SQL NULL yields
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public XhmqSetEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-arguments constructor. The argument order must match
        // that constructor's parameter order, not just the column order. String columns become
        // null when the cell is SQL NULL. Primitive columns are read directly, relying on their
        // NOT NULL schema. For example, with offset 0, items_num comes from getInt(18).
        XhmqSetEntity entity = new XhmqSetEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // img_v
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bgimg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imgs
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // items
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // intro
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // charge
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // download
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // hits
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ordering
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // extra
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // rmk
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // os
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // addtime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // states
            cursor.getInt(offset + 18), // items_num
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // parid
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // itemname
            cursor.getInt(offset + 21), // item_type
            cursor.getLong(offset + 22) // saveTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, XhmqSetEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructing readEntity. This version suits refreshing an object that is already held
        // elsewhere.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImg_v(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBgimg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImgs(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setItems(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIntro(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCharge(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDownload(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHits(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrdering(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtra(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRmk(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOs(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAddtime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStates(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // There is no null check here, because ITEMS_NUM is NOT NULL in the schema.
        entity.setItems_num(cursor.getInt(offset + 18));
        entity.setParid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setItemname(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setItem_type(cursor.getInt(offset + 21));
        // saveTime is read with getLong, matching the long it was bound with, so values beyond the
        // int range survive the round trip.
        entity.setSaveTime(cursor.getLong(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(XhmqSetEntity entity, long rowId) {
        // The primary key is the entity's own String id and not an SQLite-assigned integer. The
        // rowId that SQLite returns is therefore not used, and the existing id is returned
        // unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(XhmqSetEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(XhmqSetEntity entity) {
        // True only when the id field is set. An entity without an id has no key to identify it
        // by, even if the other fields are filled.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements for these entities, using the id
        // as the WHERE key.
        return true;
    }
    
}
