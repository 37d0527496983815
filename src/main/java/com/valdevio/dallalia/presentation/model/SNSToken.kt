/*
 * Implements SNSTokenInterface through the Kakao Rx client: each call builds a client for
 * KakaoTarget.DEFAULT and returns its Completable for the caller to subscribe to.
 */
package com.valdevio.dallalia.presentation.model

import android.content.Context

import com.valdevio.dallalia.presentation.enumeration.LoginType

import io.reactivex.Completable

import uu.KakaoTarget
import uu.RxKakaoApi

class SNSToken(val context: Context) : SNSTokenInterface{
    override fun kakaoUnlink(): Completable {
        return RxKakaoApi.forTarget(KakaoTarget.DEFAULT).unlink()
    }

    override fun logout(type: LoginType): Completable {
        val client = RxKakaoApi.forTarget(KakaoTarget.DEFAULT)
        return client.logout() //카카오 로그아웃
    }

}
