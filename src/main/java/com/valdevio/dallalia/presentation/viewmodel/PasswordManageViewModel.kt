/*
 * Holds the form state for a password screen that either resets a forgotten password or changes a
 * known one, with the mode taken from the "type" entry of the saved state. Three input LiveData
 * feed mapped error messages and two MediatorLiveData flags, which recompute whether the form can
 * be submitted whenever any field changes. The view reads everything through viewState and acts
 * through actions. submit chooses the use case call by mode, subscribes through rxCompose, and on
 * success shows a completion dialog that cannot be cancelled. Request values such as di, hmac,
 * timeStamp and phoneNumber are read from the saved state on every access.
 */
package com.valdevio.dallalia.presentation.viewmodel

import ab.rxCompose
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import com.valdevio.dallalia.domain.entity.user.UserChangePasswordEntity
import com.valdevio.dallalia.domain.entity.user.UserResetPasswordEntity
import com.valdevio.dallalia.domain.usecase.password.CompletablePasswordUseCase
import com.valdevio.dallalia.domain.usecase.password.PasswordManageUseCase
import com.valdevio.dallalia.presentation.common.entity.SimpleMessageDialogEntity
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.user.PasswordChangeType
import com.valdevio.dallalia.presentation.model.user.PasswordQueryType
import ka.BaseViewModel

class PasswordManageViewModel(
    private val passwordManageUseCase: PasswordManageUseCase,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Public mutable views of the private fields below, so the screen can write typed text;
     * viewState exposes the same objects as read-only LiveData.
     */
    val oldPasswordInput: MutableLiveData<String> get() = oldPassword
    val newPasswordInput: MutableLiveData<String> get() = newPassword
    val repeatPasswordInput: MutableLiveData<String> get() = repeatPassword

    /**
     * These start with no value, so the mapped errors and the mediators emit nothing for a field
     * until it is first set.
     */
    private val oldPassword = MutableLiveData<String>()
    private val newPassword = MutableLiveData<String>()
    private val repeatPassword = MutableLiveData<String>()

    private val oldPasswordError: LiveData<String> = Transformations.map(oldPassword) { oldPassword ->
        validateOldPasswordMessage(oldPassword)
    }
    private val newPasswordError: LiveData<String> = Transformations.map(newPassword) { newPassword ->
        validateNewPasswordMessage(newPassword)
    }
    /**
     * Compares against newPassword only when repeatPassword changes; editing the new password
     * afterwards does not refresh this message.
     */
    private val repeatPasswordError: LiveData<String> = Transformations.map(repeatPassword) { repeatPassword ->
        validateRepeatPasswordMessage(repeatPassword)
    }

    /**
     * Reads changeType through its getter, which works during construction because that getter
     * only touches the constructor's savedStateHandle.
     */
    private val forgotMode = MutableLiveData(changeType == PasswordChangeType.FORGOT)
    private val oldPasswordVisible = MutableLiveData(true)
    private val newPasswordVisible = MutableLiveData(true)

    /**
     * Each of the three sources re-runs the whole check, so the flag reflects all fields after any
     * single edit; the value passed to each lambda is unused.
     */
    val canSubmitChange = MediatorLiveData<Boolean>().apply {
        addSource(oldPassword) { oldPassword ->
            value = isChangeValid()
        }
        addSource(newPassword) { newPassword ->
            value = isChangeValid()
        }
        addSource(repeatPassword) { repeatPassword ->
            value = isChangeValid()
        }
    }

    /**
     * Listens only to the new and repeat fields, since reset does not use the old password; its
     * starting value of true is set in init.
     */
    val canSubmitReset = MediatorLiveData<Boolean>().apply {
        addSource(newPassword) { newPassword ->
            value = isResetValid()
        }
        addSource(repeatPassword) { repeatPassword ->
            value = isResetValid()
        }
    }

    private val dialogEvent = SingleEventLiveData<Unit>()
    /**
     * Every member is a getter that forwards to the view model's own field, so observers get the
     * same LiveData objects.
     */
    val viewState = object : PasswordViewState {
        override val oldPasswordInput: LiveData<String> get() = this@PasswordManageViewModel.oldPasswordInput
        override val newPasswordInput: LiveData<String> get() = this@PasswordManageViewModel.newPasswordInput
        override val repeatPasswordInput: LiveData<String> get() = this@PasswordManageViewModel.repeatPasswordInput
        override val oldPasswordError: LiveData<String> get() = this@PasswordManageViewModel.oldPasswordError
        override val newPasswordError: LiveData<String> get() = this@PasswordManageViewModel.newPasswordError
        override val repeatPasswordError: LiveData<String> get() = this@PasswordManageViewModel.repeatPasswordError
        override val forgotMode: LiveData<Boolean> get() = this@PasswordManageViewModel.forgotMode
        override val oldPasswordVisible: LiveData<Boolean> get() = this@PasswordManageViewModel.oldPasswordVisible
        override val newPasswordVisible: LiveData<Boolean> get() = this@PasswordManageViewModel.newPasswordVisible
        override val canSubmitChange: LiveData<Boolean> get() = this@PasswordManageViewModel.canSubmitChange
        override val canSubmitReset: LiveData<Boolean> get() = this@PasswordManageViewModel.canSubmitReset
        override val dialogEvent: LiveData<Unit> get() = this@PasswordManageViewModel.dialogEvent
    }

    val actions = object : PasswordActions {
        override fun setOldPasswordVisibility(visible: Boolean) {
            oldPasswordVisible.value = visible
        }

        override fun setNewPasswordVisibility(visible: Boolean) {
            newPasswordVisible.value = visible
        }

        // Does nothing when the saved type is absent, and applies its own emptiness checks instead
        // of reading canSubmitChange or canSubmitReset.
        override fun submit() {
            when (changeType) {
                PasswordChangeType.FORGOT -> {
                    // These early returns drop the submit silently; no error is shown for a
                    // missing new or repeat value.
                    if (newPasswordInput.value.isNullOrEmpty()) return
                    val newPassword = newPasswordInput.value ?: return
                    val repeatPassword = repeatPasswordInput.value ?: return
                    if (newPassword.isNullOrEmpty() || repeatPassword.isNullOrEmpty()) return

                    // The query combines saved-state values with the name, which falls back to ""
                    // when missing; the path uses the saved email with the same fallback.
                    passwordManageUseCase.invoke(
                        CompletablePasswordUseCase.Params(
                            UserResetPasswordEntity.Query(
                                PasswordQueryType.EMAIL.value,
                                di,
                                name.value ?: "",
                                phoneNumber,
                                timeStamp,
                                hmac
                            ),
                            UserResetPasswordEntity.Path(email.value ?: ""),
                            UserResetPasswordEntity.Body(
                                newPassword = newPassword,
                                newPasswordRepeat = repeatPassword
                            )
                        )
                    ).rxCompose()
                        .subscribe(
                            {
                                // Confirming the dialog calls onBackPressed and then
                                // onCancelPressed. Failures go to onError, and the subscription is
                                // registered through addRxSubscription.
                                showResetCompleteDialog {
                                    onBackPressed()
                                    onCancelPressed()
                                }
                            }, ::onError
                        ).let(::addRxSubscription)
                }
                PasswordChangeType.KNOWN -> {
                    if (anyFieldEmpty()) {
                        return
                    }
                    // The elvis returns inside the arguments abort before modify is called; once
                    // anyFieldEmpty is false, none of the three values is null.
                    passwordManageUseCase.modify(
                        UserChangePasswordEntity(
                            prevPassword = oldPasswordInput.value ?: return,
                            newPassword = newPasswordInput.value ?: return,
                            newPasswordRepeat = repeatPasswordInput.value ?: return
                        )
                    ).rxCompose()
                        .subscribe(
                            {
                                showResetCompleteDialog {
                                    onBackPressed()
                                    onCancelPressed()
                                }
                            }, ::onError
                        ).let(::addRxSubscription)
                }
                null -> {}
            }
        }

        // Only pushes a Unit event; the observer of dialogEvent decides what happens next.
        override fun dispatchSuccessDialog() {
            dialogEvent.value = Unit
        }
    }

    private val timeStamp: String
        get() = savedStateHandle["timeStamp"] ?: ""

    private val hmac: String
        get() = savedStateHandle["hmac"] ?: ""

    private val phoneNumber: String
        get() = savedStateHandle["phoneNumber"] ?: ""

    /**
     * Each read builds a new MutableLiveData holding the saved value at that moment, so an
     * observer of one instance never sees later saved-state changes.
     */
    val createdAt: LiveData<String>
        get() = MutableLiveData<String>(savedStateHandle["createdAt"])

    /**
     * Null when the screen was opened without a type; submit then does nothing, and isChangeValid
     * applies the reset rules.
     */
    private val changeType: PasswordChangeType?
        get() = savedStateHandle["type"]

    val name: LiveData<String>
        get() = MutableLiveData<String>(savedStateHandle["name"])

    val email: LiveData<String>
        get() = MutableLiveData<String>(savedStateHandle["email"])

    private val di: String
        get() = savedStateHandle["di"] ?: ""

    init {
        // Reset submission starts enabled until the password fields change
        canSubmitReset.value = true
    }

    /**
     * True only for strings of at least 6 characters that contain a letter and a digit. For
     * example, "abc123" passes, while "abcdef" fails because it has no digit.
     */
    private fun isPasswordFormValid(pass: String): Boolean = pass.let {
        val hasAlphabet = ".*[a-zA-Z]+.*".toRegex().matches(pass)
        val hasNumber = ".*[0-9].*".toRegex().matches(pass)
        return it.isNotEmpty() && it.length >= 6 && hasAlphabet && hasNumber
    }

    /**
     * Returns an empty string for null or empty input and the fixed hint text for any other value,
     * without checking the password itself.
     */
    private fun validateOldPasswordMessage(password: String?) =
        if (password.isNullOrEmpty())
            ""
        else
            "비밀번호 (영문,숫자조합 6~20자)"

    private fun validateNewPasswordMessage(password: String?) =
        if (password.isNullOrEmpty())
            ""
        else
            "비밀번호 (영문,숫자조합 6~20자)"

    /**
     * An empty result means no error: either the repeat field is blank, or it equals the current
     * new password.
     */
    private fun validateRepeatPasswordMessage(password: String?) =
        if (password.isNullOrEmpty() || password == newPassword.value)
            ""
        else
            "비밀번호가 맞지 않습니다."

    /**
     * Returns false as soon as either field is null; otherwise both must be at least 6 characters
     * long, so "abc123" paired with "abc12" gives false.
     */
    private fun isNewPasswordLengthValid(): Boolean {
        val newPass = newPassword.value
        val repeatPass = repeatPassword.value
        val result =
            (newPass?.let { it.length >= 6 } ?: return false) and
                    (repeatPass?.let { it.length >= 6 } ?: return false)
        return result
    }

    /**
     * Uses the non-short-circuit and, so every operand is evaluated; the elvis in the last operand
     * returns false from the whole function when the repeat field is null. With "abc123" in both
     * fields the result is true.
     */
    private fun isResetValid(): Boolean = (newPassword.value == repeatPassword.value) and
            isNewPasswordLengthValid() and
            newPassword.value.isNullOrEmpty().not() and
            (repeatPassword.value ?: return false).isNotEmpty()

    private fun isValidPassword(password: String?): Boolean =
        (isPasswordFormValid(password ?: return false))

    /**
     * For FORGOT or a null type, only matching values, length and non-emptiness matter. KNOWN also
     * requires the old, new and repeat values each to contain a letter and a digit. Example: under
     * KNOWN, old "old123" with new and repeat "new456" gives true, while old "oldpass" gives
     * false.
     */
    private fun isChangeValid(): Boolean =
        when (changeType) {
            PasswordChangeType.FORGOT, null -> {
                (newPassword.value == repeatPassword.value)
                    .and(isNewPasswordLengthValid())
                    .and(newPassword.value.isNullOrEmpty().not())
                    .and(repeatPassword.value.isNullOrEmpty().not())
            }
            PasswordChangeType.KNOWN -> {
                (newPassword.value == repeatPassword.value)
                    .and(isNewPasswordLengthValid())
                    .and(isValidPassword(oldPassword.value))
                    .and(isValidPassword(newPassword.value))
                    .and(isValidPassword(repeatPassword.value))
            }
        }

    /**
     * Uses the non-short-circuit or and is true when any of the three fields is null or empty.
     */
    private fun anyFieldEmpty(): Boolean = oldPassword.value.isNullOrEmpty() or
            newPassword.value.isNullOrEmpty() or
            repeatPassword.value.isNullOrEmpty()

    /**
     * Read-only surface for the view; every member is backed by a field of the enclosing view
     * model.
     */
    interface PasswordViewState {
        val forgotMode: LiveData<Boolean>

        val oldPasswordInput: LiveData<String>
        val oldPasswordError: LiveData<String>
        val oldPasswordVisible: LiveData<Boolean>

        val newPasswordInput: LiveData<String>
        val newPasswordError: LiveData<String>
        val newPasswordVisible: LiveData<Boolean>

        val repeatPasswordInput: LiveData<String>
        val repeatPasswordError: LiveData<String>

        val canSubmitChange: LiveData<Boolean>
        val canSubmitReset: LiveData<Boolean>

        val dialogEvent: LiveData<Unit>
    }

    interface PasswordActions {
        fun setOldPasswordVisibility(visible: Boolean)
        fun setNewPasswordVisibility(visible: Boolean)
        fun submit()
        fun dispatchSuccessDialog()
    }

    /**
     * Assigns the dialog to the base class's simpleMessageDialog as not cancelable, with a single
     * left button that runs onConfirm. The change path and the reset path both use this same
     * dialog.
     */
    private fun showResetCompleteDialog(
        onConfirm: () -> Unit
    ) {
        simpleMessageDialog.value = SimpleMessageDialogEntity(
            title = "비밀번호 재설정 완료",
            message = "비밀번호 재설정이\n완료되었습니다.",
            leftText = "확인",
            leftAction = {
                onConfirm()
            },
            isCancelable = false
        )
    }
}
