/*
 * Gives callers one lazily created GooglePayHelper, built on first use under a class lock, as
 * their IGooglePay entry point.
 */
package com.solvivik.overseassdk.google_pay;

public class GooglePayHelper extends GooglePayBase {
  private static GooglePayHelper instance;

  public static GooglePayHelper getInstance() {
    if (instance == null) {
      synchronized (GooglePayHelper.class) {
        if (instance == null) {
          instance = new GooglePayHelper();
        }
      }
    }
    return instance;
  }
}
