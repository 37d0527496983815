/*
 * Central catalog of fixed web addresses, each read through the url property: terms pages, banner
 * and empty-state images, feedback forms and landing pages. Entries containing %s are templates
 * that callers must fill, for example with String.format, before loading. The other entries are
 * used exactly as written.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class WebURL(val url: String) {
    /**
     * The utm query parameters tag the visit as coming from the app.
     */
    INFANT_EXAMINATION("https://infant.clinicapp.example/examination?utm_source=clinicapp_aos&utm_medium=app"),
    PRIVACY("https://www.clinicapp.example/terms/privacy"),
    MARKETING_AGREE("https://www.clinicapp.example/terms/marketing"),
    LOCATION_USAGE("https://www.clinicapp.example/terms/location"),
    /**
     * Takes one %s for the title query value. String.format inserts the argument as given, with no
     * URL-encoding.
     */
    THE_THIRD("https://www.clinicapp.example/terms/thethird?title=%s"),
    SERVICE_USAGE("https://www.clinicapp.example/terms/service"),

    MEMBERSHIP_USAGE("https://www.clinicapp.example/terms/membership"),
    BANNER_CREATE_QR_CODE_1("https://cdn.clinicapp.example/app/img_banner_qrcode1.png"),
    BANNER_CREATE_QR_CODE_2("https://cdn.clinicapp.example/app/img_banner_qrcode2.png"),

    BANNER_PRESCRIPTION_GUIDE("https://cdn.clinicapp.example/app/img_banner_prescription.png"),
    BANNER_DRUG_ALARM_GUIDE("https://cdn.clinicapp.example/app/img_banner_alarm.png"),
    BANNER_CALL("https://cdn.clinicapp.example/app/img_hospital_call_banner.jpg"),
    BANNER_RECEIPT_GUIDE("https://cdn.clinicapp.example/app/img_banner_receipt_guide.png"),
    BANNER_RESERVATION_GUIDE("https://cdn.clinicapp.example/app/img_banner_reservation_guide.png"),

    CARD_LIST_EMPTY_IMAGE("https://cdn.clinicapp.example/app/img_payment_list_empty.png"),
    RECEPTION_CARD_EMPTY_IMAGE("https://cdn.clinicapp.example/app/img_reception_empty_card.png"),
    PAYMENT_ADD_DIALOG_IMAGE("https://cdn.clinicapp.example/app/img_payment_add_dialog.png"),

    DDOCDOC_NEWS("http://blog.naver.com/PostList.nhn?blogId=exampleblog&from=postList&categoryNo=54"),
    DDOCDOC_SERVICE_ASK(
        "https://hospital.clinicapp.example/signin?utm_source=clinicapp_aos&utm_medium=app"
    ),
    HOSPITAL_INDIVIDUAL_TERM_URL("https://www.clinicapp.example/terms/frame/hospital_detail"),

    SEND_USER_FEED_BACK("https://goo.gl/forms/EXAMPLE_FORM_ID"),
    ENABLE_HOSPITAL("https://cdn.clinicapp.example/enableHospital/index.html"),

    SEND_USER_SERVICE_FEED_BACK("https://docs.google.com/forms/d/e/EXAMPLE_SERVICE_FORM_ID/viewform"),

    /**
     * Takes one %s, which becomes the value of userId.
     */
    REGISTRATION_SURVEY("https://landing.clinicapp.example/evt/survey.html?utm_source=clinicapp_aos&userId=%s"),
    /**
     * Takes three %s placeholders, filled in order with type, selectedData and isFirst. Passing
     * fewer arguments makes String.format throw.
     */
    EMERGENCY_RECEPTION("https://landing.clinicapp.example/evt/new_virus.html?type=%s&platform=android&selectedData=%s&isFirst=%s"),

    INSURANCE_SERVICE("https://www.clinicapp.example/terms/insurance/service"),
    INSURANCE_PRIVACY_USE("https://www.clinicapp.example/terms/insurance/privacyUse"),
    INSURANCE_PRIVACY_INQUIRY("https://www.clinicapp.example/terms/insurance/privacyInquiry"),
    INSURANCE_THIRD("https://www.clinicapp.example/terms/insurance/third"),
}
