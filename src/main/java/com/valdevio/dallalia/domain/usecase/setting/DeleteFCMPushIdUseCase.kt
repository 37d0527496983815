/*
 * Clears local settings held by the settings API when invoked, returning nothing.
 */
package com.valdevio.dallalia.domain.usecase.setting

import app.remote.SettingApi

class DeleteFCMPushIdUseCase(
    private val pushSettingRepository: SettingApi,
) {

    operator fun invoke() {
        pushSettingRepository.clearLocalSettings()
    }

}
