/*
 * Lists the parameter keys for analytics events. Each title holds the key string, which can differ
 * from the constant name in spelling, separators or case. Keys are not unique across constants, so
 * mapping a title back to a constant is ambiguous.
 */
package com.valdevio.dallalia.presentation.enumeration

/**
 * title is the key string itself; most keys are snake_case.
 */
enum class FirebaseEventProperty(val title: String) {
    TITLE("title"),
    TYPE("type"),
    CATEGORY("category"),
    /**
     * This key is camelCase, unlike the snake_case keys around it.
     */
    SUB_CATEGORY("subCategory"),
    HOSPITAL_ID("hospital_id"),
    HOSPITAL_CATEGORY_ID("hospital_category_id"),
    HOSPITAL_NAME("hospital_name"),
    HOSPITAL_CATEGORY_NAME("hospital_category_name"),
    SCREEN_NAME("screen_name"),
    REF_SCREEN_NAME("ref_screen_name"),
    BUTTON_ID("button_id"),
    BUTTON_NAME("button_name"),
    DRUGSTORE_ID("drugstore_id"),
    DRUGSTORE_NAME("drugstore_name"),
    KEYWORD("keyword"),
    KEYWORD_TYPE("keyword_type"),
    SEARCH_RESULT_COUNT("search_result_count"),
    FILTER_ID("filter_id"),
    FILTER_NAME("filter_name"),
    FILTER_TYPE("filter_type"),
    TAG_ID("tag_id"),
    TAG_NAME("tag_name"),
    MEDICAL_COURSE_ID("medical_course_id"),
    MEDICAL_COURSE_NAME("medical_course_name"),
    /**
     * CARE_TAG_BANE writes the care_tag_name key.
     */
    CARE_TAG_BANE("care_tag_name"),
    /**
     * The key is spelled out as page_number.
     */
    PAGE_NUM("page_number"),
    REFMENU("ref_menu"),
    /**
     * The key is singular, search_param, although the constant name is plural.
     */
    SEARCH_PARAMS("search_param"),
    SEARCH_TYPE("search_type"),
    SEARCH_FILTER("search_filter"),
    NEXTMENU("next_menu"),
    SEARCHLISTORDERBY("search_list_orderby"),
    CHECK_OPTION("check_option"),
    TABBAR_NAME("tabbar_name"),
    LOCATION_FILTER("location_filter"),
    LOCATION_FILTER_BCODE("location_filter_bcode"),
    HISTORY_FILTER("history_filter"),
    HISTORY_WAITING("history_waiting"),
    DDOCDOC("ddocdoc"),
    PAY_RESULT("pay_result"),
    PAY_RESULT_CODE("pay_result_code"),
    USER_ID("user_id"),
    DOCUMENT_TYPE("document_type"),
    /**
     * This key repeats HOSPITAL_CATEGORY_NAME and the next key repeats HOSPITAL_NAME, so both
     * pairs produce the same key string.
     */
    DOCUMENT_HOSPITAL_CATEGORY("hospital_category_name"),
    DOCUMENT_HOSPITAL_NAME("hospital_name"),
    WAY_TYPE("way_type"),
    TOGGLE("toggle"),
    TM_ERROR_CODE("tm_error_code"),
    TM_NOT_CONNECT("tm_not_connect"),
    TM_PENDING_REASON("tm_pending_reason"),
    TIME_SECOND("time_second"),
    DORMANT_OPTION("dormant_option"),
    TOAST_MESSAGE("toast_message"),
    AGREEMENT("agreement"),
    OPTION_ON_OFF("option_on_off"),
    /**
     * The key has no separator between id and type.
     */
    USER_ID_TYPE("user_idtype"),
    SELECT_NUMBER("select_number"),
    STATUS("status"),
    FAMILY_NUMBER("family_number"),
    BACK_NUMBER("back_number"),
    MEMBER_TYPE("member_type"),
    TEXT("text"),
    IMAGE_NAME("image_name"),
    PROFILE_TYPE("profile_type"),
    PUSHLIST_TYPE("pushlist_type"),
    OBJECT_SECTION("object_section"),
    OBJECT_TYPE("object_type"),
    OBJECT_NAME("object_name"),
    /**
     * The key is written as one word, checkbox.
     */
    CHECK_BOX("checkbox"),
    PATH("path")
}
