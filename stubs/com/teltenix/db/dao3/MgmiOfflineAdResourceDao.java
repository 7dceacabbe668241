// Stand-in for the Mgmi ad SDK's MgmiOfflineAdResourceDao (vendor SDK, not served): greenDAO DAO for table "MGMI_OFFLINE_AD_RESOURCE".
package com.teltenix.db.dao3;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MgmiOfflineAdResourceDao extends AbstractDao<AdResource, Long> {

    public static final String TABLENAME = "MGMI_OFFLINE_AD_RESOURCE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Received = new Property(3, Long.class, "received", false, "RECEIVED");
        public final static Property Total = new Property(4, long.class, "total", false, "TOTAL");
        public final static Property Status = new Property(5, Long.class, "status", false, "STATUS");
    }

    public MgmiOfflineAdResourceDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MGMI_OFFLINE_AD_RESOURCE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"URL\" TEXT," +
                "\"PATH\" TEXT," +
                "\"RECEIVED\" INTEGER," +
                "\"TOTAL\" INTEGER NOT NULL ," +
                "\"STATUS\" INTEGER);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, AdResource entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String url = entity.getUrl();
        if (url != null) stmt.bindString(2, url);
        String path = entity.getPath();
        if (path != null) stmt.bindString(3, path);
        Long received = entity.getReceived();
        if (received != null) stmt.bindLong(4, received);
        stmt.bindLong(5, entity.getTotal());
        Long status = entity.getStatus();
        if (status != null) stmt.bindLong(6, status);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AdResource entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String url = entity.getUrl();
        if (url != null) stmt.bindString(2, url);
        String path = entity.getPath();
        if (path != null) stmt.bindString(3, path);
        Long received = entity.getReceived();
        if (received != null) stmt.bindLong(4, received);
        stmt.bindLong(5, entity.getTotal());
        Long status = entity.getStatus();
        if (status != null) stmt.bindLong(6, status);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AdResource readEntity(Cursor cursor, int offset) {
        return new AdResource(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
                cursor.getLong(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, AdResource entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReceived(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTotal(cursor.getLong(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdResource entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdResource entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AdResource entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
