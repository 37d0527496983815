package analytics

/**
 * One analytics parameter: a key and its value, as handed to AnalyticsManager.sendEvent / logEvent.
 */
class AnalyticsEvent(val param: Pair<AnalyticsParamKey, Any?>) {

    /** Parameter keys; [title] is the name the parameter is reported under. */
    enum class AnalyticsParamKey(val title: String) {
        SCREEN_NAME("screen_name"),
        REF_SCREEN_NAME("ref_screen_name"),
        OBJECT_SECTION("object_section"),
        OBJECT_TYPE("object_type"),
        OBJECT_NAME("object_name"),
        OBJECT_POSITION("object_position"),
        USER_ID("user_id"),
        USER_ID_TYPE("user_id_type"),
        TYPE("type"),
        PATH("path"),
        TEXT("text"),
        STATUS("status"),
        HOSPITAL_ID("hospital_id"),
        HOSPITAL_NAME("hospital_name"),
        PAY_TYPE("pay_type"),
        CARE_USER("care_user"),
        TOTAL_COUNT("total_count"),
        SELECT_ITEMS_COUNT("select_items_count"),
        MEMBERSHIP_TYPE("membership_type"),
        DORMANT_OPTION("dormant_option"),
        PUSHLIST_TYPE("pushlist_type"),
        DOCUMENT_TYPE("document_type"),
        CHECK_BOX("check_box"),
        HOSPITAL_CATEGORY_NAME("hospital_category_name"),
    }
}
