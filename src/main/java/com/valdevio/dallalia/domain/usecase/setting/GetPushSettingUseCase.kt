/*
 * Exposes the push settings from the settings API as an RxJava Single, cast to the Ddocdoc push
 * entity type without further mapping.
 */
package com.valdevio.dallalia.domain.usecase.setting

import app.remote.SettingApi

import com.valdevio.dallalia.shared.model.setting.PushSettingEntity

import io.reactivex.rxjava3.core.Single

class GetPushSettingUseCase(
    private val pushSettingRepository: SettingApi,
) {
    operator fun invoke(): Single<PushSettingEntity.Response.DdocdocPushEntity> {
        return pushSettingRepository.getPushSettings() as Single<PushSettingEntity.Response.DdocdocPushEntity>
    }
}
