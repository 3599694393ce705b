/*
 * String keys shared under one interface, each value beginning with "stt_", so any class can
 * reference or implement it to use the same key names.
 */
package sjh.ta;

public interface Constant {

	/**
	 * Keys are compared as plain strings, so changing a value here changes the key every user of
	 * the constant sends or looks up.
	 */
	public final static String SUCCESS = "stt_success";

	public final static String NEW_VERSION = "stt_new_version";
	public final static String OLD_VERSION = "stt_old_version";
	public final static String CONTENT = "stt_content";
	public final static String SCORE = "stt_score";
	public final static String LEVEL = "stt_level";
	public final static String BONUS_TYPE = "stt_bouns_type";
	public final static String PLATFORM = "stt_platform";
	public final static String LOGIN = "stt_login";
	public final static String TUTORIAL_ID = "stt_tutorial_id";
	public static final String DESCRIPTION = "stt_description";
	public static final String RATING_VALUE = "stt_rating_value";
	public static final String ACHIEVEMENT_ID = "stt_achievement_id";
}
