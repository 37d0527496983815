/*
 * Turns agreement-page events into a flow of ReservationMarkers, which are state reductions and
 * side effects, computed from one ReceptionState snapshot. On the next button it validates the
 * page and posts any pending THE_THIRD consent. It then sends either one bulk receipt for every
 * selected user or one reservation for the first selected user, with loading markers around the
 * request. After a successful request it encrypts and saves each selected user's SSN, checks
 * whether every SSN is now on file, and routes to home, the infant examination or a questionnaire.
 * The private builders share the payment and hospital-SSN encryption helpers.
 */
package com.valdevio.dallalia.reception.agreement

import analytics.AnalyticsManager
import android.net.Uri
import analytics.AnalyticsEvent as AnalyticsParam
import app.reservation.calendar.findFirstAvailable
import app.reservation.calendar.findFirstSlot
import com.valdevio.dallalia.domain.entity.setting.AgreementPolicyEntity
import com.valdevio.dallalia.domain.entity.setting.PolicyBodyEntity
import com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase
import com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase
import com.valdevio.dallalia.domain.usecase.kms.KMSEncryptUsecase
import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase
import com.valdevio.dallalia.domain.usecase.questionnaire.GetQuestionnaireAvailable
import com.valdevio.dallalia.domain.usecase.reception.PostReceiptBulkUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.PostReservationUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase
import com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.payment.ReceptionPaymentEntity
import com.valdevio.dallalia.shared.model.payment.type.PaymentTypeEntity
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireAvailableQueryParam
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import com.google.gson.JsonObject
import app.core.EventHub as AnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import app.config.ErrorMessageProvider
import app.config.KmsKeyProvider
import app.config.StringFormatter
import app.config.UserSession
import app.remote.UserApi
import reception4.ReceptionAction
import reception4.ReceptionState
import reception4.ReservationMarkers
import reception4.ValidationResult
import app.analytics2.EventTracker
import auth.verification.VerificationService

/**
 * Holds no mutable state of its own: every input comes from the ReceptionState passed to
 * createActionFlow or from the injected session, use cases and trackers, so one instance can serve
 * repeated events.
 */
class ReceptionAgreementMutationHandler(
    private val postReservationUseCase: PostReservationUseCase,
    private val postReceiptBulkUseCase: PostReceiptBulkUseCase,
    private val userManagerInterceptor: UserSession,
    private val analyticsManager: AnalyticsManager,
    private val dfineryManager: EventTracker,
    private val saveEncryptSSNUseCase: SaveEncryptSSNUseCase,
    private val encryptKMSUseCase: EncryptKMSUseCase,
    private val getKmsTokenUseCase: GetKmsTokenUseCase,
    private val getQrDataUseCase: GetQRDataUseCase,
    private val ksmEncryptUsecase: KMSEncryptUsecase,
    private val getQuestionnaireAvailable: GetQuestionnaireAvailable,
    private val birthDateManager: StringFormatter,
    private val postTheThirdAgreeUseCase: PostTheThirdAgreeUseCase,
    private val networkErrorParser: ErrorMessageProvider,
    private val buildConfigProvider: KmsKeyProvider,
) {

    /**
     * Marks failures from the SSN save steps so the error branch of the reservation collector can
     * show this exception's own message instead of passing it through networkErrorParser.
     */
    inner class SaveUserSSNFailureException(message: String?) : Exception(message)

    /**
     * Returns a cold flow: nothing runs until it is collected, and each collection reads the same
     * state snapshot, so a state change made by an emitted reduction is not seen by later steps of
     * the same run.
     */
    fun createActionFlow(
        state: ReceptionState,
        action: AgreementEvent
    ): Flow<ReservationMarkers> = flow {
        when (action) {
            // Navigation only; no state is touched.
            AgreementEvent.OnClickPrevButton -> {
                emit(AgreementAction.SideEffect.MoveToPrevPage)
            }
            is AgreementEvent.OnCheckedThirdPartyAgreement -> {
                // The reduction is emitted before CalculateProgress so the progress step sees the
                // new checkbox value.
                emit(AgreementAction.StateReduction.UpdateThirdPartyAgreement(action.isAgree))
                emit(AgreementAction.SideEffect.CalculateProgress)
            }
            AgreementEvent.OnEnteredPage -> {
                // The session's family list may hold an entry typed THE_THIRD that carries the
                // third-party consent flag and its policy id; the same lookup is repeated on the
                // next button.
                val thirdAgree = userManagerInterceptor.getFamilyList()?.firstOrNull { it.type == "THE_THIRD" }
                // With no THE_THIRD entry, or no family list, this defaults to true, so the fifth
                // constructor argument below (!agreement) is false; it is true only when the entry
                // exists with isAgreement false.
                val agreement = thirdAgree?.isAgreement ?: true
                // Receipt and reservation build the same ReceptionAgreementState shape and differ
                // only in texts, graphic type and description list; the last four arguments are
                // identical in both branches.
                val uiModel = if (state.isReceiptType) {
                    ReceptionAgreementState(
                        "병원에 도착하면케어링으로 왔어요~ 라고 말해주세요.",
                        "접수∙예약 서비스 이용을 위해 개인정보를 제공합니다.",
                        ReceptionAgreementState.GraphicImageType.RECEIPT,
                        listOf(
                            "진료 완료 후 병원 모바일 서류가 자동 발급됩니다.",
                            "진료비 영수증, 진료비 세부내역서, 환자보관용 처방전"
                        ),
                        !agreement,
                        state.agreementState.isCheckedThirdPartyTerms,
                        state.isSenior,
                        state.informationState.telvoLinState.findSelectedItem()?.usePayment == true && state.hasPaymentMethod(),
                        state.agreementState.isExpandedDocumentIssuanceTerms
                    )
                } else {
                    // National exam reservations get a different title and an empty subtitle,
                    // because the examination date is set later by the hospital rather than by the
                    // picked slot.
                    val title = if (state.isNationalExamReservation) {
                        "실제 검진일은 병원에서 예약 확정 시\n예약 내역을 통해 알려드릴게요."
                    } else {
                        "예약 당일, 병원에 방문하면\n'케어링으로 왔어요~' 라고 말해주세요."
                    }
                    val subTitle = if (state.isNationalExamReservation) "" else "병원 사정으로 취소되면 푸시 알림을 보내드려요."
                    // Built as a mutable list so the family line can be added on a condition, then
                    // frozen with toList. The condition reads first() on the selected users, so
                    // this branch needs at least one selected user.
                    val descriptions = mutableListOf<String>().apply {
                        add("예약을 변경하려면 취소 후 다시 예약해주세요.")
                        add("예약한 시간에 병원 방문 후 데스크에 알리지 않으면, <b>예약이 취소</b>될 수 있습니다.")
                        add("접수∙예약 서비스 이용을 위해 개인정보를 제공합니다.")
                        // 가족 접수인 경우에만 위임 안내를 추가한다.
                        if (!state.userState.selectedItems.first().isUser) {
                            add("가족 접수 시 대상의 동의(위임)를 받아 개인정보를 병원에 제공하는 것으로 간주합니다.")
                        }
                    }.toList()
                    ReceptionAgreementState(
                        title,
                        subTitle,
                        ReceptionAgreementState.GraphicImageType.RESERVATION,
                        descriptions,
                        !agreement,
                        state.agreementState.isCheckedThirdPartyTerms,
                        state.isSenior,
                        state.informationState.telvoLinState.findSelectedItem()?.usePayment == true && state.hasPaymentMethod(),
                        state.agreementState.isExpandedDocumentIssuanceTerms
                    )
                }
                // UpdateAgreementState is followed by CalculateProgress, the same order as the
                // checkbox event above.
                emit(AgreementAction.StateReduction.UpdateAgreementState(uiModel))
                emit(AgreementAction.SideEffect.CalculateProgress)
            }
            AgreementEvent.OnClickDocumentIssuanceTerms -> {
                // Toggles from the snapshot value, so two quick clicks handled against the same
                // snapshot both emit the same value.
                emit(
                    AgreementAction.StateReduction.UpdateExpandedDocumentIssuanceTerms(
                        state.agreementState.isExpandedDocumentIssuanceTerms.not()
                    )
                )
            }
            // Opening the terms is left to the side-effect handler; the checkbox state is not
            // changed here.
            AgreementEvent.OnClickThirdPartyTerms -> {
                emit(AgreementAction.SideEffect.MoveToThirdPartyTerms)
            }
            // Confirming and dismissing both just hide the popup; the message is left as it was.
            AgreementEvent.OnClickErrorPopupConfirmButton, AgreementEvent.OnDismissErrorPopup -> {
                emit(
                    AgreementAction.StateReduction.UpdateVisibilityErrorPopup(
                        false
                    )
                )
            }
            AgreementEvent.OnClickNextButton -> {
                // firstOrNull keeps this path from throwing on an empty selection, but postReceipt
                // and buildReservation call first() on the same list.
                val representativeUser = state.userState.selectedItems.firstOrNull()
                val selectedTelvoLin = state.informationState.telvoLinState.findSelectedItem()
                // Validation covers only agreementState; an Invalid result shows its message in a
                // snackbar and sends nothing to the server.
                when (val validation = state.agreementState.validate()) {
                    is ValidationResult.Invalid -> {
                        emit(AgreementAction.SideEffect.ShowSnackBar(validation.invalidMessage))
                    }
                    ValidationResult.Valid -> {
                        // 제3자 정보제공 동의가 아직 없으면 서버에 전송한다.
                        coroutineScope {
                            // coroutineScope waits for the consent post and its refresh to finish
                            // before the receipt or reservation is sent. The post happens only
                            // when the THE_THIRD entry has a non-empty ddocdocPolicy and is not
                            // yet agreed.
                            userManagerInterceptor.getFamilyList()?.firstOrNull { it.type == "THE_THIRD" }?.let { thirdAgree ->
                                val ddocdocPolicy = thirdAgree.ddocdocPolicy
                                if (!ddocdocPolicy.isNullOrEmpty() && !thirdAgree.isAgreement) {
                                    postTheThirdAgreeUseCase.invoke(
                                        AgreementPolicyEntity(
                                            listOf(
                                                PolicyBodyEntity(
                                                    policyId = ddocdocPolicy,
                                                    isAgreement = true
                                                )
                                            )
                                        )
                                    ).onCompletion {
                                        // The session is refreshed on completion, whether the post
                                        // succeeded or failed, so the next getFamilyList read
                                        // reflects the server. The results of the post itself are
                                        // collected and dropped.
                                        userManagerInterceptor.refreshUserInfo()
                                    }.collect()
                                }
                            }
                        }

                        // Receipts take their own path and end the flow here; everything below
                        // runs only for reservations.
                        if (state.isReceiptType) return@flow postReceipt(state)
                        // Built before the call so the same object can be read later for the
                        // analytics pay type.
                        val reservation = state.buildReservation()
                        postReservationUseCase.invoke(reservation)
                            .onStart {
                                // Emitted through the outer flow's collector so the loading
                                // markers reach the same downstream as the page's other markers;
                                // onStart and onCompletion wrap the whole chain, including the SSN
                                // saving inside flatMapConcat.
                                this@flow.emit(ReceptionAction.StateUpdate.UpdateIsLoading(true))
                            }
                            .onCompletion {
                                this@flow.emit(ReceptionAction.StateUpdate.UpdateIsLoading(false))
                            }
                            .flatMapConcat { result ->
                                if (result !is UiState.Success) return@flatMapConcat flowOf(result)

                                // Computed once and shared by both trackers. A null representative
                                // counts as family.
                                val careUser = if (representativeUser?.isUser == true) "본인" else "가족"
                                // The pay type is auto_pay only when the request type equals
                                // TOSS.name; buildPaymentRequest writes either that enum's name or
                                // the literal "TOSS", which are the same string, so both routes
                                // compare equal.
                                analyticsManager.logEvent(
                                    "reserve",
                                    AnalyticsParam(AnalyticsParam.AnalyticsParamKey.SCREEN_NAME to "예약"),
                                    AnalyticsParam(AnalyticsParam.AnalyticsParamKey.CARE_USER to careUser),
                                    AnalyticsParam(AnalyticsParam.AnalyticsParamKey.HOSPITAL_ID to state.hospitalId),
                                    AnalyticsParam(AnalyticsParam.AnalyticsParamKey.HOSPITAL_NAME to state.hospitalTitle),
                                    AnalyticsParam(
                                        AnalyticsParam.AnalyticsParamKey.PAY_TYPE to
                                            if (reservation.payment?.type == PaymentTypeEntity.TOSS.name) "auto_pay" else "direct_pay"
                                    ),
                                    AnalyticsParam(AnalyticsParam.AnalyticsParamKey.PATH to state.entryPoint),
                                )
                                // The dfineryManager event carries the joined symptom titles, for
                                // example titles A and B give "A,B", and a fixed visit type of
                                // CONTACT, matching the request builders.
                                dfineryManager.logEvent(
                                    EventTracker.EventName.RESERVE.eventName,
                                    mapOf(
                                        EventTracker.EventParam.HOSPITAL_ID.key to state.hospitalId,
                                        EventTracker.EventParam.HOSPITAL_NAME.key to state.hospitalTitle,
                                        EventTracker.EventParam.WAY_TYPE.key to LorraLorType.CONTACT.shortTitle,
                                        EventTracker.EventParam.CARE_TAG_NAME.key to state.informationState.symptomState.findSelectedItem()?.name,
                                        EventTracker.EventParam.CARE_SYMPTOM.key to
                                            state.informationState.symptomState.selectedDetails.joinToString(",") { it.title },
                                        EventTracker.EventParam.CARE_USER.key to careUser,
                                        EventTracker.EventParam.CARE_TYPE.key to "예약",
                                    )
                                )
                                // The reservation is already stored at this point. A failure while
                                // saving SSNs or reading QR data turns the success into an Error,
                                // so the user sees a popup instead of moving on.
                                try {
                                    saveEncryptedSsnForAll(state)
                                    checkFamilySsn()
                                    // Re-wraps the same data so the collector below still gets the
                                    // reservation id.
                                    flowOf(UiState.Success(result.data))
                                } catch (e: Exception) {
                                    // Only the message is kept; the original exception's type and
                                    // cause are not passed on.
                                    flowOf(UiState.Error(SaveUserSSNFailureException(e.message)))
                                }
                            }
                            .collect { result ->
                                if (result is UiState.Success) {
                                    // Three routes follow a success: infant examination,
                                    // questionnaire when the selected unit uses one, or home.
                                    val selectedSymptom = state.informationState.symptomState.findSelectedItem()
                                    val isInfantsExamination =
                                        state.informationState.symptomState.serviceTypes?.contains("EXAMINATION_INFANTS") ?: false
                                    // All three must hold: the selected symptom's name contains
                                    // the literal checked here, a representative exists, and the
                                    // symptom state's serviceTypes lists EXAMINATION_INFANTS. A
                                    // null serviceTypes counts as false.
                                    if (selectedSymptom != null && selectedSymptom.name.contains("영유아") &&
                                        representativeUser != null && isInfantsExamination
                                    ) {
                                        // Home is emitted before the next screen, the same order
                                        // used for the questionnaire. The date falls back to an
                                        // empty string when no calendar item is available.
                                        emit(AgreementAction.SideEffect.MoveToHome)
                                        emit(
                                            AgreementAction.SideEffect.MoveToInfantExamination(
                                                representativeUser.id,
                                                state.hospitalId,
                                                result.data.id,
                                                state.calendarState.calendarItems.findFirstAvailable()?.date ?: ""
                                            )
                                        )
                                    } else if (selectedTelvoLin?.useMedicalQuestionnaire == true) {
                                        // Passes isReservation true and the representative's
                                        // isUser flag as isVisitedUser. The age comes from
                                        // birthDateManager.lengthOf on the birth date, and the
                                        // date is the first available calendar item, which may be
                                        // null.
                                        emitQuestionnaireAvailability(
                                            "RESERVATION",
                                            state.hospitalId,
                                            state.hospitalTitle,
                                            true,
                                            selectedTelvoLin.unitKey,
                                            result.data.id,
                                            representativeUser?.isUser ?: false,
                                            representativeUser?.id,
                                            selectedSymptom?.id ?: "",
                                            birthDateManager.lengthOf(representativeUser?.birthDate),
                                            state.calendarState.calendarItems.findFirstAvailable()?.date,
                                        )
                                    } else {
                                        // A successful reservation with neither special route goes
                                        // straight home.
                                        emit(AgreementAction.SideEffect.MoveToHome)
                                    }
                                } else if (result is UiState.Error) {
                                    // For SSN failures the raw exception message is shown; any
                                    // other error is turned into text by networkErrorParser.
                                    val message = if (result.error is SaveUserSSNFailureException) {
                                        result.error.message
                                    } else {
                                        networkErrorParser.getMessageFor(result.error)
                                    }
                                    // A null message, whether from an exception without one or
                                    // from the parser, shows no popup at all. The loading marker
                                    // is still cleared by onCompletion.
                                    if (message != null) {
                                        emit(AgreementAction.StateReduction.UpdateVisibilityErrorPopup(true, message))
                                    }
                                }
                            }
                    }
                }
            }

        }
    }

    /**
     * A receipt: one bulk request for the picked patients (a receipt goes out so, for one patient or many, as the
     * legacy container sends it), then the SSNs are saved as after a reservation, and the user goes home, through
     * the room's questionnaire when it has one. An error shows the popup.
     */
    private suspend fun FlowCollector<ReservationMarkers>.postReceipt(state: ReceptionState) {
        // Needs at least one selected user; the first one is the representative for the
        // questionnaire route.
        val representativeUser = state.userState.selectedItems.first()
        val selectedTelvoLin = state.informationState.telvoLinState.findSelectedItem()
        // Loading markers wrap the bulk request the same way as the reservation call, so the SSN
        // steps inside collect also run while loading is shown.
        postReceiptBulkUseCase.invoke(state.buildBulkReceipt())
            .onStart { this@postReceipt.emit(ReceptionAction.StateUpdate.UpdateIsLoading(true)) }
            .onCompletion { this@postReceipt.emit(ReceptionAction.StateUpdate.UpdateIsLoading(false)) }
            .collect { result ->
                var receptionId: String? = null
                // The message is null only after a fully successful save. A caught exception
                // yields its message, and an error yields the parser's text. Any other state, such
                // as loading, is skipped with return@collect.
                val message = when (result) {
                    is UiState.Success -> try {
                        // Only the first returned item's id is used, even when several patients
                        // were sent; an empty list leaves it null.
                        receptionId = result.data.items.firstOrNull()?.id
                        saveEncryptedSsnForAll(state)
                        checkFamilySsn()
                        null
                    } catch (e: Exception) {
                        // Unlike the reservation path, the exception is not wrapped; its message
                        // goes straight to the popup.
                        e.message
                    }
                    is UiState.Error -> networkErrorParser.getMessageFor(result.error)
                    else -> return@collect
                }
                when {
                    // A message always wins, so a success whose SSN save failed shows the popup
                    // and does not navigate.
                    message != null -> emit(AgreementAction.StateReduction.UpdateVisibilityErrorPopup(true, message))
                    // Reached only by an error whose parser returned null: nothing is shown and
                    // the user stays on the page.
                    result !is UiState.Success -> Unit
                    // The questionnaire route needs both the unit flag and a returned id; a
                    // success without an id falls through to home. Receipts pass isReservation
                    // false and a null date.
                    selectedTelvoLin?.useMedicalQuestionnaire == true && receptionId != null -> emitQuestionnaireAvailability(
                        "RECEIPT", state.hospitalId, state.hospitalTitle, false, selectedTelvoLin.unitKey, receptionId,
                        representativeUser.isUser, representativeUser.id,
                        state.informationState.symptomState.findSelectedItem()?.id ?: "",
                        birthDateManager.lengthOf(representativeUser.birthDate), null,
                    )
                    else -> emit(AgreementAction.SideEffect.MoveToHome)
                }
            }
    }

    /**
     * Every selected user gets an entry with the same symptom, summary and comment. Only
     * familyMemberId and serialNumber differ per user.
     */
    private suspend fun ReceptionState.buildBulkReceipt(): ReceptionEntity.BulkRequest {
        val selectedSymptomInfo = informationState.symptomState.findSelectedItem()
        // Payment and visit type are shared by the whole bulk request, not set per patient.
        return ReceptionEntity.BulkRequest(
            hospitalId = hospitalId,
            unitKey = informationState.telvoLinState.findSelectedItem()?.unitKey,
            payment = buildPaymentRequest(),
            visitType = LorraLorType.CONTACT,
            users = userState.selectedItems.map { user ->
                ReceptionEntity.BulkRequest.User(
                    familyMemberId = user.id.takeUnless { it == userManagerInterceptor.userId },
                    symptomText = informationState.buildSummary(),
                    symptom = selectedSymptomInfo?.id,
                    comment = informationState.comment,
                    symptomCategory = SymptomEntity.Request(id = selectedSymptomInfo?.id, name = selectedSymptomInfo?.name ?: ""),
                    symptomList = informationState.symptomState.selectedDetails.map { it.title },
                    inflowPath = "",
                    serialNumber = encryptSsnForHospital(visitedUsers.contains(user.id), isSenior, hospitalId, user.decryptedSSN),
                )
            },
        )
    }

    /**
     * Runs once per selected user: it fetches a KMS token, encrypts the decrypted SSN with the
     * national-exam key and saves it with QR_CODE scan mode. Any exception stops the loop and
     * reaches the caller's catch, so users earlier in the list may already be saved.
     */
    private suspend fun saveEncryptedSsnForAll(state: ReceptionState) {
        state.userState.selectedItems.forEach { item ->
            val decryptedRrn = item.decryptedSSN
            val userId = item.id
            // A new token is requested on each pass rather than once for the loop.
            val token = getKmsTokenUseCase.invoke(VerificationService.VerificationMethod.NATIONAL_MEDICAL_EXAMINATION)
            val encryptedRRN = encryptKMSUseCase.invoke(
                decryptedRrn,
                token,
                buildConfigProvider.getKeyId(KmsKeyProvider.KmsKeyId.KMS_KEY_ID_NATIONAL_MEDICAL_EXAMINATION)
            )
            saveEncryptSSNUseCase.invoke(userId, encryptedRRN , UserApi.ScanMode.QR_CODE)
        }
    }

    /**
     * Posts the completed-serial-number event only when the current user and every family member
     * in the session's user info have a decrypted SSN on QR data.
     */
    private suspend fun checkFamilySsn() {
        // 현재 사용자
        val myName = userManagerInterceptor.userId
        // Each lookup goes through getQrDataUseCase, so after saveEncryptedSsnForAll this reads
        // what was just stored. A failure here throws into the same catch as the save.
        val myInfoData = getQrDataUseCase.invoke(myName ?: "")

        // Tracks only the current user's result; the family check below leaves the function
        // directly.
        var isAllInputted = true

        // check mySSN
        if (myInfoData.decryptSsn.isEmpty()) {
            isAllInputted = false
        }

        // check familySSN
        userManagerInterceptor.getUserInfo()?.familyMembers?.forEach { member ->
            val memberQrData = getQrDataUseCase.invoke(member.id)
            // forEach is inline, so the return below leaves checkFamilySsn itself and skips the
            // event, not just this member.
            if (memberQrData.decryptSsn.isEmpty()) {
                // SSN이 없는 가족이 있으면 이벤트를 보내지 않는다
                return
            }
        }

        // Checked after the family loop, so the family QR lookups run even when the current user's
        // SSN is missing.
        if (!isAllInputted) return

        // 모든 값이 입력된 경우만 이벤트 전송
        AnalyticsEvent.post(
            AnalyticsEvent.Event.OnCompletedSaveSerialNumber(
                AnalyticsEvent.Event.OnCompletedSaveSerialNumber.EventPoint.RECEPTION
            )
        )
    }

    /**
     * 내원자 중 방문한 적이 없는 사람이 있으면 주민번호를 KmsKeyId.KMS_KEY_ID_NATIONAL_MEDICAL_EXAMINATION 로 암호화해서 가져오기
     * */
    private suspend fun encryptSsnForHospital(
        isVisitedUser: Boolean,
        isSenior: Boolean,
        hospitalId: String?,
        ssn: String
    ): String {
        // Returned unchanged whenever encryption is skipped or does not succeed.
        val encryptedSsn = ""
        // Encryption happens only when all three hold: the user is not in visitedUsers, the SSN is
        // non-empty and the state is senior. For example, a visited user, or isSenior false,
        // returns the initial value with no KMS call.
        if (isVisitedUser.not() && ssn.isNotEmpty() && isSenior) {
            // The hospital id and SSN are sent together as one JSON object string, so the
            // encrypted value is tied to this hospital.
            val description = JsonObject().apply {
                addProperty("hospital", hospitalId)
                addProperty("ssn", ssn)
            }.toString()

            // The use case is run on the IO dispatcher; the calling flow resumes on its own
            // context afterwards.
            val result = withContext(Dispatchers.IO) {
                ksmEncryptUsecase.invoke(
                    description,
                    VerificationService.VerificationMethod.NATIONAL_MEDICAL_EXAMINATION,
                    buildConfigProvider.getKeyId(KmsKeyProvider.KmsKeyId.KMS_KEY_ID_NATIONAL_MEDICAL_EXAMINATION)
                )
            }
            // Only a Success result replaces the initial value; an error is dropped here without a
            // message.
            if (result is UiState.Success) return result.data
        }

        return encryptedSsn
    }

    /**
     * A reservation is for one person, the first selected user, unlike the bulk receipt. It calls
     * first(), so the selection must not be empty.
     */
    private suspend fun ReceptionState.buildReservation(): ReceptionEntity.Request.Reservation {
        val representativeUser = userState.selectedItems.first()
        val selectedTelvoLinItem = informationState.telvoLinState.findSelectedItem()
        val selectedSymptomInfo = informationState.symptomState.findSelectedItem()

        val resHospitalId = hospitalId
        val resUserId = userManagerInterceptor.userId
        // The logged-in user is sent as null here and identified only by userId; anyone else goes
        // as the family member.
        val resFamilyId = representativeUser.id.takeUnless { it == userManagerInterceptor.userId }
        val resUnitKey = selectedTelvoLinItem?.unitKey
        val resTitle = informationState.buildSummary()
        val resSymptomId = selectedSymptomInfo?.id
        val resSymptom = SymptomEntity.Request(
            id = selectedSymptomInfo?.id,
            name = selectedSymptomInfo?.name ?: ""
        )
        val resSelectedSymptomDetail: List<String> = informationState.symptomState.selectedDetails.map { it.title }
        val resComment = informationState.comment

        val resPayment = buildPaymentRequest()
        val resLorraLorType = LorraLorType.CONTACT
        // Date and time are the first available calendar item and the first time slot. Either may
        // be null when nothing is selectable.
        val resStartDate = calendarState.calendarItems.findFirstAvailable()?.date
        val resStartTime = calendarState.timeItems.findFirstSlot()?.time
        // Uses the same senior and not-yet-visited rule as the bulk receipt, applied to the
        // representative only.
        val resEncryptedSsnForHospital = encryptSsnForHospital(
            isVisitedUser = visitedUsers.contains(representativeUser.id),
            isSenior = this@buildReservation.isSenior,
            hospitalId = hospitalId,
            ssn = representativeUser.decryptedSSN
        )

        return ReceptionEntity.Request.Reservation(
            hospitalId = resHospitalId,
            userId = resUserId,
            familyMemberId = resFamilyId,
            unitKey = resUnitKey,
            symptomText = resTitle,
            symptom = resSymptomId,
            symptomCategory = resSymptom,
            symptomList = resSelectedSymptomDetail,
            comment = resComment,
            inflowPath = "",
            payment = resPayment,
            visitType = resLorraLorType,
            reservationDate = resStartDate,
            reservationTime = resStartTime,
            serialNumber = resEncryptedSsnForHospital
        )
    }

    /** A card to pay with: the recent payment's billing key, or a card picked on the payment page. */
    private fun ReceptionState.hasPaymentMethod(): Boolean =
        informationState.recentPaymentState?.billingKey.isNullOrEmpty().not() || paymentState.selectedPayment != null

    /**
     * Picks TOSS or ONSITE. The last recent payment wins over the payment page, and the hospital's
     * unit setting is read only when no recent payment exists.
     */
    private fun ReceptionState.buildPaymentRequest(): ReceptionPaymentEntity.Request {
        // True when any selected item is a WrappingUser.User. The same value is sent as
        // isAgreePrescription on every branch below.
        val isMultipleCheckRequest = userState.selectedItems.filterIsInstance<WrappingUser.User>().firstOrNull() != null
        // 최근 결제 정보가 있는 경우
        val receptionPaymentState = informationState.recentPaymentState
        // When a recent payment state exists, its branch always returns, so the run block is
        // reached only when it is null.
        receptionPaymentState?.let {
            // Example: a recent billing key "bk" gives TOSS with that key; a null or empty key
            // gives ONSITE while still sending the recent pay method name.
            val payType = if (it.billingKey.isNullOrEmpty().not()) { PaymentTypeEntity.TOSS } else { PaymentTypeEntity.ONSITE }
            val resBillingKey = it.billingKey
            val resPayMethod = it.payMethodType?.name
            val isMultipleCheck = isMultipleCheckRequest
            return ReceptionPaymentEntity.Request(
                type = payType.name,
                billingKey = resBillingKey,
                payMethod = resPayMethod,
                isAgreePrescription = isMultipleCheck
            )
        } ?: run {
            // 최근 결제 정보가 없으면 선택된 결제 수단과 병원 설정으로 결정한다.
            val selectedPayment = paymentState.selectedPayment
            // Not direct payment means online payment, which still needs the selected unit's
            // usePayment flag. Direct payment always becomes ONSITE.
            return if (paymentState.isDirectPayment.not()) {
                // 병원이 결제를 사용하는지 확인한다.
                val telvoLin = informationState.telvoLinState.findSelectedItem()
                // The unit must be selected and allow payment. The billing key comes from the
                // payment page's selection and may be null if none is picked.
                if (telvoLin != null && telvoLin.usePayment) {
                    ReceptionPaymentEntity.Request(
                        type = "TOSS",
                        billingKey = selectedPayment?.billingKey,
                        payMethod = selectedPayment?.payMethodType?.name,
                        isAgreePrescription = isMultipleCheckRequest
                    )
                } else {
                    // A missing unit or one without payment falls back to ONSITE with no key or
                    // method.
                    ReceptionPaymentEntity.Request("ONSITE", null, null, isMultipleCheckRequest)
                }
            } else {
                // 직접 결제를 선택한 경우 현장결제
                ReceptionPaymentEntity.Request("ONSITE", null, null, isMultipleCheckRequest)
            }
        }
    }

    /**
     * Asks whether a questionnaire applies and always ends in at least a MoveToHome for a success
     * or an error result. Loading results emit nothing.
     */
    private suspend fun FlowCollector<ReservationMarkers>.emitQuestionnaireAvailability(
        uiType: String,
        hospitalId: String,
        hospitalTitle: String,
        isReservation: Boolean,
        unitKey: String,
        receptionId: String,
        isVisitedUser: Boolean,
        familyMemberId: String?,
        symptomId: String,
        familyMemberAge: Int,
        reservationDate: String?,
    ) {
        // isVisitedUser decides which of the two id slots carries familyMemberId: the first slot
        // when true, the second when false. The other slot is null.
        getQuestionnaireAvailable.invoke(
            QuestionnaireAvailableQueryParam(
                hospitalId,
                isReservation,
                unitKey,
                uiType,
                if (isVisitedUser) familyMemberId else null,
                if (isVisitedUser) null else familyMemberId,
                symptomId,
                familyMemberAge,
                reservationDate,
            )
        ).collect(object : FlowCollector<UiState<QuestionnaireEntity.AvailableResponse?>> {

            // Inside this object, a bare emit would call this collector's own method, so every
            // outgoing marker is qualified with the outer receiver.
            override suspend fun emit(value: UiState<QuestionnaireEntity.AvailableResponse?>) {
                if (value is UiState.Success) {
                    val entity = value.data
                    // Needs both availability true and a non-empty questionnaireId; a null body or
                    // a blank id goes home instead.
                    if (entity?.availability == true && entity.questionnaireId.isNotEmpty()) {
                        val queryStringParam = StringBuilder()
                        // Every value is URI-encoded and joined with "&". For example, id q1, unit
                        // u, reception r, hospital h and title t give
                        // questionnaireId=q1&unitKey=u&receptionId=r&hospitalId=h&hospitalTitle=t&goReservation=true.
                        queryStringParam.append("questionnaireId=${Uri.encode(entity.questionnaireId)}&")
                        // familyMemberId is added only when isVisitedUser is false.
                        if (isVisitedUser.not())
                            queryStringParam.append("familyMemberId=${Uri.encode(familyMemberId)}&")
                        queryStringParam.append("unitKey=${Uri.encode(unitKey)}&")
                        queryStringParam.append("receptionId=${Uri.encode(receptionId)}&")
                        queryStringParam.append("hospitalId=${Uri.encode(hospitalId)}&")
                        queryStringParam.append("hospitalTitle=${Uri.encode(hospitalTitle)}")
                        // The flag at the end of the query tells receipts from reservations; any
                        // uiType other than RECEIPT is treated as a reservation.
                        if (uiType == "RECEIPT") {
                            queryStringParam.append("&goReceipt=true")
                        } else {
                            queryStringParam.append("&goReservation=true")
                        }

                        // Home is emitted before the questionnaire move, matching the infant
                        // examination route in createActionFlow.
                        this@emitQuestionnaireAvailability.emit(AgreementAction.SideEffect.MoveToHome)
                        this@emitQuestionnaireAvailability.emit(
                            AgreementAction.SideEffect.MoveToQuestionnaire(
                                queryStringParam.toString()
                            )
                        )
                    } else {
                        // An answer that is not usable still moves home; the reception itself has
                        // already succeeded.
                        this@emitQuestionnaireAvailability.emit(AgreementAction.SideEffect.MoveToHome)
                    }
                } else if (value is UiState.Error) {
                    // A failed availability check is not shown to the user; it just ends at home
                    // like the unavailable case.
                    this@emitQuestionnaireAvailability.emit(AgreementAction.SideEffect.MoveToHome)
                }
            }

        })
    }

}
