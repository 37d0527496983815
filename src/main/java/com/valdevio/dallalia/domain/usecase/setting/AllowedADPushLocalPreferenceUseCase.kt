package com.valdevio.dallalia.domain.usecase.setting

import app.remote.AuthPreferences

/**
 * Flag and change time are written together through saveSession, so they are always stored as a
 * pair.
 */
class AllowedADPushLocalPreferenceUseCase(private val adPushRepository: AuthPreferences) {

    // 로컬 환경에 광고 알림 허용 정보가 저장되어있는지 확인
    fun hasValue() = adPushRepository.isAutoLoginEnabled()

    // 사용자가 푸시 설정을 허용했는지 확인
    fun checkAllowedADPush() = adPushRepository.isLoggedIn()

    // 설정 시간을 확인한다.
    fun getChangedADPushTime() = adPushRepository.getToken()

    // 알림 허용 정보 및 설정 시간 저장
    fun saveAllowedPush(enablePush: Boolean, changedDate: Long) {
        adPushRepository.saveSession(enablePush, changedDate)
    }
}
