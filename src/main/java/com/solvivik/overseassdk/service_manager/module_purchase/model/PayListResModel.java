/*
 * Parses the payment-list response into contact strings, a process switch and, when that switch is
 * 1, a list of PayTypeRespModel entries, one per array element. Parsing happens in
 * createModelFromJsonObject, and the getters return the parsed fields. If the json is null, every
 * field stays null or 0.
 */
package com.solvivik.overseassdk.service_manager.module_purchase.model;

import com.solvivik.overseassdk.project_util.utils.json.JsonWrapper;
import com.solvivik.overseassdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.overseassdk.service_manager.utils.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ani客服QQ
 * phone客服电话
 */
public class PayListResModel extends BaseModel {
    private String qq;
    private String phone;
    private int paySwitch;// 支付方式列表开关，为1时解析支付方式列表
    private List<PayTypeRespModel> sdkPayList;
    private String storePay;

    @Override
    public void createModelFromJsonObject(JSONObject json) throws JSONException {
        if (json != null) {
            // The data field holds a JSON string inside the outer object, so it is parsed a second
            // time. A missing data key gives an empty string, and new JSONObject then throws
            // JSONException to the caller.
            JSONObject data = new JSONObject(json.optString("data"));
            JsonWrapper jsonWrapper = JsonWrapperFactory.wrap(data);
            this.qq = jsonWrapper.optNonEmptyString("ani");
            this.phone = jsonWrapper.optNonEmptyString("phone");
            this.paySwitch = jsonWrapper.getInt("process");
            // Only process equal to 1 builds sdkPayList, and it reads layers from the outer json
            // rather than from data. For any other value sdkPayList stays null, and a missing
            // layers key throws.
            if (paySwitch == 1) {
                JSONArray array = json.getJSONArray("layers");
                sdkPayList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    PayTypeRespModel model = new PayTypeRespModel();
                    model.createModelFromJsonObject(array.getJSONObject(i));
                    sdkPayList.add(model);
                }
            }
            this.storePay = jsonWrapper.optNonEmptyString("course");
        }
    }

    public int getPaySwitch() {
        return paySwitch;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public List<PayTypeRespModel> getSdkPayList() {
        return sdkPayList;
    }

    public String getStorePay() {
        return storePay;
    }
}
