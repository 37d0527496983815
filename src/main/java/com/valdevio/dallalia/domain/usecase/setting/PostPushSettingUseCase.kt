/*
 * Forwards a Ddocdoc push setting request to the settings API and returns its Completable
 * unchanged, so subscribing performs the update.
 */
package com.valdevio.dallalia.domain.usecase.setting

import app.remote.SettingApi

import com.valdevio.dallalia.shared.model.setting.PushSettingEntity

import io.reactivex.rxjava3.core.Completable

class PostPushSettingUseCase(
    private val pushSettingRepository: SettingApi,
) {

    operator fun invoke(
        params: PushSettingEntity.Request.DdocdocPushEntity,
    ): Completable {
        return pushSettingRepository.updatePushSetting(params)
    }
}
