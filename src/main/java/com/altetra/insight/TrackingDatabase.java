/*
 * Opens a single-table SQLite store through SQLiteOpenHelper, which creates the events table the
 * first time the database file is opened; each row holds one event string with its time and
 * time-zone values.
 */
package com.altetra.insight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The class TrackingDatabase implements local storage based on sqlite database.
 */
class TrackingDatabase extends SQLiteOpenHelper {

    private final static String DATABASE_NAME = "tracking.db";
    /**
     * SQLiteOpenHelper calls onUpgrade only when this number exceeds the version stored in the
     * file.
     */
    private final static int DATABASE_VERSION = 1;

    public final static String TABLE_EVENTS = "events";
    public final static String COLUMN_ID = "_id";
    public final static String COLUMN_EVENT = "event";
    public final static String COLUMN_TIME = "time";
    public final static String COLUMN_TIME_ZONE = "time_zone";

    public TrackingDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the events table.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(TABLE_EVENTS).append(" (");
        // AUTOINCREMENT stops SQLite from reusing row ids after deletes, so each id stays unique
        // for the table's life.
        builder.append(COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        builder.append(COLUMN_EVENT).append(" TEXT,");
        builder.append(COLUMN_TIME).append(" INTEGER,");
        builder.append(COLUMN_TIME_ZONE).append(" INTEGER)");

        database.execSQL(builder.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing
    }
}
