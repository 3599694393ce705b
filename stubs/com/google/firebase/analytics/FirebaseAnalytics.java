// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics).
// Sends nothing: every event is kept in EVENTS and the last user id in userId for a run or test to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAnalytics {

    public static class Param {
        public static final String ACHIEVEMENT_ID = "achievement_id";
        public static final String CONTENT_TYPE = "content_type";
        public static final String LEVEL_NAME = "level_name";
        public static final String METHOD = "method";
        public static final String SCORE = "score";
        public static final String SUCCESS = "success";
    }

    public static class Event {
        public static final String LEVEL_END = "level_end";
        public static final String LOGIN = "login";
        public static final String SHARE = "share";
        public static final String SIGN_UP = "sign_up";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
        public static final String UNLOCK_ACHIEVEMENT = "unlock_achievement";
    }

    /** One event given to logEvent. */
    public static class Logged {
        public final String name;
        public final Bundle params;

        Logged(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final List<Logged> EVENTS = new CopyOnWriteArrayList<>();
    public static volatile String userId;

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * The context is never used or checked here.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Records any name and parameters as given, while Firebase Analytics checks event names
        // and parameters against its rules before logging.
        EVENTS.add(new Logged(name, params == null ? null : new Bundle(params)));
    }

    public void setUserId(String id) {
        userId = id;
    }
}
