/*
 * Turns the network response for a hospital's detail status into HospitalDetailStatus. Each of the
 * ten fields is copied under the same name, with no conversion or defaults applied.
 */
package app.hospital.detail

import com.valdevio.dallalia.shared.model.hospital.detail.HospitalDetailStatusEntity

fun HospitalDetailStatusEntity.Response.toHospitalDetailStatus(): HospitalDetailStatus =
    HospitalDetailStatus(
        isReceipt = isReceipt,
        isRealReceipt = isRealReceipt,
        isReservation = isReservation,
        isRealReservation = isRealReservation,
        isNME = isNME,
        nextOpenTime = nextOpenTime,
        waitingTimer = waitingTimer,
        useReceptionServiceRequest = useReceptionServiceRequest,
        receptionHopeCount = receptionHopeCount,
        receiptTreatments = receiptTreatments,
    )
