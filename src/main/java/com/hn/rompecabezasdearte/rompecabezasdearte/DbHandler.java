/*
 * Keeps one row per picture in a single SQLite table, with the picture's asset name as primary key
 * and its latest solve time as the text PuzzleActivity formats, such as "01 : 05". PuzzleActivity
 * writes it on a solve, and GetTiempoId returns it unchanged.
 */
package com.hn.rompecabezasdearte.rompecabezasdearte;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the time of the latest solve of each picture, keyed by its asset name.
 */
public class DbHandler extends SQLiteOpenHelper {

    // SQLiteOpenHelper uses the context only when the database is opened, so an activity may
    // create this as a field, before its own context is attached.
    public DbHandler(Context context) {
        super(context, "rompecabezas.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; the primary key on id lets a later
        // insert for the same picture replace its row.
        db.execSQL("CREATE TABLE tiempos (id TEXT PRIMARY KEY, tiempo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns the stored time of the picture with that asset name, or "" when there is none. */
    public String GetTiempoId(String id) {
        try (SQLiteDatabase db = getReadableDatabase(); Cursor cursor = db.rawQuery(
                "SELECT tiempo FROM tiempos WHERE id = ?", new String[]{id})) {
            // moveToFirst is false when no row matches, which gives the empty string.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    /** Stores the time of the picture with that asset name, replacing the one stored before. */
    public void SetTiempoId(String id, String tiempo) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("tiempo", tiempo);
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insertWithOnConflict("tiempos", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
