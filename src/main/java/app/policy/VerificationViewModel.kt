/*
 * Turns each AgreementAction into a cold Flow of NorlaVexEffect and Event values, which runs only
 * when the caller collects it. Every branch that depends on the screen's mode reads the
 * ImmunizationStep from the SavedStateHandle "payload" key through resolveCheckType. The policy
 * branch collects GetAgreeEasyVerifyUseCase inside the same flow. The guide branch fills texts and
 * an image from RemoteConfigHolder. The two screen-entry branches log a "view" event and track the
 * screen through AnalyticsManager.
 */
package app.policy

import androidx.lifecycle.SavedStateHandle
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.immunization.ImmunizationStep
import app.prefs.RemoteConfigHolder
import app.reception.agreement.AgreementAction
import com.valdevio.dallalia.domain.usecase.policy.GetAgreeEasyVerifyUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import preference.PreferenceStore
import norlavex.Event
import norlavex.NorlaVexEffect
import norlavex.NorlaVexState
import analytics.AnalyticsManager
import analytics.AnalyticsEvent as AnalyticsParam

/**
 * Keeps no mutable state of its own, so the only inputs to a result are the action, the state
 * snapshot passed in and what the injected dependencies return.
 */
class VerificationViewModel(
    private val stateHandler: SavedStateHandle,
    private val preference: PreferenceStore,
    private val policyUseCase: GetAgreeEasyVerifyUseCase,
    private val errorParser: ErrorMessageProvider,
    private val analytics: AnalyticsManager,
    private val userManager: UserSession,
    private val remoteConfigUseCase: RemoteConfigHolder
) {

    // Falls back to the infant check-up flow when no payload was passed in
    private fun resolveCheckType(): ImmunizationStep {
        return (stateHandler.get<ImmunizationStep>("payload")) ?: ImmunizationStep.INFANT_CHECK_UP
    }

    /**
     * Each collection reruns the body, so collecting the same returned flow twice calls the use
     * case twice and logs analytics twice.
     */
    fun handleAction(
        action: AgreementAction,
        state: NorlaVexState
    ): Flow<Any> = flow {
        when (action) {
            is AgreementAction.CloseClicked -> {
                emit(NorlaVexEffect.ToggleLoading(false))
            }
            is AgreementAction.HelpClicked -> {
                emit(NorlaVexEffect.ToggleDialog(false))
            }
            is AgreementAction.VerifyResult -> {
                // Navigation uses state.selectedMethod from the snapshot passed in, which the
                // SelectMethod effect emitted just before does not change.
                emit(NorlaVexEffect.SelectMethod(action.value))
                emit(NorlaVexEffect.TogglePass(false))
                emit(Event.NaviToVerifyCompleted(state.selectedMethod, action.value, resolveCheckType()))
            }

            is AgreementAction.PassResult -> {
                emit(NorlaVexEffect.ShowMessage(action.value))
                emit(NorlaVexEffect.ToggleLoading(false))
                // The comparison is exact and case-sensitive. For example, "FAIL" or an empty
                // string goes to the else branch and becomes the first argument of
                // NaviToVerifyCompleted, with only the step passed by name besides it.
                if (action.value == "PASS") {
                    emit(NorlaVexEffect.TogglePass(true))
                } else {
                    emit(Event.NaviToVerifyCompleted(action.value, type = resolveCheckType()))
                }
            }
            is AgreementAction.PolicyClicked -> {
                // The flag is read once, before collection starts, so a change made while the use
                // case is running is not seen; it matters only for the Error case.
                val showPolicyDialog = preference.getBoolean("quick_policy_dialog")

                // Collection suspends this flow until the use case flow completes; any UiState
                // other than Success or Error emits nothing.
                policyUseCase.invoke().collect { uiState ->
                    when (uiState) {
                        is UiState.Success -> {
                            // When data is true the branch emits ToggleLoading(true); when it is
                            // false it emits ToggleDialog(true).
                            if (uiState.data) {
                                emit(NorlaVexEffect.ToggleLoading(true))
                            } else {
                                emit(NorlaVexEffect.ToggleDialog(true))
                            }
                        }
                        is UiState.Error -> {
                            // With the flag set, an error gets the same effect as a true Success;
                            // otherwise the error text from ErrorMessageProvider is shown in a
                            // snackbar.
                            if (showPolicyDialog) {
                                emit(NorlaVexEffect.ToggleLoading(true))
                            } else {
                                emit(Event.ShowSnackBar(errorParser.getMessageFor(uiState.error)))
                            }
                        }
                        else -> Unit
                    }
                }
            }
            is AgreementAction.RetryClicked -> {
                emit(NorlaVexEffect.TogglePass(false))
            }
            is AgreementAction.ErrorDismissed -> {
                emit(NorlaVexEffect.ToggleDialog(false))
                emit(NorlaVexEffect.ToggleLoading(true))
            }
            is AgreementAction.BackPressed -> {
                val step = resolveCheckType()
                // The flag is true only for the two EXPIRED_TOKEN steps; the VACCINATION and
                // INFANT_CHECK_UP steps pass false.
                val finish = step == ImmunizationStep.EXPIRED_TOKEN_VACCINATION
                            || step == ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP
                emit(Event.NaviToBack(finish))
            }
            is AgreementAction.GuideClicked -> {
                // This when is used as a value and has no else branch, so it must name every
                // ImmunizationStep entry. A new entry will not compile here, below, or in the
                // analytics branches until it is handled.
                val buttonText = when(resolveCheckType()){
                    ImmunizationStep.VACCINATION,
                    ImmunizationStep.EXPIRED_TOKEN_VACCINATION ->
                        remoteConfigUseCase.response?.infantGuide?.vaccinationGuideButton
                    ImmunizationStep.INFANT_CHECK_UP,
                    ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP ->
                        remoteConfigUseCase.response?.infantGuide?.infantGuideButton
                }
                emit(NorlaVexEffect.SetTitle(resolveCheckType().title))
                // If the remote response, its infantGuide or the button field is null, the step's
                // own ctaText is used instead.
                val newCta = buttonText ?: resolveCheckType().ctaText
                emit(NorlaVexEffect.SetCtaText(newCta))
                emit(NorlaVexEffect.SetMethodTitle(resolveCheckType().methodTitle))
                val imageResId = when(resolveCheckType()){
                    ImmunizationStep.VACCINATION,
                    ImmunizationStep.EXPIRED_TOKEN_VACCINATION ->
                        remoteConfigUseCase.response?.infantGuide?.vaccinationGuideImageURL
                    ImmunizationStep.INFANT_CHECK_UP,
                    ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP ->
                        remoteConfigUseCase.response?.infantGuide?.infantGuideImageURL
                }
                // A missing remote image URL becomes an empty string rather than null.
                emit(NorlaVexEffect.SetImageUrl(imageResId ?: ""))
                // Only the re-verification flows for expired tokens switch it on
                emit(NorlaVexEffect.ToggleLoading(when (resolveCheckType()) {
                    ImmunizationStep.VACCINATION,
                    ImmunizationStep.INFANT_CHECK_UP -> false
                    ImmunizationStep.EXPIRED_TOKEN_VACCINATION,
                    ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP -> true
                }))
            }
            is AgreementAction.ScreenEntered -> {
                val screenName = when (resolveCheckType()) {
                    ImmunizationStep.VACCINATION -> "접종 초기인증"
                    ImmunizationStep.INFANT_CHECK_UP -> "영검 초기인증"
                    ImmunizationStep.EXPIRED_TOKEN_VACCINATION -> "접종 재인증"
                    ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP -> "영검 재인증"
                }
                // Only the expired-token steps add USER_ID to the event; a null userId is sent as
                // an empty string.
                if(resolveCheckType() == ImmunizationStep.EXPIRED_TOKEN_VACCINATION
                    || resolveCheckType() == ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP){
                    analytics.logEvent("view",
                        AnalyticsParam(AnalyticsParam.AnalyticsParamKey.REF_SCREEN_NAME to analytics.currentScreenName()),
                        AnalyticsParam(AnalyticsParam.AnalyticsParamKey.SCREEN_NAME to screenName),
                        AnalyticsParam(AnalyticsParam.AnalyticsParamKey.USER_ID to (userManager.userId ?: "")))
                }else{
                    analytics.logEvent("view",
                        AnalyticsParam(AnalyticsParam.AnalyticsParamKey.REF_SCREEN_NAME to analytics.currentScreenName()),
                        AnalyticsParam(AnalyticsParam.AnalyticsParamKey.SCREEN_NAME to screenName))
                }
                // The screen is tracked after the "view" event is logged, whichever of the two
                // calls above was made.
                analytics.trackScreen(AnalyticsManager.AnalyticsEvent.create(screenName))
            }
            is AgreementAction.MethodSelectionEntered -> {
                // The name depends only on whether the step is a vaccination or an infant check-up
                // step; expired and initial steps share the same name.
                val screenName = when (resolveCheckType()) {
                    ImmunizationStep.VACCINATION -> "접종 간편인증 수단선택"
                    ImmunizationStep.EXPIRED_TOKEN_VACCINATION -> "접종 간편인증 수단선택"
                    ImmunizationStep.INFANT_CHECK_UP -> "영검 간편인증 수단선택"
                    ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP -> "영검 간편인증 수단선택"
                }
                // Unlike ScreenEntered, this branch always includes USER_ID, whatever the step.
                analytics.logEvent("view",
                    AnalyticsParam(AnalyticsParam.AnalyticsParamKey.SCREEN_NAME to screenName),
                    AnalyticsParam(AnalyticsParam.AnalyticsParamKey.REF_SCREEN_NAME to analytics.currentScreenName()),
                    AnalyticsParam(AnalyticsParam.AnalyticsParamKey.USER_ID to (userManager.userId ?: "")))
                analytics.trackScreen(AnalyticsManager.AnalyticsEvent.create(screenName))
            }
        }
    }
}
