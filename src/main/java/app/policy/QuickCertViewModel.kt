/*
 * Runs a quick-certification dialog by turning each DialogEvent into a stream of NorlaVexEvent UI
 * updates and navigation events. Its inputs come from the SavedStateHandle: payload picks the auth
 * provider, telecom is passed on in the login request, and type picks one of two request families
 * (module and class strings). On EntryScreen it shows the method label and icon, enables the
 * button after a delay, and starts a collector on sasManager.settings. That collector answers
 * RegisterListener with a login request and turns certification results into dialogs or
 * navigation. OnClickSubmitButton later sends the result-check request with the callbackFunc held
 * in the current state. Results reach the UI only through the collector launched by an EntryScreen
 * flow, so that flow must still be collected while submit is handled.
 */
package app.policy

import androidx.lifecycle.SavedStateHandle
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.analytics2.EventTracker
import app.immunization.ImmunizationStep
import app.immunization.ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP
import app.immunization.ImmunizationStep.EXPIRED_TOKEN_VACCINATION
import app.immunization.ImmunizationStep.INFANT_CHECK_UP
import app.immunization.ImmunizationStep.VACCINATION
import app.network2.ApiService
import app.reception.agreement.DialogEvent
import certification.CertificationEvent
import certification2.ApiMessage
import certification2.QuickCertificationRequest
import certification2.QuickCertificationResultCheckRequest
import data.vaccination.remote.ErrorCode
import data.vaccination.remote.QuickCertificationRequest as CdcQuickCertificationRequest
import data.vaccination.remote.QuickCertificationResultCheckRequest as CdcQuickCertificationResultCheckRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import norlavex.NorlaVexCompletedState
import norlavex.NorlaVexEvent
import norlavex.NorlaVexEvent.NaviEvent
import norlavex.NorlaVexEvent.UpdateEvent
import resource.R
import telecom.AuthProvider

/**
 * Keeps no mutable state of its own: each value comes from savedStateHandle on every access or
 * from the injected services.
 */
class QuickCertViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val sasManager: ApiService,
    private val userManager: UserSession,
    private val errorParser: ErrorMessageProvider,
    private val dfineryManager: EventTracker
) {
    /**
     * Read again on every access; a missing key gives an empty string, which matches no provider
     * name, so the provider lookup yields null.
     */
    private val payload: String get() = savedStateHandle.get<String>("payload") ?: ""
    /**
     * A missing key gives an empty string, which both login requests turn into null through
     * ifEmpty.
     */
    private val telecom: String get() = savedStateHandle.get<String>("telecom") ?: ""
    /**
     * A missing key defaults to INFANT_CHECK_UP, so such screens use the first request family and
     * collectSasFlow.
     */
    private val type: ImmunizationStep get() = savedStateHandle.get<ImmunizationStep>("type") ?: ImmunizationStep.INFANT_CHECK_UP

    /**
     * Each call builds a new cold channelFlow that does nothing until collected. It does not
     * complete until its launched children finish, so an EntryScreen flow stays open as long as
     * its settings collection runs.
     */
    fun handleAction(action: DialogEvent, state: NorlaVexCompletedState): Flow<NorlaVexEvent> = channelFlow<NorlaVexEvent> {
        when (action) {
            is DialogEvent.EntryScreen -> {
                sasManager.submit()
                // payload is compared with enum entry names ignoring case, so any casing of an
                // entry's name selects it; anything else gives null.
                val authProvider = AuthProvider.entries.firstOrNull {
                    it.name.equals(payload, ignoreCase = true)
                }
                // A null provider sends an empty method label.
                send(UpdateEvent.UpdateNorlaVexMethod(authProvider?.krMethod ?: ""))
                // A null provider, or any entry without its own branch, falls back to the same
                // icon as the first branch.
                val resId = when (authProvider) {
                    AuthProvider.TOSS   -> R.drawable.ic_toss
                    AuthProvider.KAKAO  -> R.drawable.ic_kakao
                    AuthProvider.NAVER  -> R.drawable.ic_naver
                    AuthProvider.PASS   -> R.drawable.ic_pass
                    else                -> R.drawable.ic_toss
                }
                send(UpdateEvent.UpdateMethodResource(resId))
                // Enable the button after a short wait
                launch {
                    // The 5000 ms wait runs in its own child coroutine, so it does not hold back
                    // the collector launched next.
                    delay(5000)
                    send(UpdateEvent.UpdateButtonSelected(true))
                }
                launch {
                    // The collector gets the provider's enum name, not its krMethod, and uses it
                    // as the method field of the login request.
                    when (type) {
                        INFANT_CHECK_UP, EXPIRED_TOKEN_INFANT_CHECK_UP -> {
                            // Passing the outer ProducerScope lets the collector send into the
                            // same channel that handleAction's caller collects.
                            collectSasFlow(this@channelFlow, authProvider?.name)
                        }
                        VACCINATION, EXPIRED_TOKEN_VACCINATION -> {
                            collectCdcFlow(this@channelFlow, authProvider?.name)
                        }
                    }
                }
            }
            is DialogEvent.OnClickSubmitButton -> {
                // The module and class follow type just as the login request built by the
                // collector does, and job carries the callbackFunc from the state.
                val certRequest = when (type) {
                    INFANT_CHECK_UP, EXPIRED_TOKEN_INFANT_CHECK_UP -> {
                        QuickCertificationResultCheckRequest(
                            module = "NHIS",
                            `class` = "민원신청조회",
                            job = state.callbackFunc,
                        )
                    }
                    VACCINATION, EXPIRED_TOKEN_VACCINATION -> {
                        CdcQuickCertificationResultCheckRequest(
                            module = "cdc_nip",
                            `class` = "개인전자민원",
                            job = state.callbackFunc,
                        )
                    }
                }
                // Loading is shown before the call, and here only a failure hides it again; on
                // success, hiding is left to the collector when a result event arrives.
                send(UpdateEvent.UpdateLoadingVisible(true))
                // exceptionOrNull treats the return as a Result. The first argument is 1 here,
                // while the login requests sent from the collectors use 0.
                sasManager.fetchPage(1, certRequest).exceptionOrNull()?.let {
                    send(UpdateEvent.UpdateLoadingVisible(false))
                    send(UpdateEvent.UpdateErrorDialog(it.message ?: "", true))
                }
            }
            is DialogEvent.OnClickCloseButton -> send(NaviEvent.NaviToBack)
            is DialogEvent.OnDismissErrorDialog -> {
                // The error dialog is cleared before navigating back, so it is not still shown if
                // the screen is kept.
                send(UpdateEvent.UpdateErrorDialog("", false))
                send(NaviEvent.NaviToBack)
            }
            is DialogEvent.OnDismissUnauthorizedAccountDialog -> send(UpdateEvent.UpdateVisibleUnauthorizedAccountDialog("", false))
            is DialogEvent.OnSubmitUnauthorizedAccountDialog -> send(NaviEvent.NaviToBack)
            is DialogEvent.OnDismissSolledorDialog -> {
                // Unlike the other dismissals, this one goes to the my-page destination instead of
                // back.
                send(UpdateEvent.UpdateSolledorDialog(title = "", message = "", visible = false))
                send(NaviEvent.NaviToMyPage)
            }
            is DialogEvent.OnClickExpiredTokenDialogSubmitButton -> {
                send(UpdateEvent.UpdateExpiredTokenDialog("", false))
                send(NaviEvent.NaviToBack)
            }
            is DialogEvent.OnClickNotCertificationDialogSubmitButton -> {
                // Only hides the dialog and leaves the user on the screen, where the submit button
                // can be pressed again.
                send(UpdateEvent.UpdateNotCertificationDialog("", false))
            }
            is DialogEvent.OnClickNotRegisterUserDialogSubmitButton -> {
                send(UpdateEvent.UpdateNotRegisterUserDialog("", false))
                send(NaviEvent.NaviToBack)
            }
        }
    }

    /**
     * Suspends as long as settings keeps emitting. It handles InfantCertificationResult,
     * RegisterListener and UnKnownError, and ignores every other event,
     * VaccinationCertificationResult included. The telecom parameter holds the provider name and
     * shadows the property, which is reached as this.telecom.
     */
    private suspend fun collectSasFlow(flowCollector: ProducerScope<NorlaVexEvent>, telecom: String?) {
        sasManager.settings.collect {
            when (it) {
                is CertificationEvent.InfantCertificationResult -> {
                    // A null output gives a null errorCode, which matches no listed constant and
                    // lands in the else branch with the default message.
                    val errorCode = it.output?.errorCode
                    val errorMessage = it.output?.errorMessage ?: ""
                    when (errorCode) {
                        ErrorCode.NOT_CERTIFICATION -> {
                            flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                            flowCollector.send(UpdateEvent.UpdateNotCertificationDialog(errorMessage, true))
                        }
                        ErrorCode.EXPIRED_TOKEN -> {
                            flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                            flowCollector.send(UpdateEvent.UpdateExpiredTokenDialog(errorMessage, true))
                        }
                        ErrorCode.WRONG_GOVERNMENT_ERROR -> {
                            flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                            flowCollector.send(UpdateEvent.UpdateErrorDialog(errorMessage, true))
                        }
                        ErrorCode.WRONG_INFANT_APPLICATION -> {
                            flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                            // The message is the resolved enum name, a newline, then the server
                            // message; with a null output the name part is empty, so the message
                            // starts with the newline.
                            flowCollector.send(
                                element = UpdateEvent.UpdateSolledorDialog(
                                    title = "건강보험공단 정보를 조회하는 과정에서 문제가 발생했어요.",
                                    message = it.output?.resolveEnumName(ErrorCode.WRONG_INFANT_APPLICATION)
                                        .orEmpty() + "\n" + errorMessage,
                                    visible = true
                                )
                            )
                        }
                        ErrorCode.WRONG_USER_INFORMATION -> {
                            flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                            flowCollector.send(UpdateEvent.UpdateErrorDialog(errorMessage, true))
                        }
                        ErrorCode.SUCCESS -> {
                            // Only an empty or missing callbackFunc counts as completion: it logs
                            // the completion event, hides loading, opens the subscribe screen for
                            // this type and then navigates back. A SUCCESS with a non-empty
                            // callbackFunc sends nothing, so the loading state is left as it was.
                            if ((it.output?.result?.callbackFunc ?: "").isEmpty()) {
                                dfineryManager.logEvent(
                                    EventTracker.EventName.QUICKCERT_COMPLETE.eventName,
                                    mapOf(EventTracker.EventParam.QUICKCERT_TYPE.key to type.dfineryPropertyValue)
                                )
                                flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                                flowCollector.send(NaviEvent.NaviToSubscribeGovernment(type = type))
                                flowCollector.send(NaviEvent.NaviToBack)
                            }
                        }
                        else -> {
                            flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                            flowCollector.send(UpdateEvent.UpdateErrorDialog(errorParser.defaultMessage, true))
                        }
                    }
                }
                is CertificationEvent.RegisterListener -> {
                    // getUserInfo is called once per field; when it returns null, each field is
                    // sent as an empty string.
                    val userName = userManager.getUserInfo()?.name ?: ""
                    val userPhone = userManager.getUserInfo()?.phone ?: ""
                    val userBirthDay = userManager.getUserInfo()?.birthDate ?: ""
                    // The login request uses 0 as the first argument and pairs the provider name
                    // (or empty) as method with the saved telecom value.
                    sasManager.fetchPage(
                        0,
                        QuickCertificationRequest(
                            module = "NHIS",
                            `class` = "민원신청조회",
                            job = "로그인",
                            input = QuickCertificationRequest.Input(
                                method = telecom ?: "",
                                name = userName,
                                phoneNumber = userPhone,
                                birth = userBirthDay,
                                telecom = this.telecom.ifEmpty { null }
                            )
                        )
                    ).exceptionOrNull()?.let {
                        // A failed login call hides loading and shows the exception message, or an
                        // empty one when the message is null.
                        flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                        flowCollector.send(UpdateEvent.UpdateErrorDialog(it.message ?: "", true))
                    }
                }
                is CertificationEvent.UnKnownError -> {
                    // An unknown error always shows the provider's default message and never the
                    // server text.
                    flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                    flowCollector.send(UpdateEvent.UpdateErrorDialog(errorParser.defaultMessage, true))
                }
                else -> Unit
            }
        }
    }

    /**
     * Same collection pattern as collectSasFlow, but for the second request family. It handles
     * RegisterListener and VaccinationCertificationResult, and ignores InfantCertificationResult
     * and UnKnownError.
     */
    private suspend fun collectCdcFlow(flowCollector: ProducerScope<NorlaVexEvent>, telecom: String?) {
        sasManager.settings.collect {
            when (it) {
                is CertificationEvent.RegisterListener -> {
                    val userName = userManager.getUserInfo()?.name ?: ""
                    val userPhone = userManager.getUserInfo()?.phone ?: ""
                    val userBirthDay = userManager.getUserInfo()?.birthDate ?: ""
                    sasManager.fetchPage(
                        0,
                        CdcQuickCertificationRequest(
                            module = "cdc_nip",
                            `class` = "개인전자민원",
                            job = "로그인",
                            input = CdcQuickCertificationRequest.Input(
                                method = telecom ?: "",
                                name = userName,
                                phoneNumber = userPhone,
                                birth = userBirthDay,
                                telecom = this.telecom.ifEmpty { null }
                            )
                        )
                    ).exceptionOrNull()?.let {
                        // The error dialog shows the exception message, or an empty string when it
                        // is null.
                        flowCollector.send(UpdateEvent.UpdateErrorDialog(it.message ?: "", true))
                    }
                }
                is CertificationEvent.VaccinationCertificationResult -> {
                    val errorCode = it.output?.errorCode
                    val errorMessage = it.output?.errorMessage ?: ""
                    when (errorCode) {
                        ErrorCode.SUCCESS -> {
                            if ((it.output?.result?.callbackFunc ?: "").isEmpty()) {
                                dfineryManager.logEvent(
                                    EventTracker.EventName.QUICKCERT_COMPLETE.eventName,
                                    mapOf(EventTracker.EventParam.QUICKCERT_TYPE.key to type.dfineryPropertyValue)
                                )
                                // Only on this completion path is QUICKCERT_CHECK set to true as a
                                // common parameter for later tracked events.
                                dfineryManager.setCommonParams(mapOf(EventTracker.EventParam.QUICKCERT_CHECK to true))
                                flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                                flowCollector.send(NaviEvent.NaviToSubscribeGovernment(type = type))
                                flowCollector.send(NaviEvent.NaviToBack)
                            }
                        }
                        ErrorCode.EXPIRED_TOKEN -> {
                            flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                            flowCollector.send(UpdateEvent.UpdateExpiredTokenDialog(errorMessage, true))
                        }
                        ErrorCode.WRONG_USER_INFORMATION -> {
                            flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                            flowCollector.send(UpdateEvent.UpdateErrorDialog(errorMessage, true))
                        }
                        ErrorCode.NOT_CERTIFICATION -> {
                            flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                            flowCollector.send(UpdateEvent.UpdateNotCertificationDialog(errorMessage, true))
                        }
                        // This error code is handled only for this request family, and the submit
                        // button of its dialog navigates back.
                        ErrorCode.NOT_REGISTER_USER -> {
                            flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                            flowCollector.send(UpdateEvent.UpdateNotRegisterUserDialog(errorMessage, true))
                        }
                        else -> {
                            // Any other code, or a null output, shows the default message from
                            // errorParser.
                            flowCollector.send(UpdateEvent.UpdateLoadingVisible(false))
                            flowCollector.send(UpdateEvent.UpdateErrorDialog(errorParser.defaultMessage, true))
                        }
                    }
                }
                else -> Unit
            }
        }
    }
}
