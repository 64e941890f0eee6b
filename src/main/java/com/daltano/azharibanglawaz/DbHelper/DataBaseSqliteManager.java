package com.daltano.azharibanglawaz.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the talks already heard: one row per listen, the maolana id and the waz id.
 */
public class DataBaseSqliteManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wazlistening.db";
    private static final String TABLE_NAME = "watched";

    public DataBaseSqliteManager(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (maolanaid INTEGER, wazid INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Records one listen.
     */
    public void insertWatchedid(int maolanaid, int wazid) {
        ContentValues values = new ContentValues();
        values.put("maolanaid", maolanaid);
        values.put("wazid", wazid);
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * Every stored listen: column 0 is maolanaid, column 1 is wazid.
     */
    public Cursor getWatchedid() {
        return getReadableDatabase().rawQuery("SELECT maolanaid, wazid FROM " + TABLE_NAME, null);
    }
}
