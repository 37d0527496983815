/*
 * Backs a QR code creation form, holding name, birth date, back SSN and consent as state flows and
 * emitting a one-shot event with the QR payload. onEvent routes UI events to loading the user or a
 * family member, storing SSN input, toggling consent, or generating the code. An init collector
 * derives the valid flag, and generation stops while that flag is false. The payload is the birth
 * date characters followed by the SSN, encrypted unless the date is exempt, so user info should be
 * loaded before SSN input arrives.
 */
package com.valdevio.dallalia.presentation.viewmodel.qrcode

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.qrcode.QRCreateEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import security.SsnCipher

class QRCodeCreateViewModel : BaseViewModel() {

    /**
     * No replay, so a result emitted while nothing collects is lost rather than delivered later.
     */
    private val events = MutableSharedFlow<QRCreateEvent.EventResult>()

    val eventFlow: SharedFlow<QRCreateEvent.EventResult> = events.asSharedFlow()

    private val nameState = MutableStateFlow("")

    val nameFlow: StateFlow<String> = nameState.asStateFlow()

    private val birthDateState = MutableStateFlow("")

    val birthDateFlow: StateFlow<String> = birthDateState.asStateFlow()

    /**
     * An empty array means no accepted SSN; updateSsn restores it after a failed encryption.
     */
    private val ssnState = MutableStateFlow(CharArray(0))

    val ssnFlow: StateFlow<CharArray> = ssnState.asStateFlow()

    private val agreeState = MutableStateFlow(false)

    val agreeFlow: StateFlow<Boolean> = agreeState.asStateFlow()

    private val validState = MutableStateFlow(false)

    val validFlow: StateFlow<Boolean> = validState.asStateFlow()

    private val ssnInvalidState = MutableStateFlow(false)

    val ssnInvalidFlow: StateFlow<Boolean> = ssnInvalidState.asStateFlow()

    init {
        viewModelScope.launch {
            // Recomputed on every change of either flow: consent with a six-character SSN gives
            // false, and with seven characters gives true.
            combine(agreeFlow, ssnFlow) { isAgree, ssn ->
                isAgree && ssn.size == 7
            }.collect {
                validState.value = when (it) {
                    true -> true
                    else -> false
                }
            }
        }
    }

    private fun generateQRCode(birthDate: String, ssn: CharArray) {
        // Confirm on an incomplete form emits nothing.
        if (validFlow.value.not()) return

        viewModelScope.launch {
            val qrCodeValue = encryptSsn(birthDate, ssn)
            qrCodeValue?.let {
                events.emit(
                    QRCreateEvent.EventResult.GenerateQRCode(it)
                )
            }
        }
    }

    private fun encryptSsn(birthDate: String, ssn: CharArray): CharArray? {
        val origin = birthDate.toCharArray()
        // NOTE: dates that need no validation are returned unencrypted
        val isNeedNotValidation = BirthDate(birthDate).isNeedNotValidationDate()
        // A six-character birth date and a seven-character SSN merge into a thirteen-character
        // array.
        val mergeChar = origin + ssn
        return if (isNeedNotValidation) {
            mergeChar
        } else {
            SsnCipher(mergeChar).encrypt()
        }
    }

    fun onEvent(event: QRCreateEvent.Event) {
        viewModelScope.launch {
            when (event) {
                is QRCreateEvent.Event.SetUserInfo -> {
                    loadUserInfo(event.userId)
                }

                is QRCreateEvent.Event.ClickConfirm -> {
                    generateQRCode(birthDateFlow.value, ssnFlow.value)
                }

                is QRCreateEvent.Event.SetUserBackSSN -> {
                    updateSsn(event.backSSN)
                }

                is QRCreateEvent.Event.SetAgree -> {
                    agreeState.value = event.isChecked
                }
            }
        }
    }

    private fun loadUserInfo(userId: String) {
        // Name and birth date stay unchanged when nobody is signed in or the id matches neither
        // the user nor a family member.
        val user = UserManager.user ?: return
        if (user.id == userId) {
            nameState.value = user.name ?: ""
            birthDateState.value = user.birthDate.unFormalValue
        } else {
            val child = user.familyMembers?.find { it.id == userId } ?: return
            nameState.value = child.name ?: ""
            birthDateState.value = child.birthDate.unFormalValue
        }
    }

    private fun updateSsn(ssn: CharArray) {
        val qrCodeValue = encryptSsn(birthDateFlow.value, ssn)
        // A null result marks the input invalid and clears the stored SSN, which also drops the
        // valid flag through the init collector.
        when (qrCodeValue) {
            null -> {
                ssnInvalidState.value = true
                ssnState.value = CharArray(0)
            }
            else -> {
                ssnInvalidState.value = false
                ssnState.value = ssn
            }
        }
    }


}
