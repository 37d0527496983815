/*
 * Drives a numeric PIN-pad dialog that fills a fixed-length character array one key at a time. In
 * SSN-style modes the entered value goes straight to the screen; for password enrollment or change
 * the user enters it twice. start sets the mode and length and calls resetToTitle, key presses
 * arrive through onNumberSelected, and onDigitEntered submits once the count matches. In the
 * two-pass flow the first accepted entry is copied into confirmPassword and the second must match
 * it. The server call then reloads the user, clears a cached config value and emits the array, and
 * enrollment may also switch payment to the last card in a fetched list.
 */
package com.valdevio.dallalia.presentation.viewmodel.payment

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.AppConfigHolder
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.document.PostPasswordEnrollUseCase
import com.valdevio.dallalia.domain.usecase.document.PutPasswordModifyUseCase
import com.valdevio.dallalia.domain.usecase.payment.GetCardListUseCase
import com.valdevio.dallalia.domain.usecase.payment.PutChangePaymentUseCase
import com.valdevio.dallalia.presentation.app.card_management.list.entity.ChangePaymentInfo
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.PasswordAddType
import com.valdevio.dallalia.presentation.enumeration.PaymentType
import com.valdevio.dallalia.presentation.enumeration.FenneViaType
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.card.CardEntity
import com.valdevio.dallalia.shared.model.common.RequestListEntity
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import com.valdevio.dallalia.shared.model.payment.ChangePaymentEntity
import com.valdevio.dallalia.shared.model.payment.PhoneNumberEntity
import io.reactivex.Completable
import logger.Logger
import util.setFirstFontColor
import util.toMainThread
import java.util.regex.Pattern

class FenneViaDialogViewModel(
    private val getCardListUseCase: GetCardListUseCase,
    private val putChangePaymentUseCase: PutChangePaymentUseCase,
    private val postPasswordEnrollUseCase: PostPasswordEnrollUseCase,
    private val putPasswordModifyUseCase: PutPasswordModifyUseCase
) : BaseViewModel() {

    interface UiStates {
        val actionEvent: LiveData<Unit>
        val digitPosition: LiveData<Int>
        val title: LiveData<String>
        val description: LiveData<SpannableStringBuilder>
        val errorMessage: LiveData<String>
        val maskedState: LiveData<Pair<Boolean, CharArray>>
        val passwordEvent: LiveData<CharArray>
    }

    interface KeyboardListener {
        fun onToggleVisibility()

        fun onShuffle()
    }


    /**
     * Index of the last filled slot in password; -1 means nothing has been entered, so the next
     * digit goes to index 0.
     */
    private val digitPosition = MutableLiveData<Int>(-1)
    private val errorMessage = MutableLiveData<String>()
    private val title = MutableLiveData<String>()
    private val description = MutableLiveData<SpannableStringBuilder>()
    private val passwordEvent = SingleEventLiveData<CharArray>()
    private val actionEvent = SingleEventLiveData<Unit>()

    private val password by lazy { CharArray(inputType.digit) }
    private val confirmPassword by lazy { CharArray(inputType.digit) }

    /**
     * Starts with a separate array of the SSN length; the first visibility toggle replaces it with
     * the live password array, so later edits show through without posting a new value.
     */
    private val maskedState =
        MutableLiveData<Pair<Boolean, CharArray>>(false to CharArray(FenneViaType.SSN.digit))
    var paymentInfo: ChangePaymentInfo? = null

    val keyboardListener = object : KeyboardListener {
        override fun onShuffle() {
            actionEvent.call()
        }

        override fun onToggleVisibility() {
            // The non-null assertion holds because maskedState is created with an initial pair.
            val (masked) = maskedState.value!!
            maskedState.value = !masked to password
        }
    }

    /**
     * Read-only views over the mutable holders, so the screen can observe but not set them.
     */
    internal val uiStates: UiStates = object : UiStates {
        override val actionEvent: LiveData<Unit>
            get() = this@FenneViaDialogViewModel.actionEvent

        override val digitPosition: LiveData<Int>
            get() = this@FenneViaDialogViewModel.digitPosition

        override val title: LiveData<String>
            get() = this@FenneViaDialogViewModel.title

        override val errorMessage: LiveData<String>
            get() = this@FenneViaDialogViewModel.errorMessage

        override val maskedState: LiveData<Pair<Boolean, CharArray>>
            get() = this@FenneViaDialogViewModel.maskedState

        override val description: LiveData<SpannableStringBuilder>
            get() = this@FenneViaDialogViewModel.description

        override val passwordEvent: LiveData<CharArray>
            get() = this@FenneViaDialogViewModel.passwordEvent
    }
    var addType = PasswordAddType.PASSWORD_ADD

    /**
     * Full-string match of any character repeated three times in a row, e.g. "112223" matches
     * through "222" while "112233" does not.
     */
    private val repeatPattern = Pattern.compile(".*(.)\\1\\1.*")

    /**
     * Decides the array length and the digit count onDigitEntered waits for; PAPER_PASSWORD unless
     * start overrides it.
     */
    private var inputType = FenneViaType.PAPER_PASSWORD

    /**
     * Restores the first-pass texts for the current addType and wipes both arrays, which sends the
     * two-pass flow back to its first entry.
     */
    fun resetToTitle() {
        title.value = addType.title
        description.value = SpannableStringBuilder(addType.description).apply {
            setFirstFontColor(0, Color.parseColor("#959BA1"))
        }
        submit.value = if (addType == PasswordAddType.PASSWORD_ADD) "모바일 서류 열람 비밀번호 등록" else "모바일 서류 열람 비밀번호 재설정"

        clearInput()
        passwordEvent.value = null
    }

    /**
     * Must run before any input so the arrays get the right length; info, when given, later lets a
     * successful enrollment switch the payment card.
     */
    fun start(type: PasswordAddType, fenneViaType: FenneViaType, info: ChangePaymentInfo?) {
        addType = type
        paymentInfo = info
        inputType = fenneViaType
        resetToTitle()
    }

    /**
     * Writes to the slot after i and moves the position there; when no slot is empty the key is
     * ignored. From the start position -1, the first key lands at index 0.
     */
    fun appendDigit(i: Int, c: Char) {
        if (password.any { it == '\u0000' }) {
            digitPosition.value = i + 1
            password[i + 1] = c
        }
    }

    /**
     * Also resets confirmPassword, so the next submitPassword treats the entry as a first pass.
     */
    private fun clearInput() {
        for (i in password.indices) {
            password[i] = '\u0000'
            confirmPassword[i] = '\u0000'
        }
        digitPosition.value = -1
    }

    /**
     * Clears only password; confirmPassword keeps the first entry, which is what makes the next
     * submitPassword compare instead of validate.
     */
    fun promptConfirmation() {
        title.value = "서류 열람 비밀번호 확인"
        description.value = SpannableStringBuilder("비밀번호를 다시 한 번 입력해주세요.")
        submit.value = "모바일 서류 열람 비밀번호 확인"
        for (i in password.indices) {
            password[i] = '\u0000'
        }
        digitPosition.value = -1
    }

    /**
     * Acts only when i equals the required digit count; enrollment and change go through the
     * two-pass submit, SSN-style modes emit the live array at once, and any other mode does
     * nothing.
     */
    fun onDigitEntered(i: Int) {
        if (i == inputType.digit) {
            when (addType) {
                PasswordAddType.PASSWORD_ADD, PasswordAddType.PASSWORD_MODIFY -> submitPassword()
                PasswordAddType.SSN, PasswordAddType.NME_SSN, PasswordAddType.QR_SSN -> passwordEvent.setValue(password)
                else -> {
                }
            }
        }
    }

    /**
     * Handles one key: back removes the last digit only when something was entered, the shuffle
     * key raises actionEvent and wipes the entry, and any other non-back key appends. A null
     * position ends the call.
     */
    fun onNumberSelected(phoneNumber: PhoneNumberEntity) {
        Logger.i("onItemClick")
        val position = digitPosition.value ?: return
        when {
            // Checked first, so a back press on an empty entry falls through and, unless it is
            // also the shuffle key, does nothing.
            password.any { it != '\u0000' } && phoneNumber.isBackData -> removeDigit(position)
            phoneNumber.isShuffled -> {
                keyboardListener.onShuffle()
                for (i in password.indices) {
                    password[i] = '\u0000'
                }
                digitPosition.value = -1
            }
            !phoneNumber.isBackData -> appendDigit(position, phoneNumber.number)
        }
    }

    /**
     * An all-empty confirmPassword marks the first pass: a password passing the checks is copied
     * over and the confirmation prompt shown, otherwise the reason is shown and everything resets.
     * On the second pass a mismatch resets both entries; a match calls enrollment for PASSWORD_ADD
     * and the change endpoint for every other mode.
     */
    fun submitPassword() {
        if (!confirmPassword.any { it != '\u0000' }) {
            if (isPasswordUnsafe) {
                var i = 0
                for (c in password) {
                    confirmPassword[i++] = c
                }
                promptConfirmation()
                errorMessage.value = null
            } else {
                updateValidationMessage()
                resetToTitle()
            }
            return
        }

        if (confirmPassword.concatToString() != password.concatToString()) {
            errorMessage.value = "등록한 비밀번호가 일치하지 않습니다. 재등록 해주세요."
            resetToTitle()
            return
        }
        Logger.d("API CALL")
        when (addType) {
            PasswordAddType.PASSWORD_ADD -> enrollPassword()
            else -> modifyPassword()
        }
    }

    /**
     * i is the last filled index, so that slot is cleared and the position steps back; at i = 0
     * the position returns to -1.
     */
    private fun removeDigit(i: Int) {
        digitPosition.value = i - 1
        password[i] = '\u0000'
    }

    /**
     * Despite the name, true when the password passes every check: no triple repeat, no ascending
     * run of three, and it contains neither the last four characters of the stored phone nor
     * characters 2 through 5 of the birth date. A missing user, phone or birth date skips that
     * check.
     */
    private val isPasswordUnsafe: Boolean
        get() = !repeatPattern.matcher(password.concatToString()).matches() && !hasAscendingRun(
            password.concatToString()
        ) && UserManager.getUser()?.phone?.value?.takeLast(4)
            ?.let { password.concatToString().contains(it) } != true
                && UserManager.getUser()?.birthDate?.value?.substring(2, 6)
            ?.let { password.concatToString().contains(it) } != true

    /**
     * Checks run in message priority order: birth date first, then phone, then repeats or runs;
     * null clears the message when none applies.
     */
    fun updateValidationMessage() {
        errorMessage.value = when {
            UserManager.getUser()?.birthDate?.value?.substring(2, 6)
                ?.let { password.concatToString().contains(it) } == true -> "생년월일로 설정할 수 없습니다."
            UserManager.getUser()?.phone?.value?.takeLast(4)
                ?.let { password.concatToString().contains(it) } == true -> "전화번호 뒷자리는 설정할 수 없습니다."
            repeatPattern.matcher(password.concatToString()).matches() || hasAscendingRun(password.concatToString()) -> "같거나 연속된 숫자로는 설정할 수 없습니다."
            else -> null
        }
    }

    // 연속으로 증가하는 숫자가 포함되어 있는지 확인
    fun hasAscendingRun(s: String): Boolean {
        // count never reaches 2 without returning, so a non-ascending step always drops it from 1
        // to 0; the method thus finds three consecutive characters each one code above the
        // previous. For "1245", index 1 gives 1, index 2 drops to 0 and index 3 gives 1, so false;
        // "4567" returns true at index 2.
        var count = 0
        for (i in s.indices) {
            if (i > 0 && s[i] == s[i - 1] + 1) {
                count++
            } else if (count > 0) {
                count--
            }
            if (count == 2) {
                return true
            }
        }
        return false
    }

    /**
     * Uses the last entry of the card list as the new payment card; isPrimaryPayment is true only
     * when info.isUser and null otherwise.
     */
    private fun requestCardChange(info: ChangePaymentInfo, result: ResultEntity<CardEntity.Response>): Completable {
        val cardId = result.items.last()
        return putChangePaymentUseCase(
            ChangePaymentEntity.Request(
                path = ChangePaymentEntity.Request.Path(
                    receptionId = info.receptionId
                ),
                body = ChangePaymentEntity.Request.Body(
                    paymentType = PaymentType.DDOCDOC.name,
                    userPaymentId = cardId.id,
                    isPrimaryPayment = true.takeIf { info.isUser }
                )
            )
        )
    }

    /**
     * 마지막 카드로 결제 수단을 변경
     */
    @SuppressLint("CheckResult")
    fun changeCard(info: ChangePaymentInfo) {
        // Fetches page 0 with cursor 1 and chains the change request, so the change runs only
        // after the list arrives; the returned disposable is not kept, which is why the
        // CheckResult lint is suppressed.
        getCardListUseCase(RequestListEntity.Params(page = 0, lastCursor = 1))
            .flatMapCompletable { result -> requestCardChange(info, result) }
            .toMainThread()
            .subscribe({
                Logger.d("change card success")
            }, { e ->
                e.printStackTrace()
                error(e)
            })
    }

    private fun onModifyFailed(t: Throwable) {
        dismissLoadingOverlay()
        t.printStackTrace()
        error(t)
    }

    /**
     * Clears the cached value in the app config store before emitting the password array, the same
     * object this view model keeps editing.
     */
    private fun onModifySucceeded(value: User) {
        dismissLoadingOverlay()
        AppConfigHolder.getStore().setCachedValue(null)
        passwordEvent.value = password
    }

    /**
     * Sends the change request and then reloads user info; both steps need a user with a userDi,
     * otherwise nothing is sent.
     */
    private fun modifyPassword() {
        showLoadingOverlay()
        UserManager.getUser()?.userDi?.also { userDi ->
            putPasswordModifyUseCase(DocumentPasswordEntity.Request.Modify(password.concatToString(), di = userDi))
                .andThen(UserManager.getUserInfo())
                .toMainThread()
                .subscribe(::onModifySucceeded, ::onModifyFailed)
                .addTo()
        }
    }

    private fun onEnrollFailed(t: Throwable) {
        dismissLoadingOverlay()
        t.printStackTrace()
        error(t)
    }

    private fun onEnrollSucceeded(value: User) {
        dismissLoadingOverlay()
        AppConfigHolder.getStore().setCachedValue(null)
        // After enrollment, switches payment to the last listed card only when start received
        // payment info.
        paymentInfo?.also { changeCard(it) }
        passwordEvent.value = password
    }

    private fun enrollPassword() {
        showLoadingOverlay()
        UserManager.getUser()?.userDi?.also { userDi ->
            postPasswordEnrollUseCase(DocumentPasswordEntity.Request.Create(password.concatToString(), di = userDi))
                .andThen(UserManager.getUserInfo())
                .toMainThread()
                .subscribe(::onEnrollSucceeded, ::onEnrollFailed)
                .addTo()
        }
    }
}
