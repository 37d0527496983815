/*
 * Passes a push token synchronously to SettingApi.setPushToken and returns nothing.
 */
package com.valdevio.dallalia.domain.usecase.setting

import app.remote.SettingApi

class SaveFCMPushIdUseCase(
    private val pushSettingRepository: SettingApi,
) {
    operator fun invoke(fcmId: String) {
        pushSettingRepository.setPushToken(fcmId)
    }
}
