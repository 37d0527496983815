/*
 * A screen model for a simple receipt flow: loadInspectionReceipt fills the single
 * inspectionReceipt LiveData, and every mapped property of viewState derives its value from it.
 * The UI reports comment and arrival-time edits through receiptInputListener, which only stores
 * them until postReceipt merges them with the loaded receipt into one request. A pay click fetches
 * the document setting and then publishes receiptInformation, while a successful post logs
 * analytics and fires completeEvent. loadUserPayments must finish before a post for hasCard to
 * reach the analytics call; otherwise false is sent.
 */
package com.valdevio.dallalia.presentation.viewmodel.reception

import android.text.SpannableStringBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lifecycle.Transformations
import com.valdevio.dallalia.domain.entity.document.DocumentSettingEntity
import com.valdevio.dallalia.domain.entity.inspection.InspectionReceiptEntity
import com.valdevio.dallalia.domain.entity.reception.receipt.ReceiptEntity
import com.valdevio.dallalia.domain.entity.user.UserPaymentsEntity
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.inspection.GetInspectionReceiptUseCase
import com.valdevio.dallalia.domain.usecase.reception.PostReceiptUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserPaymentsUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.common.network.requestbody.SymptomBody
import com.valdevio.dallalia.presentation.enumeration.LogEventType
import com.valdevio.dallalia.presentation.enumeration.ReceiptState
import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.enumeration.WaitCountOption
import com.valdevio.dallalia.presentation.model.LogEvent
import com.valdevio.dallalia.presentation.model.Position
import com.valdevio.dallalia.presentation.model.inspection.InspectionReceipt
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTelvoLin
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptForClean
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity
import analytics.Analytics
import analytics.AnalyticsEvents
import base.AppConfigHolder
import base.BaseViewModel
import inspectionmapper.mapToPresentation
import location.LocationProvider
import logger.Logger
import receiptmapper.mapToDomain
import rxutil.rxTransform

class SimplyReceiptViewModel(
    private val getInspectionReceiptUseCase: GetInspectionReceiptUseCase,
    private val postReceiptUseCase: PostReceiptUseCase,
    private val getDocumentSettingUseCase: GetDocumentSettingUseCase,
    private val getUserPaymentsUseCase: GetUserPaymentsUseCase
) : BaseViewModel() {

    /* 검사 */
    private val inspectionReceipt = MutableLiveData<InspectionReceipt.Response>()

    /* 수납 */
    private val receiptInformation = MutableLiveData<ReceiptInformationData>()
    /**
     * Fired with call() only after a receipt post succeeds, once the pending receipt has been
     * cleared.
     */
    private val completeEvent = SingleEventLiveData<Void>()

    /**
     * Written by receiptInputListener and read only by postReceipt; null or empty means no comment
     * is sent.
     */
    private var comment: CharSequence? = null
    private var arrivalTime: String? = null

    /**
     * Stays false until loadUserPayments succeeds; a failed load leaves the previous value.
     */
    private var hasCard: Boolean = false

    val receiptInputListener = object: ReceiptInputListener {

        override fun onCommentChanged(input: CharSequence) {
            comment = input
        }

        override fun onArrivalTimeChanged(arrivalTime: String?) {
            this@SimplyReceiptViewModel.arrivalTime = arrivalTime
        }

        // Does nothing until an inspection receipt has loaded and its treatment state is
        // POSSIBILITY; a document-setting error goes to handleError and leaves receiptInformation
        // unchanged.
        override fun onPayClick() {
            inspectionReceipt.value?.let { inspectionReceipt ->
                if (inspectionReceipt.treatment.state == ReceiptState.POSSIBILITY) {
                    requestDocumentSetting { automaticIssuancePaper ->
                        receiptInformation.value = ReceiptInformationData(inspectionReceipt.hospital.title, inspectionReceipt.hospital.tel, inspectionReceipt.treatment.usePaper, inspectionReceipt.treatment.autoCancel, automaticIssuancePaper)
                    }
                }
            }
        }
    }

    /**
     * Each read of a mapped property builds a new Transformations.map LiveData over
     * inspectionReceipt, so an observer should keep the instance it subscribed to rather than
     * re-reading the property.
     */
    val viewState = object : ReceiptViewState {
        override val patientNameLiveData: LiveData<String>
            get() = Transformations.map(inspectionReceipt) { getPatientName(it) }
        override val symptomNameLiveData: LiveData<String>
            get() = Transformations.map(inspectionReceipt) { getSymptomName(it) }
        override val hospitalButtonTextLiveData: LiveData<String>
            get() = Transformations.map(inspectionReceipt) { getHospitalButtonText(it) }
        override val unitTitleLiveData: LiveData<String>
            get() = Transformations.map(inspectionReceipt) { getUnitTitle(it) }
        override val receiptInformationLiveData: LiveData<ReceiptInformationData>
            get() = receiptInformation
        override val completeEventLiveData: LiveData<Void>
            get() = completeEvent
        // Despite the name, this maps through isNotPossibility, which is also true for a
        // POSSIBILITY state with a wait count option.
        override val isWaitCountNotNoneLiveData: LiveData<Boolean>
            get() = Transformations.map(inspectionReceipt) { isNotPossibility(it) }
        override val stateTextLiveData: LiveData<SpannableStringBuilder>
            get() = Transformations.map(inspectionReceipt) { getStateText(it) }
        override val stateSubInfoLiveData: LiveData<String>
            get() = Transformations.map(inspectionReceipt) { getStateSubInfo(it) }
        override val treatmentLiveData: LiveData<ReceiptTelvoLin>
            get() = Transformations.map(inspectionReceipt) { getTreatment(it) }
        override val waitCountOptionLiveData: LiveData<WaitCountOption>
            get() = Transformations.map(inspectionReceipt) { getWaitCountOption(it) }
        override val isPossibilityLiveData: LiveData<Boolean>
            get() = Transformations.map(inspectionReceipt) { isPossibility(it) }
        override val canArriveTimeLiveData: LiveData<Boolean>
            get() = Transformations.map(inspectionReceipt) { canArriveTime(it) }
    }

    /**
     * The UI calls these methods to feed edits and clicks back into this model.
     */
    interface ReceiptInputListener {
        fun onCommentChanged(input: CharSequence)
        fun onArrivalTimeChanged(arrivalTime: String?)
        fun onPayClick()
    }

    /**
     * Read-only streams the screen observes; all but receiptInformation and completeEvent are
     * derived from the loaded inspection receipt.
     */
    interface ReceiptViewState {
        val patientNameLiveData: LiveData<String>
        val symptomNameLiveData: LiveData<String>
        val hospitalButtonTextLiveData: LiveData<String>
        val unitTitleLiveData: LiveData<String>
        val receiptInformationLiveData: LiveData<ReceiptInformationData>
        val completeEventLiveData: LiveData<Void>
        val isWaitCountNotNoneLiveData: LiveData<Boolean>
        val stateTextLiveData: LiveData<SpannableStringBuilder>
        val stateSubInfoLiveData: LiveData<String>
        val treatmentLiveData: LiveData<ReceiptTelvoLin>
        val waitCountOptionLiveData: LiveData<WaitCountOption>
        val isPossibilityLiveData: LiveData<Boolean>
        val canArriveTimeLiveData: LiveData<Boolean>
    }

    /**
     * Built in onPayClick from the hospital and treatment of the loaded receipt, with
     * automaticIssuancePaper taken from the document setting's use flag.
     */
    data class ReceiptInformationData(val hospitalTitle: String, val hospitalTel: String?, val usePaper: Boolean, val autoCancel: AutoCancelEntity.Response?, val automaticIssuancePaper: Boolean?)

    private fun getPatientName(inspectionReceipt: InspectionReceipt.Response): String {
        return inspectionReceipt.patient.name
    }

    private fun getSymptomName(inspectionReceipt: InspectionReceipt.Response): String {
        return inspectionReceipt.symptom.name
    }

    private fun getStateSubInfo(inspectionReceipt: InspectionReceipt.Response): String {
        // The wait count option of the receipt, not of the treatment, is passed to the treatment's
        // text builder; getStateText below does the same.
        return inspectionReceipt.treatment.getStateSubInfoForSimplyReceipt(inspectionReceipt.waitCountOption)
    }

    private fun getStateText(inspectionReceipt: InspectionReceipt.Response): SpannableStringBuilder {
        return inspectionReceipt.treatment.getStateTextForSimplyReceipt(inspectionReceipt.waitCountOption)
    }

    private fun getWaitCountOption(inspectionReceipt: InspectionReceipt.Response): WaitCountOption {
        return inspectionReceipt.waitCountOption
    }

    private fun getTreatment(inspectionReceipt: InspectionReceipt.Response): ReceiptTelvoLin {
        return inspectionReceipt.treatment
    }

    private fun isPossibility(inspectionReceipt: InspectionReceipt.Response): Boolean {
        return inspectionReceipt.treatment.state == ReceiptState.POSSIBILITY
    }

    private fun canArriveTime(inspectionReceipt: InspectionReceipt.Response): Boolean {
        return !inspectionReceipt.disableArriveTime
    }

    /**
     * True unless the state is POSSIBILITY and the treatment's own wait count option is NONE. For
     * example, POSSIBILITY with NONE gives false, and POSSIBILITY with any other option gives
     * true.
     */
    private fun isNotPossibility(inspectionReceipt: InspectionReceipt.Response): Boolean {
        return inspectionReceipt.treatment.state != ReceiptState.POSSIBILITY || inspectionReceipt.treatment.waitCountOption != WaitCountOption.NONE
    }

    private fun getHospitalButtonText(inspectionReceipt: InspectionReceipt.Response): String {
        // The hospital title is wrapped into the button label, e.g. a title of "A" gives "접수하기
        // (A)".
        return "접수하기 (${inspectionReceipt.hospital.title})"
    }

    private fun getUnitTitle(inspectionReceipt: InspectionReceipt.Response): String {
        return inspectionReceipt.treatment.unitTitle
    }

    /** 검사 */
    fun loadInspectionReceipt(inspectionId: String) {
        // The subscription is registered with addDisposable. A success replaces inspectionReceipt
        // and so refreshes every mapped view-state stream.
        addDisposable(
            getInspectionReceiptUseCase(InspectionReceiptEntity.Request(inspectionId))
                .rxTransform()
                .subscribe({ onInspectionReceiptLoaded(it) }, { onInspectionReceiptError(it) })
        )
    }

    private fun onInspectionReceiptLoaded(inspectionReceiptEntity: InspectionReceiptEntity.Response) {
        inspectionReceipt.value = inspectionReceiptEntity.mapToPresentation()
    }

    private fun onInspectionReceiptError(throwable: Throwable) {
        // The stack trace is printed before handleError; no view-state value is changed on
        // failure.
        throwable.printStackTrace()
        handleError(throwable)
    }

    /** 수납 */
    private fun logHospitalReceiptClick(hospitalId: String, reservationId: String) {
        // The id of the posted receipt response is logged as reservationId, and the event is sent
        // through subscribeLogEvent.
        val event = LogEvent(
            type = LogEventType.click_hospital_receipt
        ).apply {
            this.hospitalId = hospitalId
            this.reservationId = reservationId
        }
        Logger.debug("post log event: $event")
        subscribeLogEvent(Retro.instance.logService.postLogEvent(event))
    }

    /**
     * Does nothing but show loading when no inspection receipt has loaded yet.
     */
    fun postReceipt() {
        showLoading()

        inspectionReceipt.value?.let { inspectionReceipt ->
            val hospitalId = inspectionReceipt.hospital.id
            val hospitalTitle = inspectionReceipt.hospital.title
            val telvoLin = inspectionReceipt.treatment
            val symptom = inspectionReceipt.symptom

            // The text joins up to three parts with "/": the symptom name, the arrival-time note
            // and the comment. Symptom "Cough", arrival "14:30" and comment "hi" give "Cough/[도착예정
            // : 14:30 예정]/hi".
            val symptomBuilder = StringBuilder()
            Logger.debug("symptom: $symptom")
            if (symptomBuilder.isNotEmpty()) symptomBuilder.append("/")
            symptomBuilder.append(symptom.name)

            if (!arrivalTime.isNullOrEmpty()) {
                if (symptomBuilder.isNotEmpty()) symptomBuilder.append("/")
                symptomBuilder.append(String.format("[도착예정 : %s 예정]", arrivalTime))
            }

            // Kept as a separate value so the request carries only the raw comment, while the
            // joined text carries all parts.
            val receiptComment = if (!comment.isNullOrEmpty()) comment else null

            if (!comment.isNullOrEmpty()) {
                if (symptomBuilder.isNotEmpty()) symptomBuilder.append("/")
                symptomBuilder.append(comment)
            }

            ReceiptForClean.Request(
                hospitalId,
                null,
                telvoLin.unitKey,
                symptomBuilder.toString(),
                Position(LocationProvider.latitude, LocationProvider.longitude),
                Symptom(symptom.id, symptom.name),
                null,
                // an empty comment is sent as null
                receiptComment?.toString(),
                "",
                null,
                LorraLorType.CONTACT
            ).apply {
                // Logs the request inputs; Position and SymptomBody are rebuilt here only for the
                // log text.
                Logger.info(
                    "response\n" +
                            "hospitalId : " + hospitalId + "\n" +
                            "familyMemberId :" + "\n" +
                            "selectedTelvoLin : " + telvoLin.unitKey + "\n" +
                            "symptomBuilder : " + symptomBuilder + "\n" +
                            "Position : " + Position(LocationProvider.latitude, LocationProvider.longitude) + "\n" +
                            "SymptomBody : " + SymptomBody(symptom.id, symptom.name) + "\n" +
                            "comment : " + receiptComment + "\n" +
                            "inflowPath : " + AppConfigHolder.getInflowPath()
                )
            }.let {
                // doAfterTerminate runs after either success or error, so the loading shown at the
                // start is hidden on both paths.
                addDisposable(
                    postReceiptUseCase(it.mapToDomain())
                        .rxTransform()
                        .doAfterTerminate(::onPostTerminated)
                        .subscribe({ onReceiptPosted(hospitalId, hospitalTitle, it) }, { onReceiptPostError(it) })
                )
            }
        }
    }

    private fun onPostTerminated() {
        hideLoading()
    }

    /**
     * Uses whatever hasCard holds at this moment, so a user-payments load still in flight reports
     * false.
     */
    private fun onReceiptPosted(hospitalId: String, hospitalTitle: String, response: ReceiptEntity.Response) {
        AnalyticsEvents.trackEvent("glojcu", hospitalId)

        Analytics.logReceipt(hospitalId, hospitalTitle, null, "direct_pay", "방문진료", hasCard)

        logHospitalReceiptClick(hospitalId, response.id)

        // The pending receipt is cleared before completeEvent fires, so a handler of that event
        // already sees it cleared.
        AppConfigHolder.setPendingReceipt(null)
        completeEvent.call()
    }

    private fun onReceiptPostError(throwable: Throwable) {
        throwable.printStackTrace()
        handleError(throwable)
    }

    /**
     * Only updates hasCard, which the screen itself never reads and which matters only to the
     * analytics call after a successful post.
     */
    fun loadUserPayments() {
        addDisposable(
            getUserPaymentsUseCase()
                .rxTransform()
                .subscribe({ onUserPaymentsLoaded(it) }, { onUserPaymentsError(it) })
        )
    }

    private fun onUserPaymentsLoaded(userPaymentsEntity: UserPaymentsEntity) {
        hasCard = userPaymentsEntity.hasCard
    }

    private fun onUserPaymentsError(throwable: Throwable) {
        handleError(throwable)
    }

    /**
     * The callback runs only on success and receives only the setting's use flag; errors go to
     * handleError.
     */
    private fun requestDocumentSetting(onSuccess: (Boolean) -> Unit) {
        addDisposable(
            getDocumentSettingUseCase()
                .rxTransform()
                .subscribe({ onDocumentSettingLoaded(onSuccess, it) }, { onDocumentSettingError(it) })
        )
    }

    /**
     * Passes documentSettingEntity.use straight to the caller's callback, which onPayClick stores
     * as automaticIssuancePaper.
     */
    private fun onDocumentSettingLoaded(onSuccess: (Boolean) -> Unit, documentSettingEntity: DocumentSettingEntity) {
        onSuccess(documentSettingEntity.use)
    }

    /**
     * Unlike the inspection and post errors, no stack trace is printed here before handleError.
     */
    private fun onDocumentSettingError(throwable: Throwable) {
        handleError(throwable)
    }
}
