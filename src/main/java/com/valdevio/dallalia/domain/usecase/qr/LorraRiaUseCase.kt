package com.valdevio.dallalia.domain.usecase.qr

import app.remote.api.QrReceptionApi
import com.valdevio.dallalia.shared.model.base.RequestEntity
import com.valdevio.dallalia.shared.model.qr.LorraRiaEntity
import com.valdevio.dallalia.shared.model.qr.QRUserType

/**
 * Logs what was done with reception QR cards: the user's own card on one endpoint, family members'
 * cards together, each with its member id, on the family endpoint.
 */
class LorraRiaUseCase(
    private val qrReceptionApi: QrReceptionApi
) {
    suspend operator fun invoke(type: LorraRiaEntity.LorraRiaType, userType: List<QRUserType>) {
        if (userType.any { it is QRUserType.User }) {
            qrReceptionApi.logQrReception(LorraRiaEntity(type))
        }
        val families = userType.filterIsInstance<QRUserType.Family>()
        if (families.isNotEmpty()) {
            qrReceptionApi.logFamilyQrReception(
                RequestEntity(families.map { LorraRiaEntity(type, it.id) })
            )
        }
    }
}
