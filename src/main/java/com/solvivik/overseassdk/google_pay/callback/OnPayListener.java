/*
 * Receives one of four payment outcomes; only success carries a GooglePayInfo record.
 */
package com.solvivik.overseassdk.google_pay.callback;

import com.solvivik.overseassdk.google_pay.GooglePayInfo;

public interface OnPayListener {
    void onPaySuccess(GooglePayInfo googlePayInfo);
    void onPayFailed();
    void onPayCancel();
    void onPayUnknown();
}
