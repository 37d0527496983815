/*
 * Turns each QR-create action, together with the State the caller passes in, into a cold flow of
 * QRCreateMutate values: either new State copies or one-off side effects. No screen state is kept
 * here, so the caller must feed the latest emitted State back in with the next action. OnLoad
 * fills the name and birth date from the session user or a matching family member. OnUpdateSSN
 * checks the number, and OnFinish checks the SSN and policy agreement before calling
 * createQRUseCase. Each result it collects is saved encrypted and logged, and then leads to side
 * effects that depend on the payload.
 */
package app.family.ui

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsParamKey
import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import com.valdevio.dallalia.domain.usecase.qr.LorraRiaUseCase
import com.valdevio.dallalia.domain.usecase.qrcode.CreateQRUseCase
import com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase
import com.valdevio.dallalia.feature.user.navigation.payload.QRCreatePayload
import com.valdevio.dallalia.shared.model.qr.LorraRiaEntity
import com.valdevio.dallalia.shared.model.qr.QRUserType
import com.valdevio.dallalia.shared.model.qrcode.GenerateQR
import app.config.ChecksumValidator
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.event2.QRCreateAction as QrCreateEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import app.share.model.QRCreateMutate
import app.share.model.QRCreateMutate.SideEffect
import app.share.model.QRCreateMutate.State
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.remote.UserApi
import app.analytics2.EventTracker

class QRCreateViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val saveEncryptSSNUseCase: SaveEncryptSSNUseCase,
    private val createQRUseCase: CreateQRUseCase,
    private val lorraRiaUseCase: LorraRiaUseCase,
    private val analytics: AnalyticsManager,
    private val userManagerInterceptor: UserSession,
    private val dfineryManager: EventTracker,
    private val networkErrorParser: ErrorMessageProvider,
) {

    companion object {
        private const val BIRTH_DATE_LENGTH = 8
    }

    /**
     * Read from savedStateHandle on every access; when the key is absent it is null, so isOnBoard
     * becomes false and no payload-specific branch matches.
     */
    private val payload: QRCreatePayload?
        get() = savedStateHandle.get<QRCreatePayload>("payload")

    /**
     * A missing "user_id" key yields an empty string, which is then compared with the session
     * userId and family member ids like any other value.
     */
    private val userId: String
        get() = savedStateHandle.get<String>("user_id") ?: ""

    private val analyticsSessionId: String = analytics.getSessionId()

    // birthDate is "yyyyMMdd"; true when it lies after 2019-10-01
    private fun isBirthDateValid(birthDate: String): Boolean {
        // birthDate shorter than 8 characters returns false. Non-numeric text throws here instead
        // of returning false. For example, "20191002" lies after the cutoff and returns true.
        if (birthDate.length < BIRTH_DATE_LENGTH) return false
        // isAfter is strict, so an input on the same day as this fixed midnight UTC instant
        // returns false.
        val today = DateTime(2019, 10, 1, 0, 0, 0, 0, DateTimeZone.UTC)
        // Both instants sit at midnight UTC, so only calendar days are compared; a month such as
        // "13" makes the Joda constructor throw rather than return false.
        val inputDate = DateTime(
            Integer.parseInt(birthDate.substring(0, 4)),
            Integer.parseInt(birthDate.substring(4, 6)),
            Integer.parseInt(birthDate.substring(6, BIRTH_DATE_LENGTH)),
            0, 0, 0, 0,
            DateTimeZone.UTC,
        )
        return inputDate.isAfter(today)
    }

    /**
     * Spreads the given parameter events into a single logEvent call under the fixed name "click".
     */
    private fun trackClick(vararg context: AnalyticsEvent) {
        analytics.logEvent(
            eventName = "click",
            params = *context
        )
    }

    private fun trackScreen() {
        analytics.logScreen(AnalyticsManager.Screen.of("QR 생성"))
    }

    /**
     * Nothing runs until the returned flow is collected, and one action can emit several mutations
     * in order, for example Close, then SendChangeFamilySerialNumber, then a result side effect on
     * finish.
     */
    fun handleAction(
        action: QrCreateEvent,
        state: State
    ) = flow<QRCreateMutate> {
        when (action) {
            QrCreateEvent.OnLoad -> {
                trackScreen()
                // The session holder uses their own profile; any other id is looked up among the
                // session user's familyMembers.
                val (name, birthDate) = if (userManagerInterceptor.userId == userId) {
                    (userManagerInterceptor.getUserInfo()?.name ?: "") to
                        (userManagerInterceptor.getUserInfo()?.birthDate ?: "")
                } else {
                    // When no member matches, or there is no user info, name and birthDate fall
                    // back to empty strings; an empty birthDate later fails isBirthDateValid, so
                    // OnUpdateSSN uses the checksum path.
                    val member = userManagerInterceptor.getUserInfo()?.familyMembers
                        ?.firstOrNull { it.id == userId }
                    (member?.name ?: "") to (member?.birthDate ?: "")
                }
                val newState = State(
                    isOnBoard = payload == QRCreatePayload.OnBoarding,
                    name = name,
                    birthDate = birthDate,
                )
                emit(newState)
            }

            is QrCreateEvent.OnUpdateSSN -> {

                // later birth dates are accepted without the checksum check
                val valid = if (isBirthDateValid(state.birthDate)) {
                    true
                } else {
                    // The validator receives the first two characters of birthDate followed by
                    // action.ssn; for birthDate "19850101" it starts with '1','9'.
                    ChecksumValidator(state.birthDate.take(2).toCharArray() + action.ssn).isValid()
                }
                // On failure the previous socialSecurityNumber is kept and only the alert flag is
                // raised.
                if (valid) {
                    val newState = state.copy(
                        socialSecurityNumber = action.ssn,
                        isShowSSNAlert = false,
                    )
                    emit(newState)
                } else {
                    emit(
                        value = state.copy(
                            isShowSSNAlert = true,
                        )
                    )
                }
            }

            is QrCreateEvent.OnUpdatePolicyAgree -> {
                // Clearing message removes the agreement prompt that OnFinish sets when the policy
                // is not yet agreed.
                val newState = state.copy(
                    message = "",
                    isAgreePolicy = action.isAgree,
                )
                emit(newState)
            }

            QrCreateEvent.OnNext -> {
                emit(SideEffect.Finish)
            }

            QrCreateEvent.OnSubmit -> {
                // For any other payload, including null, OnSubmit emits nothing.
                if (payload == QRCreatePayload.Create) {
                    emit(SideEffect.Finish)
                }
            }

            QrCreateEvent.OnPrevious -> {
                emit(SideEffect.Retry)
            }

            QrCreateEvent.OnCancel -> {
                // Flips isPolicyExpanded on each call and, like agreeing, clears any pending
                // message.
                val newState = state.copy(
                    message = "",
                    isPolicyExpanded = !state.isPolicyExpanded,
                )
                emit(newState)
            }

            QrCreateEvent.OnRetry -> {
                trackClick(
                    AnalyticsEvent(AnalyticsParamKey.SCREEN_NAME to "QR 생성"),
                    AnalyticsEvent(AnalyticsParamKey.OBJECT_SECTION to "header"),
                    AnalyticsEvent(AnalyticsParamKey.OBJECT_TYPE to "button"),
                    AnalyticsEvent(AnalyticsParamKey.OBJECT_NAME to "건너뛰기")
                )
                emit(SideEffect.ShowPolicy)
            }

            QrCreateEvent.OnFinish -> {
                trackClick(
                    AnalyticsEvent(AnalyticsParamKey.SCREEN_NAME to "QR 생성"),
                    AnalyticsEvent(AnalyticsParamKey.OBJECT_SECTION to "CTA"),
                    AnalyticsEvent(AnalyticsParamKey.OBJECT_TYPE to "button"),
                    AnalyticsEvent(AnalyticsParamKey.OBJECT_NAME to "완료")
                )
                // Checks run in order: a missing SSN first, then agreement; the first failing
                // check emits a state and no request is made.
                val emptySSN = state.socialSecurityNumber.isEmpty()
                when {
                    emptySSN -> {
                        emit(
                            value = state.copy(
                                isShowSSNAlert = true
                            )
                        )
                    }

                    state.isAgreePolicy.not() -> {
                        emit(
                            value = state.copy(
                                message = "필수 약관에 동의해주세요",
                            )
                        )
                    }

                    else -> {
                        // Built with the same two-character birthDate prefix that OnUpdateSSN
                        // validates, so the request carries exactly the checked sequence.
                        val message =
                            state.birthDate.take(2).toCharArray() + state.socialSecurityNumber
                        val request = GenerateQR.Request(
                            userId = userId,
                            ssn = message,
                        )
                        val publicKey = "YOUR_QR_PUBLIC_KEY"
                        // flowOn moves only the use case's upstream work to Dispatchers.IO; the
                        // onStart, onCompletion, catch and collect blocks run in the collector's
                        // context.
                        createQRUseCase.invoke(
                            request = request,
                            kmsId = publicKey
                        )
                            .flowOn(Dispatchers.IO)
                            .onStart { emit(SideEffect.Close) }
                            .onCompletion {
                                // onCompletion also runs when the use case fails, so ShowQrCode is
                                // emitted before the catch block emits its error state.
                                emit(SideEffect.ShowQrCode)
                            }
                            .catch {
                                // Only an error whose message contains this text gets the
                                // device-time message; every other failure, including one with a
                                // null message, gets the provider's default text.
                                if (it.message.orEmpty().contains("still later than")) {
                                    emit(
                                        value = state.copy(
                                            message = "휴대폰 기기의 시간설정을 현재 날짜로 해주세요."
                                        )
                                    )
                                } else {
                                    emit(
                                        value = state.copy(
                                            message = networkErrorParser.getDefaultMessage()
                                        ),
                                    )
                                }
                            }
                            .collect {
                                val response = it

                                val enableUserId = userId
                                // The encrypted message is stored under the same userId that was
                                // sent in the request, with the QR_CODE scan mode.
                                saveEncryptSSNUseCase.invoke(
                                    id = enableUserId,
                                    value = response.encryptedMessage,
                                    type = UserApi.ScanMode.QR_CODE
                                )
                                // The logging call labels the session holder as User and anyone
                                // else as Family carrying their id.
                                val userType = if (userId == userManagerInterceptor.userId) {
                                    listOf(QRUserType.User)
                                } else {
                                    listOf(QRUserType.Family(userId))
                                }
                                // Emitted for every collected response, before logging and before
                                // any payload-specific effect.
                                emit(SideEffect.SendChangeFamilySerialNumber)
                                // coroutineScope waits for the logging call to finish before the
                                // payload-specific side effects are emitted; a failed log (below the
                                // catch above) doesn't undo the QR made and saved.
                                coroutineScope {
                                    runCatching {
                                        lorraRiaUseCase(
                                            type = LorraRiaEntity.LorraRiaType("CREATE"),
                                            userType = userType
                                        )
                                    }
                                }
                                // A null payload, or any value other than these two, ends the
                                // handling here without a further side effect.
                                when (payload) {
                                    QRCreatePayload.Create -> {
                                        emit(
                                            value = SideEffect.SendToResultOK(
                                                userId = userId
                                            )
                                        )
                                    }

                                    QRCreatePayload.OnBoarding -> {
                                        // For onboarding, the completion event is sent to
                                        // dfineryManager before ShowError is emitted.
                                        dfineryManager.logEvent(
                                            EventTracker.EventName.QR_COMPLETE.eventName
                                        )
                                        emit(
                                            value = SideEffect.ShowError
                                        )
                                    }

                                    else -> {}
                                }
                            }
                    }
                }
            }
        }
    }
}
