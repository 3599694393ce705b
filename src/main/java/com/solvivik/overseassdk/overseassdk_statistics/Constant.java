/*
 * Shared key names: the stt_ keys are read from the JSON objects passed to PtgStatistics, and
 * EVENT_NAME names a custom event and is left out of its parameters.
 */
package com.solvivik.overseassdk.overseassdk_statistics;

public interface Constant {

    String BONUS_TYPE = "stt_bouns_type";
    String ACHIEVEMENT_ID = "stt_achievement_id";
    String DESCRIPTION = "stt_description";
    String CONTENT = "stt_content";
    String PLATFORM = "stt_platform";
    String NEW_VERSION = "stt_new_version";
    String OLD_VERSION = "stt_old_version";
    String RATING_VALUE = "stt_rating_value";
    String TUTORIAL_ID = "stt_tutorial_id";
    String LOGIN = "stt_login";
    String LEVEL = "stt_level";
    String SCORE = "stt_score";
    String SUCCESS = "stt_success";

    String EVENT_NAME = "event_name";
}
