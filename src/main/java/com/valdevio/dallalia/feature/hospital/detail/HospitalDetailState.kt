/*
 * Holds the immutable state of one hospital detail screen: UI flags, the navigation payload,
 * loaded hospital info and detail status. Derived getters read these nullable sources and fall
 * back to empty strings, zero or a zero position, so the screen can render before data arrives.
 */
package com.valdevio.dallalia.feature.hospital.detail

import app.reception.ui.ReceptionButtons
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.hospital.detail.HospitalDetailStatusEntity
import com.valdevio.dallalia.shared.model.receipt.HospitalDetailEntity
import app.hospital.detail.toHospitalDetailStatus

data class HospitalDetailState(
    val isFavorite: Boolean,
    val buttonType: ReceptionButtons,
    val bottomButtonVisible: Boolean,
    val waitingStatusButtonVisible: Boolean, // 하단 버튼 접수 현황 체크
    val notUseDdocdocYetVisible: Boolean, // 하단 버튼 아직 예약을 사용하지 않는 병원입니다. 체크
    val titleDim: Boolean,
    val refScreenName: String?,
    val requestLoginAction: HospitalDetailMarker?,
    val payload: HospitalDetailPayload?,
    val hospitalInfo: HospitalDetailEntity.Response?,
    val hospitalDetailStatus: HospitalDetailStatusEntity.Response?
) {
    companion object {
        /**
         * Starting value, with every flag false and all loaded data null, so every getter returns
         * its fallback.
         */
        val EMPTY = HospitalDetailState(
            isFavorite = false,
            buttonType = ReceptionButtons.DEFAULT,
            bottomButtonVisible = false,
            waitingStatusButtonVisible = false,
            notUseDdocdocYetVisible = false,
            titleDim = false,
            refScreenName = null,
            requestLoginAction = null,
            payload = null,
            hospitalInfo = null,
            hospitalDetailStatus = null
        )
    }

    val address get() = hospitalInfo?.address.orEmpty()
    /**
     * The name wins when present; orEmpty applies only to fullName, so the result is empty when
     * both are null.
     */
    val departmentName
        get() = hospitalInfo?.mainDepartment?.name ?: hospitalInfo?.mainDepartment?.fullName
        .orEmpty()
    val firstImage get() = hospitalInfo?.images?.firstOrNull()
    val payloadName get() = payload?.hospitalId.orEmpty()
    /**
     * A payload title takes priority, so a title can show before hospital info loads.
     */
    val displayTitle get() = payload?.hospitalTitle ?: hospitalInfo?.title.orEmpty()
    val introduction get() = hospitalInfo?.section?.info?.default?.introduction
    val payloadDescription get() = payload?.keywordType.orEmpty()
    val position get() = hospitalInfo?.section?.info?.place?.position ?: PositionEntity.Response(0.0, 0.0)
    val payloadExtra get() = payload?.searchKeyword.orEmpty()
    val payloadCount get() = payload?.selectedPosition ?: 0
    val detailStatus
        get() = hospitalDetailStatus?.toHospitalDetailStatus()
    val tel get() = hospitalInfo?.tel.orEmpty()
    /**
     * Null flags count as false: isReceipt null with isReservation true gives Y, while both null
     * or false gives N.
     */
    val reservationYn: String
        get() = if (hospitalInfo?.isReceipt ?: false
            || hospitalInfo?.isReservation ?: false
        )
            "Y"
        else
            "N"
}
