/*
 * Drives a multi-screen flow. It holds the current screen, two text inputs, the selected button,
 * and the enabled state of the left and right navigation buttons. The starting screen depends on
 * whether a user_ssn value arrived through SavedStateHandle. The UI reports button states with
 * updateButtonState and requests moves with goPrevious and goNext. A move only publishes the
 * current screen to previousScreen or nextScreen when the matching button is enabled, so button
 * states must be reported before navigation does anything. Choosing the target screen is left to
 * the observers of those events, which then call setScreen.
 */
package com.valdevio.dallalia.presentation.viewmodel.health_checkup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ButtonState
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ButtonType
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ScreenType
import base.BaseViewModel

class SolriViaStateViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    // ==================================================== Variable ====================================================

    private val userSsn: String? = savedStateHandle.get<String>("user_ssn")

    private val currentScreen =
        MutableLiveData<ScreenType>().apply {
            // A null or empty ssn starts at TARGET_INQUIRY. Any non-empty value, even one made
            // only of spaces, starts at RESERVATION.
            value = if (userSsn.isNullOrEmpty()) ScreenType.TARGET_INQUIRY else ScreenType.RESERVATION
        }
    /**
     * Both this and nextScreen receive the screen that was current when the move was requested,
     * not a destination.
     */
    private val previousScreen = MutableLiveData<ScreenType>()
    private val nextScreen = MutableLiveData<ScreenType>()
    private val firstInput = MutableLiveData<String>()
    private val secondInput = MutableLiveData<String>()
    private val selectedButton = MutableLiveData<ButtonType>()
    /**
     * Holds at most one entry per direction, because updateButtonState replaces any entry with the
     * same direction. It stays null until the first update.
     */
    private val buttonStates = MutableLiveData<List<ButtonState>>()

    // ==================================================== Actions ====================================================

    interface SolriViaActions {
        fun setScreen(type: ScreenType)
        fun goPrevious()
        fun goNext()
        fun setFirstInput(text: String)
        fun setSecondInput(text: String)
        fun selectButton(buttonType: ButtonType)
        fun updateButtonState(buttonState: ButtonState)
    }

    val actions = object : SolriViaActions {
        override fun setScreen(type: ScreenType) {
            currentScreen.setValue(type)
        }

        // only moves when the matching button is enabled
        override fun goPrevious() = if (buttonStates.value?.find { it.direction == ButtonState.Direction.LEFT }?.enabled == true) previousScreen.setValue(currentScreen.value) else Unit

        // Same rule as goPrevious, applied to the RIGHT entry. If there are no states yet, no
        // RIGHT entry, or a disabled one, the call returns Unit and nextScreen is left untouched.
        override fun goNext() = if (buttonStates.value?.find { it.direction == ButtonState.Direction.RIGHT }?.enabled == true) nextScreen.setValue(currentScreen.value) else Unit

        override fun setFirstInput(text: String) {
            firstInput.setValue(text)
        }

        override fun setSecondInput(text: String) {
            secondInput.setValue(text)
        }

        override fun selectButton(buttonType: ButtonType) {
            selectedButton.setValue(buttonType)
        }

        override fun updateButtonState(buttonState: ButtonState) {
            // Works on a copy, so the LiveData receives a new list instance and its previous value
            // is not modified in place.
            val newStates = buttonStates.value?.toMutableList() ?: mutableListOf()
            val existing = newStates.find { it.direction == buttonState.direction }

            if (existing != null) {
                // Keeps the entry's position and its other fields, changing only the enabled flag.
                // For example, [LEFT on, RIGHT off] updated with RIGHT on becomes [LEFT on, RIGHT
                // on].
                newStates[newStates.indexOf(existing)] = existing.copy(enabled = buttonState.enabled, direction = buttonState.direction)
            } else {
                newStates.add(buttonState)
            }

            // Publishes on every call, even when the enabled flag did not change.
            buttonStates.setValue(newStates)
        }
    }

    // ==================================================== Events ====================================================

    interface SolriViaEvents {
        fun observeCurrentScreen(): LiveData<ScreenType>
        fun observePreviousScreen(): LiveData<ScreenType>
        fun observeNextScreen(): LiveData<ScreenType>
        fun observeFirstInput(): LiveData<String>
        fun observeSecondInput(): LiveData<String>
        fun observeSelectedButton(): LiveData<ButtonType>
        fun observeButtonStates(): LiveData<List<ButtonState>>
    }

    val events = object : SolriViaEvents {
        override fun observeCurrentScreen(): LiveData<ScreenType> = currentScreen
        override fun observePreviousScreen(): LiveData<ScreenType> = previousScreen
        override fun observeNextScreen(): LiveData<ScreenType> = nextScreen
        override fun observeFirstInput(): LiveData<String> = firstInput
        override fun observeSecondInput(): LiveData<String> = secondInput
        override fun observeSelectedButton(): LiveData<ButtonType> = selectedButton
        override fun observeButtonStates(): LiveData<List<ButtonState>> = buttonStates
    }
}
