/*
 * Reads and writes pay_info rows of the fksdk_pay database as GooglePayInfo objects, keyed by
 * google_order_id. open creates the helper and the writable database that the data methods use, so
 * it must be called first, and close releases them. save becomes an upsert by first looking the
 * order up with findByGoogleOrderId. queryWithLimit hands back an open cursor that PayCheckTask
 * reads by column position.
 */
package com.solvivik.overseassdk.google_pay.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solvivik.overseassdk.google_pay.GooglePayInfo;

public class PayInfoDao {
    /**
     * Both stay null until open; a data method called before open fails with a
     * NullPointerException.
     */
    private PayDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private final Context context;

    public PayInfoDao(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new helper and opens it for writing; returning this lets callers chain
     * new PayInfoDao(context).open().
     */
    public PayInfoDao open() {
        this.dbHelper = new PayDatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        this.dbHelper.close();
    }

    public void save(String TABLE_NAME, GooglePayInfo googlePayInfo) {
        // findByGoogleOrderId returns a blank object rather than null when no row matches, so the
        // existing-row test below checks its google order id instead.
        GooglePayInfo payInfo = this.findByGoogleOrderId(TABLE_NAME, googlePayInfo.getGoogle_order_id());
        // Every field is written on both paths, so an update overwrites all columns of the
        // matching row with this object's values.
        ContentValues cv = new ContentValues();
        cv.put("user_id", googlePayInfo.getUser_id());
        cv.put("product_id", googlePayInfo.getProduct_id());
        cv.put("google_order_id", googlePayInfo.getGoogle_order_id());
        cv.put("pay_token", googlePayInfo.getPay_token());
        cv.put("fk_order_id", googlePayInfo.getFk_order_id());
        cv.put("notify_status", googlePayInfo.getNotify_status());
        cv.put("consumption_state", googlePayInfo.getConsumption_state());
        cv.put("pay_time", googlePayInfo.getPay_time());
        cv.put("notify_times", googlePayInfo.getNotify_times());
        // Example: saving order id A when a row for A exists updates every row with id A;
        // otherwise a new row is inserted. insert reports failure by returning -1 rather than
        // throwing, for example when a NOT NULL value such as pay_token is null.
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getGoogle_order_id())) {
            this.database.update(TABLE_NAME, cv, "google_order_id=?", new String[]{googlePayInfo.getGoogle_order_id()});
        } else {
            this.database.insert(TABLE_NAME, null, cv);
        }

    }

    /**
     * Returns true when one or more rows had this order id and were removed, false when none
     * matched.
     */
    public boolean deleteByGoogleOrderId(String TABLE_NAME, String google_order_id) {
        return this.database.delete(TABLE_NAME, "google_order_id=?", new String[]{google_order_id}) > 0;
    }

    /**
     * Copies the first matching row into a new GooglePayInfo; the id column is fetched but not
     * copied. With no match the object keeps only its default field values. The cursor is closed
     * before returning, so the result holds no database resources.
     */
    public GooglePayInfo findByGoogleOrderId(String TABLE_NAME, String google_order_id) {
        String[] columns = new String[]{"id", "user_id", "product_id", "google_order_id", "pay_token", "fk_order_id", "notify_status", "consumption_state", "notify_times", "pay_time"};
        Cursor cursor = this.database.query(true, TABLE_NAME, columns, "google_order_id=?", new String[]{google_order_id}, null, null, null, null);
        GooglePayInfo googlePayInfo = new GooglePayInfo();
        if (cursor.getCount() > 0 && cursor.moveToNext()) {
            googlePayInfo.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
            googlePayInfo.setProduct_id(cursor.getString(cursor.getColumnIndex("product_id")));
            googlePayInfo.setPay_token(cursor.getString(cursor.getColumnIndex("pay_token")));
            googlePayInfo.setGoogle_order_id(cursor.getString(cursor.getColumnIndex("google_order_id")));
            googlePayInfo.setFk_order_id(cursor.getString(cursor.getColumnIndex("fk_order_id")));
            googlePayInfo.setNotify_status(cursor.getInt(cursor.getColumnIndex("notify_status")));
            googlePayInfo.setConsumption_state(cursor.getInt(cursor.getColumnIndex("consumption_state")));
            googlePayInfo.setNotify_times(cursor.getInt(cursor.getColumnIndex("notify_times")));
            googlePayInfo.setPay_time(cursor.getLong(cursor.getColumnIndex("pay_time")));
        }
        cursor.close();

        return googlePayInfo;
    }

    /**
     * limit is passed as SQL LIMIT text: "0,1" skips 0 rows and returns 1. The empty selection
     * applies no filter and no ordering is given, so SQLite decides which row comes first. The
     * caller owns the returned cursor and must close it.
     */
    public Cursor queryWithLimit(String TABLE_NAME,String limit) {
        // PayCheckTask reads these columns by position (id 0 through pay_time 9), so this order
        // must not change without changing it too.
        String[] projection = new String[]{"id", "user_id", "product_id", "google_order_id", "pay_token", "fk_order_id", "notify_status", "consumption_state", "notify_times", "pay_time"};
        Cursor cursor = this.database.query(true, TABLE_NAME, projection, "", null, null, null, null, limit);
        // Positioning on the first row lets callers read values at once; on an empty result the
        // cursor stays before the first row, so callers check getCount first.
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }
}
