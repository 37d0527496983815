/*
 * Backs the detail screen of one medical reception: the loaded MedicalRecordReception sits in
 * receptionSource, and each view callback in actionListener reads it and publishes one LiveData
 * that the view reads through observables. Network work runs in a fixed chain: deleting a receipt
 * or cancelling a reservation refreshes the detail, and each refresh restarts a polling loop that
 * fetches receipt traffic every 30 seconds. Every poll result either stops the loop or is copied
 * into the stored reception. Clicks before the first reception arrives, and network calls without
 * a receptionId in the saved state, do nothing.
 */
package com.valdevio.dallalia.presentation.app.medical_record.viewmodel

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations

import com.valdevio.dallalia.domain.entity.checkup.params.PaperType
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.presentation.enumeration.ReceiptTrafficType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.medical_record.MedicalRecordReception
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionTransferInfo
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTraffic

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ka.BaseViewModel

import m30.c_2

import m40.a_2

import org.joda.time.b_2

import yv.Logger2

/**
 * 진료 접수 정보 상세 화면
 */
class RecordDetailViewModel(
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private companion object {
        /**
         * Key under which the screen's arguments carry the reception id; refreshDetail and
         * cancelReservation need it.
         */
        private const val PARAM_RECEPTION_ID = "receptionId"
        /**
         * Seconds between receipt-traffic polls. The first poll also waits this long after
         * startPolling.
         */
        private const val RECEIPT_TRAFFIC_POLLING_INTERVAL = 30L
    }

    /**
     * Entry points the view calls. Except onPasswordConfirmed and onPasswordRequested, each method
     * first reads the current reception and does nothing while it is null.
     */
    interface RecordDetailActions {
        fun onPaymentIdClicked()
        fun onTransferAccountClicked()
        fun onPasswordRequested()
        fun onReceptionUpdated(data: MedicalRecordReception)
        fun onInspectionPaperClicked()
        fun onHospitalTelClicked()
        fun onAutoCancelInfoClicked()
        fun onHospitalClicked()
        fun onQuestionnaireClicked()
        fun onDecryptClicked()
        fun onNmeTargetClicked()
        fun onReservationDetailClicked()
        fun onTransferClicked()
        fun onPasswordConfirmed(password: String, isAgree: Boolean)
        fun onHospitalIdClicked()
        fun onReceiptActionClicked()
        fun onDetailClicked()
    }

    /**
     * Read-only view of the screen's outputs. Keeping the backing fields private means only this
     * ViewModel can post values.
     */
    interface RecordDetailObservables {
        val paymentIdEvent: LiveData<String?>
        val paperIdData: LiveData<String?>
        val nmeTargetIdEvent: LiveData<String?>
        val hospitalSelection: LiveData<Pair<String, String>?>
        val passwordDialogEvent: LiveData<Unit>
        val transferAccountEvent: LiveData<String?>
        val detailEvent: LiveData<SimplyRefreshData?>
        val questionnaireEvent: LiveData<SimplyQuestionnaireData?>
        val hospitalTelEvent: LiveData<String?>
        val transferInfo: LiveData<ReceptionTransferInfo?>
        val questionnaireData: LiveData<SimplyQuestionnaireData?>
        val autoCancelEvent: LiveData<SimplyAutoCancelInfo?>
        val reservationEvent: LiveData<SimplyCancelRequestData?>
        val receiptEvent: LiveData<SimplyCancelRequestData?>
        val decryptEvent: LiveData<DecryptedData?>
        val infantButtonVisibility: LiveData<Boolean>
        val transferAccountData: LiveData<String?>
        val nmeReservationEvent: LiveData<SimplyCancelRequestData?>
        val passwordRequiredEvent: LiveData<Boolean?>
    }

    /**
     * Null when the argument is absent, in which case refreshDetail and cancelReservation return
     * without a request.
     */
    val receptionId: String? = savedStateHandle[PARAM_RECEPTION_ID]
    private val pollingInterval: Long = RECEIPT_TRAFFIC_POLLING_INTERVAL
    /**
     * Holds the live polling subscription so a new startPolling can dispose the old timer before
     * starting another.
     */
    private var pollingDisposable: Disposable? = null

    /**
     * Single store of the reception: view pushes, network refreshes and poll results all write
     * here, and every action reads it.
     */
    private val receptionSource = MutableLiveData<MedicalRecordReception>()
    val receptionLiveData: LiveData<MedicalRecordReception> = receptionSource
    private val detailEvent = SingleEventLiveData<SimplyRefreshData?>()
    private val receiptEvent = SingleEventLiveData<SimplyCancelRequestData?>()
    private val reservationEvent = SingleEventLiveData<SimplyCancelRequestData?>()
    private val nmeReservationEvent = SingleEventLiveData<SimplyCancelRequestData?>()
    /**
     * transferInfo and transferAccountData are plain MutableLiveData, so a view that starts
     * observing again receives their last value.
     */
    private val transferInfo = MutableLiveData<ReceptionTransferInfo?>()
    private val hospitalTelEvent = SingleEventLiveData<String?>()
    private val hospitalSelection = SingleEventLiveData<Pair<String, String>?>()
    private val paperIdData = SingleEventLiveData<String?>()
    private val questionnaireData = SingleEventLiveData<SimplyQuestionnaireData?>()
    private val questionnaireEvent = SingleEventLiveData<SimplyQuestionnaireData?>()

    init {
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    private val autoCancelEvent = SingleEventLiveData<SimplyAutoCancelInfo?>()
    private val transferAccountData = MutableLiveData<String?>()
    private val passwordRequiredEvent = SingleEventLiveData<Boolean?>()
    private val paymentIdEvent = SingleEventLiveData<String?>()
    private val transferAccountEvent = SingleEventLiveData<String?>()
    private val nmeTargetIdEvent = SingleEventLiveData<String?>()
    private val passwordDialogEvent = SingleEventLiveData<Unit>()
    private val decryptEvent = SingleEventLiveData<DecryptedData?>()

    init {
        Transformations.map(receptionLiveData) { isReceptionActive(it) }
    }

    val actionListener: RecordDetailActions = object : RecordDetailActions {
        override fun onReceptionUpdated(data: MedicalRecordReception) {
            // handleFetchedReception and the view both go through this setter, so fetched and
            // pushed data take the same path.
            receptionSource.value = data
        }

        override fun onDetailClicked() {
            receptionLiveData.value?.also { detail ->
                detailEvent.value = SimplyRefreshData(detail.id, detail.hospital.title, detail.subject)
            }
        }

        // Routes the action by reception type. getRecordSummary reads the same non-null value
        // here, so the posted summary is never null. Types not listed post nothing.
        override fun onReceiptActionClicked() {
            receptionLiveData.value?.also { detail ->
                when (detail.type) {
                    HospitalMedicalType.RECEIPT,
                    HospitalMedicalType.OFFLINE_RECEIPT -> receiptEvent.value = getRecordSummary()
                    HospitalMedicalType.RESERVATION -> reservationEvent.value = getRecordSummary()
                    HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION,
                    HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> nmeReservationEvent.value = getRecordSummary()
                    else -> {}
                }
            }
        }

        override fun onHospitalIdClicked() {
            receptionLiveData.value?.also { detail ->
                transferAccountData.value = detail.hospital.id
            }
        }

        // Called after the password dialog opened by onDecryptClicked; it forwards the user's
        // password and consent flag.
        override fun onPasswordConfirmed(password: String, isAgree: Boolean) {
            publishDecryption(password, isAgree)
        }

        // The transfer screen is opened only for a reception whose isRealReception is true;
        // otherwise the click is ignored.
        override fun onTransferClicked() {
            receptionLiveData.value?.also { detail ->
                if (detail.isRealReception) {
                    transferInfo.value = ReceptionTransferInfo(detail.type, detail.hospital.id, detail.hospital.title)
                }
            }
        }

        // Unlike onQuestionnaireClicked, this also passes the reservation date as text. This is
        // the only place reservationDateText is filled, and questionnaireEvent, not
        // questionnaireData, carries it.
        override fun onReservationDetailClicked() {
            receptionLiveData.value?.also { detail ->
                val date = detail.reservationDate.t(a_2.b("yyyy-MM-dd").t(b_2.l()))
                questionnaireEvent.value = SimplyQuestionnaireData(
                    detail.questionnaireAnswerId,
                    detail.questionnaireId,
                    detail.hospital.title,
                    detail.hospital.id,
                    detail.subject,
                    detail.faPrefix,
                    detail.unitKey,
                    detail.id,
                    detail.familyMemberId,
                    date
                )
            }
        }

        override fun onNmeTargetClicked() {
            receptionLiveData.value?.also { detail ->
                nmeTargetIdEvent.value = detail.nmeTargetId
            }
        }

        // Looks for the national medical examination paper. With no payment, no papers or no such
        // paper, canDecrypt falls back to true. publishDecryption then posts an empty paperId with
        // a null password.
        override fun onDecryptClicked() {
            receptionLiveData.value?.also { detail ->
                val paper = detail.payment?.papers?.papers?.firstOrNull {
                    it.type == PaperType.NATIONAL_MEDICAL_EXAMINATION.name
                }
                val canDecrypt = paper?.isDecrypted ?: true
                if (canDecrypt) {
                    publishDecryption()
                } else {
                    // An undecrypted paper needs a password first. The flow continues through
                    // onPasswordConfirmed, which calls publishDecryption with the entered values.
                    passwordDialogEvent.call()
                }
            }
        }

        // Posts the questionnaire fields without a date, so reservationDateText stays at its
        // default of null.
        override fun onQuestionnaireClicked() {
            receptionLiveData.value?.also { detail ->
                questionnaireData.value = SimplyQuestionnaireData(
                    detail.questionnaireAnswerId,
                    detail.questionnaireId,
                    detail.hospital.title,
                    detail.hospital.id,
                    detail.subject,
                    detail.faPrefix,
                    detail.unitKey,
                    detail.id,
                    detail.familyMemberId
                )
            }
        }

        // Both the hospital id and the title must be non-empty, because the view receives them as
        // a non-null Pair.
        override fun onHospitalClicked() {
            receptionLiveData.value?.also { detail ->
                if (detail.hospital.id.isNotEmpty() && detail.hospital.title.isNotEmpty()) {
                    hospitalSelection.value = Pair(detail.hospital.id, detail.hospital.title)
                }
            }
        }

        override fun onAutoCancelInfoClicked() {
            receptionLiveData.value?.also { detail ->
                autoCancelEvent.value = detail.run {
                    // waitingCount comes from treatWaiting. delayTime is null when the reception
                    // has no autoCancel info.
                    SimplyAutoCancelInfo(treatWaiting, autoCancel?.delayTime)
                }
            }
        }

        // Reads receptionSource directly. This is the same object as receptionLiveData, so the
        // result matches the other handlers.
        override fun onHospitalTelClicked() {
            receptionSource.value?.also { hospitalTelEvent.value = it.hospitalTel }
        }

        // Expects the paper list to hold an INSPECTION paper; first throws NoSuchElementException
        // when none matches. A null payment or paper list posts nothing.
        override fun onInspectionPaperClicked() {
            receptionLiveData.value?.also { detail ->
                detail.payment?.papers?.papers?.let { papers ->
                    paperIdData.value = papers.first { paper -> paper.type == PaperType.INSPECTION.name }.paperId
                }
            }
        }

        // The only action that posts regardless of whether a reception is loaded.
        override fun onPasswordRequested() {
            passwordRequiredEvent.call()
        }

        override fun onTransferAccountClicked() {
            receptionLiveData.value?.also { detail ->
                detail.payment?.also { payment ->
                    transferAccountEvent.value = payment.transferAccount
                }
            }
        }

        override fun onPaymentIdClicked() {
            receptionLiveData.value?.also { detail ->
                detail.payment?.also { payment ->
                    val id = payment.paymentId
                    // A null paymentId posts nothing, so observers only ever see real ids.
                    if (id != null) {
                        paymentIdEvent.value = id
                    }
                }
            }
        }
    }

    /**
     * Each property returns the same backing instance on every read, except
     * infantButtonVisibility.
     */
    val observables = object : RecordDetailObservables {
        override val paymentIdEvent: LiveData<String?> get() = this@RecordDetailViewModel.paymentIdEvent
        override val paperIdData: LiveData<String?> get() = this@RecordDetailViewModel.paperIdData
        override val nmeTargetIdEvent: LiveData<String?> get() = this@RecordDetailViewModel.nmeTargetIdEvent
        override val hospitalSelection: LiveData<Pair<String, String>?> get() = this@RecordDetailViewModel.hospitalSelection
        override val passwordDialogEvent: LiveData<Unit> get() = this@RecordDetailViewModel.passwordDialogEvent
        override val transferAccountEvent: LiveData<String?> get() = this@RecordDetailViewModel.transferAccountEvent
        override val detailEvent: LiveData<SimplyRefreshData?> get() = this@RecordDetailViewModel.detailEvent
        override val questionnaireEvent: LiveData<SimplyQuestionnaireData?> get() = this@RecordDetailViewModel.questionnaireEvent
        override val hospitalTelEvent: LiveData<String?> get() = this@RecordDetailViewModel.hospitalTelEvent
        override val transferInfo: LiveData<ReceptionTransferInfo?> get() = this@RecordDetailViewModel.transferInfo
        override val questionnaireData: LiveData<SimplyQuestionnaireData?> get() = this@RecordDetailViewModel.questionnaireData
        override val autoCancelEvent: LiveData<SimplyAutoCancelInfo?> get() = this@RecordDetailViewModel.autoCancelEvent
        override val reservationEvent: LiveData<SimplyCancelRequestData?> get() = this@RecordDetailViewModel.reservationEvent
        override val receiptEvent: LiveData<SimplyCancelRequestData?> get() = this@RecordDetailViewModel.receiptEvent
        override val decryptEvent: LiveData<DecryptedData?> get() = this@RecordDetailViewModel.decryptEvent
        // Each read builds a new mapped LiveData, so the view should read it once and keep that
        // reference. The value recomputes whenever receptionSource changes.
        override val infantButtonVisibility: LiveData<Boolean>
            get() = Transformations.map(receptionSource) { isInfantButtonVisible(it) }
        override val transferAccountData: LiveData<String?> get() = this@RecordDetailViewModel.transferAccountData
        override val nmeReservationEvent: LiveData<SimplyCancelRequestData?> get() = this@RecordDetailViewModel.nmeReservationEvent
        override val passwordRequiredEvent: LiveData<Boolean?> get() = this@RecordDetailViewModel.passwordRequiredEvent

        private fun isInfantButtonVisible(data: MedicalRecordReception): Boolean {
            return data.infantButtonVisibility()
        }
    }

    /**
     * Snapshot used by the cancel flows. It returns null when no reception has been loaded yet.
     */
    fun getRecordSummary(): SimplyCancelRequestData? {
        return receptionLiveData.value?.run {
            SimplyCancelRequestData(id, type.typeName, state, createdAt, faPrefix)
        }
    }

    /**
     * Defaults cover the path with no password: no password and consent true. The paperId is empty
     * when no national medical examination paper exists.
     */
    private fun publishDecryption(password: String? = null, isAgree: Boolean = true) {
        receptionLiveData.value?.also { detail ->
            val paperId = detail.payment?.papers?.papers?.firstOrNull {
                it.type == PaperType.NATIONAL_MEDICAL_EXAMINATION.name
            }?.paperId.orEmpty()
            decryptEvent.value = DecryptedData(paperId, password, isAgree)
        }
    }

    /**
     * doAfterTerminate runs after either success or failure, so the detail is reloaded even when
     * the delete fails. That reload then restarts polling.
     */
    @SuppressLint("CheckResult")
    fun deleteReceipt(receptionId: String) {
        Retro.instance.receiptService
            .deleteReceipt(receptionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { refreshDetail() }
            .subscribe({ showReceiptCancelled() }, { e -> handleReceiptDeleteError(e) })
    }

    /**
     * Keyed by the saved-state receptionId rather than the loaded reception. It is a no-op when
     * that id is absent, and like deleteReceipt it refreshes after success or failure.
     */
    @SuppressLint("CheckResult")
    fun cancelReservation() {
        receptionId?.also { key ->
            Retro.instance.reservationService
                .deleteReservation(key, DdocDocToken.getTokenHeader())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { refreshDetail() }
                .subscribe({ showReservationCancelled() }, { e -> handleReservationDeleteError(e) })
        }
    }

    @SuppressLint("CheckResult")
    fun refreshDetail() {
        receptionId?.also { _ ->
            val service = Retro.instance
            val receptionService = service.receptionService
            // Creating the Single does not start the request; subscription happens only inside the
            // lambda handed to checkRefreshApi. Its second callback toasts only a non-null error.
            receptionService.getCompletedReceptionDetail(receptionId)
                .also { single ->
                    service.checkRefreshApi({
                        // Polling restarts after every fetch, successful or not. Because
                        // startPolling disposes the previous timer, repeated refreshes leave one
                        // loop running.
                        single.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doAfterTerminate { startPollingAfterFetch() }
                            .subscribe({ handleFetchedReception(it) }, { handleFetchError(it) })
                    }) { error -> error?.let { showErrorToast(it) } }
                }
        }
    }

    @SuppressLint("CheckResult")
    fun startPolling() {
        // Disposing first keeps repeated calls from stacking timers that would poll in parallel.
        pollingDisposable?.dispose()
        // Ticks at 30, 60, 90 seconds and so on. flatMap merges the requests, so a slow response
        // can overlap the next tick. An error ends the stream until startPolling is called again.
        pollingDisposable = Observable.interval(pollingInterval, TimeUnit.SECONDS)
            .flatMap { fetchReceiptTraffic(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleReceiptTraffic(it) }, { handlePollingError(it) })
            .also { add(it) }
    }

    /**
     * The tick value is unused. Before any reception is loaded the tick yields an empty
     * Observable, so nothing is fetched or delivered.
     */
    private fun fetchReceiptTraffic(it: Long): Observable<ReceiptTraffic>? {
        return receptionLiveData.value?.let { value ->
            Retro.instance.receiptService.getReceiptRequestTraffic(value.id, value.hospital.id).toObservable()
        } ?: Observable.empty()
    }

    private fun handleReceiptTraffic(it: ReceiptTraffic) {
        val chars = CharArray(c_2.b.encode("코틀린").asCharBuffer().remaining())
        // A GREEN state stops polling through clearDisposables, which disposes everything added
        // via add, not just the timer.
        if (it.state == ReceiptTrafficType.GREEN) {
            clearDisposables()
        } else {
            // Any other state is merged into a copy of the stored reception. Setting it notifies
            // observers, including infantButtonVisibility, with the new traffic.
            receptionSource.value = receptionLiveData.value?.copy(receiptTraffic = it)
        }
    }

    /**
     * Only shows the error; the failed interval stream does not resume by itself.
     */
    private fun handlePollingError(it: Throwable) {
        showErrorToast(it)
    }

    /**
     * National medical examination reservations count as active whatever the value of isReception;
     * every other type uses isReception.
     */
    private fun isReceptionActive(it: MedicalRecordReception): Boolean {
        return when (it.type) {
            HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION,
            HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> true
            else -> it.isReception
        }
    }

    private fun showReceiptCancelled() {
        showToast("접수가 취소되었습니다.")
    }

    private fun handleReceiptDeleteError(e: Throwable) {
        showErrorToast(e)
        Logger2.e(e, "fail delete receipt")
    }

    private fun handleReservationDeleteError(e: Throwable) {
        showErrorToast(e)
        Logger2.e(e, "fail delete reservation")
    }

    private fun showReservationCancelled() {
        showToast("예약이 취소되었습니다.")
    }

    /**
     * Runs from refreshDetail's doAfterTerminate on the main thread after each detail fetch.
     */
    private fun startPollingAfterFetch() {
        startPolling()
    }

    private fun handleFetchedReception(it: MedicalRecordReception) {
        // paperSeparate runs before setValue notifies active observers, so they see separated
        // papers.
        it.payment?.papers?.paperSeparate()
        actionListener.onReceptionUpdated(it)
    }

    private fun handleFetchError(e: Throwable) {
        showErrorToast(e)
    }

    /**
     * Identifies the reception for the detail view; the subject may be null.
     */
    data class SimplyRefreshData(val receptionId: String, val hospitalTitle: String, val subject: String?)
    data class SimplyCancelRequestData(
        val receptionId: String,
        val typeName: String,
        val state: MyMedicalState,
        val createdAt: String,
        val faPrefix: String
    )

    /**
     * Shared by questionnaireData and questionnaireEvent. Only the reservation-detail path sets
     * reservationDateText.
     */
    data class SimplyQuestionnaireData(
        val questionnaireAnswerId: String?,
        val questionnaireId: String?,
        val hospitalTitle: String,
        val hospitalId: String,
        val subject: String?,
        val faPrefix: String,
        val unitKey: String,
        val receptionId: String,
        val familyMemberId: String?,
        val reservationDateText: String? = null
    )

    /**
     * paperId may be empty and password null when the paper is already decrypted or missing.
     */
    data class DecryptedData(val paperId: String, val password: String?, val isAgree: Boolean)
    /**
     * delayTime stays null when the reception carries no auto-cancel data.
     */
    data class SimplyAutoCancelInfo(val waitingCount: Int, val delayTime: Int?)
}
