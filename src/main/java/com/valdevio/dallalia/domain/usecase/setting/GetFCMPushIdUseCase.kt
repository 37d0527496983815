/*
 * Returns the push token string straight from the settings API, synchronously.
 */
package com.valdevio.dallalia.domain.usecase.setting

import app.remote.SettingApi

class GetFCMPushIdUseCase(
    private val pushSettingRepository: SettingApi,
) {

    operator fun invoke(): String = pushSettingRepository.getPushToken()

}
