/*
 * Turns a StateVariant into a cold flow of results for the prescription policy: either a new State
 * or a PolicyEffect, typed as Any, so the collector must check each item's type. Done fetches the
 * policy and copies its summary into the given state. Idle posts the agreement and reports success
 * or an error. Error results become ShowSnackBar messages built by errorParser.
 */
package app.prescription.policy

import app.config.ErrorMessageProvider
import app.state.StateVariant
import com.valdevio.dallalia.domain.usecase.prescription.FetchPrescriptionAgreementPolicyUseCase
import com.valdevio.dallalia.domain.usecase.prescription.PostPrescriptionAgreementUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.prescription.PrescriptionPolicyEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class PrescriptionPolicyInteractor @Inject constructor(
    private val fetchPolicyUseCase: FetchPrescriptionAgreementPolicyUseCase,
    private val postAgreementUseCase : PostPrescriptionAgreementUseCase,
    private val getUserUseCase : GetUserUseCase,
    private val errorParser : ErrorMessageProvider
)
{
    /**
     * Nothing runs until the returned flow is collected, and each run uses the state passed in,
     * not a stored one.
     */
    fun execute(action: StateVariant, state : PrescriptionPolicy.State) : Flow<Any> = flow {
        when(action)
        {
            // Loading emits only PolicyDismiss and calls no use case.
            StateVariant.Loading -> {emit(PrescriptionPolicy.PolicyEffect.PolicyDismiss)}
            StateVariant.Done -> {
                // The fetch answers its failures itself (UiState.Error), so PolicyComplete closes the
                // loading when the fetch ends, whatever its result.
                fetchPolicyUseCase().onStart { emit(PrescriptionPolicy.PolicyEffect.PolicyLoading) }
                    .onCompletion {
                        emit(PrescriptionPolicy.PolicyEffect.PolicyComplete)
                    }
                    .collect{ uiState ->
                        when(uiState)
                        {
                            is UiState.Success -> {
                               val responseBody = uiState.data as PrescriptionPolicyEntity.Response
                               // Only policyContent changes, and the new State is emitted for the
                               // collector to keep.
                               emit(state.copy(policyContent = responseBody.summary))
                            }
                            is UiState.Error -> {emit(PrescriptionPolicy.PolicyEffect.ShowSnackBar(errorParser.getMessageFor(uiState.error)))}
                            else -> {}
                        }
                    }
            }
            StateVariant.Idle -> {
                // Loading is emitted before the agreement is posted.
                emit(PrescriptionPolicy.PolicyEffect.PolicyLoading)
                val uiState = postAgreementUseCase()

                when(uiState)
                {
                    is UiState.Success ->
                    {
                        // The user is fetched only after a successful post, before PolicySuccess
                        // is emitted.
                        getUserUseCase.get()
                        emit(PrescriptionPolicy.PolicyEffect.PolicySuccess)
                    }
                    is UiState.Error ->  {emit(PrescriptionPolicy.PolicyEffect.ShowSnackBar(errorParser.getMessageFor(uiState.error)))}
                    else ->{}
                }

                // Sent after success, error or any other UiState, so loading ends on every result
                // the post returns.
                emit(PrescriptionPolicy.PolicyEffect.PolicyComplete)
            }
        }
    }
}
