/*
 * Turns each PrescriptionEvent, with the current NavigationEvent.State snapshot, into a cold flow
 * whose emissions are either an updated State copy or a NavigationEvent.Effect for the screen to
 * act on. A prescription is matched against the signed-in user and their family members by name,
 * gender and birth date. That match drives the profile image, the registered-child flag and the
 * family member id sent on submit. Use case results arrive as UiState and become snackbars,
 * dialogs or navigation effects, and analytics events are logged only after a successful submit.
 */
package navigation.event

import alarm.AlarmManager
import analytics.AnalyticsManager
import checker.PrescriptionChecker
import com.valdevio.dallalia.domain.usecase.family.PostFamilyMemberListUseCase
import com.valdevio.dallalia.domain.usecase.prescription.PostPrescriptionUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity
import com.valdevio.dallalia.shared.model.user.FamilyEntity
import com.valdevio.dallalia.shared.model.user.UserEntity
import app.config.ErrorMessageProvider
import app.config.UserSession
import prescription.event.PrescriptionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart

internal class PrescriptionActionProcessor(
    private val userManagerInterceptor: UserSession,
    private val postFamilyMemberListUseCase: PostFamilyMemberListUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val postPrescriptionUseCase: PostPrescriptionUseCase,
    private val networkErrorParser: ErrorMessageProvider,
    private val alarmManager: AlarmManager,
    private val firebaseAnalyticsManager: AnalyticsManager,
) {

    /**
     * Returns the first family member of the signed-in user whose name, gender and birth date all
     * equal the request's patient fields, so if two members share all three, the earlier one in
     * the list wins; null when there is no user info, no family list or no match.
     */
    private fun matchFamilyMember(request: DdocdocPrescriptionEntity.Request): FamilyEntity.Response? =
        userManagerInterceptor.userInfo?.familyMembers?.firstOrNull {
            it.name == request.patientName && it.gender == request.gender && it.birthDate == request.birthday
        }

    // Returns the signed-in user when they are the prescription's patient
    private fun matchPatientUser(request: DdocdocPrescriptionEntity.Request): UserEntity.Response? =
        if (userManagerInterceptor.userInfo?.name == request.patientName &&
            userManagerInterceptor.userInfo?.gender == request.gender &&
            userManagerInterceptor.userInfo?.birthDate == request.birthday
        ) userManagerInterceptor.userInfo else null

    /**
     * Nothing runs until the returned flow is collected, and every State copy emitted here is
     * built from the state passed in at call time, not from any later state.
     */
    fun process(action: PrescriptionEvent, state: NavigationEvent.State): Flow<Any> =
        flow {
            when (action) {
                is PrescriptionEvent.ViewCreated -> {
                    val prescription = action.prescription
                    // Both matches are computed independently, so a prescription can match the
                    // user and a family member at once.
                    val user = matchPatientUser(prescription)
                    val familyMember = matchFamilyMember(prescription)
                    // True when the patient is the user or a known family member, for example a
                    // child whose name, gender and birth date match an entry in the family list.
                    val isRegisteredChild: Boolean =
                        user != null || familyMember != null
                    // Alarms derived from the prescription are scheduled before the state is
                    // emitted, so scheduling happens on every ViewCreated, even if the emission is
                    // never collected further.
                    val checkPrescriptionAlarmList =
                        PrescriptionChecker.check(prescription = prescription)

                    alarmManager.schedule(checkPrescriptionAlarmList)

                    this@flow.emit(
                        value = state.copy(
                            prescription = prescription,
                            profileImageUrl = user?.profileImage ?: familyMember?.profileImage?.url,
                            isRegisteredChild = isRegisteredChild,
                            isUser = user != null
                        )
                    )
                }

                PrescriptionEvent.ClickBack -> {
                    this@flow.emit(
                        value = state.copy(isCheckedAgreement = !state.isCheckedAgreement)
                    )
                }

                PrescriptionEvent.ClickConfirm -> {
                    // Forwards whatever alarm payload was last stored by PreAlarmData, which may
                    // be null if that event never arrived.
                    this@flow.emit(NavigationEvent.Effect.NaviToAlarmSetting(state.alarmPayload))
                }

                PrescriptionEvent.ClickCancel,
                PrescriptionEvent.ClickClose -> {
                    // A patient already registered as the user or a family member closes the
                    // screen with Finish; otherwise the effect only navigates back.
                    if(state.isRegisteredChild) {
                        this@flow.emit(NavigationEvent.Effect.Finish)
                    }
                    else {
                        this@flow.emit(NavigationEvent.Effect.NaviBack)
                    }
                }

                is PrescriptionEvent.ClickAddChildButton -> {
                    // isSelected reflects the agreement checkbox; without it the child is not
                    // posted and only a snackbar prompt is emitted.
                    when (action.isSelected) {
                        false -> {
                            this@flow.emit(
                                NavigationEvent.Effect.ShowSnackBar("필수 약관에 동의해주세요.")
                            )
                        }

                        true -> {
                            // Posts a single family member built from the prescription's patient
                            // fields; Dismiss is emitted before the request starts and Empty if
                            // the request flow throws.
                            postFamilyMemberListUseCase.invoke(
                                requestBodys = listOf(
                                    FamilyMemberEntity.Request.Body(
                                        patientName = action.prescription.patientName,
                                        birthday = action.prescription.birthday,
                                        gender = action.prescription.gender,
                                        nationalInfo = action.prescription.nationalInfo
                                    )
                                )
                            )
                                .onStart { this@flow.emit(value = NavigationEvent.Effect.Dismiss) }
                                .catch { this@flow.emit(value = NavigationEvent.Effect.Empty) }
                                .collect { _state ->
                                    when (_state) {
                                        is UiState.Success<*> -> {
                                            // On success the snackbar is emitted first, the user
                                            // is reloaded through getUserUseCase, and only then is
                                            // the state marked as a registered child.
                                            this@flow.emit(NavigationEvent.Effect.ShowSnackBar("${action.prescription.patientName}님이 자녀로 추가되었어요."))
                                            getUserUseCase.get()
                                            this@flow.emit(state.copy(isRegisteredChild = true))
                                        }

                                        is UiState.Error -> {
                                            // The error from UiState.Error is turned into display
                                            // text by networkErrorParser; loading or other states
                                            // are ignored.
                                            this@flow.emit(
                                                NavigationEvent.Effect.ShowMessageDialog(
                                                    message = networkErrorParser.getMessageFor(
                                                        throwable = _state.error
                                                    )
                                                )
                                            )
                                        }

                                        else -> {}
                                    }
                                }
                        }
                    }
                }

                is PrescriptionEvent.ClickRetry -> {
                    // When the state holds no prescription, the whole chain is null and the flow
                    // emits nothing for ClickRetry.
                    state.prescription
                        ?.let { prescription ->
                            val familyMember = matchFamilyMember(prescription)
                            // The request carries the matched family member's id, or null when the
                            // patient is not in the family list, plus the memo currently held in
                            // state.
                            val requestBody = prescription.copy(
                                id = familyMember?.id,
                                memo = state.memo
                            )

                            postPrescriptionUseCase.invoke(requestBody)
                        }
                        ?.onStart { this@flow.emit(NavigationEvent.Effect.Dismiss) }
                        ?.catch { this@flow.emit(NavigationEvent.Effect.Empty) }
                        ?.flatMapLatest { response ->
                            when (response) {
                                is UiState.Success<*> -> {
                                    // After a successful post the stored alarm list is set, or an
                                    // empty list when no payload exists; the Result values from
                                    // this flow decide the outcome below.
                                    alarmManager.setAlarms(items = state.alarmPayload?.alarmList.orEmpty())
                                }

                                is UiState.Error -> {
                                    // Errors are wrapped as a failed Result so both branches feed
                                    // the same collector; the catch above sits before
                                    // flatMapLatest and so covers only the post request, not alarm
                                    // setting.
                                    val exception = response.error
                                    val result = Result.failure<Nothing>(exception)

                                    flowOf(value = result)
                                }

                                else -> {
                                    // Non-terminal UiStates such as loading produce no Result and
                                    // nothing reaches the collector.
                                    emptyFlow()
                                }
                            }
                        }
                        ?.collect { response ->
                            if (response.isSuccess) {
                                // Alarm and memo events are logged only when there is something to
                                // report, for example a memo of length 3 logs the memo event while
                                // a null memo does not.
                                if (!state.alarmPayload?.alarmList.isNullOrEmpty())
                                    firebaseAnalyticsManager.logEvent(eventName = "prescription_alarm_success")

                                if ((state.memo.orEmpty().length) > 0)
                                    firebaseAnalyticsManager.logEvent(eventName = "prescription_memo_success")

                                // The general success event is logged on every successful Result,
                                // after the optional ones.
                                firebaseAnalyticsManager.logEvent(eventName = "prescription_success")

                                this@flow.emit(
                                    NavigationEvent.Effect.NaviToList(state.prescription!!.patientName)
                                )
                            } else {
                                // A failed Result with no exception emits nothing.
                                response.exceptionOrNull()?.let { exception ->
                                    this@flow.emit(
                                        NavigationEvent.Effect.ShowMessageDialog(
                                            message = networkErrorParser.getMessageFor(exception)
                                        )
                                    )
                                }
                            }
                        }
                }

                is PrescriptionEvent.ClickMemo -> {
                    // Only opens the editor with the previous memo; the state changes later
                    // through ChangeMemo.
                    this@flow.emit(
                        NavigationEvent.Effect.ShowMemoEditDialog(action.previousMemo)
                    )
                }

                is PrescriptionEvent.ChangeMemo -> {
                    // Replaces the memo in the state snapshot, and ClickRetry sends that memo on
                    // submit.
                    this@flow.emit(
                        value = state.copy(memo = action.memo)
                    )
                }

                is PrescriptionEvent.PreAlarmData -> {
                    // Stores the alarm payload that ClickConfirm forwards and ClickRetry uses to
                    // set alarms.
                    this@flow.emit(
                        value = state.copy(alarmPayload = action.alarmPayload)
                    )
                }
            }
        }
}
