package app.policy

import app.config.ErrorMessageProvider
import app.reception.agreement.AgreementEvent
import com.valdevio.dallalia.shared.model.policy.UserAgreementEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import preference.PreferenceStore
import norlavex.NorlaVexAction
import norlavex.QuickVerityAgreementState as NorlaVexAgreementState
import repository.PolicyRepository

class AgreementActionHandler(
    private val preference: PreferenceStore,
    private val policyRepository: PolicyRepository,
    private val errorParser: ErrorMessageProvider,
) {
    /**
     * Returns a cold flow, so nothing runs until it is collected, and each collection repeats the
     * branch, including the repository call on confirm.
     */
    fun handle(
        action: AgreementEvent,
        state: NorlaVexAgreementState,
    ): Flow<NorlaVexAction> = flow {
        when (action) {
            is AgreementEvent.OnCheckAllAgreement -> {
                // Forwards the event's checked value unchanged and leaves it to the collector to
                // apply it to every item.
                emit(
                    NorlaVexAction.AgreementAction.UpdateAllCheckedAgreement(
                        checked = action.checked,
                    ),
                )
            }

            is AgreementEvent.OnCheckAgreementItem -> {
                // Identifies the item by the name of the event's type rather than by the type
                // itself.
                emit(
                    NorlaVexAction.AgreementAction.UpdateCheckedAgreement(
                        type = action.type.name,
                        checked = action.checked,
                    ),
                )
            }

            is AgreementEvent.OnClickConfirmButton -> {
                // Decides from the state snapshot the caller passes in, so a stale snapshot
                // decides whether the request is sent at all.
                if (state.isAllAgreed) {
                    val result = policyRepository.easyVerify(
                        request = UserAgreementEntity.EasyVerifyRequest(
                            use = true,
                        ),
                    )
                    if (result.isSuccess) {
                        // The flag is stored only after a successful request and before the sheet
                        // is hidden, so a failed request leaves it unset.
                        preference.putBoolean(
                            key = "quick_policy_dialog",
                            boolean = true,
                        )

                        emit(
                            NorlaVexAction.SideEffect.HideBottomSheet,
                        )
                    }
                    // Checked separately from the success test; any throwable becomes a snackbar
                    // message built by errorParser.
                    result.exceptionOrNull()?.let { throwable ->
                        emit(
                            NorlaVexAction.SideEffect.ShowSnackBar(
                                message = errorParser.getMessageFor(
                                    throwable,
                                ),
                            ),
                        )
                    }
                } else {
                    // Skips the repository entirely and shows a fixed message instead.
                    emit(
                        NorlaVexAction.SideEffect.ShowSnackBar(
                            message = "필수 약관에 동의해주세요.",
                        ),
                    )
                }
            }
        }
    }
}
