package com.valdevio.dallalia.presentation.enumeration

/**
 * Constants use lowercase snake_case, unlike the other enums here. name returns exactly that text,
 * so renaming a constant changes any event string derived from it.
 */
enum class LogEventType {

    //병원 상세
    click_hospital_call, // 병원 상세내 전화 걸기
    click_hospital_list_call, // 병원 리스트내 전화 걸기
    click_hospital_consult, // 병원 상세내 상담하기
    click_hospital_homepage, // 병원 상세내 홈페이지
    click_hospital_navigation_kakao, // 병원 상세내 카카오
    click_hospital_navigation_naver, // 병원 상세내 네이버
    click_hospital_taxi, // 병원 상세내 택시
    click_hospital_getway_kakao, // 경로보기 카카오
    click_hospital_getway_naver, // 경로보기 네이버
    /**
     * selectedList and receiptableList keep their camelCase inside the name, and name returns them
     * unchanged.
     */
    click_hospital_selectedList_hospital,
    click_hospital_receiptableList_hospital,
    click_hospital_adBanner, // 광고 배너 클릭
    click_hospital_event, // 이벤트 탭
    click_hospital_sns_kakaotalk, // 카카오톡 공유
    click_hospital_sns_facebook, // 페이스북 공유
    click_hospital_sns_kakaostory, // 카카오스토리 공유
    click_hospital_info_request, // 병원정보 정정요청하기 클릭
    click_hospital_medical_subject, // 진료 과목

    click_hospital_receipt,

    // 이벤트
    click_event_banner, // 이벤트 배너
    click_event_list_event, // 이벤트 리스트
    click_event_consult_ok, // 이벤트 팝업 상담 가능 버튼
    click_event_like, // 이벤트 좋아요 클릭
    click_event_like_off, // 이벤트 좋아요 취소 클릭
    click_event_category, // 이벤트 카테고리
    click_event_sorting, // 이벤트 정렬

    //병원 검색 리스트 세부지표
    click_hospital_wholeList_hospital,
    click_hospital_list_plus_hospital,
    click_hospital_list_reco_hospital

}
