// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib).
// Sends nothing: every event is kept in EVENTS and the customer user id in customerUserId for a run or test to read.
package com.appsflyer;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {

    /** One event given to logEvent. */
    public static class Logged {
        public final String name;
        public final Map<String, Object> values;

        Logged(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    public static final List<Logged> EVENTS = new CopyOnWriteArrayList<>();
    public static volatile String customerUserId;

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void start(Context context) {
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        EVENTS.add(new Logged(eventName, eventValues == null ? null : new HashMap<>(eventValues)));
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }
}
