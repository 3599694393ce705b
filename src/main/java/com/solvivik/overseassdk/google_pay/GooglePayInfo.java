/*
 * Holds one purchase record as GooglePayManager builds it and as PayInfoDao saves, finds and
 * deletes it, keyed by the Google order id.
 */
package com.solvivik.overseassdk.google_pay;

public class GooglePayInfo {
  private String user_id; //用户id
  private String product_id; //商品id
  private String fk_order_id; //fk订单id
  private String google_order_id; //google订单id
  /**
   * Copied from Purchase.getPurchaseTime, which gives milliseconds since the epoch.
   */
  private long pay_time; //支付时间
  private String pay_token; //支付凭证
  /**
   * recordPurchase sets 0 for a purchase not yet consumed and 1 once it is consumed or found by
   * the history query.
   */
  private int consumption_state; //消耗状态
  /**
   * Starts at 0 in each new record; persistPayInfo deletes the stored row when this is 2.
   */
  private int notify_status; //发货状态
  /**
   * Never set by GooglePayManager, so it stays 0 there; persistPayInfo deletes the stored row once
   * it reaches 15.
   */
  private int notify_times; //发货次数
  private String package_name; //包名

  public int getConsumption_state() {
    return consumption_state;
  }

  public String getFk_order_id() {
    return fk_order_id;
  }

  public String getGoogle_order_id() {
    return google_order_id;
  }

  public int getNotify_status() {
    return notify_status;
  }

  public int getNotify_times() {
    return notify_times;
  }

  public String getPackage_name() {
    return package_name;
  }

  public long getPay_time() {
    return pay_time;
  }

  public String getPay_token() {
    return pay_token;
  }

  public String getProduct_id() {
    return product_id;
  }

  public String getUser_id() {
    return user_id;
  }

  public void setConsumption_state(int consumption_state) {
    this.consumption_state = consumption_state;
  }

  public void setFk_order_id(String fk_order_id) {
    this.fk_order_id = fk_order_id;
  }

  public void setGoogle_order_id(String google_order_id) {
    this.google_order_id = google_order_id;
  }

  public void setNotify_status(int notify_status) {
    this.notify_status = notify_status;
  }

  public void setNotify_times(int notify_times) {
    this.notify_times = notify_times;
  }

  public void setPackage_name(String package_name) {
    this.package_name = package_name;
  }

  public void setPay_time(long pay_time_ms) {
    this.pay_time = pay_time_ms;
  }

  public void setPay_token(String pay_token) {
    this.pay_token = pay_token;
  }

  public void setProduct_id(String product_id) {
    this.product_id = product_id;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

}
