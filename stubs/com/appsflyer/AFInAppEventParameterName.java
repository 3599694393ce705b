// Stand-in for the AppsFlyer SDK (com.appsflyer.AFInAppEventParameterName): event parameter names.
package com.appsflyer;

/**
 * Holds only some of the SDK's parameter names, each with the SDK's string value.
 */
public class AFInAppEventParameterName {
    public static final String ACHIEVEMENT_ID = "af_achievement_id";
    public static final String CONTENT = "af_content";
    public static final String CONTENT_ID = "af_content_id";
    public static final String CURRENCY = "af_currency";
    public static final String DESCRIPTION = "af_description";
    public static final String LEVEL = "af_level";
    public static final String NEW_VERSION = "af_new_version";
    public static final String OLD_VERSION = "af_old_version";
    public static final String ORDER_ID = "af_order_id";
    public static final String PARAM_1 = "af_param_1";
    public static final String QUANTITY = "af_quantity";
    public static final String RATING_VALUE = "af_rating_value";
    public static final String REGSITRATION_METHOD = "af_registration_method";
    public static final String REVENUE = "af_revenue";
    public static final String SCORE = "af_score";
    public static final String SUCCESS = "af_success";
    public static final String TUTORIAL_ID = "af_tutorial_id";
}
