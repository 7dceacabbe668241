/*
 * Checks the generated greenDAO layer against a SQLite file in two ways: a full round trip of a
 * song and a play record, and the opening of a database left at the previous schema version. The
 * round trip uses fill, assertSameColumns and field, which walk each DAO's Property list by
 * reflection, so every mapped column is covered without naming it. The upgrade test writes the old
 * table by hand and then lets DBHelper open the file at DaoMaster.SCHEMA_VERSION.
 */
package com.dorronex.xblerge.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorronex.xblerge.greendao.gen.DaoMaster;
import com.dorronex.xblerge.greendao.gen.DaoSession;
import com.dorronex.xblerge.model.entity.RecordEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;

/** The app's generated DAOs on SQLite: schema from DaoMaster through DBHelper, rows stored and read back whole. */
@RunWith(RobolectricTestRunner.class)
public class DaoRoundTripTest {

    @Test
    public void songAndPlayRecordRoundTripEveryColumn() throws Exception {
        DaoMaster master = new DaoMaster(new DBHelper(RuntimeEnvironment.getApplication(), "roundtrip.db").getWritableDb());
        XhmqSongEntity song = new XhmqSongEntity();
        RecordEntity record = new RecordEntity();
        DaoSession session = master.newSession();
        // Both entities get the key "s1", and all other columns get values derived from the
        // column, so the record and the song can be told apart column by column.
        fill(session.getXhmqSongEntityDao(), song, "s1");
        fill(session.getRecordEntityDao(), record, "s1");
        // insertOrReplace overwrites a row that already has key "s1" instead of failing on the
        // primary key.
        session.getXhmqSongEntityDao().insertOrReplace(song);
        session.getRecordEntityDao().insertOrReplace(record);

        // A new session has an empty identity scope, so load must read the rows from the table
        // instead of handing back the objects inserted above.
        DaoSession fresh = master.newSession();
        assertSameColumns(fresh.getXhmqSongEntityDao(), song, fresh.getXhmqSongEntityDao().load("s1"));
        RecordEntity loaded = fresh.getRecordEntityDao().load("s1");
        assertSameColumns(fresh.getRecordEntityDao(), record, loaded);
        // The record's related song is resolved through the loaded record, so a matching title
        // shows that the link between the two rows survives storage.
        assertEquals(song.getTitle(), loaded.getSongEntity().getTitle());
    }

    @Test
    public void upgradeKeepsPlayRecords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // openOrCreateDatabase with a File needs the databases directory to exist already.
        app.getDatabasePath("old.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("old.db"), null);
        // The table as an older schema had it: it has no ITEMNAME column, which the null check at
        // the end relies on.
        old.execSQL("CREATE TABLE \"RECORD_ENTITY\" (\"RECORD_ID\" TEXT PRIMARY KEY NOT NULL ,\"IS_WATCH\" INTEGER NOT NULL ,"
                + "\"WATCH_TIME\" INTEGER NOT NULL ,\"IMAGE\" TEXT,\"VIDEONAME\" TEXT,\"PLAYTYPE\" INTEGER NOT NULL ,"
                + "\"GROUP_ID\" INTEGER NOT NULL ,\"SET_ID\" INTEGER NOT NULL ,\"VIDEOURL\" TEXT,\"WATCH_COUNT\" INTEGER NOT NULL)");
        // Values follow the column order above: key 'v7', WATCH_TIME 1234 and WATCH_COUNT 4 last.
        old.execSQL("INSERT INTO RECORD_ENTITY VALUES ('v7', 1, 1234, 'i.png', 'Song', 3, 2, 9, 'v.mp4', 4)");
        // A stored version below the helper's version makes the open through DBHelper take the
        // upgrade path instead of creating the schema.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        DaoSession session = new DaoMaster(new DBHelper(app, "old.db").getWritableDb()).newSession();
        RecordEntity kept = session.getRecordEntityDao().load("v7");
        assertEquals("Song", kept.getVideoname());
        assertEquals(1234, kept.getWatchTime());
        assertEquals(4, kept.getWatchCount());
        // The column the upgrade adds holds null for rows written before it.
        assertNull(kept.getItemname());
    }

    /** Gives every column of the entity a distinct non-default value (the key gets the given id). */
    private static void fill(AbstractDao<?, ?> dao, Object entity, String id) throws Exception {
        // Each value depends on the column, so swapped columns would be caught. For example, an
        // int at ordinal 3 gets 103, a long gets 2^40 plus its ordinal (beyond int range, so a
        // 32-bit cut would show), and a double gets ordinal + 0.25, which rounding would lose. Any
        // type not listed gets Boolean.TRUE, and set throws for a field that cannot take it.
        for (Property p : dao.getProperties()) {
            Field f = field(entity, p);
            Class<?> t = p.type;
            f.set(entity, p.primaryKey ? id : t == String.class ? p.columnName + "-v" : t == int.class ? p.ordinal + 100
                    : t == long.class ? (1L << 40) + p.ordinal : t == double.class ? p.ordinal + 0.25 : (Object) Boolean.TRUE);
        }
    }

    /**
     * The column name is the assertion message, so a failure names the column that differs.
     */
    private static void assertSameColumns(AbstractDao<?, ?> dao, Object expected, Object actual) throws Exception {
        for (Property p : dao.getProperties()) {
            assertEquals(p.columnName, field(expected, p).get(expected), field(actual, p).get(actual));
        }
    }

    /**
     * Property.name is the Java field name. getDeclaredField looks only at the entity's own class,
     * and setAccessible lets the helpers read and write its private fields.
     */
    private static Field field(Object entity, Property p) throws Exception {
        Field f = entity.getClass().getDeclaredField(p.name);
        f.setAccessible(true);
        return f;
    }
}
