/*
 * Stores SetEntity objects as rows of the SET_ENTITY table through greenDAO's AbstractDao. Rows
 * are keyed by an integer _id that may be left null, in which case SQLite assigns it on insert. A
 * single 17-column layout is shared by the Properties ordinals, the createTable column list, the
 * statement slots in bindValues (ordinal + 1) and the cursor positions in readEntity (offset +
 * ordinal). createTable also builds a unique index on (_id, GROUP_ID). After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity, so getKey and hasKey see it
 * from then on.
 */
package com.dorronex.xblerge.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorronex.xblerge.model.entity.SetEntity;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "SET_ENTITY".
*/
public class SetEntityDao extends AbstractDao<SetEntity, Long> {

    /**
     * The SQL below spells out SET_ENTITY directly, so this constant and those strings must be
     * renamed together.
     */
    public static final String TABLENAME = "SET_ENTITY";

    /**
     * Properties of entity SetEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key maps to the column _id and is a Long, so it can stay null until SQLite assigns a
         * row id on insert.
         */
        public final static Property SetId = new Property(0, Long.class, "setId", true, "_id");
        public final static Property GroupId = new Property(1, int.class, "groupId", false, "GROUP_ID");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property SetIcon = new Property(3, String.class, "setIcon", false, "SET_ICON");
        public final static Property ShowType = new Property(4, String.class, "showType", false, "SHOW_TYPE");
        public final static Property SetName = new Property(5, String.class, "setName", false, "SET_NAME");
        public final static Property Size = new Property(6, int.class, "size", false, "SIZE");
        public final static Property Sort = new Property(7, int.class, "sort", false, "SORT");
        public final static Property SetDesc = new Property(8, String.class, "setDesc", false, "SET_DESC");
        public final static Property IntroductionImage = new Property(9, String.class, "introductionImage", false, "INTRODUCTION_IMAGE");
        public final static Property Knowledgeimg = new Property(10, String.class, "knowledgeimg", false, "KNOWLEDGEIMG");
        public final static Property Url = new Property(11, String.class, "url", false, "URL");
        public final static Property SrcId = new Property(12, int.class, "srcId", false, "SRC_ID");
        public final static Property ViewType = new Property(13, int.class, "viewType", false, "VIEW_TYPE");
        /**
         * saveTime is the only long among the non-key fields; it is bound with bindLong and read
         * back with getLong at offset + 14.
         */
        public final static Property SaveTime = new Property(14, long.class, "saveTime", false, "SAVE_TIME");
        public final static Property SetPlayType = new Property(15, int.class, "setPlayType", false, "SET_PLAY_TYPE");
        public final static Property SetViceName = new Property(16, String.class, "setViceName", false, "SET_VICE_NAME");
    }


    public SetEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; this DAO keeps no field for it and has no joined
     * queries.
     */
    public SetEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix is reused for the unique index created after the table, so both
        // statements succeed against a schema that already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the column the SQLite rowid, so a NULL key on insert
        // receives the next row id. Nullable TEXT columns match the String fields, while int and
        // long fields are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SET_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: setId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"IMAGE\" TEXT," + // 2: image
                "\"SET_ICON\" TEXT," + // 3: setIcon
                "\"SHOW_TYPE\" TEXT," + // 4: showType
                "\"SET_NAME\" TEXT," + // 5: setName
                "\"SIZE\" INTEGER NOT NULL ," + // 6: size
                "\"SORT\" INTEGER NOT NULL ," + // 7: sort
                "\"SET_DESC\" TEXT," + // 8: setDesc
                "\"INTRODUCTION_IMAGE\" TEXT," + // 9: introductionImage
                "\"KNOWLEDGEIMG\" TEXT," + // 10: knowledgeimg
                "\"URL\" TEXT," + // 11: url
                "\"SRC_ID\" INTEGER NOT NULL ," + // 12: srcId
                "\"VIEW_TYPE\" INTEGER NOT NULL ," + // 13: viewType
                "\"SAVE_TIME\" INTEGER NOT NULL ," + // 14: saveTime
                "\"SET_PLAY_TYPE\" INTEGER NOT NULL ," + // 15: setPlayType
                "\"SET_VICE_NAME\" TEXT);"); // 16: setViceName
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SET_ENTITY__id_GROUP_ID ON \"SET_ENTITY\"" +
                " (\"_id\" ASC,\"GROUP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SET_ENTITY\"";
        // Under SQLite, dropping the table also drops the unique index that createTable built on
        // it.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SetEntity entity) {
        // The statement is reused, and null fields below are skipped rather than bound, so
        // clearing first turns every skipped slot into NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        Long setId = entity.getSetId();
        // A null id leaves slot 1 NULL, which on insert lets SQLite choose the key.
        if (setId != null) {
            stmt.bindLong(1, setId);
        }
        // Primitive fields are bound unconditionally, since they cannot be null and their columns
        // are NOT NULL.
        stmt.bindLong(2, entity.getGroupId());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String setIcon = entity.getSetIcon();
        if (setIcon != null) {
            stmt.bindString(4, setIcon);
        }
 
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(5, showType);
        }
 
        String setName = entity.getSetName();
        if (setName != null) {
            stmt.bindString(6, setName);
        }
        stmt.bindLong(7, entity.getSize());
        stmt.bindLong(8, entity.getSort());
 
        String setDesc = entity.getSetDesc();
        if (setDesc != null) {
            stmt.bindString(9, setDesc);
        }
 
        String introductionImage = entity.getIntroductionImage();
        if (introductionImage != null) {
            stmt.bindString(10, introductionImage);
        }
 
        String knowledgeimg = entity.getKnowledgeimg();
        if (knowledgeimg != null) {
            stmt.bindString(11, knowledgeimg);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
        stmt.bindLong(13, entity.getSrcId());
        stmt.bindLong(14, entity.getViewType());
        // Binds the long saveTime as it is, while the int fields around it widen to long without
        // loss.
        stmt.bindLong(15, entity.getSaveTime());
        stmt.bindLong(16, entity.getSetPlayType());
 
        String setViceName = entity.getSetViceName();
        if (setViceName != null) {
            stmt.bindString(17, setViceName);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SetEntity entity) {
        // Performs the same binding for a raw Android SQLiteStatement, and its slot numbers must
        // stay in step with the DatabaseStatement version.
        stmt.clearBindings();
 
        Long setId = entity.getSetId();
        if (setId != null) {
            stmt.bindLong(1, setId);
        }
        stmt.bindLong(2, entity.getGroupId());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String setIcon = entity.getSetIcon();
        if (setIcon != null) {
            stmt.bindString(4, setIcon);
        }
 
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(5, showType);
        }
 
        String setName = entity.getSetName();
        if (setName != null) {
            stmt.bindString(6, setName);
        }
        stmt.bindLong(7, entity.getSize());
        stmt.bindLong(8, entity.getSort());
 
        String setDesc = entity.getSetDesc();
        if (setDesc != null) {
            stmt.bindString(9, setDesc);
        }
 
        String introductionImage = entity.getIntroductionImage();
        if (introductionImage != null) {
            stmt.bindString(10, introductionImage);
        }
 
        String knowledgeimg = entity.getKnowledgeimg();
        if (knowledgeimg != null) {
            stmt.bindString(11, knowledgeimg);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
        stmt.bindLong(13, entity.getSrcId());
        stmt.bindLong(14, entity.getViewType());
        stmt.bindLong(15, entity.getSaveTime());
        stmt.bindLong(16, entity.getSetPlayType());
 
        String setViceName = entity.getSetViceName();
        if (setViceName != null) {
            stmt.bindString(17, setViceName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in the key column yields a null key, as for a row read before its id was
        // assigned.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SetEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 16, turning NULL text into null fields and reading
        // integer columns directly into primitives.
        SetEntity entity = new SetEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // setId
            cursor.getInt(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // setIcon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // showType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // setName
            cursor.getInt(offset + 6), // size
            cursor.getInt(offset + 7), // sort
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // setDesc
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // introductionImage
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // knowledgeimg
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // url
            cursor.getInt(offset + 12), // srcId
            cursor.getInt(offset + 13), // viewType
            cursor.getLong(offset + 14), // saveTime
            cursor.getInt(offset + 15), // setPlayType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // setViceName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SetEntity entity, int offset) {
        // Overwrites every field of an existing entity from the same columns, in the same order as
        // the constructor call above.
        entity.setSetId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getInt(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSetIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSetName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSize(cursor.getInt(offset + 6));
        entity.setSort(cursor.getInt(offset + 7));
        entity.setSetDesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIntroductionImage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setKnowledgeimg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSrcId(cursor.getInt(offset + 12));
        entity.setViewType(cursor.getInt(offset + 13));
        entity.setSaveTime(cursor.getLong(offset + 14));
        entity.setSetPlayType(cursor.getInt(offset + 15));
        entity.setSetViceName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SetEntity entity, long rowId) {
        // Writes the SQLite row id back into the entity; for example, an insert with a null id
        // that lands on row 7 leaves setId at 7 and returns 7 as the key.
        entity.setSetId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SetEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getSetId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SetEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so it must not be null; a false
        // result means the row id has not yet been assigned or set.
        return entity.getSetId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
