/*
 * Holds one payment-method entry from the payment list: its flag, name, icon URL, access type and
 * sort value. createModelFromJsonObject copies these from a single json object, and a null json
 * leaves every field null or 0.
 */
package com.solvivik.overseassdk.service_manager.module_purchase.model;

import com.solvivik.overseassdk.project_util.utils.json.JsonWrapper;
import com.solvivik.overseassdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.overseassdk.service_manager.utils.model.BaseModel;

import org.json.JSONObject;

public class PayTypeRespModel extends BaseModel {

    private int accessType;// 端口类型
    private String iconUrl;// 支付图标路径
    private String payFlag;// 支付方式标识
    private String payName;// 支付方式名称
    private int sortOder;// 排序

    @Override
    public void createModelFromJsonObject(JSONObject json) {
        if (json != null) {
            JsonWrapper jsonWrapper = JsonWrapperFactory.wrap(json);
            this.payFlag = jsonWrapper.optNonEmptyString("payFlag");
            // The key string matches the field's spelling, sortOder, so renaming the field must
            // keep this key unchanged.
            this.sortOder = jsonWrapper.getInt("sortOder");
            this.accessType = jsonWrapper.getInt("accessType");
            this.payName = jsonWrapper.optNonEmptyString("payName");
            this.iconUrl = jsonWrapper.optNonEmptyString("iconUrl");

        }
    }

    public int getAccessType() {
        return accessType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public String getPayName() {
        return payName;
    }

    public int getSortOder() {
        return sortOder;
    }
}
