/*
 * Ties each banner to an address taken from WebURL, a display title and a link value; some
 * constants leave the title or the link empty.
 */
package com.valdevio.dallalia.presentation.enumeration

/**
 * The url field is declared var, so it can be reassigned at runtime, and every user of that
 * constant sees the change.
 */
enum class BannerLinkType(var url:String, val title:String, val link:String) {
    PRESCRIPTION_GUIDE(WebURL.BANNER_PRESCRIPTION_GUIDE.url, "처방전 서비스 안내", "https://blog.example/post/221177839802"),
    DRUG_ALARM_GUIDE(WebURL.BANNER_DRUG_ALARM_GUIDE.url, "복약 알림 서비스 안내", "https://blog.example/post/221177839802"),
    /**
     * Here the link holds an identifier string rather than a web address, and the title is empty.
     */
    RESERVATION_GUIDE(WebURL.BANNER_RESERVATION_GUIDE.url, "", "589d5bceabe6e513cde50097"),
    RECEIPT_GUIDE(WebURL.BANNER_RECEIPT_GUIDE.url, "", "589d5979abe6e513cde50096"),
    CREATE_QR_CODE_1(WebURL.BANNER_CREATE_QR_CODE_1.url, "QR 진료카드 만들기", ""),
    CREATE_QR_CODE_2(WebURL.BANNER_CREATE_QR_CODE_2.url, "QR 진료카드 만들기","")
}
