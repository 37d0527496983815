/*
 * Extension functions that copy SMS certification domain entities into network data models field
 * by field.
 */
package app.sms.mapper

import com.valdevio.dallalia.data.model.common.network.SmsCertificationCheckData
import com.valdevio.dallalia.data.model.common.network.SmsCertificationData
import com.valdevio.dallalia.domain.entity.common.network.SmsCertificationCheckEntity
import com.valdevio.dallalia.domain.entity.common.network.SmsCertificationEntity

/**
 * The arguments are positional, so phone, certNum and serviceType must match the order of the data
 * class constructor.
 */
fun SmsCertificationCheckEntity.toCheckData() = SmsCertificationCheckData(phone, certNum, serviceType)


fun SmsCertificationEntity.toCertificationData() = SmsCertificationData(phone, serviceType)
