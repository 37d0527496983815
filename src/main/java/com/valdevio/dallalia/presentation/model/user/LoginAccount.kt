/*
 * Wraps a login account's id, provider string and email address, and derives the login type from
 * the provider each time it is read.
 */
package com.valdevio.dallalia.presentation.model.user

import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.Email

class LoginAccount(
    val id: String,
    private val provider: String?,
    private val emailAddress: String?
) {
    val email: Email
        get() = Email(emailAddress)
    /**
     * The getter maps provider again on every read, and a null or unrecognised provider gives
     * LOCAL.
     */
    var loginType: LoginType = LoginType.LOCAL
        get() = changeProviderToLoginType(provider)

    companion object{
        private fun changeProviderToLoginType(provider: String?): LoginType{
            // Matching is exact and case-sensitive, so "Kakao" falls through to LOCAL.
            return when(provider){
                "apple" -> LoginType.APPLE
                "kakao" -> LoginType.KAKAO_TALK
                "naver" -> LoginType.NAVER
                "facebook" -> LoginType.FACEBOOK
                else -> LoginType.LOCAL
            }
        }
    }
}
