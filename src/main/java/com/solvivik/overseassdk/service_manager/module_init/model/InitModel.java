package com.solvivik.overseassdk.service_manager.module_init.model;

import com.solvivik.overseassdk.service_manager.utils.model.BaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 初始化（1101）返回的 data
 */
public class InitModel extends BaseModel {
    private String hotUrl;// 热更新zip地址
    private String lastVer;// 最新热更新版本
    private int isFastLogin;// 为1时有token即自动登录
    private String floatIconUrl;// 悬浮球图标地址
    /**
     * Built once per parse and kept: the float menu tags its views with these very instances and
     * matches them by identity.
     */
    private ArrayList<MenuItemModel> menuList = new ArrayList<>();

    /**
     * A missing string key reads as "", a missing int as 0. A missing or non-array "menuList"
     * gives an empty list, and a non-object entry is skipped.
     */
    @Override
    public void createModelFromJsonObject(JSONObject json) {
        this.hotUrl = jsonToString(json, "hotUrl");
        this.lastVer = jsonToString(json, "lastVer");
        this.isFastLogin = jsonToInt(json, "isFastLogin");
        this.floatIconUrl = jsonToString(json, "floatIconUrl");
        ArrayList<MenuItemModel> list = new ArrayList<>();
        JSONArray array = json == null ? null : json.optJSONArray("menuList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    MenuItemModel model = new MenuItemModel();
                    model.createModelFromJsonObject(item);
                    list.add(model);
                }
            }
        }
        this.menuList = list;
    }

    public String getHotUrl() {
        return hotUrl;
    }

    public String getLastVer() {
        return lastVer;
    }

    public int getIsFastLogin() {
        return isFastLogin;
    }

    public String getFloatIconUrl() {
        return floatIconUrl;
    }

    public ArrayList<MenuItemModel> getMenuList() {
        return menuList;
    }
}
