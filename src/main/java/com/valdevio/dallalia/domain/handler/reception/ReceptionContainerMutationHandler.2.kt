package com.valdevio.dallalia.domain.handler.reception

import approvalpage.ApprovalPageState
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction.ReceptionPage
import com.valdevio.dallalia.domain.handler.reception.ReceptionEffect.SideEffect
import com.valdevio.dallalia.domain.handler.reception.ReceptionEffect.StateChange
import com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase
import com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase
import com.valdevio.dallalia.domain.usecase.kms.KMSDecryptUsecase
import com.valdevio.dallalia.domain.usecase.kms.KMSEncryptUsecase
import com.valdevio.dallalia.domain.usecase.log.PostLogEventUseCase
import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase
import com.valdevio.dallalia.domain.usecase.questionnaire.GetQuestionnaireAvailable
import com.valdevio.dallalia.domain.usecase.reception.PostReceiptBulkUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.PostReservationUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase
import com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase
import com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireAvailableQueryParam
import com.google.gson.JsonObject
import app.config.ErrorMessageProvider
import app.config.KmsKeyProvider
import app.config.SplashConfigStore
import app.config.StringFormatter
import app.config.UserSession
import kms.KmsTokenRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paymentpage.PaymentPageState
import receiptpage.ReceiptPageState
import repository.ReceptionGuidePreferenceRepository
import ssn.EncryptSsn
import userpage.UserPageState

/**
 * Turns each ReceptionAction into a stream of ReceptionEffect values. The class has only val
 * dependencies, so every call reads its data from the state passed in.
 */
internal class ReceptionContainerMutationHandler(
    private val postReceiptBulkUseCase: PostReceiptBulkUseCase,
    private val postReservationUseCase: PostReservationUseCase,
    private val getQuestionnaireAvailable: GetQuestionnaireAvailable,
    private val saveEncryptSSNUseCase: SaveEncryptSSNUseCase,
    private val getEncryptSSNUseCase: GetEncryptSSNUseCase,
    private val kmsDecryptUsecase: KMSDecryptUsecase,
    private val ksmEncryptUsecase: KMSEncryptUsecase,
    private val encryptKMSUseCase: EncryptKMSUseCase,
    private val getKmsTokenUseCase: GetKmsTokenUseCase,
    private val postLogEventUseCase: PostLogEventUseCase,
    private val postTheThirdAgreeUseCase: PostTheThirdAgreeUseCase,
    private val appContextProvider: SplashConfigStore,
    private val buildConfigProvider: KmsKeyProvider,
    private val birthDateManager: StringFormatter,
    private val userManagerInterceptor: UserSession,
    private val networkErrorParser: ErrorMessageProvider,
    private val getQrDataUseCase: GetQRDataUseCase,
    private val receptionGuidePreferenceRepository: ReceptionGuidePreferenceRepository,
) {

    /**
     * Actions not matched below complete the flow without emitting anything.
     */
    fun handle(state: ReceptionContainerState, action: ReceptionAction): Flow<ReceptionEffect> = flow {
        when (action) {
            is ReceptionAction.NextPage -> emitNextPage(state, action.page)
            is ReceptionAction.ChangePage -> updateButtons(state, action.page)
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
            else -> Unit
        }
    }

    /**
     * 문진표 조회 파라미터를 만들어 getQuestionnaireAvailable 호출
     */
    private suspend fun FlowCollector<ReceptionEffect>.mapQuestionnaireList(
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
                emit(
                    SideEffect.OpenQuestionnaire(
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
        // Every user in the list is saved, including excluded users and users with an empty SSN,
        // and a KMS token is requested for each one.
        for (user in state.userState.users) {
            val decryptedSSN = user.getDecryptedSSN()
            saveEncryptSSNUseCase.invoke(
                user.getId(),
                encryptKMSUseCase.invoke(
                    decryptedSSN,
                    getKmsTokenUseCase.invoke(KmsTokenRequest.Target.NATIONAL_MEDICAL_EXAMINATION),
                    buildConfigProvider.getKeyId(KmsKeyProvider.KmsKeyId.KMS_KEY_ID_NATIONAL_MEDICAL_EXAMINATION),
                ),
                EncryptSsn.Source.QR_CODE,
            )
        }
    }

    /**
     * 병원 정보와 주민등록번호를 묶어 암호화한 값을 사용자 id별로 반환한다
     */
    private suspend fun encryptSsnForHospital(state: ReceptionContainerState): Map<String, String> {
        val encryptedSsnMap = mutableMapOf<String, String>()
        // Callers get an empty map rather than null, so the bulk request and the reservation go
        // out without an encrypted SSN.
        if (!state.isSsnRequired) {
            return encryptedSsnMap
        }
        for (user in state.userState.users) {
            val decryptedSSN = user.getDecryptedSSN()
            if (!state.excludedUserIds.contains(user.getId()) && decryptedSSN.isNotEmpty()) {
                // Each user's value is encrypted together with the hospital as one compact JSON
                // object holding the keys "hospital" and "ssn".
                val body = JsonObject().apply {
                    addProperty("hospital", state.hospital)
                    addProperty("ssn", decryptedSSN)
                }.toString()
                val result = withContext(Dispatchers.IO) {
                    ksmEncryptUsecase.invoke(
                        body,
                        buildConfigProvider.getKeyId(KmsKeyProvider.KmsKeyId.KMS_KEY_ID_NATIONAL_MEDICAL_EXAMINATION),
                    )
                }
                // When encryption fails, that user is left out of the map and no error is raised.
                if (result is UiState.Success) {
                    encryptedSsnMap[user.getId()] = result.data
                }
            }
        }
        return encryptedSsnMap
    }

    /**
     * 본인과 가족 모두 주민등록번호가 저장되어 있을 때만 AllSsnRegistered를 보낸다
     */
    private suspend fun FlowCollector<ReceptionEffect>.checkSavedSsn() {
        // A missing user id is looked up as "".
        val isUserSsnEmpty = getQrDataUseCase.invoke(userManagerInterceptor.getUserId() ?: "")
            .getDecryptSsn().isEmpty()
        // With no user, or with no family members, only the user's own SSN decides the result. One
        // family member with an empty SSN is enough to block the effect.
        val isFamilySsnEmpty = userManagerInterceptor.getUser()
            ?.getFamilyMembers()
            ?.any { member -> getQrDataUseCase.invoke(member.getId()).getDecryptSsn().isEmpty() }
            ?: false
        if (isUserSsnEmpty || isFamilySsnEmpty) {
            return
        }
        emit(SideEffect.AllSsnRegistered)
    }

    /**
     * 현재 페이지와 버튼 상태로 진행률을 계산해 보낸다
     */
    private suspend fun FlowCollector<ReceptionEffect>.emitProgress(
        page: ReceptionPage,
        status: ButtonStatus,
        hasPayment: Boolean,
        isReception: Boolean,
    ) {
        fun List<ReceptionPage>.withoutPayment(): List<ReceptionPage> =
            filter { it != ReceptionPage.PAYMENT }

        // 접수는 예약 일정 페이지를 건너뛰고, 수납이 없으면 결제 페이지를 뺀다
        val size = if (isReception) {
            val pages = ReceptionPage.values().filter { it != ReceptionPage.CALENDAR }
            if (hasPayment) pages.size else pages.withoutPayment().size
        } else {
            val pages = ReceptionPage.values()
            if (hasPayment) pages.size else pages.toList().withoutPayment().size
        }
        // This is a Number because the branches mix Int 0 with Double values.
        val percentage: Number = when (page) {
            // A disabled button on USER always shows 0, whatever the page ordinal is.
            ReceptionPage.USER ->
                if (status is ButtonStatus.Disabled) 0
                else 100 * ((page.ordinal + 1).toDouble() / size)
            // A disabled button counts the page as unfinished (ordinal / size) and an enabled one
            // counts it as done. For example, ordinal 1 with size 4 gives 25 or 50.
            ReceptionPage.RECEIPT ->
                if (status is ButtonStatus.Disabled) 100 * (page.ordinal.toDouble() / size)
                else 100 * ((page.ordinal + 1).toDouble() / size)
            ReceptionPage.CALENDAR ->
                if (status is ButtonStatus.Disabled) 100 * (page.ordinal.toDouble() / size)
                else 100 * ((page.ordinal + 1).toDouble() / size)
            ReceptionPage.PAYMENT ->
                if (size > page.ordinal + 1) {
                    if (status is ButtonStatus.Disabled) 100 * (page.ordinal.toDouble() / size)
                    else 100 * ((page.ordinal + 1).toDouble() / size)
                } else if (status !is ButtonStatus.Disabled) {
                    100 * (page.ordinal.toDouble() / size)
                } else {
                    100 * ((page.ordinal - 1).toDouble() / size)
                }
            ReceptionPage.APPROVAL ->
                if (status is ButtonStatus.Disabled) 100 * (page.ordinal.toDouble() / size)
                else 100 * ((page.ordinal + 1).toDouble() / size)
        }
        // toInt truncates, so 100 * 1/3 becomes 33.
        emit(StateChange.UpdateProgress(percentage.toInt()))
    }

    private suspend fun FlowCollector<ReceptionEffect>.showDialog(dialog: ReceptionDialog) {
        emit(SideEffect.ShowDialog(dialog))
    }

    private suspend fun FlowCollector<ReceptionEffect>.emitErrorMessage(message: String) {
        // Both the message effect and an alert dialog are emitted for the same text.
        emit(SideEffect.ShowErrorMessage(message))
        showDialog(ReceptionDialog.Alert.Error(message))
    }

    /**
     * 현재 페이지 다음으로 이동하거나, 마지막 페이지면 접수/예약을 요청한다
     */
    private suspend fun FlowCollector<ReceptionEffect>.emitNextPage(
        state: ReceptionContainerState,
        page: ReceptionPage,
    ) {
        suspend fun checkApproval() {
            val item = state.receiptState.telvoLin.item
            // A null office item gives a null usePaper, which counts as not using paper.
            val usePaper = item?.getUsePaper()
            // The family type dialog appears only when family users exist, paper is in use and the
            // family check is enabled. In every other case the flow goes straight to APPROVAL.
            if (
                state.userState.familyUsers.isNotEmpty() &&
                usePaper == true &&
                state.receiptState.isFamilyCheckEnabled
            ) {
                emit(
                    SideEffect.Routing(
                        SideEffect.DialogRequest.FamilyTypeDialog(
                            family = state.userState.familyUsers,
                        ),
                    ),
                )
            } else {
                emit(SideEffect.MoveToPage(ReceptionPage.APPROVAL))
            }
        }

        // Payment is always shown before the approval check when the receipt has a payment.
        suspend fun checkPayment(onElse: suspend () -> Unit) {
            if (state.receiptState.hasPayment) {
                emit(SideEffect.MoveToPage(ReceptionPage.PAYMENT))
            } else {
                onElse()
            }
        }

        when (page) {
            ReceptionPage.USER -> {
                // Excluded users never appear in the user list dialog.
                val users = state.userState.filterUsers(state.excludedUserIds)
                if (state.isSsnRequired && users.isNotEmpty()) {
                    emit(SideEffect.Routing(SideEffect.DialogRequest.UserListDialog(users)))
                } else {
                    emit(SideEffect.MoveToPage(ReceptionPage.RECEIPT))
                }
            }
            ReceptionPage.RECEIPT -> {
                // Receptions skip CALENDAR, while reservations always pass through it.
                if (state.isReception) {
                    checkPayment { checkApproval() }
                } else {
                    emit(SideEffect.MoveToPage(ReceptionPage.CALENDAR))
                }
            }
            ReceptionPage.CALENDAR -> checkPayment { checkApproval() }
            ReceptionPage.PAYMENT -> checkApproval()
            ReceptionPage.APPROVAL -> {
                // SSNs are encrypted before any request is sent, because the reservation and the
                // bulk request carry the result.
                val encryptedSsnMap = encryptSsnForHospital(state)
                // coroutineScope waits for the launched agree call to finish. If that call throws,
                // the exception leaves this function and neither the reservation nor the bulk
                // request is sent.
                coroutineScope {
                    launch { postTheThirdAgreeUseCase.invoke() }
                }
                if (!state.isReception) {
                    // The map keeps insertion order, so the first value belongs to the first
                    // eligible user whose encryption succeeded. It is null when no user qualifies.
                    val reservation = state.reservation.copy(
                        userId = userManagerInterceptor.getUserId(),
                        encryptedSsn = if (encryptedSsnMap.isNotEmpty()) encryptedSsnMap.values.first() else null,
                    )
                    // Loading is switched off in onCompletion on both success and error, and catch
                    // then turns the error into a message.
                    postReservationUseCase.invoke(reservation)
                        .onStart { this@emitNextPage.emit(SideEffect.ShowLoading(true)) }
                        .onCompletion { this@emitNextPage.emit(SideEffect.ShowLoading(false)) }
                        .catch { this@emitNextPage.emitErrorMessage(networkErrorParser.getMessage(it)) }
                        .collect { result ->
                            if (result is UiState.Success) {
                                // Local SSN storage happens only after the server accepts the
                                // request, and Finish follows it.
                                encryptSsn(state)
                                emit(SideEffect.Finish)
                            }
                        }
                } else {
                    // The whole per-user map goes into the bulk request, unlike the reservation,
                    // which takes a single value.
                    val request = state.toBulkRequest(encryptedSsnMap)
                    postReceiptBulkUseCase.invoke(request)
                        .onStart { this@emitNextPage.emit(SideEffect.ShowLoading(true)) }
                        .onCompletion { this@emitNextPage.emit(SideEffect.ShowLoading(false)) }
                        .catch { this@emitNextPage.emitErrorMessage(networkErrorParser.getMessage(it)) }
                        .collect { result ->
                            if (result is UiState.Success) {
                                encryptSsn(state)
                                emit(SideEffect.Finish)
                            }
                        }
                }
            }
        }
    }

    /**
     * 페이지에 맞게 이전/다음 버튼을 갱신하고 진행률을 보낸다
     */
    private suspend fun FlowCollector<ReceptionEffect>.updateButtons(
        state: ReceptionContainerState,
        page: ReceptionPage,
        userState: UserPageState = state.userState,
        receiptState: ReceiptPageState = state.receiptState,
        reservationDate: String? = state.reservationDate,
        reservationTime: String? = state.reservationTime,
        paymentState: PaymentPageState = state.paymentState,
        approvalState: ApprovalPageState = state.approvalState,
    ) {
        // The previous button is hidden only on USER.
        val (previousButton, nextButton) = when (page) {
            ReceptionPage.USER ->
                state.previousButton.copy(isVisible = false) to
                    state.nextButton.copy(text = "\ub2e4\uc74c", status = userState.buttonStatus)
            ReceptionPage.RECEIPT ->
                state.previousButton.copy(isVisible = true) to
                    state.nextButton.copy(text = "\ub2e4\uc74c", status = receiptState.buttonStatus)
            ReceptionPage.CALENDAR ->
                state.previousButton.copy(isVisible = true) to
                    state.nextButton.copy(
                        text = "\ub2e4\uc74c",
                        status = if (!reservationDate.isNullOrEmpty() && !reservationTime.isNullOrEmpty()) {
                            ButtonStatus.Enabled
                        } else {
                            ButtonStatus.Disabled
                        },
                    )
            ReceptionPage.PAYMENT ->
                state.previousButton.copy(isVisible = true) to
                    state.nextButton.copy(text = "\ub2e4\uc74c", status = paymentState.buttonStatus)
            ReceptionPage.APPROVAL ->
                state.previousButton.copy(isVisible = true) to
                    state.nextButton.copy(
                        text = "\ub3d9\uc758\ud558\uace0 " +
                            (if (state.isReception) "\uc811\uc218" else "\uc608\uc57d") +
                            "\ud558\uae30",
                        status = approvalState.buttonStatus,
                    )
        }
        // The buttons are emitted first. The progress below is computed from the new next button's
        // status, not from the status in the old state.
        emit(StateChange.UpdatePreviousButton(previousButton))
        emit(StateChange.UpdateNextButton(nextButton))
        emitProgress(
            page,
            nextButton.status,
            state.receiptState.hasPayment,
            state.isReception,
        )
    }

    /**
     * As an inner class, this exception can only be created through a handler instance.
     */
    inner class SaveUserSSNFailureException(
        message: String,
    ) : Exception(message)
}
