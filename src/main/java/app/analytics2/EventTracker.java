/*
 * Defines the analytics contract: callers log named events with an optional parameter map, record
 * screens, and set user-level values, while two enums supply the exact event names and parameter
 * keys that are sent. The one-argument logEvent and the static bridge in EventTrackerDefaults both
 * end in the two-argument logEvent, passing null when parameters are left out. Each enum keeps its
 * string in a final field set by the constructor and exposes an entries list built once from
 * values().
 */
package app.analytics2;

import java.util.Map;

public interface EventTracker {

    /**
     * Implementations receive a raw Map, so keys and values are untyped; a null map is what both
     * shortcut paths pass to mean no parameters.
     */
    void logEvent(String eventName, Map parameters);

    /** logEvent with no parameters (the Kotlin callers' default argument). */
    default void logEvent(String eventName) {
        // Goes through the abstract overload, so an implementation sees null here rather than an
        // empty map.
        logEvent(eventName, null);
    }

    void logScreen(String screenName);

    void setScreenName(String name);

    void setUserId(String userId);

    void setUserProperty(String name);

    void setCommonParams(Map params);

    void setLogLevel(int level);

    /**
     * Abstract and holding only a static method, so callers use it without an instance.
     */
    abstract class EventTrackerDefaults {
        // Default-argument bridge: bit 2 of the mask means the parameters were omitted
        public static void logEvent(EventTracker tracker, String eventName, Map parameters, int mask, Object superCall) {
            // Any non-null superCall aborts with UnsupportedOperationException before the mask is
            // read, so the tracker is not called at all.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: event");
            }
            // Example: mask 2 or 3 gives 2 after the AND, so the passed map is dropped and null is
            // used; mask 0 or 1 keeps the caller's map as given.
            if ((mask & 2) != 0) {
                parameters = null;
            }
            // Dispatches to the instance method, so the tracker's own implementation decides how a
            // null map is handled.
            tracker.logEvent(eventName, parameters);
        }
    }

    /**
     * Parameter keys: each constant carries the exact string sent as the parameter name, read
     * through getKey; the constant's Java name is not what is sent.
     */
    enum EventParam {
        TYPE("type"),
        TITLE("title"),
        TEXT("text"),
        IMAGE_NAME("image_name"),
        BANNER_ID("banner_id"),
        BANNER_SECTION("banner_section"),
        BANNER_TITLE("banner_title"),
        CARE_SYMPTOM("care_symptom"),
        CARE_TAG_NAME("care_tag_name"),
        CARE_TYPE("care_type"),
        CARE_USER("care_user"),
        COUPON_NUM("coupon_num"),
        DDOCDOC_HOSPITAL("ddocdoc_hospital"),
        FAMILY_RELATION("fmaily_relation"),
        HOSPITAL_CATEGORY_ID("hospital_category_id"),
        HOSPITAL_CATEGORY_NAME("hospital_category_name"),
        HOSPITAL_ID("hospital_id"),
        HOSPITAL_NAME("hospital_name"),
        INFANT_PHASE("infant_phase"),
        INFANT_STATUS("infant_status"),
        KEYWORD("keyword"),
        LOGIN_CHANNEL("login_channel"),
        LOGIN_PAGE("login_page"),
        POST_ID("post_id"),
        COMMUNITY_CATEGORY_ID("community_category_id"),
        COMMUNITY_CATEGORY_NAME("community_category_name"),
        REF_SCREEN_NAME("ref_screen_name"),
        RESIDENT_NUM_FRONT("resident_num_front"),
        SEARCH_TYPE("search_type"),
        VACCINE_NAME("vaccine_name"),
        VACCINE_STATUS("vaccine_status"),
        VOTE_ID("vote_id"),
        VOTE_SELECTION("vote_selection"),
        VOTE_TITLE("vote_title"),
        WAY_TYPE("way_type"),
        USER_ID("user_id"),
        USER_BIRTH("user_birth"),
        USER_JOINED_AT("joinedat"),
        USER_NAME("user_name"),
        USER_NICKNAME("nickname"),
        USER_MYCERT_CHECK("mycert_check"),
        USER_FAMILY_CHECK("family_check"),
        USER_FAMILY_CHILDREN_CHECK("family_children_check"),
        USER_RESIDENT_NUM_FRONT("resident_num_front"),
        USER_FAMILY_COUNT("family_count"),
        USER_LOCAL("local"),
        USER_MKT_PUSH_AGREE("mkt_push_agree"),
        USER_COMMUNITY_RECOMMEND_PUSH_AGREE("community_push_agree"),
        FAMILY_SHARE("family_share"),
        FAMILY_BIRTH_YEAR("family_birthyear"),
        MEMBERSHIP_CHECK("membership_check"),
        CHILDREN_BIRTH("children_birth"),
        CHILDREN_BIRTHYEAR("children_birthyear"),
        COMPLETE_HEIGHT("complete_height"),
        COMPLETE_WEIGHT("complete_weight"),
        GRADE_HEIGHT("grade_height"),
        GRADE_WEIGHT("grade_weight"),
        PERCENT_HEIGHT("percent_height"),
        PERCENT_WEIGHT("percent_weight"),
        VALUE_HEIGHT("value_height"),
        VALUE_WEIGHT("value_weight"),
        TABBAR_NAME("tabbar_name"),
        QUICKCERT_TYPE("quickcert_type"),
        QUICKCERT_CHECK("quickcert_check"),
        MEMBERSHIP_TYPE("membership_type"),
        MEMBERSHIP_METHOD("membership_method"),
        COUPON_TYPE("coupon_type");

        /**
         * Built once when the enum class initialises, so getEntries returns the same list on every
         * call instead of the fresh array copy values() makes.
         */
        private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
        private final String key;

        EventParam(String key) {
            this.key = key;
        }

        /**
         * Returns the sent string, e.g. USER_NICKNAME gives "nickname" and USER_JOINED_AT gives
         * "joinedat".
         */
        public final String getKey() {
            return this.key;
        }

        public static kotlin.enums.EnumEntries getEntries() {
            return entries;
        }
    }

    /**
     * Event names: like EventParam, each constant wraps the string actually logged, read through
     * getEventName; several differ from the constant name, e.g. RESERVE_START logs
     * "reserve_step1_start" and FIRST_PAGE logs "firstpage".
     */
    enum EventName {
        LOGIN_START("login_start"),
        LOGIN("login"),
        LOGIN_SKIP("login_skip"),
        LOGIN_COMPLETE("login_complete"),
        SIGNUP("signup"),
        SIGNUP_COMPLETE("signup_complete"),
        MYCERT("mycert"),
        MYCERT_COMPLTETE("mycert_complete"),
        QR_COMPLETE("qr_complete"),
        FAMILY_COMPLETE("family_complete"),
        BANNER("banner"),
        HOME_CONTENTS("home_contents"),
        SEARCH_RESULT("search_result"),
        HOSPITALDETAIL("hospitaldetail"),
        HOSPITAL_DETAIL_REQUEST("hospital_detail_request"),
        RECEIPT_START("receipt_start"),
        RECEIPT("receipt"),
        RESERVE_START("reserve_step1_start"),
        RESERVE("reserve"),
        SCREENING("screening"),
        SCREENING_COMPLETE("screening_complete"),
        WAITING_BOARD("waiting_board"),
        VOTE_RESULT("vote_result"),
        COMMUNITY_PROFILE_SETTING("community_profile_setting"),
        COMMUNITY_DETAIL("community_detail"),
        COMMUNITY_WRITE_START("community_write_start"),
        COMMUNITY_WRITE_COMPLETE("community_write_complete"),
        COMMUNITY_COMMENT_COMPLETE("community_comment_complete"),
        COMMUNITY_DETAIL_LIKE("community_detail_like"),
        COMMUNITY_DETAIL_SHARE("community_detail_share"),
        FAMILY_ADD_COMPLTE("family_add_complete"),
        PRESCRIPTION_CREATE("prescription_create"),
        FIRST_PAGE("firstpage"),
        HEALTHFEED_CREATE_COMPLETE("healthfeed_create_complete"),
        RECEIPT_RETRACT_COMPLETE("receipt_retract_complete"),
        GROWTHLIST_FIRST_VIEW("growthlist_first_view"),
        GROWTHLIST_FIRST_START("growthlist_first_start"),
        GROWTHLIST_CREATE_COMPLETE("growthlist_create_complete"),
        GROWTHLIST_REPORT_VIEW("growthlist_report_view"),
        TABBAR_BUTTON_CLICK("tabbar_button_click"),
        QUICKCERT_COMPLETE("quickcert_complete"),
        INFANT_LIST_VIEW("infant_list_view"),
        VACCINE_LIST_VIEW("vaccine_list_view"),
        MEMBERSHIP_START("membership_start"),
        RECEIPT_ORDER_CLICK("receipt_order_click"),
        MEMBERSHIP_CANCEL_START("membership_cancel_start"),
        MEMBERSHIP_COMPLETE("membership_complete"),
        MEMBERSHIP_COUPON_APPLY("membership_coupon_apply"),
        MEMBERSHIP_CANCEL_COMPLETE("membership_cancel_complete");

        /**
         * Same cached-entries arrangement as EventParam, built once from values().
         */
        private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
        private final String eventName;

        EventName(String eventName) {
            this.eventName = eventName;
        }

        public final String getEventName() {
            return this.eventName;
        }

        public static kotlin.enums.EnumEntries getEntries() {
            return entries;
        }
    }

    void flush();
    void reset();
    String getSessionId();
}
