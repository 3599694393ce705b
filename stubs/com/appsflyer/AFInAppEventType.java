// Stand-in for the AppsFlyer SDK (com.appsflyer.AFInAppEventType): event names.
package com.appsflyer;

/**
 * Only some of the AppsFlyer event-name constants are declared here.
 */
public class AFInAppEventType {
    public static final String ACHIEVEMENT_UNLOCKED = "af_achievement_unlocked";
    public static final String COMPLETE_REGISTRATION = "af_complete_registration";
    public static final String INVITE = "af_invite";
    public static final String LEVEL_ACHIEVED = "af_level_achieved";
    public static final String LOGIN = "af_login";
    public static final String OPENED_FROM_PUSH_NOTIFICATION = "af_opened_from_push_notification";
    public static final String PURCHASE = "af_purchase";
    public static final String RATE = "af_rate";
    public static final String SHARE = "af_share";
    public static final String TUTORIAL_COMPLETION = "af_tutorial_completion";
    public static final String UPDATE = "af_update";
}
