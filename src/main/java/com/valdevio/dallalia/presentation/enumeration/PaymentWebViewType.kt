package com.valdevio.dallalia.presentation.enumeration

/**
 * title is the Korean screen title for each payment web page.
 */
enum class PaymentWebViewType(val title: String) {
    CREATE("카드 등록"), // 신용카드 등록
    TERMS("결제 이용약관 보기"), // 결제 이용약관 조회
    CHANGE_PASSWORD("결제 비밀번호 변경") // 결제 비밀번호 변경
}
