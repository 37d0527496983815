/*
 * Submits an insurance claim once an encrypted SSN payload is available. The ssn Single is
 * resolved first, and its value goes into a ClaimEntity.Request together with the other form
 * fields, which is then posted through PostClaimUseCase. A successful response is routed through
 * callback into claimResponse, which the view reads through observable. Errors go to showError.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance

import rx.wrap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdevio.dallalia.domain.entity.insurance.AccountValidateEntity
import com.valdevio.dallalia.domain.entity.insurance.ClaimEntity
import com.valdevio.dallalia.domain.usecase.insurance.PostClaimUseCase
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import base.BaseViewModel

internal class ClaimViewModel(
        private val claimUseCase: PostClaimUseCase
) : BaseViewModel() {
    interface ClaimResultObservable {
        fun getClaimResult(): LiveData<ClaimEntity.Response>
    }

    interface ClaimResultCallback {
        fun onClaimResult(claimResponse: ClaimEntity.Response)
    }

    private val claimResponse = MutableLiveData<ClaimEntity.Response>()

    val observable = object : ClaimResultObservable {
        override fun getClaimResult(): LiveData<ClaimEntity.Response> = claimResponse
    }

    val callback = object : ClaimResultCallback {
        override fun onClaimResult(claimResponse: ClaimEntity.Response) {
            this@ClaimViewModel.claimResponse.value = claimResponse
        }
    }

    /**
     * cancelPending runs before the new chain starts. The SSN is the only asynchronous input. When
     * its value() is null, an empty string is sent in its place.
     */
    fun submitClaim(
            userDi: String, receptionIds: List<String>,
            insuranceCompanyId: String, policyNumber: String?,
            insurantName: String, ssn: Single<ClaimInsuranceInformationVerifyViewModel.EncryptedPayload>,
            phone: String, birthDate: String,
            accidentDate: String,
            categoryValue: String?, accidentLocation: String?,
            accidentDescription: String?,
            insurantAccountEmail: String?,
            accountResponse: AccountValidateEntity.Response?
    ) {
        cancelPending()
        ssn.flatMap {
            claimUseCase.invoke(ClaimEntity.Request(
                    userDi, receptionIds,
                    insuranceCompanyId, policyNumber,
                    insurantName, it.value()
                    ?: "",
                    phone, birthDate,
                    accidentDate, categoryValue,
                    accidentLocation,
                    accidentDescription, insurantAccountEmail,
                    accountResponse
            ))
        }.wrap().doAfterTerminate { onClaimFinished() }.subscribe({
            onClaimSuccess(it)
        }, {
            onClaimError(it)
        }).addTo(disposables)
    }

    /**
     * This runs on both the success and error paths, so progress is hidden after a failure too.
     */
    private fun onClaimFinished() {
        hideProgress()
    }

    /**
     * Publishing goes through callback so that claimResponse has a single writer.
     */
    private fun onClaimSuccess(claimResponse: ClaimEntity.Response) {
        hideProgress()
        this.callback.onClaimResult(claimResponse)
    }

    private fun onClaimError(throwable: Throwable) {
        this.showError(throwable)
    }
}
