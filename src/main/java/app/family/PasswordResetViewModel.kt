/*
 * Backs a password change screen with two modes, chosen by the "type" entry in the saved state. In
 * the forgot mode, it sends the new password together with identity values read from the saved
 * state. In the known mode, a user who knows the current password changes it. The text fields feed
 * mapped hint messages and two mediator flags that recompute submittability on every edit. The
 * screen drives the model through listener and observes it through sources. A successful request
 * posts a non-cancelable dialog whose action runs onRetry then onClose, while failures go to
 * showError.
 */
package app.family

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.extensions.ioToMainCompletable
import app.global.MessageViewModel
import app.shared.datetime.DateUtils
import org.joda.time.DateTime
import com.valdevio.dallalia.domain.entity.user.PasswordChangeType
import com.valdevio.dallalia.domain.entity.user.PasswordQueryType
import com.valdevio.dallalia.domain.entity.user.UserResetPasswordEntity
import com.valdevio.dallalia.domain.usecase.password.CompletablePasswordUseCase
import com.valdevio.dallalia.domain.usecase.password.PasswordManageUseCase
import com.valdevio.dallalia.presentation.common.entity.SimpleMessageDialogEntity
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData

class PasswordResetViewModel(
    private val passwordManageUseCase: PasswordManageUseCase,
    private val savedStateHandle: SavedStateHandle
) : MessageViewModel() {

    // 현재 비밀번호 (알고 있을 경우)
    val currentPassword = MutableLiveData<String?>()

    // 변경할 비밀번호
    val newPassword = MutableLiveData<String?>()

    // 변경할 비밀번호 확인
    val newPasswordConfirm = MutableLiveData<String?>()

    /**
     * Any non-empty input yields the fixed hint text and null or empty yields "", so the hint
     * disappears when the field is cleared; map computes this only while the result is observed.
     */
    private val currentPasswordMessage: LiveData<String> = currentPassword.map { updateCurrentPasswordMessage(it) }
    private val newPasswordMessage: LiveData<String> = newPassword.map { updateNewPasswordMessage(it) }
    /**
     * The text depends only on the confirm field being non-empty; whether it matches newPassword
     * is judged in isFormSubmittable and isEditSubmittable.
     */
    private val newPasswordConfirmMessage: LiveData<String> = newPasswordConfirm.map {
        updateNewPasswordConfirmMessage(
            it
        )
    }

    /**
     * Computed once at construction, so a null or KNOWN type gives false, and later saved-state
     * changes don't update it.
     */
    private val forgotMode = MutableLiveData(type() == PasswordChangeType.FORGOT)

    // 버튼 활성화 여부
    private val nextEnabled = MutableLiveData(true)

    // 진행중 표시
    private val progressVisible = MutableLiveData(true)

    // 입력한 비밀번호가 규칙(영문,숫자조합 6자 이상)에 맞지 않음: the screen's check of each field
    private val newPasswordInvalid = MutableLiveData(false)
    /**
     * Stores the screen's own check via onCurrentPasswordValidated; nothing here computes it.
     */
    private val currentPasswordInvalid = MutableLiveData(false)

    // 전송가능여부
    val canSubmit = MediatorLiveData<Boolean>().apply {
        // Re-reads all three fields whenever any one emits; the value stays null until a source
        // emits while the mediator is observed.
        fun update() {
            value = isFormSubmittable()
        }
        addSource(currentPassword) { update() }
        addSource(newPassword) { update() }
        addSource(newPasswordConfirm) { update() }
    }

    /**
     * Unlike canSubmit it ignores currentPassword, and it is seeded true, so it reports true
     * before either new-password field emits.
     */
    val canSubmitEdit = MediatorLiveData<Boolean>().apply {
        fun update() {
            value = isEditSubmittable()
        }
        addSource(newPassword) { update() }
        addSource(newPasswordConfirm) { update() }
    }.apply {
        // This second apply runs after the sources are added; the first computed result replaces
        // it.
        value = true
    }

    /**
     * Fired only by listener.onCompleted; the submit paths here never fire it.
     */
    private val completion = SingleEventLiveData<Unit>()

    /**
     * The screen calls these instead of writing the private LiveData directly; each writes one
     * value or starts a request.
     */
    val listener = object : PasswordResetListener {
        override fun setNextEnabled(enabled: Boolean) {
            nextEnabled.value = enabled
        }

        override fun onCompleted() {
            completion.value = Unit
        }

        // Only emptiness is checked here, not canSubmit, and a null or unknown type does nothing.
        override fun onSubmit() {
            if (type() == PasswordChangeType.FORGOT) {
                // Proceeds only when both new-password fields hold text, which the !! reads below
                // rely on.
                if (!newPassword.value.isNullOrEmpty() && !newPassword.value.isNullOrEmpty() &&
                    !newPassword.value.isNullOrEmpty() && !newPasswordConfirm.value.isNullOrEmpty()) {
                    // Missing saved identity values and a null name or email are sent as "", and
                    // the disposable goes through addDisposable.
                    addDisposable(
                        passwordManageUseCase(
                            CompletablePasswordUseCase.Params(
                                UserResetPasswordEntity.Query(
                                    PasswordQueryType.EMAIL.value,
                                    di(),
                                    nameField().value ?: "",
                                    phoneNumber(),
                                    timeStamp(),
                                    hmac()
                                ),
                                UserResetPasswordEntity.Path(emailField().value ?: ""),
                                UserResetPasswordEntity.PasswordBody.Forgot(
                                    newPassword.value!!,
                                    newPasswordConfirm.value!!
                                )
                            )
                        )
                            .ioToMainCompletable()
                            .subscribe({
                                // resetComplete runs only from the dialog's action, not when the
                                // request completes.
                                showResetDialog { resetComplete() }
                            }, {
                                showError(it)
                            })
                    )
                }
            } else if (type() == PasswordChangeType.KNOWN) {
                // isAllEmpty is true when any field is null or empty, so this block runs only when
                // all three hold text.
                if (!isAllEmpty()) {
                    // Non-null locals keep the request using one read of each field; a null exits
                    // onSubmit without feedback.
                    val currentPasswordValue = currentPassword.value ?: return
                    val newPasswordValue = newPassword.value ?: return
                    val newPasswordConfirmValue = newPasswordConfirm.value ?: return
                    // Only the password body is sent here; no saved-state identity values are
                    // used.
                    addDisposable(
                        passwordManageUseCase.modify(
                            UserResetPasswordEntity.PasswordBody.Known(
                                currentPasswordValue,
                                newPasswordValue,
                                newPasswordConfirmValue
                            )
                        )
                            .ioToMainCompletable()
                            .subscribe({
                                showResetDialog { resetComplete() }
                            }, {
                                showError(it)
                            })
                    )
                }
            }
        }

        override fun setProgressVisible(visible: Boolean) {
            progressVisible.value = visible
        }

        // true means the screen found the rule broken, and it is stored as given.
        override fun onNewPasswordValidated(invalid: Boolean) {
            newPasswordInvalid.value = invalid
        }

        override fun onCurrentPasswordValidated(invalid: Boolean) {
            currentPasswordInvalid.value = invalid
        }
    }

    /**
     * Each getter returns the same instance on every call, unlike createdAtText, emailField and
     * nameField, which build a new LiveData per call.
     */
    val sources = object : PasswordResetSources {
        override fun nextEnabledSource(): LiveData<Boolean> = nextEnabled

        override fun newPasswordConfirmMessageSource(): LiveData<String> = newPasswordConfirmMessage

        override fun currentPasswordSource(): LiveData<String?> = currentPassword

        override fun newPasswordMessageSource(): LiveData<String> = newPasswordMessage

        override fun newPasswordConfirmSource(): LiveData<String?> = newPasswordConfirm

        override fun completionSource(): LiveData<Unit> = completion

        override fun canSubmitEditSource(): LiveData<Boolean> = canSubmitEdit

        override fun forgotModeSource(): LiveData<Boolean> = forgotMode

        override fun newPasswordSource(): LiveData<String?> = newPassword

        override fun progressVisibleSource(): LiveData<Boolean> = progressVisible

        override fun currentPasswordMessageSource(): LiveData<String> = currentPasswordMessage

        override fun canSubmitSource(): LiveData<Boolean> = canSubmit

        override fun newPasswordInvalidSource(): LiveData<Boolean> = newPasswordInvalid

        override fun currentPasswordInvalidSource(): LiveData<Boolean> = currentPasswordInvalid
    }

    /**
     * A null or empty "createdAt" gives "", otherwise Joda DateTime.parse reads it and throws on a
     * malformed string.
     */
    fun createdAtText(): LiveData<String> = savedStateHandle.get<String>("createdAt").let {
        if (it.isNullOrEmpty()) {
            MutableLiveData("")
        } else {
            MutableLiveData(DateUtils.toYyyyMmDdSlash(DateTime.parse(it)))
        }
    }

    /**
     * An absent value becomes "", so the query always receives non-null strings.
     */
    private fun hmac() = savedStateHandle.get<String>("hmac") ?: ""

    private fun phoneNumber() = savedStateHandle.get<String>("phoneNumber") ?: ""

    private fun timeStamp() = savedStateHandle.get<String>("timeStamp") ?: ""

    /**
     * Has no default, so when absent onSubmit does nothing and isFormSubmittable applies the
     * non-KNOWN rules.
     */
    private fun type() = savedStateHandle.get<PasswordChangeType>("type")

    private fun di() = savedStateHandle.get<String>("di") ?: ""

    /**
     * Returns a snapshot taken at call time, and onSubmit calls it again, so each submit re-reads
     * the saved email and name.
     */
    fun emailField(): LiveData<String?> = MutableLiveData(savedStateHandle.get<String>("email"))
    fun nameField(): LiveData<String?> = MutableLiveData(savedStateHandle.get<String>("name"))


    /**
     * Any input gets the rule hint; length and content are not checked here.
     */
    private fun updateNewPasswordMessage(password: String?): String {
        return if (!password.isNullOrEmpty()) {
            "비밀번호 (영문,숫자조합 6~20자)"
        } else {
            ""
        }
    }

    private fun updateCurrentPasswordMessage(password: String?): String {
        return if (!password.isNullOrEmpty()) {
            "비밀번호 (영문,숫자조합 6~20자)"
        } else {
            ""
        }
    }

    /**
     * Needs at least 6 characters, one ASCII letter and one digit, with no upper bound. For
     * example, "abc123" passes, "abcdef" fails for lacking a digit, and "ab1" fails on length.
     */
    fun isValidPassword(password: String?)
        = !password.isNullOrEmpty() &&
            password.length >= 6 &&
            password.matches(".*[a-zA-Z]+.*".toRegex()) &&
            password.matches(".*[0-9].*".toRegex())

    private fun updateNewPasswordConfirmMessage(password: String?): String = if (!password.isNullOrEmpty()) "비밀번호가 맞지 않습니다." else ""
    /**
     * True if any one field is null or empty; for example, current "a", new "" and confirm "b"
     * gives true.
     */
    private fun isAllEmpty() = currentPassword.value.isNullOrEmpty() || newPassword.value.isNullOrEmpty() || newPasswordConfirm.value.isNullOrEmpty()
    /**
     * Both must be non-null and at least 6 long, so "" is non-null but fails on length.
     */
    fun isPasswordLengthValid() = newPassword.value != null && newPasswordConfirm.value != null && newPassword.value!!.length >= 6 && newPasswordConfirm.value!!.length >= 6
    /**
     * Two nulls compare equal, but isPasswordLengthValid then rejects them; "abc123"/"abc123"
     * gives true, and "abc123"/"abc124" gives false.
     */
    fun isEditSubmittable() = newPassword.value == newPasswordConfirm.value && isPasswordLengthValid() && !newPassword.value.isNullOrEmpty() && !newPasswordConfirm.value.isNullOrEmpty()

    /**
     * KNOWN needs matching new fields of length 6 or more, and all three must pass
     * isValidPassword. Otherwise only matching and length count, so "123456"/"123456" passes in
     * the forgot mode but not in the known one.
     */
    fun isFormSubmittable(): Boolean {
        if (type() == PasswordChangeType.KNOWN) {
            if (newPassword.value != newPasswordConfirm.value || !isPasswordLengthValid()) {
                return false
            }
            if (!isValidPassword(currentPassword.value) ||
                !isValidPassword(newPassword.value) ||
                !isValidPassword(newPasswordConfirm.value)) {
                return false
            }
        } else {
            if (newPassword.value != newPasswordConfirm.value || !isPasswordLengthValid()) {
                return false
            }
            if (newPassword.value.isNullOrEmpty()) {
                return false
            }
            if (newPasswordConfirm.value.isNullOrEmpty()) {
                return false
            }
        }

        return true
    }

    /**
     * Calls the base class's onRetry before onClose, in this order.
     */
    private fun resetComplete() {
        onRetry()
        onClose()
    }


    /**
     * Posts through the base class's messageDialogMutable; onConfirm runs only through the
     * entity's action, and isCancelable = false keeps the dialog up until then.
     */
    private fun showResetDialog(onConfirm: () -> Unit) {
        messageDialogMutable.value = SimpleMessageDialogEntity(
            "비밀번호 재설정 완료",
            "비밀번호 재설정이\n완료되었습니다.",
            "확인",
            { onConfirm() },
            isCancelable = false
        )
    }

    /**
     * The read side the screen observes, implemented by sources.
     */
    interface PasswordResetSources {
        fun nextEnabledSource(): LiveData<Boolean>
        fun newPasswordConfirmMessageSource(): LiveData<String>
        fun currentPasswordSource(): LiveData<String?>
        fun newPasswordMessageSource(): LiveData<String>
        fun newPasswordConfirmSource(): LiveData<String?>
        fun completionSource(): LiveData<Unit>
        fun canSubmitEditSource(): LiveData<Boolean>
        fun forgotModeSource(): LiveData<Boolean>
        fun newPasswordSource(): LiveData<String?>
        fun progressVisibleSource(): LiveData<Boolean>
        fun currentPasswordMessageSource(): LiveData<String>
        fun canSubmitSource(): LiveData<Boolean>
        fun newPasswordInvalidSource(): LiveData<Boolean>
        fun currentPasswordInvalidSource(): LiveData<Boolean>
    }

    /**
     * The write side the screen calls, implemented by listener.
     */
    interface PasswordResetListener {
        fun setNextEnabled(enabled: Boolean)
        fun onCompleted()
        fun onSubmit()
        fun setProgressVisible(visible: Boolean)
        fun onNewPasswordValidated(invalid: Boolean)
        fun onCurrentPasswordValidated(invalid: Boolean)
    }
}
