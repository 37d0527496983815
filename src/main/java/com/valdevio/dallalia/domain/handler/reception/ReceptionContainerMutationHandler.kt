/*
 * Drives a multi-page reception or reservation flow by turning one ReceptionAction into an ordered
 * stream of ReceptionAction2 values. handle wraps the work in a cold flow, and every private
 * helper is an extension on that same FlowCollector, so state changes, button updates, progress
 * values and side effects reach the collector in exactly the order they are emitted. A page move
 * runs navigateToPage, then updateReceptionState, then updateButtons, then emitProgress, and each
 * step reads the ReceptionContainerState snapshot it was given rather than any stored copy. On the
 * last page the selected users' SSNs are encrypted and the third-party agreement runs before the
 * receipt or reservation request is sent; Finish follows only a successful result.
 */
package com.valdevio.dallalia.domain.handler.reception

import android.net.Uri
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment
import app.visit.ReceptionInformationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import app.payment.intent.ReceptionPaymentState
import dialog.state.ReceiptContainerState
import app.receipt.state.ReceptionUserState
import app.config.ErrorMessageProvider
import app.config.KmsKeyProvider
import app.config.SplashConfigStore
import app.config.StringFormatter
import app.config.UserSession
import com.valdevio.dallalia.domain.usecase.kms.KMSDecryptUsecase
import com.valdevio.dallalia.domain.usecase.log.PostLogEventUseCase
import com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase
import repository.ReceptionGuideRepository
import app.remote.UserApi
import auth.verification.VerificationService
import com.google.gson.JsonObject
import com.valdevio.dallalia.domain.entity.setting.AgreementPolicyEntity
import com.valdevio.dallalia.domain.entity.setting.PolicyBodyEntity
import kotlinx.coroutines.flow.collect
import com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase
import com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase
import com.valdevio.dallalia.domain.usecase.kms.KMSEncryptUsecase
import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase
import com.valdevio.dallalia.domain.usecase.questionnaire.GetQuestionnaireAvailable
import com.valdevio.dallalia.domain.usecase.reception.PostReceiptBulkUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.PostReservationUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase
import com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireAvailableQueryParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Turns each ReceptionAction into ReceptionAction2 state changes and side effects on the same
 * collector, so collectors receive them in emission order. Built without its use cases it only
 * moves between pages; the last page's request, the questionnaire check and the saved-SSN check
 * need the constructor that takes them.
 */
class ReceptionContainerMutationHandler() {
    /**
     * Each lateinit field below is set only by the secondary constructor; reading one on an
     * instance built with the empty constructor throws UninitializedPropertyAccessException.
     */
    internal lateinit var postReceiptBulkUseCase: PostReceiptBulkUseCase
    internal lateinit var postReservationUseCase: PostReservationUseCase
    internal lateinit var getQuestionnaireAvailable: GetQuestionnaireAvailable
    internal lateinit var saveEncryptSSNUseCase: SaveEncryptSSNUseCase
    internal lateinit var ksmEncryptUsecase: KMSEncryptUsecase
    internal lateinit var encryptKMSUseCase: EncryptKMSUseCase
    internal lateinit var getKmsTokenUseCase: GetKmsTokenUseCase
    internal lateinit var postTheThirdAgreeUseCase: PostTheThirdAgreeUseCase
    internal lateinit var buildConfigProvider: KmsKeyProvider
    internal lateinit var userManagerInterceptor: UserSession
    internal lateinit var networkErrorParser: ErrorMessageProvider
    internal lateinit var getQrDataUseCase: GetQRDataUseCase
    internal lateinit var getEncryptSSNUseCase: GetEncryptSSNUseCase
    internal lateinit var kmsDecryptUsecase: KMSDecryptUsecase
    internal lateinit var postLogEventUseCase: PostLogEventUseCase
    internal lateinit var appContextProvider: SplashConfigStore
    internal lateinit var birthDateManager: StringFormatter
    internal lateinit var receptionGuidePreferenceRepository: ReceptionGuideRepository

    /**
     * Delegates to the empty primary constructor and then assigns every lateinit field, so an
     * instance built this way can reach any branch of handleAction.
     */
    constructor(
        postReceiptBulkUseCase: PostReceiptBulkUseCase,
        postReservationUseCase: PostReservationUseCase,
        getQuestionnaireAvailable: GetQuestionnaireAvailable,
        saveEncryptSSNUseCase: SaveEncryptSSNUseCase,
        ksmEncryptUsecase: KMSEncryptUsecase,
        encryptKMSUseCase: EncryptKMSUseCase,
        getKmsTokenUseCase: GetKmsTokenUseCase,
        postTheThirdAgreeUseCase: PostTheThirdAgreeUseCase,
        buildConfigProvider: KmsKeyProvider,
        userManagerInterceptor: UserSession,
        networkErrorParser: ErrorMessageProvider,
        getQrDataUseCase: GetQRDataUseCase,
        getEncryptSSNUseCase: GetEncryptSSNUseCase,
        kmsDecryptUsecase: KMSDecryptUsecase,
        postLogEventUseCase: PostLogEventUseCase,
        appContextProvider: SplashConfigStore,
        birthDateManager: StringFormatter,
        receptionGuidePreferenceRepository: ReceptionGuideRepository,
    ) : this() {
        this.postReceiptBulkUseCase = postReceiptBulkUseCase
        this.postReservationUseCase = postReservationUseCase
        this.getQuestionnaireAvailable = getQuestionnaireAvailable
        this.saveEncryptSSNUseCase = saveEncryptSSNUseCase
        this.ksmEncryptUsecase = ksmEncryptUsecase
        this.encryptKMSUseCase = encryptKMSUseCase
        this.getKmsTokenUseCase = getKmsTokenUseCase
        this.postTheThirdAgreeUseCase = postTheThirdAgreeUseCase
        this.buildConfigProvider = buildConfigProvider
        this.userManagerInterceptor = userManagerInterceptor
        this.networkErrorParser = networkErrorParser
        this.getQrDataUseCase = getQrDataUseCase
        this.getEncryptSSNUseCase = getEncryptSSNUseCase
        this.kmsDecryptUsecase = kmsDecryptUsecase
        this.postLogEventUseCase = postLogEventUseCase
        this.appContextProvider = appContextProvider
        this.birthDateManager = birthDateManager
        this.receptionGuidePreferenceRepository = receptionGuidePreferenceRepository
    }

    /**
     * Nothing runs until the returned flow is collected, and each collection re-runs the action
     * against the same state snapshot. Values emitted here are not applied back to that snapshot,
     * so later steps of the same call still read the old fields.
     */
    fun handle(state: ReceptionContainerState, action: ReceptionAction): Flow<ReceptionAction2> = flow {
        handleAction(action, state)
    }

    private suspend fun FlowCollector<ReceptionAction2>.handleAction(action: ReceptionAction, state: ReceptionContainerState) {
        when (action) {
            is ReceptionAction.OnViewCreated -> {
                emit(
                    ReceptionAction2.StateChange.InitialData(
                        hospitalId = action.hospitalId,
                        hospitalTitle = action.hospitalTitle,
                        serviceTypes = action.serviceTypes,
                        inflowPath = action.inflowPath,
                        isReceipt = action.isReceipt,
                        supportedSSN = action.supportedSSN,
                        visitedUsers = action.visitedUsers
                    )
                )
                sendAnalytics(ReceptionEvent.AnalyticsEvent.EmptyEvent)
            }
            is ReceptionAction.OnStopped -> {
                // The count is derived from the snapshot: at a count of 0 this emits 1, and a
                // later OnStarted that sees the updated snapshot emits 0 again.
                emit(ReceptionAction2.StateChange.UpdateProgressDialogCount(state.progressDialogCount + 1))
            }
            is ReceptionAction.OnStarted -> {
                // No lower bound is applied, so an OnStarted that sees a count of 0 emits -1.
                emit(ReceptionAction2.StateChange.UpdateProgressDialogCount(state.progressDialogCount - 1))
            }
            is ReceptionAction.OnChangedPageState -> {
                // The new page state is emitted first. The snapshot still holds the old sub-state,
                // so the when below passes the new one explicitly to refresh the buttons and
                // progress of the current page.
                emit(ReceptionAction2.StateChange.UpdatePageState(action.state))

                // Each ReceptionState subtype fills exactly one override argument; every other
                // sub-state falls back to the snapshot's value inside updateReceptionState.
                when (action.state) {
                    is ReceptionState.InformationState -> updateReceptionState(state, state.page, information = action.state.informationState)
                    is ReceptionState.PaymentState -> updateReceptionState(state, state.page, payment = action.state.paymentState)
                    is ReceptionState.ReceiptContainerState -> updateReceptionState(state, state.page, receipt = action.state.receiptContainerState)
                    is ReceptionState.ReservationDate -> updateReceptionState(state, state.page, reservationDate = action.state.reservationDate)
                    is ReceptionState.ReservationTime2 -> updateReceptionState(state, state.page, reservationTime = action.state.reservationTime)
                    is ReceptionState.UserState -> updateReceptionState(state, state.page, users = action.state.userState)
                }
            }
            is ReceptionAction.OnPageChanged -> {
                // UpdatePage is emitted here and again by updateReceptionState, with the PAYMENT
                // impression log between the two.
                emit(ReceptionAction2.StateChange.UpdatePage(action.page))

                if (action.page == ReceptionAction.ReceptionPage.PAYMENT) {
                    sendAnalytics(ReceptionEvent.AnalyticsEvent.Impression(ReceptionTracker.TrackingObject.PAYMENT_TYPE))
                }

                // The target page comes from the action, since state.page still holds the page
                // being left.
                updateReceptionState(state, action.page)
            }
            is ReceptionAction.PageButtonAction.NextButton -> {
                // Maps the page being left to the tracking object for the click log. The when
                // covers all five pages without an else, so any new page must be added here.
                val listView = when (action.currentPage) {
                    ReceptionAction.ReceptionPage.USER -> ReceptionTracker.TrackingObject.PATIENT
                    ReceptionAction.ReceptionPage.RECEIPT -> ReceptionTracker.TrackingObject.SAY_SOMETHING
                    ReceptionAction.ReceptionPage.CALENDAR -> ReceptionTracker.TrackingObject.TIME
                    ReceptionAction.ReceptionPage.PAYMENT -> ReceptionTracker.TrackingObject.PAYMENT_TYPE
                    ReceptionAction.ReceptionPage.APPROVAL -> ReceptionTracker.TrackingObject.AGREEMENT
                }

                // USER reports how many users are selected, RECEIPT and APPROVAL report the
                // additional-section message, and PAYMENT reports its pay type; CALENDAR sends a
                // bare Button.
                val viewType = when (action.currentPage) {
                    ReceptionAction.ReceptionPage.USER -> ReceptionTracker.ViewType.Button(
                        selectItemsCount = state.userState.getSelectedUsers().size
                    )

                    ReceptionAction.ReceptionPage.RECEIPT -> {

                        val requests = state.receiptContainerState.additionalSectionState.message

                        ReceptionTracker.ViewType.Button(
                            text = requests
                        )
                    }

                    ReceptionAction.ReceptionPage.PAYMENT -> {

                        // Only a WrappingPayment.Payment counts as auto_pay; any other selection,
                        // including none, is logged as direct_pay.
                        val paymentName = if (state.paymentState.selectedPayment is WrappingPayment.Payment) {
                            "auto_pay"
                        } else {
                            "direct_pay"
                        }

                        ReceptionTracker.ViewType.Button(
                            payType = paymentName
                        )
                    }
                    ReceptionAction.ReceptionPage.CALENDAR -> ReceptionTracker.ViewType.Button()
                    ReceptionAction.ReceptionPage.APPROVAL -> ReceptionTracker.ViewType.Button(
                        text = state.receiptContainerState.additionalSectionState.message
                    )
                }

                // The click is logged with the snapshot's button title before any navigation
                // emission, so the log always comes ahead of the page change it triggers.
                sendAnalytics(ReceptionEvent.AnalyticsEvent.Click(listView, viewType, state.nextButtonState.title))

                emitNextPage(state, action.currentPage)
            }
            is ReceptionAction.CheckQuestionnaire -> mapQuestionnaireList(
                medicalType = action.medicalType,
                hospitalId = action.hospitalId,
                hospitalName = action.hospitalName,
                isReception = action.isReception,
                departmentCode = action.departmentCode,
                departmentName = action.departmentName,
                isFamily = action.isFamily,
                userId = action.userId,
                birthDate = action.birthDate,
                age = action.age,
                gender = action.gender,
            )
            is ReceptionAction.CheckSavedSsn -> checkSavedSsn()
            is ReceptionAction.OnCompletedInputSsn -> {
                // Leads to RECEIPT with a full button and progress update, the same target the
                // USER page's Next takes when no SSN dialog is needed.
                navigateToPage(state, ReceptionAction.ReceptionPage.RECEIPT)
            }
            is ReceptionAction.PageButtonAction.PrevButton -> {
                // Back moves emit only MoveToPage, with no button or progress update, unlike
                // navigateToPage. USER and any other page with no earlier step fall into the else
                // branch and do nothing.
                when (action.currentPage) {
                    ReceptionAction.ReceptionPage.RECEIPT -> emit(ReceptionAction2.SideEffect.MoveToPage(ReceptionAction.ReceptionPage.USER))
                    ReceptionAction.ReceptionPage.CALENDAR -> emit(ReceptionAction2.SideEffect.MoveToPage(ReceptionAction.ReceptionPage.RECEIPT))

                    ReceptionAction.ReceptionPage.PAYMENT -> {

                        if (state.isReceipt) {
                            emit(ReceptionAction2.SideEffect.MoveToPage(ReceptionAction.ReceptionPage.RECEIPT))
                        } else {
                            emit(ReceptionAction2.SideEffect.MoveToPage(ReceptionAction.ReceptionPage.CALENDAR))
                        }
                    }
                    ReceptionAction.ReceptionPage.APPROVAL -> {
                        // Mirrors the forward path: when no payment is used, APPROVAL was reached
                        // straight from RECEIPT for a receipt or from CALENDAR for a reservation.
                        if (state.receiptContainerState.usesPayment()) {
                            emit(ReceptionAction2.SideEffect.MoveToPage(ReceptionAction.ReceptionPage.PAYMENT))
                        } else {
                            // 결제가 없으면 바로 이전 일정 페이지로

                            if (state.isReceipt) {
                                emit(ReceptionAction2.SideEffect.MoveToPage(ReceptionAction.ReceptionPage.RECEIPT))
                            } else {
                                emit(ReceptionAction2.SideEffect.MoveToPage(ReceptionAction.ReceptionPage.CALENDAR))
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    private suspend fun FlowCollector<ReceptionAction2>.sendAnalytics(event: ReceptionEvent) {
        emit(ReceptionAction2.SideEffect.SendLog(event))
    }

    /**
     * Buttons and progress for the target page are emitted before MoveToPage, so a collector has
     * them by the time the move arrives.
     */
    private suspend fun FlowCollector<ReceptionAction2>.navigateToPage(state: ReceptionContainerState, currentPage: ReceptionAction.ReceptionPage) {
        updateReceptionState(state, currentPage)

        emit(ReceptionAction2.SideEffect.MoveToPage(currentPage))
    }

    /**
     * A null argument means "keep the snapshot's value", so this helper cannot clear
     * reservationDate or reservationTime back to null.
     */
    private suspend fun FlowCollector<ReceptionAction2>.updateReceptionState(
        state: ReceptionContainerState,
        page: ReceptionAction.ReceptionPage,
        users: ReceptionUserState? = null,
        receipt: ReceiptContainerState? = null,
        reservationDate: String? = null,
        reservationTime: String? = null,
        payment: ReceptionPaymentState? = null,
        information: ReceptionInformationState? = null
    ) {
        // Emits the page itself before the buttons, so the progress sent by updateButtons follows
        // the page it describes.
        emit(ReceptionAction2.StateChange.UpdatePage(page))
        updateButtons(
            state,
            page,
            userState = users ?: state.userState,
            receiptState = receipt ?: state.receiptContainerState,
            reservationDate = reservationDate ?: state.reservationDate,
            reservationTime = reservationTime ?: state.reservationTime,
            paymentState = payment ?: state.paymentState,
            approvalState = information ?: state.informationState,
        )
    }

    /**
     * 문진표 조회 파라미터를 만들어 getQuestionnaireAvailable 호출
     */
    private suspend fun FlowCollector<ReceptionAction2>.mapQuestionnaireList(
        medicalType: HospitalMedicalTypeEntity,
        hospitalId: String,
        hospitalName: String,
        isReception: Boolean,
        departmentCode: String,
        departmentName: String,
        isFamily: Boolean,
        userId: String,
        birthDate: String,
        age: Int,
        gender: String,
    ) {
        // isFamily decides which of the two id slots receives userId, with the other slot set to
        // null. The medical type is passed by its enum name.
        getQuestionnaireAvailable.invoke(
            QuestionnaireAvailableQueryParam(
                hospitalId,
                isReception,
                departmentCode,
                medicalType.name,
                if (isFamily) userId else null,
                if (isFamily) null else userId,
                birthDate,
                age,
                gender,
            )
        ).collect { result ->
            if (result is UiState.Success) {
                // Only Success results open the questionnaire; loading and error results are
                // dropped without any emission. Each Success the use case emits opens it again.
                emit(
                    ReceptionAction2.SideEffect.OpenQuestionnaire(
                        result.data,
                        medicalType,
                        hospitalId,
                        hospitalName,
                        departmentCode,
                        departmentName,
                        userId,
                        isFamily,
                    )
                )
            }
        }
    }

    /**
     * 주민등록번호를 암호화하여 저장하는 함수
     */
    private suspend fun encryptSsn(state: ReceptionContainerState) {
        // Every selected user is saved, including visited users and users with an empty SSN,
        // and a KMS token is requested for each one.
        for (user in state.userState.getSelectedUsers()) {
            // The KMS token and key id are fetched per user inside the loop, and the calls run one
            // after another; an exception from any of them stops the loop and propagates to the
            // caller.
            val decryptedSSN = user.decryptedSSN
            saveEncryptSSNUseCase.invoke(
                user.id,
                encryptKMSUseCase.invoke(
                    decryptedSSN,
                    getKmsTokenUseCase.invoke(VerificationService.VerificationMethod.NATIONAL_MEDICAL_EXAMINATION),
                    buildConfigProvider.getKeyId(KmsKeyProvider.KmsKeyId.KMS_KEY_ID_NATIONAL_MEDICAL_EXAMINATION),
                ),
                UserApi.ScanMode.QR_CODE,
            )
        }
    }

    /**
     * 병원 정보와 주민등록번호를 묶어 암호화한 값을 사용자 id별로 반환한다
     */
    private suspend fun encryptSsnForHospital(state: ReceptionContainerState): Map<String, String> {
        // mutableMapOf keeps insertion order, so entries follow the order of the selected users.
        val encryptedSsnMap = mutableMapOf<String, String>()
        // With SSN unsupported, the empty map makes the reservation's serialNumber null and gives
        // the bulk request no entries.
        if (!state.supportedSSN) {
            return encryptedSsnMap
        }
        for (user in state.userState.getSelectedUsers()) {
            val decryptedSSN = user.decryptedSSN
            // Visited users and users with an empty SSN are skipped. For example, three selected
            // users, one visited and one without an SSN, give at most one entry.
            if (!state.visitedUsers.contains(user.id) && decryptedSSN.isNotEmpty()) {
                // The hospital id and SSN are packed into one JSON object string, so a single
                // encrypted value covers both.
                val body = JsonObject().apply {
                    addProperty("hospital", state.hospitalId)
                    addProperty("ssn", decryptedSSN)
                }.toString()
                // The encryption call is moved to the IO dispatcher, and the loop waits for it
                // before going on to the next user.
                val result = withContext(Dispatchers.IO) {
                    ksmEncryptUsecase.invoke(
                        body,
                        VerificationService.VerificationMethod.NATIONAL_MEDICAL_EXAMINATION,
                        buildConfigProvider.getKeyId(KmsKeyProvider.KmsKeyId.KMS_KEY_ID_NATIONAL_MEDICAL_EXAMINATION),
                    )
                }
                // A failed encryption is not reported; that user simply has no entry, so the map
                // can be shorter than the list of eligible users.
                if (result is UiState.Success) {
                    encryptedSsnMap[user.id] = result.data
                }
            }
        }
        return encryptedSsnMap
    }

    /**
     * 본인과 가족 모두 주민등록번호가 저장되어 있을 때만 AllSsnRegistered를 보낸다
     */
    private suspend fun FlowCollector<ReceptionAction2>.checkSavedSsn() {
        // A missing user id is looked up as an empty string instead of stopping the check.
        val isUserSsnEmpty = getQrDataUseCase.invoke(userManagerInterceptor.userId ?: "")
            .decryptSsn.isEmpty()
        // A null member list counts as having no family SSN missing, and any() stops at the first
        // member whose SSN is empty.
        val isFamilySsnEmpty = userManagerInterceptor.getMembers()
            ?.any { member -> getQrDataUseCase.invoke(member.id).decryptSsn.isEmpty() }
            ?: false
        // Nothing is emitted when any SSN is missing, so a caller sees no result at all in that
        // case rather than a negative one.
        if (isUserSsnEmpty || isFamilySsnEmpty) {
            return
        }
        emit(ReceptionAction2.SideEffect.AllSsnRegistered)
    }

    /**
     * 현재 페이지와 버튼 상태로 진행률을 계산해 보낸다
     */
    private suspend fun FlowCollector<ReceptionAction2>.emitProgress(
        page: ReceptionAction.ReceptionPage,
        status: ReceptionEffect,
        hasPayment: Boolean,
        isReception: Boolean,
    ) {
        // Removes PAYMENT when no payment is used, so progress is measured against the shorter
        // page count.
        fun List<ReceptionAction.ReceptionPage>.withoutPayment(): List<ReceptionAction.ReceptionPage> =
            filter { it != ReceptionAction.ReceptionPage.PAYMENT }

        // 접수는 예약 일정 페이지를 건너뛰고, 수납이 없으면 결제 페이지를 뺀다
        val size = if (isReception) {
            // The page enum has five values, which the exhaustive when in handleAction confirms. A
            // receipt counts 4 pages with payment and 3 without; a reservation counts 5 or 4. The
            // isReception argument receives state.isReceipt.
            val pages = ReceptionAction.ReceptionPage.values().filter { it != ReceptionAction.ReceptionPage.CALENDAR }
            if (hasPayment) pages.size else pages.withoutPayment().size
        } else {
            val pages = ReceptionAction.ReceptionPage.values()
            if (hasPayment) pages.size else pages.toList().withoutPayment().size
        }
        // A page whose button is not ready (Idle) counts as unfinished.
        val isDisabled = status is ReceptionEffect.Idle
        // Each page counts as complete when its button is ready and as one step short when it is
        // Idle. For example, a page with ordinal 1 out of a size of 4 gives 50 when ready and 25
        // when Idle.
        val percentage: Number = when (page) {
            // USER shows 0 while nothing is ready, rather than the ordinal-based value used by the
            // later pages.
            ReceptionAction.ReceptionPage.USER ->
                if (isDisabled) 0
                else 100 * ((page.ordinal + 1).toDouble() / size)
            ReceptionAction.ReceptionPage.RECEIPT ->
                if (isDisabled) 100 * (page.ordinal.toDouble() / size)
                else 100 * ((page.ordinal + 1).toDouble() / size)
            ReceptionAction.ReceptionPage.CALENDAR ->
                if (isDisabled) 100 * (page.ordinal.toDouble() / size)
                else 100 * ((page.ordinal + 1).toDouble() / size)
            ReceptionAction.ReceptionPage.PAYMENT ->
                if (size > page.ordinal + 1) {
                    if (isDisabled) 100 * (page.ordinal.toDouble() / size)
                    else 100 * ((page.ordinal + 1).toDouble() / size)
                } else if (!isDisabled) {
                    100 * (page.ordinal.toDouble() / size)
                } else {
                    100 * ((page.ordinal - 1).toDouble() / size)
                }
            // APPROVAL depends only on the size: with a size of 4 it gives 75 when Idle and 100
            // when ready.
            ReceptionAction.ReceptionPage.APPROVAL ->
                if (isDisabled) 100 * ((size - 1).toDouble() / size)
                else 100 * (size.toDouble() / size)
        }
        // toInt truncates the fraction, so 100 * (1.0 / 3) becomes 33.
        emit(ReceptionAction2.StateChange.CalculateProgress(percentage.toInt()))
    }

    /**
     * Shows the error message to the user as an alert dialog.
     */
    private suspend fun FlowCollector<ReceptionAction2>.emitErrorMessage(message: String) {
        emit(ReceptionAction2.SideEffect.ShowAlertDialog(message))
    }

    /**
     * 현재 페이지 다음으로 이동하거나, 마지막 페이지면 접수/예약을 요청한다
     */
    private suspend fun FlowCollector<ReceptionAction2>.emitNextPage(
        state: ReceptionContainerState,
        page: ReceptionAction.ReceptionPage,
    ) {
        // A null selected item or a null usePaper both fail the usePaper == true test. When the
        // family type dialog is chosen, no MoveToPage is emitted, so the current page stays.
        suspend fun checkApproval() {
            val item = state.receiptContainerState.telvoLinSectionState.selectedTelvoLin
            val usePaper = item?.usePaper
            // The family type dialog appears only when selected family members have no family
            // type, paper is in use and the document setting is on. In every other case the flow
            // goes straight to APPROVAL.
            val familyUsers = state.userState.unassignedFamilyMembers
            if (
                familyUsers.isNotEmpty() &&
                usePaper == true &&
                state.receiptContainerState.userDocumentSetting
            ) {
                emit(
                    ReceptionAction2.SideEffect.Routing(
                        ReceptionAction2.SideEffect.DialogRequest.FamilyTypeDialog(familyUsers),
                    ),
                )
            } else {
                navigateToPage(state, ReceptionAction.ReceptionPage.APPROVAL)
            }
        }

        // Moves to PAYMENT only when the receipt state uses payment; otherwise the caller-supplied
        // fallback runs, which every caller here sets to checkApproval.
        suspend fun checkPayment(onElse: suspend () -> Unit) {
            if (state.receiptContainerState.usesPayment()) {
                navigateToPage(state, ReceptionAction.ReceptionPage.PAYMENT)
            } else {
                onElse()
            }
        }

        // Forward path: USER goes to the SSN dialog or RECEIPT; RECEIPT goes to PAYMENT or
        // approval for a receipt and to CALENDAR for a reservation; CALENDAR goes to PAYMENT or
        // approval; PAYMENT goes to approval; APPROVAL submits the request.
        when (page) {
            ReceptionAction.ReceptionPage.USER -> {
                // Visited users never appear in the SSN dialog.
                val users = state.userState.getUsersExcluding(state.visitedUsers)
                // The dialog appears only when SSN is supported and at least one non-visited user
                // remains; otherwise the flow moves straight to RECEIPT.
                if (state.supportedSSN && users.isNotEmpty()) {
                    emit(ReceptionAction2.SideEffect.Routing(ReceptionAction2.SideEffect.DialogRequest.UserSSN(users)))
                } else {
                    navigateToPage(state, ReceptionAction.ReceptionPage.RECEIPT)
                }
            }
            ReceptionAction.ReceptionPage.RECEIPT -> {
                if (state.isReceipt) {
                    checkPayment { checkApproval() }
                } else {
                    navigateToPage(state, ReceptionAction.ReceptionPage.CALENDAR)
                }
            }
            ReceptionAction.ReceptionPage.CALENDAR -> checkPayment { checkApproval() }
            ReceptionAction.ReceptionPage.PAYMENT -> checkApproval()
            ReceptionAction.ReceptionPage.APPROVAL -> {
                // Encryption finishes before the agreement and the request, so both request
                // branches read a complete map.
                val encryptedSsnMap = encryptSsnForHospital(state)
                // coroutineScope waits for the launched agree call to finish; a failed agree call
                // is only logged (ThirdPartyPolicySubmit), and the request goes out after it.
                coroutineScope {
                    launch { agreeToThirdParty() }
                }
                if (!state.isReceipt) {
                    // Only the first encrypted value is sent, which is the first selected user
                    // that encrypted successfully. It is null when SSN is unsupported or every
                    // encryption failed.
                    val reservation = state.toReservation().copy(
                        userId = userManagerInterceptor.userId,
                        serialNumber = if (encryptedSsnMap.isNotEmpty()) encryptedSsnMap.values.first() else null,
                    )
                    // Inside onStart, onCompletion and catch the receiver is the use case flow's
                    // own collector, so the labelled this@emitNextPage sends loading and error
                    // effects to the handler's collector instead.
                    postReservationUseCase.invoke(reservation)
                        .onStart { this@emitNextPage.emit(ReceptionAction2.SideEffect.ShowLoading(true)) }
                        .onCompletion { this@emitNextPage.emit(ReceptionAction2.SideEffect.ShowLoading(false)) }
                        .catch { this@emitNextPage.emitErrorMessage(networkErrorParser.getMessageFor(it)) }
                        .collect { result ->
                            if (result is UiState.Success) {
                                // The SSNs are saved only after a successful request, and Finish
                                // follows the save. A non-success result emits nothing, with no
                                // alert. An exception thrown here is downstream of catch, which
                                // handles only upstream errors, so it propagates out of handle.
                                encryptSsn(state)
                                emit(ReceptionAction2.SideEffect.Finish)
                            }
                        }
                } else {
                    // Unlike a reservation, the bulk request receives the whole map of encrypted
                    // values.
                    val request = state.toBulkRequest(encryptedSsnMap)
                    postReceiptBulkUseCase.invoke(request)
                        .onStart { this@emitNextPage.emit(ReceptionAction2.SideEffect.ShowLoading(true)) }
                        .onCompletion { this@emitNextPage.emit(ReceptionAction2.SideEffect.ShowLoading(false)) }
                        .catch { this@emitNextPage.emitErrorMessage(networkErrorParser.getMessageFor(it)) }
                        .collect { result ->
                            if (result is UiState.Success) {
                                encryptSsn(state)
                                emit(ReceptionAction2.SideEffect.Finish)
                            }
                        }
                }
            }
        }
    }

    /**
     * Agrees to the user's THE_THIRD policy once; nothing is sent when it is missing, has no
     * policy id or is already agreed.
     */
    private suspend fun agreeToThirdParty() {
        // A new ThirdPartyPolicySubmit is built around this handler on every call and invoked at
        // once; no instance is kept between calls.
        ThirdPartyPolicySubmit(this)()
    }

    /**
     * 페이지에 맞게 이전/다음 버튼을 갱신하고 진행률을 보낸다
     */
    private suspend fun FlowCollector<ReceptionAction2>.updateButtons(
        state: ReceptionContainerState,
        page: ReceptionAction.ReceptionPage,
        userState: ReceptionUserState = state.userState,
        receiptState: ReceiptContainerState = state.receiptContainerState,
        reservationDate: String? = state.reservationDate,
        reservationTime: String? = state.reservationTime,
        paymentState: ReceptionPaymentState = state.paymentState,
        approvalState: ReceptionInformationState = state.informationState,
    ) {
        // The previous button is hidden only on USER. Each page's next-button state comes from its
        // own sub-state, using the override arguments when they are given. The APPROVAL title
        // joins three literals, and the middle one is chosen by isReceipt.
        val (previousButton, nextButton) = when (page) {
            ReceptionAction.ReceptionPage.USER ->
                state.prevButtonState.copy(isVisible = false) to
                    state.nextButtonState.copy(title = "\ub2e4\uc74c", buttonState = userState.getReceptionStatus())
            ReceptionAction.ReceptionPage.RECEIPT ->
                state.prevButtonState.copy(isVisible = true) to
                    state.nextButtonState.copy(title = "\ub2e4\uc74c", buttonState = receiptState.validate())
            ReceptionAction.ReceptionPage.CALENDAR ->
                state.prevButtonState.copy(isVisible = true) to
                    state.nextButtonState.copy(
                        title = "\ub2e4\uc74c",
                        buttonState = if (!reservationDate.isNullOrEmpty() && !reservationTime.isNullOrEmpty()) {
                            // CALENDAR is ready only when both the date and the time are non-null
                            // and non-empty; either one missing keeps it Idle.
                            ReceptionEffect.Cleared
                        } else {
                            ReceptionEffect.Idle
                        },
                    )
            ReceptionAction.ReceptionPage.PAYMENT ->
                state.prevButtonState.copy(isVisible = true) to
                    state.nextButtonState.copy(title = "\ub2e4\uc74c", buttonState = paymentState.step)
            ReceptionAction.ReceptionPage.APPROVAL ->
                state.prevButtonState.copy(isVisible = true) to
                    state.nextButtonState.copy(
                        title = "\ub3d9\uc758\ud558\uace0 " +
                            (if (state.isReceipt) "\uc811\uc218" else "\uc608\uc57d") +
                            "\ud558\uae30",
                        buttonState = approvalState.toReceptionStatus(),
                    )
        }
        // The previous button is emitted first, then the next button, then the progress.
        emit(ReceptionAction2.StateChange.UpdatePrevButtonState(previousButton))
        emit(ReceptionAction2.StateChange.UpdateNextButtonState(nextButton))
        // Progress uses the newly built next-button state rather than the snapshot's, and takes
        // hasPayment from the possibly overridden receiptState.
        emitProgress(
            page,
            nextButton.buttonState,
            receiptState.usesPayment(),
            state.isReceipt,
        )
    }

    /**
     * As an inner class, each instance holds a reference to its handler, so it can only be created
     * through a handler instance.
     */
    inner class SaveUserSSNFailureException(
        message: String?,
    ) : Exception(message)


    /**
     * Closes any open dialog by emitting a CloseDialog routing request.
     */
    private suspend fun FlowCollector<ReceptionAction2>.finishQuestionnaire() {
        emit(ReceptionAction2.SideEffect.Routing(ReceptionAction2.SideEffect.DialogRequest.CloseDialog))
    }

    /**
     * Adapts a UiState flow into routing effects: every value it collects is turned into dialog
     * requests on the wrapped collector.
     */
    private inner class HandleStateCollector(
        private val isSelf: Boolean,
        private val familyMemberId: String,
        private val unitKey: String,
        private val receptionId: String,
        private val hospitalId: String,
        private val hospitalTitle: String,
        private val medicalType: HospitalMedicalTypeEntity,
        private val collector: FlowCollector<ReceptionAction2>
    ) : FlowCollector<UiState<*>> {

        override suspend fun emit(value: UiState<*>) {
            handleState(value)
        }

        private suspend fun handleState(state: UiState<*>) {
            when (state) {
                is UiState.Success<*> -> {
                    // The cast is unchecked, so any Success carrying data other than
                    // AvailableResponse throws ClassCastException.
                    val data = state.data as QuestionnaireEntity.AvailableResponse

                    // An unavailable questionnaire or an empty questionnaire id only closes the
                    // dialog.
                    if ((data.availability.not()) || (data.questionnaireId.isEmpty())) {
                        collector.emit(ReceptionAction2.SideEffect.Routing(ReceptionAction2.SideEffect.DialogRequest.CloseDialog))
                    } else {

                        // Each value is passed through Uri.encode, and familyMemberId is added
                        // only for a family member. For example, a self entry of type RECEIPT
                        // yields
                        // questionnaireId=…&unitKey=…&receptionId=…&hospitalId=…&hospitalTitle=…&goReceipt=true.
                        val params = StringBuilder()
                        params.append("questionnaireId=" + Uri.encode(data.questionnaireId) + "&")

                        if (isSelf.not()) {
                            params.append("familyMemberId=" + Uri.encode(familyMemberId) + "&")
                        }

                        params
                            .append("unitKey=" + Uri.encode(unitKey) + "&")
                            .append("receptionId=" + Uri.encode(receptionId) + "&")
                            .append("hospitalId=" + Uri.encode(hospitalId) + "&")
                            .append("hospitalTitle=" + Uri.encode(hospitalTitle))

                        // Every medical type other than RECEIPT adds goReservation. hospitalTitle
                        // carries no trailing "&", so the flag brings its own.
                        if (medicalType == HospitalMedicalTypeEntity.RECEIPT) {
                            params.append("&" + "goReceipt=true")
                        } else {
                            params.append("&" + "goReservation=true")
                        }

                        // The current dialog is closed before the questionnaire request is
                        // emitted.
                        collector.emit(ReceptionAction2.SideEffect.Routing(ReceptionAction2.SideEffect.DialogRequest.CloseDialog))
                        collector.emit(
                            ReceptionAction2.SideEffect.Routing(
                                ReceptionAction2.SideEffect.DialogRequest.Questionnaire(params.toString())
                            )
                        )
                    }

                    // Runs after either branch, so a Success always ends with one more CloseDialog
                    // request.
                    collector.finishQuestionnaire()
                }
                is UiState.Error -> {
                    // An error only closes the dialog; loading and any other states emit nothing.
                    collector.emit(ReceptionAction2.SideEffect.Routing(ReceptionAction2.SideEffect.DialogRequest.CloseDialog))
                }
                else -> Unit
            }
        }
    }
}
