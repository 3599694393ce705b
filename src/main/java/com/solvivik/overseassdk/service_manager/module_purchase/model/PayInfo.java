/*
 * Mutable holder for one purchase request: order numbers, product details, amounts and the paying
 * role's server and level data. It does no validation or conversion. Every field starts as null or
 * 0 until its setter runs. IPay.pay takes it as its only argument, so a pay plugin reads the
 * fields it needs straight from the getters.
 */
package com.solvivik.overseassdk.service_manager.module_purchase.model;

import java.util.Map;

public class PayInfo {
    /**
     * Order numbers are plain strings with no format check. billNo and unionOrderNo are separate
     * fields, and nothing in the class keeps them in step.
     */
    private String billNo;// 订单号
    private int buyNum;// 购买商品的数量
    private String currency;
    /**
     * setExtend stores the caller's map reference, not a copy, so later edits made through either
     * reference show in both. It stays null until set.
     */
    private Map<String, String> extend;
    private String extraInfo;
    /**
     * The paid amount is kept as text, while payMoney and uploadMoney are ints. The class never
     * derives one from another, so each must be set on its own.
     */
    private String money;// 支付金额
    private String payFlag;// 支付标志
    private int payMoney;// 角色支付金额
    private String payParm;
    private String productDesc;// 商品描述
    private String productId;// 商品对应的id
    private String productName;// 商品名称

    /**
     * Like the other int fields, this defaults to 0 when never set, which cannot be told apart
     * from an explicit 0.
     */
    private int ratio;// 兑换比例
    private String roleId;// 角色id
    private int roleLevel;// 角色等级
    private String roleName;// 角色昵称
    private int selfCoinNum;// 商品对应的代币的数量

    private String serverId;// 角色所在的服务器id
    private String serverName;// 角色所在的服务器名称
    private String unionOrderNo;// 统一订单号
    private int uploadMoney;// 上报给第三方的金额
    /**
     * The VIP level is a string, unlike roleLevel, which is an int.
     */
    private String vip;// 角色的vip等级

    public String getBillNo() {
        return billNo;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public String getCurrency() {
        return currency;
    }

    public Map<String, String> getExtend() {
        return extend;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getMoney() {
        return money;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public String getPayParm() {
        return payParm;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getRatio() {
        return ratio;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getSelfCoinNum() {
        return selfCoinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getUnionOrderNo() {
        return unionOrderNo;
    }

    public int getUploadMoney() {
        return uploadMoney;
    }

    public String getVip() {
        return vip;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayParm(String payParm) {
        this.payParm = payParm;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSelfCoinNum(int selfCoinNum) {
        this.selfCoinNum = selfCoinNum;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUnionOrderNo(String unionOrderNo) {
        this.unionOrderNo = unionOrderNo;
    }

    public void setUploadMoney(int uploadMoney) {
        this.uploadMoney = uploadMoney;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
