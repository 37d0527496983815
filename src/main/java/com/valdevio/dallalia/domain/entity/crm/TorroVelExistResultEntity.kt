package com.valdevio.dallalia.domain.entity.crm

/**
 * Whether the hospital-recommendation entry is shown.
 */
data class TorroVelExistResultEntity(
    val exposure: Boolean
)
