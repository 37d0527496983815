/*
 * Turns one inspection-result response, set through updateInspectionSelect, into the texts, button
 * label and flags a screen observes through viewState, and handles the screen's taps through
 * actions. Every derived LiveData maps the same inspectionSelect source, so none of them emit
 * until a response has been set. onPrimaryAction picks by state: it re-emits the response on
 * hasInspectionResult or readyInspection, or it publishes the hospital phone. requestPayments and
 * completeInspection run use cases; the first writes hasPublicKey and the second only logs.
 */
package com.valdevio.dallalia.presentation.viewmodel.reception

import ab.toLifeCycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lifecycle.Transformations
import com.valdevio.dallalia.domain.usecase.document.PutInspectionCompleteUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserPaymentsUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.InspectionType
import com.valdevio.dallalia.presentation.model.inspection.InspectionSelect
import io.reactivex.rxkotlin.addTo
import ka.BaseViewModel
import yv.logger

class InspectionSelectViewModel(
    private val getUserPaymentsUseCase: GetUserPaymentsUseCase,
    private val putInspectionCompleteUseCase: PutInspectionCompleteUseCase
) : BaseViewModel() {

    /**
     * Single source for summaryText, guideText and every mapped view-state value; only
     * updateInspectionSelect writes it.
     */
    private val inspectionSelect = MutableLiveData<InspectionSelect.Response>()
    /**
     * Written only by onPrimaryAction for READY, with the same response object that
     * inspectionSelect holds.
     */
    private val readyInspection = MutableLiveData<InspectionSelect.Response>()
    private val hasInspectionResult = MutableLiveData<InspectionSelect.Response>()

    /**
     * Gets the hospital phone for any state other than HAS_INSPECTION and READY, or null when no
     * response has been set.
     */
    private val phoneNumber = MutableLiveData<String>()
    private val callEvent = SingleEventLiveData<Void>()

    /**
     * Filled only by a successful requestPayments call.
     */
    private val hasPublicKey = MutableLiveData<Boolean>()

    /**
     * The consulted-result wording needs both HAS_INSPECTION and isCompleted; an incomplete
     * HAS_INSPECTION, like every other state, gets the "results have arrived" wording. Both
     * wordings put in the patient and hospital names.
     */
    private val summaryText: LiveData<String> = Transformations.map(inspectionSelect) { response ->
        when {
            response.state == InspectionType.HAS_INSPECTION
                    && response.isCompleted == true -> "${response.patient.name}님\n${response.hospital.name}에서 상담하신\n검사결과지 내용을 확인해주세요."
            else -> "${response.patient.name}님\n${response.hospital.name}에서 진행한\n검사결과가 도착했습니다."
        }
    }

    /**
     * Four states have their own guide text; any other state maps to an empty string, and
     * HAS_INSPECTION also splits on isCompleted.
     */
    private val guideText: LiveData<String> = Transformations.map(inspectionSelect) { response ->
        when (response.state) {
            InspectionType.NOT_USE_DDOCDOC -> "현재 병원 사정으로 모바일 접수/예약이 불가능합니다.\n병원에 전화 후 사유를 확인해주세요."
            InspectionType.NOT_MYSELF -> "가족의 검사 결과는 모바일 접수/예약이 불가능합니다.\n전화로 접수/예약 후 병원에 방문해주세요."
            InspectionType.HAS_INSPECTION ->
                if (response.isCompleted) "아래 버튼을 통해 상담 받으신\n검사결과지의 상세 내용을 확인할 수 있어요."
                else "아래 버튼을 통해 검사결과 확인 후\n케어온 앱에서 접수/예약 후 병원에 방문해주세요."
            InspectionType.READY -> "아래 버튼을 통해 검사결과 상담진료를\n케어온 앱에서 접수/예약 후 병원에 방문해주세요."
            else -> ""
        }
    }


    val actions = object : InspectionActions {
        override fun onPrimaryAction() {
            // With no response set, the state is null and the else branch runs, so phoneNumber
            // receives null. For example, a READY response is re-emitted unchanged on
            // readyInspection.
            when (inspectionSelect.value?.state) {
                InspectionType.HAS_INSPECTION -> hasInspectionResult.value = inspectionSelect.value
                InspectionType.READY -> readyInspection.value = inspectionSelect.value
                else -> phoneNumber.value = inspectionSelect.value?.hospital?.phone
            }
        }

        override fun onCall() {
            callEvent.call()
        }
    }

    val viewState = object : InspectionViewState {
        override fun hasPublicKey(): LiveData<Boolean> = hasPublicKey
        // The labels follow the same three branches as onPrimaryAction, so each label names what a
        // tap will do in that state.
        override fun buttonLabel(): LiveData<String> = Transformations.map(inspectionSelect) { response ->
            when (response.state) {
                InspectionType.HAS_INSPECTION -> "검사결과지 확인하기"
                InspectionType.READY -> "검사결과 상담받기"
                else -> "전화하기"
            }
        }

        override fun phoneNumber(): LiveData<String> = phoneNumber
        override fun state(): LiveData<InspectionType> = Transformations.map(inspectionSelect) { inspectionSelect ->
            inspectionSelect.state
        }

        override fun hasInspectionResult(): LiveData<InspectionSelect.Response> = hasInspectionResult
        override fun callEvent(): LiveData<Void> = callEvent
        override fun guideText(): LiveData<String> = guideText
        override fun summaryText(): LiveData<String> = summaryText
        override fun readyInspection(): LiveData<InspectionSelect.Response> = readyInspection
        override fun isCompleted(): LiveData<Boolean> = Transformations.map(inspectionSelect) { inspectionSelect ->
            inspectionSelect.isCompleted
        }

        // True for exactly the two states in which onPrimaryAction re-emits the response instead
        // of publishing a phone number.
        override fun isReady(): LiveData<Boolean> = Transformations.map(inspectionSelect) { inspectionSelect ->
            inspectionSelect.state == InspectionType.READY || inspectionSelect.state == InspectionType.HAS_INSPECTION
        }
    }

    interface InspectionActions {
        fun onPrimaryAction()
        fun onCall()
    }

    interface InspectionViewState {
        fun hasPublicKey(): LiveData<Boolean>
        fun buttonLabel(): LiveData<String>
        fun phoneNumber(): LiveData<String>
        fun state(): LiveData<InspectionType>
        fun hasInspectionResult(): LiveData<InspectionSelect.Response>
        fun callEvent(): LiveData<Void>
        fun guideText(): LiveData<String>
        fun summaryText(): LiveData<String>
        fun readyInspection(): LiveData<InspectionSelect.Response>
        fun isCompleted(): LiveData<Boolean>
        fun isReady(): LiveData<Boolean>
    }

    /**
     * On success only hasPublicKey changes; on failure the error is passed to alert and no view
     * state is touched.
     */
    fun requestPayments() {
        getUserPaymentsUseCase()
            .toLifeCycle()
            .subscribe(
                { hasPublicKey.value = it.hasPublicKey },
                { it.alert() }
        ).add()
    }

    fun updateInspectionSelect(inspectionSelect: InspectionSelect.Response) {
        this.inspectionSelect.value = inspectionSelect
    }

    /**
     * A null link returns before the use case is called. Both outcomes are only logged, so nothing
     * the screen observes changes.
     */
    fun completeInspection(inspectionWebLink: String?) {
        inspectionWebLink ?: return

        putInspectionCompleteUseCase(inspectionWebLink)
            .toLifeCycle()
            .subscribe(
                { "onComplete requestInspectionComplete".logger() },
                { "onError requestInspectionComplete".logger() }
            ).addTo(compositeDisposable)
    }

}
