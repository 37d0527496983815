/*
 * Defines a use case contract that turns Params into a notice response through SingleUseCase, plus
 * a separate readAllPush call that returns only completion or error.
 */
package com.valdevio.dallalia.domain.usecase.hospital

import com.valdevio.dallalia.domain.usecase.base.observable.SingleUseCase
import com.valdevio.dallalia.shared.model.hospital.notice.NoticeEntity
import io.reactivex.Completable

interface SingleHospitalUseCase : SingleUseCase<SingleHospitalUseCase.Params, NoticeEntity.Response> {

    /**
     * Both fields default to null, so Params() is a valid value.
     */
    data class Params(
        val compositeId: String? = null,
        val timeStamp: String? = null,
    )

    fun readAllPush(): Completable
}
