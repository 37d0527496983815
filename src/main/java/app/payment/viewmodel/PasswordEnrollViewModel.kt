/*
 * Runs a fixed-length numeric keypad entry screen for either a one-pass code or a two-step
 * password enrollment. configure picks the mode and the length, and handleKeypadInput writes keys
 * into passwordBuffer and moves inputIndex. onDigitsEntered is called from outside with the digit
 * count; once the input is full it either publishes the buffer or runs the enter-then-confirm
 * check, which on a match sends a Create or Modify request through enrollUseCase. The same
 * passwordBuffer array is handed to observers through inputState, visibilityState and
 * passwordResult, so later edits show through those values. The buffers take their length from
 * inputType at first access, so configure needs to run before any keypad input or before
 * inputState is observed.
 */
package app.payment.viewmodel

import android.graphics.Color
import android.text.SpannableStringBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.extensions.ioToMainSingle
import app.global.AppGlobals
import app.global.MessageViewModel
import app.ui.applyColorFromIndex
import com.valdevio.dallalia.domain.usecase.document.PasswordEnrollUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.PasswordAddType
import com.valdevio.dallalia.presentation.enumeration.FenneViaType
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import com.valdevio.dallalia.shared.model.payment.PhoneNumberEntity
import java.util.regex.Pattern

class PasswordEnrollViewModel(
    private val enrollUseCase: PasswordEnrollUseCase
) : MessageViewModel() {

    /**
     * Chooses the branch in onDigitsEntered and the header texts.
     */
    private var addType: PasswordAddType = PasswordAddType.PASSWORD_ADD
    /**
     * matches() needs the whole string, hence the outer .*; it hits any character repeated three
     * times in a row, e.g. "1112" or "0333".
     */
    private val repeatPattern = Pattern.compile(".*(.)\\1\\1.*")

    // region 입력 상태 관리
    private var inputType: FenneViaType = FenneViaType.PAPER_PASSWORD

    /**
     * Index of the last filled slot, with -1 meaning the buffer is empty; a null value makes
     * handleKeypadInput drop keys.
     */
    private val inputIndex = MutableLiveData<Int?>(-1)
    private val errorMessage = MutableLiveData<String?>()
    private val title = MutableLiveData<String?>()
    private val description = MutableLiveData<CharSequence?>()
    /**
     * Carries the live passwordBuffer array, not a copy; resetHeader sets it back to null.
     */
    private val passwordResult = SingleEventLiveData<CharArray?>()
    private val finishEvent = SingleEventLiveData<Unit>()

    private val passwordBuffer: CharArray by lazy { CharArray(inputType.digit) }
    private val confirmBuffer: CharArray by lazy { CharArray(inputType.digit) }

    /**
     * The initial array is sized by SSN.digit; the first toggle replaces it with passwordBuffer.
     */
    private val visibilityState = MutableLiveData(Pair(false, CharArray(FenneViaType.SSN.digit)))

    /**
     * Each update from either source re-emits the same passwordBuffer reference paired with the
     * current visibility flag.
     */
    private val inputState = MediatorLiveData<Pair<Boolean, CharArray>>().apply {
        addSource(inputIndex) { value = (visibilityState.value?.first ?: false) to passwordBuffer }
        addSource(visibilityState) { value = it.first to passwordBuffer }
    }

    val viewStates = object : PasswordViewStates {
        override fun getFinishEvent(): LiveData<Unit> = finishEvent

        override fun getInputIndex(): LiveData<Int?> = inputIndex

        override fun getVisibilityState(): LiveData<Pair<Boolean, CharArray>> = visibilityState

        override fun getDescription(): LiveData<CharSequence?> = description

        override fun getPasswordResult(): LiveData<CharArray?> = passwordResult

        override fun getTitle(): LiveData<String?> = title

        override fun getErrorMessage(): LiveData<String?> = errorMessage

        // The visibility and the live input buffer, again after each digit and each toggle.
        override fun inputStateEvent(): LiveData<Pair<Boolean, CharArray>> = inputState

    }

    val keypadListener = object : KeypadListener {
        override fun onReset() {
            finishEvent.call()
        }

        override fun onToggleVisibility() {
            // The !! relies on visibilityState having been created with a value and only ever set
            // to non-null pairs.
            visibilityState.value = !visibilityState.value!!.first to passwordBuffer
        }
    }

    /**
     * Sets the mode before resetHeader so that the header and the buffer clearing use the new
     * type.
     */
    fun configure(
        type: PasswordAddType,
        fenneViaType: FenneViaType
    ) {
        this.addType = type
        this.inputType = fenneViaType

        resetHeader()
    }

    /**
     * Restores the first-step texts, clears both buffers so that enrollment restarts from the
     * first entry, and clears passwordResult.
     */
    fun resetHeader() {
        title.value = addType.title
        val inputDescription = SpannableStringBuilder(addType.description)
        inputDescription.applyColorFromIndex(0, Color.parseColor("#959BA1"))
        description.value = inputDescription
        finishMutable.value = if(addType == PasswordAddType.PASSWORD_ADD){
            "모바일 서류 열람 비밀번호 등록"
        }else{
            "모바일 서류 열람 비밀번호 재설정"
        }

        clearBuffers()
        passwordResult.value = null
    }

    /**
     * Removes the last digit entered in the buffer.
     *
     * @param index The index of the digit to remove.
     */
    private fun removeDigit(index: Int) {
        passwordBuffer[index] = '\u0000'
        inputIndex.value = index - 1
    }


    /**
     * Appends a digit to the input buffer.
     *
     * @param index The index position to insert the digit.
     * @param digit The character to insert.
     */
    private fun appendDigit(index: Int, digit: Char) {
        // Writes only while some slot is empty, one position past index; from -1 the first key
        // lands in slot 0, and keys on a full buffer are ignored.
        if (passwordBuffer.any { it == '\u0000' }) {
            passwordBuffer[index + 1] = digit
            inputIndex.value = index + 1
        }
    }

    /**
     * Clears both password and confirmation buffers.
     */
    private fun clearBuffers() {
        for (i in passwordBuffer.indices) {
            passwordBuffer[i] = '\u0000'
            confirmBuffer[i] = '\u0000'
        }
        inputIndex.value = -1
    }


    /**
     * Handles keypad input.
     *
     * @param phoneNumber The key pressed on the keypad.
     */
    fun handleKeypadInput(phoneNumber: PhoneNumberEntity) {
        // If no index is set, the key is dropped.
        val index = inputIndex.value ?: return
        // When nothing is entered, a back key falls through every branch and does nothing.
        val isBegin = passwordBuffer.all { it == '\u0000' }

        when {
            phoneNumber.isBackData() && !isBegin -> {
                removeDigit(index)
            }
            // Clears only passwordBuffer, so a first entry kept in confirmBuffer survives and the
            // confirm step continues.
            phoneNumber.isShuffled() -> {
                keypadListener.onReset()
                for (i in passwordBuffer.indices) passwordBuffer[i] = '\u0000'
                inputIndex.value = -1
            }
            !phoneNumber.isBackData() -> {
                appendDigit(index, phoneNumber.number)
            }
        }
    }


    interface PasswordViewStates {
        fun getFinishEvent(): LiveData<Unit>
        fun getInputIndex(): LiveData<Int?>
        fun getVisibilityState(): LiveData<Pair<Boolean, CharArray>>

        fun getDescription(): LiveData<CharSequence?>
        fun getPasswordResult(): LiveData<CharArray?>
        fun getTitle(): LiveData<String?>
        fun getErrorMessage(): LiveData<String?>
        fun inputStateEvent(): LiveData<Pair<Boolean, CharArray>>
    }

    interface KeypadListener {
        fun onReset()
        fun onToggleVisibility()
    }

    /**
     * Called with the number of digits entered; acts once the input is full.
     */
    fun onDigitsEntered(count: Int) {
        // Nothing happens until count equals inputType.digit.
        if (count == inputType.digit) {
            when (addType) {
                PasswordAddType.PASSWORD_ADD, PasswordAddType.PASSWORD_MODIFY -> {
                    verifyPasswordMatch()
                }
                PasswordAddType.SSN, PasswordAddType.NME_SSN, PasswordAddType.QR_SSN,
                PasswordAddType.HOSPITAL_RECEIPTION  -> {
                    // These types hand back the buffer with no validation and no server call.
                    passwordResult.value = passwordBuffer
                }
                PasswordAddType.PASSWORD_CONFIRM -> { /* No-op */
                }
            }
        }
    }

    /**
     * Displays the confirmation prompt screen.
     */
    private fun showConfirmPrompt() {
        // Clears only passwordBuffer; confirmBuffer keeps the first entry for the comparison in
        // verifyPasswordMatch.
        title.value = "서류 열람 비밀번호 확인"
        description.value = SpannableStringBuilder("비밀번호를 다시 한 번 입력해주세요.")
        finishMutable.value = "모바일 서류 열람 비밀번호 확인"
        for (i in passwordBuffer.indices) passwordBuffer[i] = '\u0000'
        inputIndex.value = -1
    }

    /**
     * On first entry copies a valid passwordBuffer into confirmBuffer and asks for re-entry;
     * on re-entry compares both buffers and saves the password when they match.
     */
    private fun verifyPasswordMatch() {
        if (!confirmBuffer.any { it != '\u0000' }) {
            if (isValidPassword()) {
                passwordBuffer.forEachIndexed { index, c ->
                    confirmBuffer[index] = c
                }
                showConfirmPrompt()
                errorMessage.value = null
            } else {
                // validateInput must run before resetHeader, because it reads passwordBuffer and
                // resetHeader clears it.
                validateInput()
                resetHeader()
            }
        } else {
            // Both buffers have the same length, so an equal string means every slot matches.
            if (confirmBuffer.concatToString() == passwordBuffer.concatToString()) {
                if (addType == PasswordAddType.PASSWORD_ADD) {
                    registerPassword()
                } else {
                    modifyPassword()
                }
            } else {
                // resetHeader clears both buffers, so after a mismatch the user enters the
                // password from the first step again.
                errorMessage.value = "등록한 비밀번호가 일치하지 않습니다. 재등록 해주세요."
                resetHeader()
            }
        }
    }

    /**
     * Registers the password to server and updates UI upon completion.
     */
    private fun registerPassword() {
        // Sends a Create request, then chains UserManager.getUserInfo() with andThen. On success
        // it clears the stored document password and publishes the buffer; on error it hides
        // loading and shows the error. With an empty userDi it only hides loading and publishes
        // nothing.
        showLoading()
        val loginUserDi = UserManager.getUserDi()
        if (loginUserDi.isNotEmpty()) {
            val chain = enrollUseCase.execute(
                DocumentPasswordEntity.Request.Create(
                    password = passwordBuffer.concatToString(),
                    userDi = loginUserDi
                )
            )
                .andThen(UserManager.getUserInfo())
                .ioToMainSingle()

            // The subscription is registered with addDisposable rather than kept here.
            addDisposable(chain.subscribe(
                {
                    hideLoading()
                    AppGlobals.pref.setDocumentPassword(null)
                    passwordResult.value = passwordBuffer
                },
                {
                    hideLoading()
                    it.printStackTrace()
                    showError(it)
                }
            ))
        } else {
            hideLoading()
        }
    }

    /**
     * Modifies the password to server and updates UI upon completion.
     */
    private fun modifyPassword() {
        // Same chain as registerPassword, but with a Modify request.
        showLoading()
        val loginUserDi = UserManager.getUserDi()
        if (loginUserDi.isNotEmpty()) {
            val request = DocumentPasswordEntity.Request.Modify(
                password = passwordBuffer.concatToString(),
                userDi = loginUserDi
            )
            val chain = enrollUseCase.execute(request)
                .andThen(UserManager.getUserInfo())
                .ioToMainSingle()

            addDisposable(chain.subscribe(
                {
                    hideLoading()
                    AppGlobals.pref.setDocumentPassword(null)
                    passwordResult.value = passwordBuffer
                },
                {
                    hideLoading()
                    it.printStackTrace()
                    showError(it)
                }
            ))
        } else {
            hideLoading()
        }
    }

    // region Validation Helpers
    private fun isValidPassword(): Boolean {
        // Rejects three equal chars in a row, an ascending run of three, the last four chars of
        // the phone value, and chars 2 to 5 of the birth date, e.g. "19900521" gives "9005".
        // substring(2,6) needs a birth date of at least six chars.
        return !repeatPattern.matcher(passwordBuffer.concatToString()).matches() && !hasSequentialDigits(passwordBuffer.concatToString()
        ) && !passwordBuffer.concatToString().containsPart(UserManager.getUser()?.phone?.value?.takeLast(4) ?: "")
                && !passwordBuffer.concatToString().containsPart(UserManager.getUser()?.birthDate?.value?.substring(2,6) ?: "")
    }

    /**
     * The checks are ordered, so a birth date match wins over a phone match, and both win over the
     * repeat/sequence message.
     */
    private fun validateInput() {
        errorMessage.value = when {
            passwordBuffer.concatToString().containsPart(UserManager.getUser()?.birthDate?.value?.substring(2,6) ?: "") -> "생년월일로 설정할 수 없습니다."
            passwordBuffer.concatToString().containsPart(UserManager.getUser()?.phone?.value?.takeLast(4) ?: "")-> "전화번호 뒷자리는 설정할 수 없습니다."
            repeatPattern.matcher(passwordBuffer.concatToString()).matches() || hasSequentialDigits(passwordBuffer.concatToString()) -> "같거나 연속된 숫자로는 설정할 수 없습니다."
            else -> null
        }
    }

    // A missing (empty) part of the user's data never matches.
    private fun String.containsPart(part: String): Boolean = part.isNotEmpty() && contains(part, false)

    /**
     * Counts ascending steps by character code and drops back to zero on any break. "1234" reaches
     * 2 at index 2 and returns true, while "1213" never gets past 1.
     */
    private fun hasSequentialDigits(sequence: String): Boolean {
        var streak = 0
        for (i in sequence.indices) {
            if (i > 0) {
                if (sequence[i] == sequence[i - 1] + 1) streak++
                else if (streak > 0) streak--
                if (streak == 2) return true
            }
        }
        return false
    }
    // endregion
}
