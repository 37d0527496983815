/*
 * Maps each in-app destination to the host part of a deep link. The host string is the value other
 * code sees, and DeepLinkTypeKt uses it as the URI authority, adding a scheme and an optional
 * query. Hosts follow mixed conventions, some camelCase and some all lowercase, so copy a host
 * exactly rather than deriving it from the constant name. Changing a host changes every URI built
 * for that constant.
 */
package com.valdevio.dallalia.presentation.enumeration

import androidx.annotation.Keep

enum class DeepLinkType(val host: String) {
    HOME("home"),
    @Keep
    MAIN("main"),
    NOTI_SETTINGS("notiSetting"),
    NOTI_SETTINGS_COMMUNITY("notiSettingComm"),
    FIND_HOSPITAL("findHospital"),
    FIND_DRUG_STORE("findDrugstore"),
    HOSPITAL_DETAIL("hospital"),
    DRUG_STORE_DETAIL("drugstore"),
    SEARCH("search"),
    SEARCH_RESULT("searchResult"),
    RECEPTION("reception"),
    RECEIPT("receipt"),
    RESERVATION("reservation"),
    FINISHED_RESERVATION("finishedReservation"),
    MEDICAL_QUESTIONNAIRE("medicalQuestionnaire"),
    /**
     * The host, not the constant name, is the external contract here, e.g. writeSelteTia.
     */
    RECEPTION_REVIEW("writeSelteTia"),
    GROWTH_LIST_HEIGHT("growthListHeight"),
    GROWTH_LIST_WEIGHT("growthListWeight"),
    MY_PAGE("myPage"),
    PAYMENT_LIST("paymentList"),
    MEDICAL_DOCUMENT_LIST("medicalDocumentList"),
    /**
     * The host begins with check rather than checkup, unlike the constant name.
     */
    CHECKUP_DOCUMENT_LIST("checkDocumentList"),
    PENALTY("penalty"),
    DDOCDOC_EVENT_LIST("ddocdocEventList"),
    DDOCDOC_VOTE_LIST("ddocdocVoteList"),
    DDOCDOC_NOTICE_LIST("ddocdocNoticeList"),
    PRESCRIPTION_LIST("prescriptionList"),
    /**
     * The host differs from the constant name, so search by hostCrmPushReceiveMessage, not by
     * PUSH_LIST.
     */
    HOSPITAL_PUSH_LIST("hospitalCrmPushReceiveMessage"),
    CLAIM_INSURANCE_GUIDE("claim"),
    CLAIM_INSURANCE_DETAIL("claimDetail"),
    CLAIM_INSURANCE_LIST("claimList"),
    DOCUMENT_SETTING_GUIDE("documentSettingGuide"),
    /**
     * CH_CHAT is reached through the host csChat.
     */
    CH_CHAT("csChat"),
    WEB("webURL"),
    WAITING("waitings"),

    // community
    COMMUNITY_LIST("communityList"),
    /**
     * The detail screen takes the bare host community, while the list screen takes communityList.
     */
    COMMUNITY_DETAIL("community"),
    COMMUNITY_NOTIFICATION("communityNotification"),
    COMMUNITY_PROFILE("communityProfile"),
    COMMUNITY_PROFILE_DETAIL("communityProfileDetail"),
    COMMUNITY_SEARCH_RESULT("communitySearchResult"),
    COMMUNITY_WEB("communityWeb"),

    // family
    FAMILY("family"),
    /**
     * The family share hosts are all lowercase except for the suffix on the code entries.
     */
    FAMILY_SHARE("familyshare"),
    FAMILY_SHARE_CREATE_CODE("familyshareCreatecode"),
    FAMILY_SHARE_ENTER_CODE("familyshareEntercode"),

    // membership
    MEMBERSHIP_PRE_COMMUNICATION("premembership"),
    MEMBERSHIP_INFORMATION("membership"),
    MEMBERSHIP_SETTING("membershipSetting"),

    // history
    MY_HOSPITAL_HISTORY("myhospitalhistory"),
    SCRAP_PHARMACY("scrappharmacy"),
    PRESCRIPTION_QR_REGISTRATION("prescriptionQRregistration"),

    REQUIRED_SERIAL_NUMBER("requiredSerialNumber"),
    INFANT_LIST("infantList"),
    VACCINATION_LIST("vaccinationList"),

    //쇼핑몰
    SHOP_HOME("shopHome"),
    SHOP_WEB("shopWeb"),
}
