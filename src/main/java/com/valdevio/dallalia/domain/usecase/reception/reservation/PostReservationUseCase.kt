/*
 * Sends a reservation through ReservationApi.createReservation. The Flow path takes the API's
 * request type directly and wraps the result or any thrown error in UiState. The Rx path takes a
 * ReservationEntity.Request, copies its fields into that request type and emits the response as a
 * Single.
 */
package com.valdevio.dallalia.domain.usecase.reception.reservation

import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxSingle
import app.remote.ReservationApi

class PostReservationUseCase(
    private val reservationRepository: ReservationApi
) {

    operator fun invoke(
        params: ReceptionEntity.Request.Reservation
    ) = flow<UiState<ReservationEntity.Response>> {
        val response = reservationRepository.createReservation(params)
        emit(UiState.Success(response as ReservationEntity.Response))
    }.catch {
        emit(UiState.Error(it))
    }

    /**
     * A null visitType becomes an empty string, which LorraLorType.valueOf rejects with
     * IllegalArgumentException before the API is called. That error, like any other here, reaches
     * the subscriber as onError, not as UiState.Error.
     */
    fun toRx(
        params: ReservationEntity.Request
    ): Single<ReservationEntity.Response> = rxSingle {
        (reservationRepository.createReservation(ReceptionEntity.Request.Reservation(
            hospitalId = params.hospitalId,
            userId = params.userId,
            familyMemberId = params.familyMemberId,
            unitKey = params.unitKey,
            symptomText = params.symptomText,
            symptom = params.symptom,
            symptomCategory = params.symptomCategory.let {
                // Only id and name are carried over, and a null category stays null.
                if (it != null) SymptomEntity.Request(id = it.id, name = it.name) else null
            },
            symptomList = params.symptomList,
            comment = params.comment,
            inflowPath = params.inflowPath,
            visitType = LorraLorType.valueOf(params.visitType ?: ""),
            reservationDate = params.reservationDate,
            reservationTime = params.reservationTime
        ))) as ReservationEntity.Response
    }

}
