/*
 * Backs a screen for submitting a receipt from an inspection result. loadInspectionReceipt fills
 * one LiveData, and every output in ReceiptStateProvider is derived from it. User input arrives
 * through ReceiptInputListener and is kept in private fields until postReceipt reads it.
 * onReceiptConfirmed and postReceipt do nothing until a receipt has been loaded. Rx work is
 * registered with addDisposable or disposables, and the click log runs in viewModelScope.
 */
package app.inspection2

import analytics.Analytics
import app.config.LocationSource
import app.extensions.ioToMainSingle
import app.global.AppGlobals
import app.global.MessageViewModel
import app.helpers.ErrorHandler
import app.inspectionmapper.InspectionReceiptMapper
import app.logging.Logger
import app.mapper3.toReceiptEntityRequest
import android.text.SpannableStringBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.valdevio.dallalia.domain.entity.inspection.InspectionReceiptEntity
import com.valdevio.dallalia.domain.entity.setting.AgreementPolicyEntity
import com.valdevio.dallalia.domain.entity.setting.PolicyBodyEntity
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.inspection.GetInspectionReceiptUseCase
import com.valdevio.dallalia.domain.usecase.log.PostLogEventUseCase
import com.valdevio.dallalia.domain.usecase.reception.PostReceiptUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserPaymentsUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.network.requestbody.SymptomBody
import com.valdevio.dallalia.presentation.enumeration.ReceiptState
import com.valdevio.dallalia.presentation.enumeration.WaitCountOption
import com.valdevio.dallalia.presentation.model.Position
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.inspection.InspectionReceipt
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTelvoLin
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptForClean
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.shared.enumeration.log.LogEventType
import com.valdevio.dallalia.shared.model.log.LogEventEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.flow.launchIn

class InspectionReceiptViewModel(
    private val getInspectionReceiptUseCase: GetInspectionReceiptUseCase,
    private val postReceiptUseCase: PostReceiptUseCase,
    private val getDocumentSettingUseCase: GetDocumentSettingUseCase,
    private val getUserPaymentsUseCase: GetUserPaymentsUseCase,
    private val postTheThirdAgreeUseCase: PostTheThirdAgreeUseCase,
    private val locationManager: LocationSource,
    private val postLogEventUseCase: PostLogEventUseCase,
) : MessageViewModel() {

    /**
     * Stays false until loadUserPayments succeeds, so a receipt posted before that reports false
     * to Analytics.
     */
    private var hasCard: Boolean = false
    /**
     * Stays null until onCommentChanged is called; postReceipt reads it once and adds it to the
     * symptom text and the request.
     */
    private var comment: CharSequence? = null
    /**
     * Stays null until an arrival time is chosen; when it is null or empty, postReceipt leaves the
     * arrival part out of the symptom text.
     */
    private var arrivalTime: String? = null

    // 입력 관련
    private val receiptActions = object : ReceiptInputListener {
        override fun onArrivalTimeSelected(time: String) {
            this@InspectionReceiptViewModel.arrivalTime = time
        }

        // The LiveData declared below is read only when this method runs, after construction has
        // set it up.
        override fun onReceiptConfirmed() {
            val currentInspectionReceipt = inspectionReceiptLiveData.value ?: return
            // Does nothing unless a receipt is loaded and its treatment state is POSSIBILITY; the
            // receipt info is then published only after the document setting arrives.
            if (currentInspectionReceipt.treatment.state == ReceiptState.POSSIBILITY) {
                loadDocumentSetting {
                    receiptInfoLiveData.value = ReceiptInformationData(
                        currentInspectionReceipt.hospital.title,
                        currentInspectionReceipt.hospital.tel,
                        currentInspectionReceipt.treatment.usePaper,
                        currentInspectionReceipt.treatment.autoCancel,
                        it,
                        currentInspectionReceipt.treatment.treatWaiting
                    )
                }
            }
        }

        override fun onCommentChanged(newComment: CharSequence) {
            this@InspectionReceiptViewModel.comment = newComment
        }
    }

    // 출력 관련
    private val inspectionReceiptLiveData = MutableLiveData<InspectionReceipt.Response>()
    /**
     * Written only by onReceiptConfirmed, so observers see nothing until the user confirms a
     * receipt whose state is POSSIBILITY.
     */
    private val receiptInfoLiveData = MutableLiveData<ReceiptInformationData>()
    /**
     * Fired through call() only after postReceipt succeeds.
     */
    private val navigationEvent = SingleEventLiveData<Unit>()

    /**
     * Each getter calls map, which builds a new LiveData every time, so callers should observe the
     * returned instance rather than call the getter again; nothing is emitted until a receipt is
     * loaded.
     */
    private val receiptStates = object : ReceiptStateProvider {
        override fun getPatientName(): LiveData<String> =
            inspectionReceiptLiveData.map { it.patient.name ?: "" }

        override fun getSymptomName() = inspectionReceiptLiveData.map { it.symptom.name }
        override fun getReceiptButtonTitle() = inspectionReceiptLiveData.map {
            "접수하기 (${it.hospital.title})"
        }

        override fun getUnitTitle2() =
            inspectionReceiptLiveData.map { it.treatment.unitTitle }

        override fun getReceiptInfoLive(): LiveData<ReceiptInformationData> = receiptInfoLiveData
        override fun getNavigationEvent(): LiveData<Unit> = navigationEvent
        // True when the state is not POSSIBILITY or the treatment's waitCountOption is not NONE;
        // for example, POSSIBILITY with NONE gives false, and POSSIBILITY with any other option
        // gives true.
        override fun isWaitingRequired() = inspectionReceiptLiveData.map {
            it.treatment.state != ReceiptState.POSSIBILITY || it.treatment.waitCountOption != WaitCountOption.NONE
        }

        // Uses the response-level waitCountOption, not the one on the treatment that
        // isWaitingRequired checks.
        override fun getStateText() = inspectionReceiptLiveData.map {
            it.treatment.getStateTextForSimplyReceipt(it.waitCountOption)
        }

        override fun getStateSubInfo() = inspectionReceiptLiveData.map {
            it.treatment.getStateSubInfoForSimplyReceipt(it.waitCountOption)
        }

        override fun getTreatment() = inspectionReceiptLiveData.map { it.treatment }
        override fun getWaitCountOption2() = inspectionReceiptLiveData.map { it.waitCountOption }
        override fun isPossible() = inspectionReceiptLiveData.map {
            it.treatment.state == ReceiptState.POSSIBILITY
        }

        // Inverts the response's disableArriveTime flag.
        override fun isArriveTimeEnabled() = inspectionReceiptLiveData.map { !it.disableArriveTime }
    }

    fun getReceiptActions(): ReceiptInputListener = receiptActions
    fun getReceiptStates(): ReceiptStateProvider = receiptStates

    /**
     * On error the callback is never invoked, so the caller's follow-up work is skipped and
     * showError reports the failure instead.
     */
    private fun loadDocumentSetting(onResult: (Boolean?) -> Unit) {
        getDocumentSettingUseCase.toRx()
            .ioToMainSingle()
            .subscribe({
                onResult(it.use)
            }, {
                showError(it)
            })
            .also(::addDisposable)
    }

    /**
     * Each successful call replaces the whole model, so every mapped LiveData in receiptStates
     * emits again.
     */
    fun loadInspectionReceipt(inspectionId: String) {
        getInspectionReceiptUseCase(
            InspectionReceiptEntity.Request(inspectionId)
        )
            .ioToMainSingle()
            .subscribe({
                inspectionReceiptLiveData.value =
                    InspectionReceiptMapper.toModel(it)
            }, {
                it.printStackTrace()
                showError(it)
            })
            .also(::addDisposable)
    }

    /**
     * Passes the error to ErrorHandler.mapError and discards the result; it serves only as a
     * doOnError side effect.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            ErrorHandler.mapError(it)
        }
    }

    /**
     * Returns without a request when there is no user, no agreement of type THE_THIRD, or a null
     * or empty policy URL.
     */
    fun postThirdPartyAgreement(agree: Boolean) {
        val policyUrl = UserManager.user?.agreements
            ?.firstOrNull { it.type == "THE_THIRD" }
            ?.ddocdocPolicy

        if (policyUrl.isNullOrEmpty()) return

        // andThen fetches the user info only after the agreement post completes. Both subscribe
        // callbacks are empty, so a failure reaches only ErrorLogConsumer and is never shown to
        // the user.
        postTheThirdAgreeUseCase.toRx(
            AgreementPolicyEntity(listOf(PolicyBodyEntity(policyUrl, agree))),
        ).andThen(UserManager.getUserInfo())
            .ioToMainSingle()
            .doOnError(ErrorLogConsumer)
            .subscribe({}, {})
            .addTo(disposables)
    }

    /**
     * The flow runs in viewModelScope and is cancelled when the view model is cleared.
     */
    private fun logHospitalReceiptClick(hospitalId: String?, receiptId: String?) {
        postLogEventUseCase(
            LogEventEntity.Request(
                auid = AppGlobals.pref.getDeviceUuid(),
                location = locationManager.getAddress(),
                platform = "android",
                appVersion = "10.29.2",
                type = LogEventType.click_hospital_receipt,
                hospitalId = hospitalId,
                reservationId = receiptId
            )
        ).launchIn(viewModelScope)
    }

    fun postReceipt() {
        // Returns before showing loading if no receipt is loaded, so the loading state is never
        // left on.
        val currentInspectionReceipt = inspectionReceiptLiveData.value ?: return
        showLoading()
        val hospitalId = currentInspectionReceipt.hospital.id
        val hospitalTitle = currentInspectionReceipt.hospital.title
        val selectedTelvoLin = currentInspectionReceipt.treatment
        val symptom = currentInspectionReceipt.symptom
        // Copies the input fields into locals so the text and the request built below both use the
        // same values.
        val comment = comment
        val arrivalTime = arrivalTime

        // Joins the non-empty parts with "/": the symptom name, the formatted arrival time, then
        // the comment. With symptom "A", arrival "10:30" and comment "B", the result is "A/", then
        // the arrival text with 10:30 inserted, then "/B". The first separator check runs on an
        // empty builder, so no "/" goes before the name.
        val symptomBuilder = StringBuilder().apply {
            Logger.debug("symptom: $symptom")
            if (isNotEmpty()) append("/")
            append(symptom.name)
            if (!arrivalTime.isNullOrEmpty()) {
                if (isNotEmpty()) append("/")
                val str = String.format("[도착예정 : %s 예정]", arrivalTime)
                append(str)
            }
            if (!comment.isNullOrEmpty()) {
                if (isNotEmpty()) append("/")
                append(comment)
            }
        }
        // null when no comment was entered
        val nonEmptyComment = if (!comment.isNullOrEmpty()) comment else null
        // Sends the combined text built above alongside a separate Symptom object, with the unit
        // key taken from the loaded treatment.
        val receipt = ReceiptForClean.Request(
            hospitalId,
            null,
            selectedTelvoLin.unitKey,
            symptomBuilder.toString(),
            Position(locationManager.latitude, locationManager.longitude),
            Symptom(symptom.id, symptom.name),
            null,
            nonEmptyComment?.toString(),
            "",
            null,
            LorraLorType.CONTACT,
        ).toReceiptEntityRequest()

        // These values are built only for the log line below; the request above already read its
        // own Position from locationManager.
        val unitKey = selectedTelvoLin.unitKey
        val position = Position(locationManager.latitude, locationManager.longitude)
        val symptomBody = SymptomBody(symptom.id, symptom.name)
        val inflowPath = AppGlobals.inflowPath
        Logger.info(
            "response\nhospitalId : $hospitalId\nfamilyMemberId :\nselectedTelvoLin : $unitKey" +
                "\nsymptomBuilder : $symptomBuilder\nPosition : $position\nSymptomBody : $symptomBody" +
                "\ncomment : $nonEmptyComment\ninflowPath : $inflowPath"
        )

        postReceiptUseCase.toRx(receipt)
            .ioToMainSingle()
            .doAfterTerminate { hideLoading() }
            .subscribe({
                Analytics.logReceipt(
                    hospitalId,
                    hospitalTitle,
                    null,
                    "direct_pay",
                    "방문진료",
                    hasCard,
                    "내과 검사결과 팝업"
                )
                // The click event records the receipt id returned by the server, and navigation
                // fires only after the token is cleared.
                logHospitalReceiptClick(hospitalId, it.id)
                AppGlobals.accessToken = null
                navigationEvent.call()
            }, {
                it.printStackTrace()
                showError(it)
            }).also(::addDisposable)
    }

    /**
     * On success only hasCard changes; errors go to showError and leave it unchanged.
     */
    fun loadUserPayments() {
        getUserPaymentsUseCase.toRx()
            .ioToMainSingle()
            .subscribe({
                hasCard = it.hasCard
            }, { err ->
                showError(err)
            }).also(::addDisposable)
    }

    /**
     * Implemented by receiptActions; each call only stores a value or, for onReceiptConfirmed, may
     * trigger a document-setting load.
     */
    interface ReceiptInputListener {
        fun onArrivalTimeSelected(time: String)
        fun onReceiptConfirmed()
        fun onCommentChanged(newComment: CharSequence)
    }

    /**
     * Implemented by receiptStates; all members except getReceiptInfoLive and getNavigationEvent
     * are derived from the loaded receipt.
     */
    interface ReceiptStateProvider {
        fun getPatientName(): LiveData<String>
        fun getSymptomName(): LiveData<String>
        fun getReceiptButtonTitle(): LiveData<String>
        fun getUnitTitle2(): LiveData<String>
        fun getReceiptInfoLive(): LiveData<ReceiptInformationData>
        fun getNavigationEvent(): LiveData<Unit>
        fun isWaitingRequired(): LiveData<Boolean>
        fun getStateText(): LiveData<SpannableStringBuilder>
        fun getStateSubInfo(): LiveData<String>
        fun getTreatment(): LiveData<ReceiptTelvoLin>
        fun getWaitCountOption2(): LiveData<WaitCountOption>
        fun isPossible(): LiveData<Boolean>
        fun isArriveTimeEnabled(): LiveData<Boolean>
    }

    /**
     * automaticIssuancePaper holds the document setting's use flag, which may be null.
     */
    data class ReceiptInformationData(
        val hospitalTitle: String,
        val hospitalTel: String?,
        val usePaper: Boolean,
        val autoCancel: AutoCancelEntity.Response?,
        val automaticIssuancePaper: Boolean?,
        val treatWaiting: Int,
    )
}
