/*
 * Defines fixed string labels in two styles, grouped by app area under the section comments:
 * lowercase snake_case keys such as hospital_detail_tel, and readable Korean titles such as 주소 설정.
 * There is no state and no behavior, and each member is a compile-time String constant read as
 * FirebaseConstant.NAME.
 */
package com.valdevio.dallalia.presentation.app.family.list.common

/**
 * Every member is const val, so the compiler copies each string into the code that reads it;
 * editing a value changes the exact text each reader gets, and callers must be rebuilt to see it.
 */
object FirebaseConstant {
    // {region}_{page}_{target} 의 순서로 작성할 것

    /* 리포트 분석 */
    const val HOSPITAL_DETAIL_REQUEST = "hospital_detail_request"
    const val HOSPITAL_DETAIL_RESERVE = "hospital_detail_reserve"
    const val HOSPITAL_DETAIL_TEL = "hospital_detail_tel"
    const val HOSPITAL_DETAIL_SHARE = "hospital_detail_share"
    const val HOSPITAL_DETAIL_RECEIPT = "hospital_detail_receipt"

    const val QR_GENERATE = "qr_generate"

    /**
     * The values do not follow the names: FA_LINK_EVENT holds link_account, so a search for the
     * name's wording among the values will not find it.
     */
    const val FA_LINK_EVENT = "link_account"
    const val FA_UNLINK_EVENT = "unlink_account"

    /* 홈*/
    // 배너 섹션
    const val HOME_BANNER_TOP = "home_banner_top"
    /**
     * The value joins drug and store with no underscore (home_banner_drugstore), unlike the name;
     * anything matching these labels must use the value as written.
     */
    const val HOME_BANNER_MIDDLE = "home_banner_middle"
    const val HOME_BANNER_DRUG_STORE = "home_banner_drugstore"

    // 검색 바
    const val HOME_SEARCH_BAR = "home_searchbar"


    // 개인 상태 카드
    const val HOME_PERSONAL_STATUS_CARD = "home_personal_status_card"
    const val HOME_PERSONAL_STATUS_BUTTON = "home_personal_status_button"

    // 관심 콘텐츠
    const val HOME_CONTENTS = "home_contents"

    // 사용했던 병원
    const val HOME_USED_HOSPITAL = "home_usedhospital"
    const val HOME_MEDICAL_SHORTCUT = "home_medical_shortcut"
    const val HOME_LOGIN_BUTTON = "home_login_button"

    const val HOME_MAIN_POPUP_STOP_TODAY = "home_main_popup_stop_today"
    const val HOME_MAIN_POPUP_CLOSE = "home_main_popup_close"
    const val HOME_MAIN_POPUP_VIEW = "home_main_popup_view"

    const val HOME_SHORTCUT_WISH = "home_shortcut_wish" // 위시리스트 바로가기

    // 홈 QR
    const val HOME_SHORTCUT_QR = "home_shortcut_qr"
    /**
     * These values keep an uppercase QR (home_QR, home_QR_banner) while the other keys are
     * lowercase; string comparison is case-sensitive, so home_qr would be a different label.
     */
    const val HOME_QR_UI = "home_QR"
    const val HOME_QR_BANNER_UI = "home_QR_banner"

    /* 병원 리뷰 */
    const val RECEPTION_REVIEW_LIST = "병원리뷰_관리화면" // 병원 리뷰 관리 화면
    const val RECEPTION_REVIEW_DETAIL = "병원리뷰_작성화면" // 병원 리뷰 작성 화면
    const val RECEPTION_RECORD_DETAIL = "진료내역상세"

    const val HISTORY_REVIEW = "history_review"
    const val APP_REVIEW_POPUP_GOOD = "app_review_popup_good"
    const val APP_REVIEW_POPUP_BAD = "app_review_popup_bad"
    const val HOME_REVIEW_POPUP = "home_review_popup"
    const val MARKETING_POPUP_AGREE = "marketing_popup_agree"
    const val MARKETING_POPUP_DISAGREE = "marketing_popup_disagree"

    const val REVIEW_COMPLETE_BUTTON = "review_complete_button"

    /* AD */
    const val IMAGE_SECTION = "이미지형"
    const val ICON_SECTION = "아이콘형"
    const val TEXT_HIGHLIGHT_SECTION = "텍스트 강조형"
    const val TEXT_SWIPE_SECTION = "텍스트 스와이프 형"
    const val TEXT_DOUBLE_LIST_SECTION = "텍스트 더블리스트형"

    const val HOME = "홈"
    const val MYMENU_PROFILE = "mymenu_profile"
    const val MYMENU_INTEREST_SETTING = "mymenu_interest_setting" // 관심사 설정
    const val MYMENU_FAMILY_QRCODE = "mymenu_family_qrcode" //가족 QRCODE 만들기
    const val MYMENU_ADD_BTN = "mymenu_add_btn" //가족 추가하기
    const val MYMENU_PRESCRIPTION_HISTORY = "mymenu_prescription_history"
    const val MYMENU_LOGIN_AND_JOIN = "mymenu_login_and_join"
    const val PRESCRIPTION_LIST = "복약관리"
    /**
     * HOSPITAL_DETAIL and HOSPITAL_DETAIL_SCREEN hold different texts, hospitaldetail with no
     * underscore and the Korean 병원상세, so one cannot stand in for the other.
     */
    const val HOSPITAL_DETAIL = "hospitaldetail"
    const val HOSPITAL_DETAIL_SCREEN = "병원상세"

    /* Screen Name*/

    const val DOCUMENT_LIST_SCREEN = "모바일 서류 보관함"
    const val DOCUMENT_ISSUANCE_SETTING_SCREEN = "모바일 서류 발급 설정"
    const val DOCUMENT_ISSUANCE_SETTING_GUIDE_SCREEN = "모바일 서류 발급 설정(최초)"

    /*processscreen*/
    const val DOCUMENT_SETTING_FAMILY_RELATION_SCREEN = "모바일 서류 발급 설정(최초)>가족관계"
    const val DOCUMENT_AGREEMENT_SCREEN = "모바일 서류 정보 수집 및 이용 동의"
    const val DOCUMENT_PASSWORD_ADD_SCREEN = "모바일 서류 열람 비밀번호 등록"
    const val DOCUMENT_PASSWORD_CONFIRM_SCREEN = "모바일 서류 열람 비밀번호 입력"
    const val DOCUMENT_PASSWORD_CHECK_SCREEN = "모바일 서류 열람 비밀번호 확인"
    const val DOCUMENT_PASSWORD_RESET_SCREEN = "모바일 서류 열람 비밀번호 재설정"
    const val DOCUMENT_SUBMIT_SCREEN = "처방전(약국제출용)"

    // 접수 팝업
    const val RECEPTION_POPUP_SETTING_GUIDE = "서류발급설정유도_접수"
    const val RECEPTION_POPUP_FAMILY_TYPE = "가족관계설정_접수"
    const val RECEPTION_POPUP_PASSWORD_ADD = "서류열람비밀번호등록_접수"
    const val RECEPTION_POPUP_SUCCESS = "모바일서류발급설정완료_접수"

    const val CLAIM_INSURANCE_GUIDE_SCREEN = "실손보험 청구>보험 청구하기"

    /* 가족 정보 관리*/
    const val FAMILY_INFO_LIST_SCREEN = "가족정보관리"
    const val FAMILY_MANAGEMENT_SCREEN_NAME = "NEW_가족관리"

    /* 가족 추가*/
    const val FAMILY_ADD_SCREEN = "NEW_가족 추가"
    /**
     * The two detail values differ in spacing, 가족관리상세 with none and 가족관리 상세 with one, so no single
     * prefix matches both.
     */
    const val NEW_USER_INFO_MANAGEMENT_MINE = "NEW_가족관리상세_본인"  // 본인 정보 관리-수정 화면
    const val NEW_USER_INFO_MANAGEMENT_FAMILY = "NEW_가족관리 상세_가족"

    const val FAMILY_ADD_COMPLETE = "family_add_complete"
    const val FAMILY_EDIT_COMPLETE = "family_edit_complete"

    const val ADDRESS_SETTING_SCREEN = "주소 설정"
    const val INPUT_ADDRESS_DETAIL_HOME_SCREEN = "상세주소 입력(우리집)"
    const val INPUT_ADDRESS_DETAIL_OTHER_SCREEN = "상세주소 입력(그 외)"
    const val ADDRESS_EDIT_SCREEN = "주소 편집"

    /* 가족 QR */
    const val FAMILY_QR_ADD = "family_qr_add"
    const val FAMILY_QR_MAIN_CARD = "family_qr_maincard"
    const val FAMILY_QR_INFO_VIEW = "family_qr_infoview"
    const val FAMILY_QR_EDIT = "family_qr_edit"
    const val QR_GENERATE_SCREEN = "QR 생성"
    const val QR_DETAIL_SCREEN = "QR 크게 보기"

    const val CLAIM_DOCUMENT_DOWNLOAD_GUIDE_SCREEN = "모바일 서류 다운로드 가이드"

    /* 실손보험 청구 */
    const val CLAIM_INSURANCE_LIST_SCREEN = "실손보험 청구>청구 목록" // 청구 목록
    const val CLAIM_INSURANCE_SELECT_SCREEN = "보험사 선택" // 보험사 선택
    const val CLAIM_INSURANCE_AGREEMENT_SCREEN = "청구 약관 동의"
    /**
     * The numbers 1 to 4 in these titles follow the order of the form's steps: insured-person
     * info, disease or accident, contact and account, then treatment-record selection.
     */
    const val CLAIM_INSURANCE_VERIFY_USER_SCREEN = "청구서 작성1(보험자 정보 확인)"
    const val CLAIM_INSURANCE_DISEASE_AND_ACCIDENT_SCREEN = "청구서 작성2(질병/사고 정보)" // 질병/사고 정보
    const val CLAIM_INSURANCE_CONTRACT_AND_ACCOUNT_SCREEN = "청구서 작성3(연락처/계좌정보)" // 연락처
    const val CLAIM_INSURANCE_DOCUMENT_SELECT_SCREEN = "청구서 작성4(진료내역 선택)" // 진료내역 선택
    const val CLAIM_INSURANCE_DETAIL_SCREEN = "청구 상세"
    const val CLAIM_INSURANCE_COMPLETE_SCREEN = "청구 완료"

    const val DOCUMENT_DETAIL_SAVE = "document_save"
    /**
     * The value is document_pharm_otp, not a form of the name; DOCUMENT_SUBMIT_REFRESH further
     * down appends _refresh to this same text.
     */
    const val DOCUMENT_DETAIL_SUBMIT = "document_pharm_otp"

    const val RECEIPT_START_NOTICE = "receipt_start_notice"
    const val RECEIPT_SELECT_PATIENT = "receipt_select_patient"
    const val RECEIPT_SELECT_SYMPTOM = "receipt_select_symptom"
    const val RECEIPT_INSERT_NOTE = "receipt_insert_note"

    const val RESERVE_STEP1_START_NOTICE = "reserve_step1_start_notice"
    const val RESERVE_SELECT_PATIENT = "reserve_select_patient"

    /* 상세 화면*/
    const val DOCUMENT_DETAIL_SCREEN_PATIENT = "처방전 상세"
    const val DOCUMENT_DETAIL_SCREEN_FEE = "진료비 영수증 상세"
    const val DOCUMENT_DETAIL_SCREEN_FEE_DETAIL = "진료비 세부내역서 상세"


    /* 서류 상세 */
    const val DOCUMENT_SUBMIT_REFRESH = "document_pharm_otp_refresh"
    /**
     * This holds 환자보관용 처방전, which is a different text from DOCUMENT_DETAIL_SCREEN_PATIENT's 처방전
     * 상세, so the two are separate labels.
     */
    const val DOCUMENT_DETAIL_PATIENT = "환자보관용 처방전"
    const val DOCUMENT_DETAIL_FEE = "진료비 영수증"


    /* Tele medicine*/
    const val TM_CONNECT_REQUEST = "tm_connect_request"
    /* Tm 화상관련 이벤트 */
    const val UNTACT_CALLING_MIC = "tm_mic"
    /**
     * These tm_ values do not share the UNTACT_CALLING_ prefix of their names; only the values
     * matter when labels are compared.
     */
    const val UNTACT_CALLING_ABNORMAL = "tm_end_abnormal"
    const val UNTACT_CALLING_VIDEO_CHANGE = "tm_video_change"
    const val UNTACT_CALLING_CAMERA = "tm_camera"
    const val UNTACT_CALLING_CAMERA_ROTATION = "tm_camera_rotation"
    const val UNTACT_CALLING_SCREEN = ""
    const val UNTACT_RESULT_SCREEN = ""

    /* 싸인업*/
    const val SIGNUP_STEP4 = "signup_step4"
    //회원가입이벤트 가족명
    const val SIGNUP_STEP4_FAMILY_NAME = "signup_step4_family_name"

    //회원가입이벤트 가족 생년월일
    const val SIGNUP_STEP4_FAMILY_BIRTHDAY = "signup_step4_family_birthday"

    //회원가입이벤트 가족 동의
    const val SIGNUP_STEP4_FAMILY_AGREE = "signup_step4_family_agree"
}
