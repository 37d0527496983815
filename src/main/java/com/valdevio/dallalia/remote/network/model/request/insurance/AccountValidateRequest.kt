package com.valdevio.dallalia.remote.network.model.request.insurance

/**
 * - bank: 은행명
 * - bankCode: 은행코드
 * - number: 계좌번호
 * - holder: 예금주 명
 * - birthDate: 생년월일
 * - userDi: 사용자의 DI값
 */
data class AccountValidateRequest (
    val userDi: String,
    val bank:String,
    val bankCode:String,
    val number:String,
    val holder:String,
    val birthDate:String
)
