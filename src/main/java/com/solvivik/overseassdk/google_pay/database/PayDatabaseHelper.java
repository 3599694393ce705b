/*
 * Creates the version-1 "fksdk_pay" SQLite database holding the single pay_info table that
 * PayInfoDao reads and writes. onUpgrade is empty, so a higher version number leaves the existing
 * table schema as it is.
 */
package com.solvivik.overseassdk.google_pay.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PayDatabaseHelper extends SQLiteOpenHelper {
    PayDatabaseHelper(Context context) {
        super(context, "fksdk_pay", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The order, user, product and token columns are NOT NULL, so an insert missing any of
        // them fails.
        database.execSQL("create table pay_info (id integer primary key autoincrement, google_order_id text not null, user_id text not null, product_id text not null, notify_status integer, consumption_state integer, fk_order_id text not null, pay_token text not null, notify_times integer, pay_time long);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
