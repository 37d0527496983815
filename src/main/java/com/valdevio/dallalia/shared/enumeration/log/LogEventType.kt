/*
 * Lists user click events on hospital and event screens; the constant names are lower snake case,
 * so name() returns them exactly as written.
 */
package com.valdevio.dallalia.shared.enumeration.log

enum class LogEventType {
    click_hospital_call,
    click_hospital_list_call,
    click_hospital_consult,
    click_hospital_homepage,
    click_hospital_navigation_kakao,
    click_hospital_navigation_naver,
    click_hospital_taxi,
    click_hospital_getway_kakao,
    click_hospital_getway_naver,
    /**
     * Some names mix in camelCase segments, and name() keeps that casing too.
     */
    click_hospital_selectedList_hospital,
    click_hospital_receiptableList_hospital,
    click_hospital_adBanner,
    click_hospital_event,
    click_hospital_sns_kakaotalk,
    click_hospital_sns_facebook,
    click_hospital_sns_kakaostory,
    click_hospital_info_request,
    click_hospital_medical_subject,
    click_hospital_receipt,
    click_event_banner,
    click_event_list_event,
    click_event_consult_ok,
    click_event_like,
    click_event_like_off,
    click_event_category,
    click_event_sorting,
    click_hospital_wholeList_hospital,
    click_hospital_list_plus_hospital,
    /**
     * Kotlin allows the trailing comma after the last constant.
     */
    click_hospital_list_reco_hospital,
}
