/*
 * Turns password screen actions into a flow of state actions and one-off effects for a single
 * collector. The screen data is rebuilt from a payload in the SavedStateHandle, and each value is
 * an empty string when the payload or its field is missing. On Submit, processAction checks the
 * change type, shows loading and hands off to runPasswordChange. That method builds Known or
 * Forgot parameters, calls the use case and reports back through suspend callbacks that emit into
 * the same flow.
 */
package app.password

import action.PasswordAction
import androidx.lifecycle.SavedStateHandle
import com.valdevio.dallalia.domain.entity.user.UserResetPasswordEntity.PasswordBody
import com.valdevio.dallalia.domain.entity.user.UserResetPasswordEntity.Path
import com.valdevio.dallalia.domain.entity.user.UserResetPasswordEntity.Query
import com.valdevio.dallalia.domain.usecase.password.PasswordChangeUseCase
import com.valdevio.dallalia.domain.usecase.password.PasswordChangeUseCase.PasswordParams
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.base.onFailure
import com.valdevio.dallalia.shared.model.base.onSuccess
import app.config.ErrorMessageProvider
import password.PasswordChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.user.model.PasswordChangePayload
import viewmodel.ChangeType

class PasswordChangeViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val passwordChangeUseCase: PasswordChangeUseCase,
    private val networkParser: ErrorMessageProvider
) {
    companion object

    // Read from the saved state on every access
    private val payload: PasswordChangePayload?
        get() = savedStateHandle.get("payload")
    /**
     * Each getter reads a payload field under another name: oldPassword reads createdAt, token
     * reads email, newPassword reads phoneNumber and so on. Only token, userName and oldPassword
     * reach EntryScreen.
     */
    private val oldPassword get() = payload?.createdAt.orEmpty()
    private val token get() = payload?.email.orEmpty()
    private val confirmPassword get() = payload?.hmac.orEmpty()
    private val userName get() = payload?.name.orEmpty()
    private val newPassword get() = payload?.phoneNumber.orEmpty()
    private val language get() = payload?.timeStamp.orEmpty()
    /**
     * Matches the payload type against enum names without regard to case, so "forgot" gives
     * FORGOT. An empty or unmatched string gives null.
     */
    private val changeType
        get() = payload?.type.orEmpty().let { type ->
            ChangeType.values().find { it.name.equals(type, ignoreCase = true) }
        }
    private val email get() = payload?.userDi.orEmpty()
    fun processAction(
        action: PasswordAction,
        state: PasswordChange.State
    ): Flow<PasswordChange> = flow {
        // Load falls back to KNOWN when changeType is null, but Submit does not fall back and
        // rejects a null type instead.
        when (action) {
            is PasswordAction.Close -> emit(PasswordChange.Effect.NaviToBack)
            is PasswordAction.Load -> emit(
                PasswordChange.Action.EntryScreen(
                    token,
                    userName,
                    oldPassword,
                    changeType ?: ChangeType.KNOWN
                )
            )

            is PasswordAction.CurrentPassword -> emit(PasswordChange.Action.UpdateCurrentPassword(action.value))
            is PasswordAction.ChangePassword -> emit(PasswordChange.Action.UpdateChangePassword(action.value))
            is PasswordAction.ChangePasswordCheck -> emit(PasswordChange.Action.UpdateChangePasswordCheck(action.value))
            is PasswordAction.Submit -> {
                val type = changeType
                // A null type, or any type other than KNOWN or FORGOT, gets a snackbar with the
                // default message. The use case is not called and loading is never shown.
                if (type == null || (type != ChangeType.KNOWN && type != ChangeType.FORGOT)) {
                    emit(PasswordChange.Effect.ShowSnackBar(networkParser.getDefaultMessage()))
                } else {
                    emit(PasswordChange.Action.UpdateVisibleLoading(true))
                    // The callbacks emit into this flow's collector, so their events follow
                    // UpdateVisibleLoading(true) in order.
                    runPasswordChange(
                        changeType = type,
                        state = state,
                        hideLoading = {
                            emit(PasswordChange.Action.UpdateVisibleLoading(false))
                        },
                        showLoading = {
                            emit(PasswordChange.Action.UpdateVisibleSuccessDialog(true))
                        },
                        onError = {
                            emit(PasswordChange.Effect.ShowSnackBar(networkParser.getMessageFor(it)))
                        }
                    )
                }
            }
        }
    }

    // Calls the use case and reports the outcome through the given callbacks
    private suspend fun runPasswordChange(
        changeType: ChangeType,
        state: PasswordChange.State,
        hideLoading: suspend () -> Unit,
        showLoading: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // KNOWN sends only the three password fields typed into state. FORGOT sends the token as
        // the path uniqueId and the payload values as the query, with a fixed index of "email",
        // plus the new password and its repeat from state.
        val params = when (changeType) {
            ChangeType.KNOWN -> PasswordParams.Known(
                body = PasswordBody.Known(
                    oldPassword = state.currentPassword,
                    password = state.changePassword,
                    repeatPassword = state.changePasswordCheck
                )
            )

            ChangeType.FORGOT -> PasswordParams.Forgot(
                path = Path(
                    uniqueId = token
                ),
                query = Query(
                    index = "email",
                    di = email,
                    name = userName,
                    phoneNumber = newPassword,
                    timeStamp = language,
                    hmac = confirmPassword
                ),
                body = PasswordBody.Forgot(
                    password = state.changePassword,
                    repeatPassword = state.changePasswordCheck
                )
            )
        }

        // Suspends until the use case returns. Nothing is emitted in the meantime, so loading
        // stays visible.
        val result = passwordChangeUseCase.invoke(params)

        // On success, the loading is hidden before the success dialog is shown.
        result.onSuccess {
            hideLoading()
            // In processAction this callback emits UpdateVisibleSuccessDialog(true), not a loading
            // update.
            showLoading()
        }.onFailure {
            hideLoading()
            // Hides loading before the snackbar. The failure value is cast to UiState.Error, and
            // its error is turned into a message by getMessageFor.
            onError((it as UiState.Error).error)
        }
    }

}
