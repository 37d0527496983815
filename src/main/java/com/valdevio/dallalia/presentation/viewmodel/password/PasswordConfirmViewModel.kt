/*
 * Drives a keypad screen that collects a fixed-length numeric password into a char buffer,
 * confirms it through a use case, and records a prescription agreement. Key presses arrive at
 * onNumberClick, which adds or removes digits and moves passwordIndex. The view observes
 * passwordIndex, the fill status, errors and one-shot events through viewState. initialize must
 * run before the buffer is first touched, because the buffer's length is fixed from fenneViaType
 * on that first access. After a successful confirm the password may be kept as passwordBackup, and
 * restorePassword refills the buffer from it on the next initialize.
 */
package com.valdevio.dallalia.presentation.viewmodel.password

import ab.applyCompletableSchedulers
import ab.applySingleSchedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.valdevio.dallalia.domain.usecase.document.PostPasswordConfirmUseCase
import com.valdevio.dallalia.domain.usecase.prescription.PostPrescriptionAgreementUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.PasswordAddType
import com.valdevio.dallalia.presentation.enumeration.FenneViaType
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import com.valdevio.dallalia.shared.model.payment.PhoneNumberEntity
import com.google.gson.JsonObject
import ka.AppConfigHolder
import ka.BaseViewModel
import ta.Analytics
import va.ErrorHandler
import yv.Logger

class PasswordConfirmViewModel(
    private val prescriptionAgreementUseCase: PostPrescriptionAgreementUseCase,
    private val passwordConfirmUseCase: PostPasswordConfirmUseCase
) : BaseViewModel() {
    private var passwordAddType: PasswordAddType = PasswordAddType.PASSWORD_CONFIRM
    /**
     * This is read only once, when digitBuffer is first accessed. Setting it afterward does not
     * resize the buffer.
     */
    private var fenneViaType: FenneViaType = FenneViaType.PAPER_PASSWORD
    private var savePassword = true
    // One slot per digit; an empty slot holds '\u0000'
    private val digitBuffer = lazy { CharArray(fenneViaType.digit) }
    val keypadListener = object : KeypadListener {
        override fun onFilled() {
            // clearEvent fires only when every slot is filled. A partly entered password leaves
            // this call with no effect.
            if (passwordBuffer.none { it == '\u0000' }) {
                clearEvent.call()
            }
        }

        override fun onConfirm() {
            navigationEvent.call()
        }

        override fun onResetRequest() {
            // Confirming emits closeEvent. The 403 branch of submitPasswordConfirm shows the same
            // dialog.
            showDialog(
                title = "비밀번호 재설정",
                message = "비밀번호를 잊은 경우 재설정해야 합니다. 비밀번호 재설정 시, 열람한 적 없는 기존 문서는 열람할 수 없습니다.\n\n비밀번호를 재설정하시겠습니까?",
                confirmText = "확인",
                confirmClick = { closeEvent.call() },
                cancelText = "취소"
            )
        }
    }
    private val errorMessage = MutableLiveData<String>()
    private val passwordBuffer 
        get() = digitBuffer.value
    /**
     * This starts with the default type's title until initialize overwrites it.
     */
    private val title = MutableLiveData(passwordAddType.title)
    /**
     * -1 means no digit has been entered. Otherwise it is the slot of the last digit, so 3 means
     * slots 0 to 3 are filled.
     */
    private val passwordIndex = MutableLiveData(-1)
    private val agreed = MutableLiveData<Boolean>()
    private val agreementResult = MutableLiveData<Pair<String, Boolean>>()
    private val navigationEvent = SingleEventLiveData<Unit>()
    private val closeEvent = SingleEventLiveData<Void>()
    private val clearEvent = SingleEventLiveData<Void>()

    fun initialize(type: PasswordAddType, fenneViaType: FenneViaType) {
        this.passwordAddType = type
        title.value = type.title
        this.fenneViaType = fenneViaType

        restorePassword()
    }

    private fun restorePassword() {
        // The plain password is used once and cleared after copying. Only the first buffer-length
        // characters are copied, so the stored string must be at least that long.
        if (!AppConfigHolder.preferences.password.isNullOrEmpty()) {
            AppConfigHolder.preferences.password?.let { password ->
                for (index in passwordBuffer.indices) {
                    passwordBuffer[index] = password[index]
                }
            }

            passwordIndex.value = passwordBuffer.lastIndex

            clearEvent.call()

            AppConfigHolder.preferences.password = null
        }

        // The backup is not cleared here. It runs after the block above, so when both values are
        // set the backup's digits are the ones left in the buffer.
        if (!AppConfigHolder.preferences.passwordBackup.isNullOrEmpty()) {
            AppConfigHolder.preferences.passwordBackup?.let { password ->
                for (index in passwordBuffer.indices) {
                    passwordBuffer[index] = password[index]
                }
            }

            passwordIndex.value = passwordBuffer.lastIndex

            clearEvent.call()
        }
    }

    private fun appendDigit(index: Int, number: Char) {
        // A digit is written only while some slot is empty. For example, index -1 writes slot 0
        // and sets the index to 0. With 6 slots all filled (index 5), further digits are ignored.
        passwordBuffer.takeIf { it.any { digit -> digit == '\u0000' } }?.let {
            passwordIndex.value = index + 1
            passwordBuffer[index + 1] = number
        }
    }

    fun onNumberClick(phoneNumber: PhoneNumberEntity) {
        Logger.log("onItemClick")

        passwordIndex.value?.let { index ->
            if (passwordBuffer.any { it != '\u0000' }
                && phoneNumber.isBackData) {
                // Back removes a digit only if one exists. On an empty buffer the key falls
                // through to the checks below.
                removeDigit(index)
            }
            else if (phoneNumber.isShuffled) {
                // This key fires navigationEvent and then empties the buffer, so later input
                // starts again from slot 0.
                keypadListener.onConfirm()
                clearPassword()
            }
            else if (!phoneNumber.isBackData) {
                appendDigit(index, phoneNumber.number)
            }
        }
    }

    private fun removeDigit(index: Int) {
        // For example, index 3 clears slot 3 and leaves the index at 2. Removing slot 0 returns
        // the index to -1.
        passwordIndex.value = index - 1
        passwordBuffer[index] = '\u0000'
    }

    val viewState: ViewState = object : ViewState {
        override fun getNavigationEvent() = navigationEvent

        override fun getPasswordIndex() = passwordIndex

        override fun getTitle() = title

        override fun getErrorMessage() = errorMessage

        override fun getAgreed() = agreed

        override fun getCloseEvent() = closeEvent

        override fun getClearEvent() = clearEvent

        override fun getAgreementResult() = agreementResult

        // Each call builds a new mapped LiveData. It re-evaluates whenever passwordIndex emits,
        // and it checks the buffer itself rather than the index value.
        override fun getPasswordFilled(): LiveData<Boolean> =
            Transformations.map(passwordIndex) {
                passwordBuffer.none { it == '\u0000' }
            }
    }

    fun submitPasswordConfirm(agreed: Boolean) {
        Analytics.logEvent(
            "document_agree",
            listOf(FirebaseEventParams(FirebaseEventProperty.AGREEMENT, agreed))
        )

        showLoading()

        val password = String(passwordBuffer)

        addDisposable(
            passwordConfirmUseCase.invoke(
                DocumentPasswordEntity.Request.Create(
                    password,
                    UserManager.getUser()?.userDi ?: ""
                )
            )
                .applyCompletableSchedulers()
                .doAfterTerminate {
                    hideLoading()
                }
                .subscribe({
                    // The buffer is read again here after the async call finishes, so this value
                    // reflects any change to the buffer made in the meantime.
                    val confirmedPassword = String(passwordBuffer)

                    errorMessage.value = null

                    // The password is kept as a backup only while savePassword is true, which
                    // setSavePasswordValue controls. restorePassword reads it back later.
                    if (savePassword) {
                        AppConfigHolder.preferences.passwordBackup = confirmedPassword
                    }

                    agreementResult.value = Pair(confirmedPassword, agreed)
                }, {
                    var error = ErrorHandler.handle(it, javaClass.name)
                    errorMessage.value = error?.message

                    // On any failure the entered digits are discarded and the index is reset, so
                    // the user re-enters the whole password.
                    clearPassword()

                    // A 403 status offers a reset dialog. Any other error only shows the message
                    // in errorMessage.
                    if (error?.status == 403) {
                        showDialog(
                            title = "비밀번호 재설정",
                            message = "비밀번호를 잊은 경우 재설정해야 합니다. 비밀번호 재설정 시, 열람한 적 없는 기존 문서는 열람할 수 없습니다.\n\n비밀번호를 재설정하시겠습니까?",
                            confirmText = "확인",
                            confirmClick = { closeEvent.call() },
                            cancelText = "취소"
                        )
                    }

                    it.printStackTrace()
                })
        )
    }

    fun submitPrescriptionAgreement(agreed: Boolean) {
        // The list's toString turns the content into the string "[service]". It is sent as a JSON
        // string property, not as an array.
        val content = ArrayList<String>().apply {
            add("service")
        }.toString()

        val contents = JsonObject().apply {
            addProperty("contents", content)
        }

        showLoading()

        // User info is fetched only after the agreement call completes. agreed is updated only if
        // both calls succeed.
        addDisposable(
            prescriptionAgreementUseCase.invoke(contents)
                .andThen(UserManager.getUserInfo())
                .applySingleSchedulers()
                .doAfterTerminate {
                    hideLoading()
                }
                .subscribe({
                    this.agreed.value = agreed
                }, {
                    showDialog(
                        title = "",
                        message = ErrorHandler.message(it),
                        confirmText = "확인"
                    )
                })
        )
    }

    fun setSavePasswordValue(value: Boolean) {
        savePassword = value
    }

    fun clearPassword() {
        for (i in passwordBuffer.indices) {
            passwordBuffer[i] = '\u0000'
        }

        passwordIndex.value = -1
    }

    interface KeypadListener {
        fun onFilled()
        fun onConfirm()
        fun onResetRequest()
    }

    interface ViewState {
        fun getNavigationEvent(): LiveData<Unit>
        fun getPasswordIndex(): LiveData<Int>
        fun getTitle(): LiveData<String>
        fun getErrorMessage(): LiveData<String>
        fun getAgreed(): LiveData<Boolean>
        fun getCloseEvent(): LiveData<Void>
        fun getClearEvent(): LiveData<Void>
        fun getAgreementResult(): LiveData<Pair<String, Boolean>>
        fun getPasswordFilled(): LiveData<Boolean>
    }
}
