/*
 * Maps XhmqUser objects to and from the XHMQ_USER SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the two bindValues overloads copy the entity's 21
 * string fields into statement parameters for writes, and readKey and readEntity turn a cursor row
 * back into a key or an object. The Properties ordinals, the CREATE TABLE column order, the bind
 * indexes (ordinal plus one) and the cursor offsets all describe the same column order, so any
 * column change must be made in all four places. The primary key is the string id held in the
 * entity rather than a SQLite rowid, so callers set it before inserting.
 */
package com.dorronex.xblerge.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorronex.xblerge.user.XhmqUser;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "XHMQ_USER".
*/
public class XhmqUserDao extends AbstractDao<XhmqUser, String> {

    /**
     * The same name appears quoted in the CREATE and DROP statements below, so renaming one
     * without the others would leave queries and schema out of step.
     */
    public static final String TABLENAME = "XHMQ_USER";

    /**
     * Properties of entity XhmqUser.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only Id
         * sets the flag, and its ordinal 0 is the offset that readKey reads.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Every other column is a nullable string, and each ordinal is both the cursor offset
         * added in readEntity and one less than its bind index, so Unionid at ordinal 1 binds at
         * parameter 2.
         */
        public final static Property Unionid = new Property(1, String.class, "unionid", false, "UNIONID");
        public final static Property Deviceno = new Property(2, String.class, "deviceno", false, "DEVICENO");
        public final static Property Headimgurl = new Property(3, String.class, "headimgurl", false, "HEADIMGURL");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property Sex = new Property(5, String.class, "sex", false, "SEX");
        public final static Property Birth = new Property(6, String.class, "birth", false, "BIRTH");
        public final static Property Tel = new Property(7, String.class, "tel", false, "TEL");
        public final static Property Addtime = new Property(8, String.class, "addtime", false, "ADDTIME");
        public final static Property Ymd = new Property(9, String.class, "ymd", false, "YMD");
        public final static Property States = new Property(10, String.class, "states", false, "STATES");
        public final static Property Rmk = new Property(11, String.class, "rmk", false, "RMK");
        public final static Property Validname = new Property(12, String.class, "validname", false, "VALIDNAME");
        public final static Property Validdays = new Property(13, String.class, "validdays", false, "VALIDDAYS");
        public final static Property Validfrom = new Property(14, String.class, "validfrom", false, "VALIDFROM");
        public final static Property Validtime = new Property(15, String.class, "validtime", false, "VALIDTIME");
        public final static Property Lat = new Property(16, String.class, "lat", false, "LAT");
        public final static Property Lng = new Property(17, String.class, "lng", false, "LNG");
        public final static Property Tokentime = new Property(18, String.class, "tokentime", false, "TOKENTIME");
        public final static Property Token = new Property(19, String.class, "token", false, "TOKEN");
        /**
         * Isvip has the last ordinal, 20, so a row spans 21 columns counted from the offset passed
         * to readEntity.
         */
        public final static Property Isvip = new Property(20, String.class, "isvip", false, "ISVIP");
    }


    /**
     * Passes the config straight to AbstractDao without a session.
     */
    public XhmqUserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the session to AbstractDao; both constructors only delegate.
     */
    public XhmqUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so setup
        // can run repeatedly; with false, SQLite rejects the statement and execSQL fails for an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so a row whose id parameter is left unbound is
        // rejected; the other 20 columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"XHMQ_USER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"UNIONID\" TEXT," + // 1: unionid
                "\"DEVICENO\" TEXT," + // 2: deviceno
                "\"HEADIMGURL\" TEXT," + // 3: headimgurl
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"SEX\" TEXT," + // 5: sex
                "\"BIRTH\" TEXT," + // 6: birth
                "\"TEL\" TEXT," + // 7: tel
                "\"ADDTIME\" TEXT," + // 8: addtime
                "\"YMD\" TEXT," + // 9: ymd
                "\"STATES\" TEXT," + // 10: states
                "\"RMK\" TEXT," + // 11: rmk
                "\"VALIDNAME\" TEXT," + // 12: validname
                "\"VALIDDAYS\" TEXT," + // 13: validdays
                "\"VALIDFROM\" TEXT," + // 14: validfrom
                "\"VALIDTIME\" TEXT," + // 15: validtime
                "\"LAT\" TEXT," + // 16: lat
                "\"LNG\" TEXT," + // 17: lng
                "\"TOKENTIME\" TEXT," + // 18: tokentime
                "\"TOKEN\" TEXT," + // 19: token
                "\"ISVIP\" TEXT);"); // 20: isvip
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; either way every stored user row is
        // lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"XHMQ_USER\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement through greenDAO's database abstraction; parameters are 1-based, so each
     * field binds at its Properties ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, XhmqUser entity) {
        // Null fields below are skipped rather than bound, so without this clear a reused
        // statement would keep the previous entity's value for them instead of writing NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves parameter 1 as NULL, which the NOT NULL key constraint then refuses.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(2, unionid);
        }
 
        String deviceno = entity.getDeviceno();
        if (deviceno != null) {
            stmt.bindString(3, deviceno);
        }
 
        String headimgurl = entity.getHeadimgurl();
        if (headimgurl != null) {
            stmt.bindString(4, headimgurl);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
 
        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(7, birth);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(8, tel);
        }
 
        String addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindString(9, addtime);
        }
 
        String ymd = entity.getYmd();
        if (ymd != null) {
            stmt.bindString(10, ymd);
        }
 
        String states = entity.getStates();
        if (states != null) {
            stmt.bindString(11, states);
        }
 
        String rmk = entity.getRmk();
        if (rmk != null) {
            stmt.bindString(12, rmk);
        }
 
        String validname = entity.getValidname();
        if (validname != null) {
            stmt.bindString(13, validname);
        }
 
        String validdays = entity.getValiddays();
        if (validdays != null) {
            stmt.bindString(14, validdays);
        }
 
        String validfrom = entity.getValidfrom();
        if (validfrom != null) {
            stmt.bindString(15, validfrom);
        }
 
        String validtime = entity.getValidtime();
        if (validtime != null) {
            stmt.bindString(16, validtime);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(17, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(18, lng);
        }
 
        String tokentime = entity.getTokentime();
        if (tokentime != null) {
            stmt.bindString(19, tokentime);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(20, token);
        }
 
        String isvip = entity.getIsvip();
        if (isvip != null) {
            // Index 21 is the final parameter, matching the 21 table columns.
            stmt.bindString(21, isvip);
        }
    }

    /**
     * Binds exactly as the overload above but on Android's SQLiteStatement directly; the two must
     * stay identical or rows written through either path would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, XhmqUser entity) {
        // Cleared for the same reason as above: skipped null fields must come out as NULL, not as
        // the last bound value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(2, unionid);
        }
 
        String deviceno = entity.getDeviceno();
        if (deviceno != null) {
            stmt.bindString(3, deviceno);
        }
 
        String headimgurl = entity.getHeadimgurl();
        if (headimgurl != null) {
            stmt.bindString(4, headimgurl);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
 
        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(7, birth);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(8, tel);
        }
 
        String addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindString(9, addtime);
        }
 
        String ymd = entity.getYmd();
        if (ymd != null) {
            stmt.bindString(10, ymd);
        }
 
        String states = entity.getStates();
        if (states != null) {
            stmt.bindString(11, states);
        }
 
        String rmk = entity.getRmk();
        if (rmk != null) {
            stmt.bindString(12, rmk);
        }
 
        String validname = entity.getValidname();
        if (validname != null) {
            stmt.bindString(13, validname);
        }
 
        String validdays = entity.getValiddays();
        if (validdays != null) {
            stmt.bindString(14, validdays);
        }
 
        String validfrom = entity.getValidfrom();
        if (validfrom != null) {
            stmt.bindString(15, validfrom);
        }
 
        String validtime = entity.getValidtime();
        if (validtime != null) {
            stmt.bindString(16, validtime);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(17, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(18, lng);
        }
 
        String tokentime = entity.getTokentime();
        if (tokentime != null) {
            stmt.bindString(19, tokentime);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(20, token);
        }
 
        String isvip = entity.getIsvip();
        if (isvip != null) {
            stmt.bindString(21, isvip);
        }
    }

    /**
     * The offset lets the id be read from a row where this table's columns do not start at column
     * 0; SQL NULL gives a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity by passing the 21 consecutive columns from offset to the constructor in
     * ordinal order, mapping SQL NULL to null instead of calling getString; with offset 3, for
     * example, isvip comes from column 23.
     */
    @Override
    public XhmqUser readEntity(Cursor cursor, int offset) {
        XhmqUser entity = new XhmqUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unionid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headimgurl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // birth
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // addtime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ymd
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // states
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rmk
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // validname
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // validdays
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // validfrom
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // validtime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lat
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // lng
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // tokentime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // token
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // isvip
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object from the row through its setters, overwriting every field; a
     * NULL column sets the field to null rather than leaving its old value.
     */
    @Override
    public void readEntity(Cursor cursor, XhmqUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUnionid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadimgurl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirth(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddtime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setYmd(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStates(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRmk(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setValidname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setValiddays(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setValidfrom(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setValidtime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLat(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLng(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTokentime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setToken(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsvip(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /**
     * The key is the entity's own id, not the SQLite rowid, so rowId is ignored and the id already
     * in the entity is returned as the key after insert.
     */
    @Override
    protected final String updateKeyAfterInsert(XhmqUser entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(XhmqUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; any entity with an id set counts as keyed, whether or not it has
     * been stored yet.
     */
    @Override
    public boolean hasKey(XhmqUser entity) {
        return entity.getId() != null;
    }

    /**
     * Tells AbstractDao this entity type can be changed after loading, which fits the setter-based
     * refresh in readEntity above.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
