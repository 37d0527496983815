/*
 * Groups two push-setting shapes under one sealed parent, so a when over the parent must cover
 * both.
 */
package com.valdevio.dallalia.domain.entity.hospital.setting

sealed class HospitalPushSettingEntity {
    /**
     * pushReceived is a var, so a row's flag can change in place.
     */
    data class HospitalPushSettingStateBody(
        val id: String,
        val title: String,
        val address: String,
        var pushReceived: Boolean
    ): HospitalPushSettingEntity()

    /**
     * Pairs many hospital ids with one checked flag.
     */
    data class ChangePushSettingStateBody(
        val hospitals: List<String>,
        val isChecked: Boolean
    ): HospitalPushSettingEntity()
}
