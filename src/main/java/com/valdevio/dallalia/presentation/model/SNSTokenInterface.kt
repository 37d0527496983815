/*
 * Declares the social-login account operations, Kakao unlink and logout by LoginType, each
 * returned as a Completable.
 */
package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.presentation.enumeration.LoginType

import io.reactivex.Completable

interface SNSTokenInterface {
    fun kakaoUnlink() : Completable // 카카오아이디 회원탈퇴
    fun logout(type: LoginType) : Completable
}
