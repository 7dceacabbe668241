/*
 * Ties the generated DAO classes to one database. createAllTables and dropAllTables run each DAO's
 * own DDL; OpenHelper builds every table when the file is first created at SCHEMA_VERSION, and
 * DevOpenHelper rebuilds them all on a version change. The constructor records each DAO class in
 * daoConfigMap, and newSession hands that map to a DaoSession, which builds the actual DAO
 * objects. The usual order is helper, then getWritableDb(), then a DaoMaster over that database,
 * then newSession; newDevSession does all four.
 */
package com.dorronex.xblerge.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * The open helper stores this as the database's version. A device holding version 5 that opens
     * with 6 gets onUpgrade(db, 5, 6), which in DevOpenHelper drops and recreates all ten tables.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false, each DAO issues a bare CREATE TABLE, which fails on a table that
        // already exists.
        FavriteEntityDao.createTable(db, ifNotExists);
        GroupEntityDao.createTable(db, ifNotExists);
        RecordEntityDao.createTable(db, ifNotExists);
        SearchHisEntityDao.createTable(db, ifNotExists);
        SetEntityDao.createTable(db, ifNotExists);
        SongEntityDao.createTable(db, ifNotExists);
        XhmqSetEntityDao.createTable(db, ifNotExists);
        XhmqSongEntityDao.createTable(db, ifNotExists);
        BasicUserInfoDao.createTable(db,ifNotExists);
        XhmqUserDao.createTable(db,ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, a table missing from an older database is skipped rather than
        // failing the whole drop.
        FavriteEntityDao.dropTable(db, ifExists);
        GroupEntityDao.dropTable(db, ifExists);
        RecordEntityDao.dropTable(db, ifExists);
        SearchHisEntityDao.dropTable(db, ifExists);
        SetEntityDao.dropTable(db, ifExists);
        SongEntityDao.dropTable(db, ifExists);
        XhmqSetEntityDao.dropTable(db, ifExists);
        XhmqSongEntityDao.dropTable(db, ifExists);
        BasicUserInfoDao.dropTable(db,ifExists);
        XhmqUserDao.dropTable(db,ifExists);
    }

    /** Opens a writable database through a {@link DevOpenHelper} and starts a session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb() opens or creates the file, and first runs onCreate or onUpgrade when the
        // stored version differs from SCHEMA_VERSION.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false fits here because onCreate runs on a database that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping must come first, because onCreate creates without IF NOT EXISTS and would
            // fail on any surviving table. Every row in every table is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface, so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each DAO class in daoConfigMap and calls clone() on the result. A class
        // left out here gives a null there and a NullPointerException.
        registerDaoClass(FavriteEntityDao.class);
        registerDaoClass(GroupEntityDao.class);
        registerDaoClass(RecordEntityDao.class);
        registerDaoClass(SearchHisEntityDao.class);
        registerDaoClass(SetEntityDao.class);
        registerDaoClass(SongEntityDao.class);
        registerDaoClass(XhmqSetEntityDao.class);
        registerDaoClass(XhmqSongEntityDao.class);
        registerDaoClass(BasicUserInfoDao.class);
        registerDaoClass(XhmqUserDao.class);
    }
    
    /**
     * Session scope makes loads of the same key inside one session return the same object. The
     * other overload lets the caller pick a different scope.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
