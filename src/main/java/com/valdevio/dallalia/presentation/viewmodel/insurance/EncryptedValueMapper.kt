/*
 * Turns the encrypt use case's Message into the view model's EncryptedPayload by copying its data,
 * so it can be passed straight to Single.map.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance

import com.valdevio.dallalia.domain.usecase.insurance.GetInsuranceEncryptUseCase

import io.reactivex.functions.Function

object EncryptedValueMapper : Function<GetInsuranceEncryptUseCase.Message, ClaimInsuranceInformationVerifyViewModel.EncryptedPayload> {
    override fun apply(t: GetInsuranceEncryptUseCase.Message) =
        ClaimInsuranceInformationVerifyViewModel.EncryptedPayload(t.data)
}
