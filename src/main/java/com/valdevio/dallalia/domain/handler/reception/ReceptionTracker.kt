/*
 * Declares the analytics calls for the reception flow: screen, page, impression, select and close
 * events. Callers describe the tracked element with a TrackingObject and a ViewType. An impression
 * may omit the view type, since it defaults to null, but a selection must supply one.
 */
package com.valdevio.dallalia.domain.handler.reception

interface ReceptionTracker {

    /**
     * 스크린 트래킹
     */
    fun sendScreenEvent(category: String, screenName: String, eventName: String, label: String)

    /**
     * 페이지 트래킹
     */
    fun sendPageEvent(category: String, pageName : String, label: String)

    /**
     * 버튼/보기 등 노출될때
     */
    fun sendImpressionEvent(category: String, objectType: TrackingObject, viewType: ViewType? = null, objectName : String, action: String, label: String)

    /**
     * 버튼/보기등 선택될때
     */
    fun sendSelectEvent(category: String, objectType: TrackingObject, viewType: ViewType, objectName : String, label: String)

    /**
     * 팝업등 닫힘
     */
    fun sendCloseEvent(category: String, pageName : String, label: String)

    /**
     * Each subtype fixes its type string; only List and Button carry extra details, such as
     * position, item counts, text or pay type.
     */
    sealed class ViewType(val type: String) {
        object Popup : ViewType("popup")
        object Calendar : ViewType("calendar")
        object Toggle : ViewType("toggle")
        object Tooltip : ViewType("tooltip")
        data class List(val objectPosition : Int, val selectItems : Int? = null) : ViewType("list")
        data class Button(val selectItemsCount : Int? = null, val text : String? = null, val payType : String? = null) : ViewType("button")
    }

    /**
     * Each entry pairs a tracked element with its display title, which callers read through title.
     */
    enum class TrackingObject(val title: String) {
        PATIENT("진료대상"),
        ROOM("진료실"),
        ROOM_NOTICE("진료실별 공지사항"),
        TREATMENT("진료항목"),
        SYMPTOM("증상"),
        SAY_SOMETHING("하고싶은말"),
        DATE("날짜"),
        TIME("시간"),
        PAYMENT_TYPE("결제수단"),
        AGREEMENT("동의"),
        SSN("주민등록번호"),
        CTA("CTA"),
        NONE("")
    }
}
