/*
 * Holds four nullable push-notification toggles that default to null, so an unset toggle stays
 * distinct from false.
 */
package com.valdevio.dallalia.domain.entity.setting

data class PushSettingEntity(
    val infantExamination: Boolean? = null,
    val vaccination: Boolean? = null,
    val bodyTemperature: Boolean? = null,
    val healthInformation: Boolean? = null
)
