/*
 * Sets up the SQLite schema at version 1: onCreate creates favorites and shipping_address when the
 * database file is first created. onUpgrade drops both tables and recreates them, so raising
 * DATABASE_VERSION deletes every stored row.
 */
package com.w38s.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: favourite vouchers and saved shipping addresses.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "app.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // last_order defaults to 0, so rows inserted without it still hold a number.
        db.execSQL("create table favorites (id integer primary key autoincrement, product_id text, provider_id integer, voucher_id integer, last_order integer default 0)");
        db.execSQL("create table shipping_address (id integer primary key autoincrement, name text, phone text, province_id integer, province text, city_id integer, city text, postal_code text, address text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists favorites");
        db.execSQL("drop table if exists shipping_address");
        this.onCreate(db);
    }
}
