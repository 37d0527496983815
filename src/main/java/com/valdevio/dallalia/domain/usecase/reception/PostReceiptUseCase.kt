/*
 * Submits a single receipt through ReceiptApi in two forms: a Flow that reports the outcome as one
 * UiState, and an RxJava Single. The Single path first rebuilds the general request as a reception
 * receipt request, copying fields and converting the symptom category and visit type.
 */
package com.valdevio.dallalia.domain.usecase.reception

import app.remote.ReceiptApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.receipt.ReceiptEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Use case responsible for submitting medical receipts.
 */
class PostReceiptUseCase(
    val receiptRepository: ReceiptApi
) {
    operator fun invoke(params : ReceptionEntity.Request.Receipt): Flow<UiState<ReceiptEntity.Response>> = flow<UiState<ReceiptEntity.Response>> {
        // An exception thrown here or by the cast below is caught and emitted as UiState.Error, so
        // the collector does not receive a failure.
        val response = receiptRepository.submitReceipt(params)
        emit(UiState.Success(response as ReceiptEntity.Response))
    }.catch { e ->
        emit(UiState.Error(e))
    }

    /**
     * rxSingle runs this block as a coroutine on each subscription, and any exception, including
     * from the cast, becomes the Single's error rather than a UiState.
     */
    fun toRx(params: ReceiptEntity.Request): Single<ReceiptEntity.Response> = rxSingle {
        (with(params) {
            // A null or unknown visitType makes LorraLorType.valueOf throw, so the Single
            // fails before submitReceipt is called.
            ReceptionEntity.Request.Receipt(
                hospitalId = hospitalId,
                familyMemberId = familyMemberId,
                unitKey = unitKey,
                symptomText = symptomText,
                symptomCategory = symptomCategory?.let {
                    SymptomEntity.Request(
                        id = it.id,
                        name = it.name,
                    )
                },
                symptomList = symptomList,
                comment = comment,
                inflowPath = inflowPath,
                visitType = LorraLorType.valueOf(visitType ?: "")
            )
        }.let { request->
            receiptRepository.submitReceipt(request)

        }) as ReceiptEntity.Response
    }
}
