/*
 * Maps the data-layer CRM exposure result to its domain entity.
 */
package app.mapper.crm

import com.valdevio.dallalia.data.model.crm.TorroVelExistResultData
import com.valdevio.dallalia.domain.entity.crm.TorroVelExistResultEntity

/**
 * Only exposure is copied.
 */
fun TorroVelExistResultData.toTorroVelExistResultEntity(): TorroVelExistResultEntity =
    TorroVelExistResultEntity(exposure = exposure)
