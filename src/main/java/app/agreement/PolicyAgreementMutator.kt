/*
 * Maps each agreement intent to a cold flow of UI effects, calling the policy use cases where
 * needed. Shown loads the child-growth terms and yields a summary update. Agree posts the user's
 * agreement for the stored policy id, and Disagree only dismisses. Network calls hide the sheet
 * before starting, show it again if the flow throws, and turn error results into a snackbar
 * message.
 */
package app.agreement

import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.policy.GetPolicyTermUseCase
import com.valdevio.dallalia.domain.usecase.policy.PostUserAgreementUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.policy.PolicyAgreementType
import com.valdevio.dallalia.shared.model.policy.PolicyTermsEntity
import com.valdevio.dallalia.shared.model.policy.UserAgreementEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class PolicyAgreementMutator(
    private val getPolicyTermUseCase: GetPolicyTermUseCase,
    private val postUserAgreementUseCase: PostUserAgreementUseCase,
    private val networkErrorParser: ErrorMessageProvider
) {

    fun mutate(state: KidsGrowthAgreementState, action: AgreementIntent): Flow<UiEffect> = flow {
        when (action) {
            AgreementIntent.Agree -> {
                // The policy id comes from the screen state, so it is whatever id the last Shown
                // intent stored through UpdateSummary.
                postUserAgreementUseCase(
                    UserAgreementEntity.Request.Policy(
                        policyId = state.policyId,
                        isAgreement = true
                    )
                ).onStart { emit(UiEffect.MessageEffect.HideSheet) }
                    .catch { emit(UiEffect.MessageEffect.ShowSheet) }
                    .collect { state ->
                        if (state is UiState.Success) {
                            // Here state is the use case result, not the screen state. Success
                            // reports the result before dismissing, and results other than Success
                            // or Error emit nothing.
                            emit(UiEffect.MessageEffect.SendResult)
                            emit(UiEffect.MessageEffect.Dismiss)
                        } else if (state is UiState.Error) {
                            emitNetworkError(state.error)
                        }
                    }
            }

            AgreementIntent.Disagree -> emit(UiEffect.MessageEffect.Dismiss)
            AgreementIntent.Shown -> {
                getPolicyTermUseCase(PolicyAgreementType.CHILD_GROWTH)
                    .onStart { emit(UiEffect.MessageEffect.HideSheet) }
                    .catch { emit(UiEffect.MessageEffect.ShowSheet) }
                    .collect { state ->
                        if (state is UiState.Success) {
                            (state.data as PolicyTermsEntity.Response).run {
                                // Only the response's id and summary are passed on, and the view
                                // model stores them instead of forwarding this effect.
                                emit(
                                    UiEffect.SummaryEffect.UpdateSummary(
                                        id,
                                        summary
                                    )
                                )
                            }
                        } else if (state is UiState.Error) {
                            emitNetworkError(state.error)
                        }
                    }
            }
        }
    }

    /**
     * Declared on FlowCollector so both branches can emit from inside the flow builder. The
     * provider turns the throwable into display text.
     */
    private suspend fun FlowCollector<UiEffect>.emitNetworkError(e: Throwable) {
        emit(UiEffect.MessageEffect.ShowSnackBar(networkErrorParser.getMessageFor(e)))
    }
}
