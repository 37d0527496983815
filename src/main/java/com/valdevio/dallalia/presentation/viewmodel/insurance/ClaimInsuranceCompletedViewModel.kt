/*
 * Loads the result of a completed insurance claim and splits it into values the screen observes.
 * `loadResult` queries the use case with the current user's `userDi` and the claim id. It
 * subscribes on the io scheduler, delivers on the main thread, and passes the result to `onResult`
 * and errors to `showErrorToast`. `onResult` publishes the entity, then splits its error message
 * into a title and a detail. Close and retry are one-shot events raised by the screen through
 * `callbacks`.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdevio.dallalia.domain.entity.insurance.InsuranceResultEntity
import com.valdevio.dallalia.domain.usecase.insurance.GetClaimInsuranceCompletedUseCase
import com.valdevio.dallalia.domain.usecase.insurance.query.InsuranceCompletedQueryParams
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.UserManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import base.BaseViewModel

class ClaimInsuranceCompletedViewModel(
    private val getCompletedInsuranceDetail: GetClaimInsuranceCompletedUseCase
) : BaseViewModel() {

    private val result: MutableLiveData<InsuranceResultEntity> = MutableLiveData<InsuranceResultEntity>()
    private val errorTitle: SingleEventLiveData<String> = SingleEventLiveData<String>()
    private val errorDetail: SingleEventLiveData<String> = SingleEventLiveData<String>()
    private val closeEvent: SingleEventLiveData<Unit> = SingleEventLiveData<Unit>()
    private val retryEvent: SingleEventLiveData<Unit> = SingleEventLiveData<Unit>()

    val callbacks: ClaimInsuranceActions = object : ClaimInsuranceActions {
        override fun onClose() {
            closeEvent.call()
        }

        override fun onRetry() {
            retryEvent.call()
        }

        override fun onResult(data: InsuranceResultEntity) {
            // Replaces every dash in `accidentDate` with a slash, so a value in the form
            // yyyy-MM-dd is shown as yyyy/MM/dd. The entity is copied and the others are kept as
            // received.
            val result = data.copy(accidentDate = data.accidentDate.replace("-", "/"))
            this@ClaimInsuranceCompletedViewModel.result.value = result

            // For "A\nB\nC", the title is "A" and the detail is "C", and middle lines are dropped.
            // A single-line message gives "A" for both, and a null message sets both to null.
            val s: List<String>? = result.errorMessage?.split('\n')
            this@ClaimInsuranceCompletedViewModel.errorTitle.value = s?.firstOrNull()
            this@ClaimInsuranceCompletedViewModel.errorDetail.value = s?.lastOrNull()
        }
    }

    fun loadResult(insuranceId: String) {
        val completedInsuranceId: String = insuranceId

        // With no current user, an empty `userDi` is sent rather than skipping the request.
        val completedResult: Single<InsuranceResultEntity> = getCompletedInsuranceDetail.invoke(
            InsuranceCompletedQueryParams(
                UserManager.getUser()?.userDi ?: "",
                completedInsuranceId
            )
        )
        addDisposable(
            completedResult
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callbacks::onResult, this::showErrorToast)
        )
    }

    val sources: ClaimInsuranceSources = object: ClaimInsuranceSources {
        override fun getResult(): LiveData<InsuranceResultEntity> = result
        override fun getErrorTitle(): LiveData<String> = errorTitle
        override fun getErrorDetail(): LiveData<String> = errorDetail
        // Returns the concrete `SingleEventLiveData` type, which the interface's `LiveData<Unit>`
        // signature accepts as a covariant return type.
        override fun getCloseEvent(): SingleEventLiveData<Unit> = closeEvent
        override fun getRetryEvent(): LiveData<Unit> = retryEvent
    }

    interface ClaimInsuranceActions {
        fun onClose()
        fun onRetry()
        fun onResult(data: InsuranceResultEntity)
    }

    interface ClaimInsuranceSources {
        fun getResult(): LiveData<InsuranceResultEntity>
        fun getErrorTitle(): LiveData<String>
        fun getErrorDetail(): LiveData<String>
        fun getCloseEvent(): LiveData<Unit>
        fun getRetryEvent(): LiveData<Unit>
    }

    companion object
}
