/*
 * Carries the role data a game reports, such as role creation or level-up, and turns it into JSON
 * text with toJsonString. Callers fill it through the setters, and the getters and the JSON keys
 * use the same field names.
 */
package com.solvivik.overseassdk.service_manager.module_account.model;

import com.solvivik.overseassdk.project_util.utils.json.JsonWrapperFactory;

/**
 * 上报的角色信息。Plain holder: setters store values as given, so unset ints and longs stay 0 and
 * unset strings stay null.
 */
public class UserExtraData {
    private int dataType;// 上报类型：2 创建角色，3 角色升级
    private int moneyNum;// 金币数量
    private String roleID;// 角色id
    private String roleName;// 角色名
    private String roleLevel;// 角色等级
    private String serverID;// 服务器id
    private String serverName;// 服务器名
    /**
     * The time fields hold whatever long the caller sets. Nothing here converts units or fills in
     * the current time, so an unset time stays 0.
     */
    private long roleCreateTime;// 角色创建时间
    private long roleLevelUpTime;// 角色升级时间

    public int getDataType() {
        return dataType;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    /**
     * JSON object text of all fields. A null string field is left out, as JSONObject.put drops
     * null values.
     */
    public String toJsonString() {
        // The text is built from the fields at the moment of the call, so a later setter change
        // needs a new call. For example, after only setDataType(2) and setRoleID("r1"), the text
        // carries dataType 2 and roleID "r1", and the other string keys are left out.
        return JsonWrapperFactory.createEmpty()
                .put("dataType", dataType)
                .put("moneyNum", moneyNum)
                .put("roleID", roleID)
                .put("roleName", roleName)
                .put("roleLevel", roleLevel)
                .put("serverID", serverID)
                .put("serverName", serverName)
                .put("roleCreateTime", roleCreateTime)
                .put("roleLevelUpTime", roleLevelUpTime)
                .toString();
    }
}
