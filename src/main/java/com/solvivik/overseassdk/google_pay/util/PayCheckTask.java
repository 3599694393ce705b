/*
 * Performs one check pass over stored payments: opens a PayInfoDao on the owner's context, reads
 * the first pay_info row, and either hands it to the owner's OnPayListener as a success or deletes
 * it. PollingTask runs this repeatedly, and each run touches at most one row.
 */
package com.solvivik.overseassdk.google_pay.util;

import android.database.Cursor;
import android.util.Log;

import com.solvivik.overseassdk.google_pay.GooglePayInfo;
import com.solvivik.overseassdk.google_pay.database.PayInfoDao;

class PayCheckTask implements Runnable {

    final PollingUtil owner;

    PayCheckTask(PollingUtil owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.d("Polling", "polling....");
        PayInfoDao payInfoDao = new PayInfoDao(owner.context);
        payInfoDao.open();
        // column indexes follow the projection order of queryWithLimit
        Cursor cursor = payInfoDao.queryWithLimit("pay_info","0,1");
        if(cursor.getCount() > 0){
            // Column 8 is notify_times and column 6 is notify_status. Example: times 3 with status
            // 0 reports the row; times 10, or status 2, deletes it instead.
            if(cursor.getInt(8) < 10 && cursor.getInt(6) != 2) {
                GooglePayInfo googlePayInfo = new GooglePayInfo();
                googlePayInfo.setFk_order_id(cursor.getString(5));
                googlePayInfo.setPackage_name(owner.context.getPackageName());
                googlePayInfo.setProduct_id(cursor.getString(2));
                googlePayInfo.setPay_token(cursor.getString(4));
                googlePayInfo.setGoogle_order_id(cursor.getString(3));
                googlePayInfo.setUser_id(cursor.getString(1));
                googlePayInfo.setNotify_times(cursor.getInt(8));
                // With no listener set, the row is left in place and comes up again on the next
                // run.
                if (owner.onPayListener != null) {
                    owner.onPayListener.onPaySuccess(googlePayInfo);
                }
            }else {
                payInfoDao.deleteByGoogleOrderId("pay_info",cursor.getString(3));
            }
        }
        cursor.close();
        payInfoDao.close();
    }
}
