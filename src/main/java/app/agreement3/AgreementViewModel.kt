/*
 * Holds the UI state of a multi-step agreement screen as LiveData and changes it only through the
 * actions object, while liveDataSource hands the same values out read-only. setScreenType records
 * the current step in title. moveToPrevious and moveToNext check the stored LEFT or RIGHT button
 * state and then copy title into screenType or previousScreen for observers to act on. Until
 * updateButtonState has stored button states, navigation fails the check, except on the two
 * screens that moveToNext always lets through. postThirdAgreement separately sends consent for the
 * THE_THIRD agreement and then refreshes the user info.
 */
package app.agreement3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.extensions.ioToMainSingle
import app.global.MessageViewModel
import app.helpers.ErrorHandler
import com.valdevio.dallalia.domain.entity.setting.AgreementPolicyEntity
import com.valdevio.dallalia.domain.entity.setting.PolicyBodyEntity
import com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ButtonState
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ButtonType
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ScreenType
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo

class AgreementViewModel(
    savedStateHandle: SavedStateHandle,
    private val agreeUseCase: PostTheThirdAgreeUseCase
):
    MessageViewModel() {

    /**
     * Read-only view for observers; liveDataSource returns the matching private MutableLiveData
     * for each member.
     */
    interface AgreementLiveData {
        val screenType: LiveData<ScreenType>
        val finishEvent: LiveData<*>
        val previousScreen: LiveData<ScreenType>
        val secondText: LiveData<String>
        val title: LiveData<ScreenType>
        val buttonStates: LiveData<List<ButtonState>>
        val buttonType: LiveData<ButtonType>
        val firstText: LiveData<String>
    }

    /**
     * Inputs from the screen; each method writes or fires at most one of the private LiveData
     * fields and returns nothing.
     */
    interface AgreementActions {
        fun moveToPrevious()
        fun onFinish()
        fun moveToNext()
        fun setButtonType(buttonType: ButtonType)
        fun setFirstText(text: String)
        fun setSecondText(text: String)
        fun updateButtonState(buttonState: ButtonState)
        fun setScreenType(type: ScreenType)
    }

    /**
     * Current step, set by setScreenType; both navigation methods copy this value instead of
     * computing a new step.
     */
    private val title = MutableLiveData<ScreenType>()
    private val screenType = MutableLiveData<ScreenType>()
    private val previousScreen = MutableLiveData<ScreenType>()
    private val secondText = MutableLiveData<String>()
    private val firstText = MutableLiveData<String>()
    private val buttonType = MutableLiveData<ButtonType>()
    /**
     * While updateButtonState is the only writer, this holds at most one entry per direction. It
     * stays null until the first update, so before that moveToPrevious does nothing and moveToNext
     * passes only on its two always-allowed screens.
     */
    private val buttonStates = MutableLiveData<List<ButtonState>>()

    /**
     * Fired by onFinish through call(); liveDataSource exposes it as LiveData<Unit>.
     */
    private val finishEvent = SingleEventLiveData<Unit>()

    val actions = object : AgreementActions {
        override fun moveToPrevious() {
            // A missing list, a missing LEFT entry or a disabled one all leave screenType
            // unchanged.
            buttonStates.value?.find { direction -> direction.direction == ButtonState.Direction.LEFT }?.enabled
                ?.let { enabled ->
                    if (enabled) {
                        // Republishes the current step as screenType; title itself is not moved
                        // back.
                        screenType.value = title.value
                    }
                }
        }

        override fun onFinish() {
            finishEvent.call()
        }

        override fun moveToNext() {
            // Null when there is no RIGHT entry, and the == true check below treats null as
            // disabled.
            val enabled = buttonStates.value
                ?.find { direction -> direction.direction == ButtonState.Direction.RIGHT }?.enabled
            // These screens can always advance, whatever the right button's state
            if (title.value == ScreenType.RECEPTION_INFORMATION
                || title.value == ScreenType.TARGET_INQUIRY
                || enabled == true
            ) {
                // Only previousScreen is set and title stays the same, so a second call emits the
                // same value again.
                previousScreen.value = title.value
            }
        }

        override fun setButtonType(buttonType: ButtonType) {
            this@AgreementViewModel.buttonType.value = buttonType
        }

        override fun setFirstText(text: String) {
            firstText.value = text
        }

        override fun setSecondText(text: String) {
            secondText.value = text
        }

        override fun updateButtonState(buttonState: ButtonState) {
            // Works on a copy and assigns a new list, so observers receive a fresh object rather
            // than a list changed in place.
            val copied = buttonStates.value?.toMutableList() ?: mutableListOf()
            // Replaces the entry with the same direction, else appends. From [LEFT off], updating
            // RIGHT on gives [LEFT off, RIGHT on], and then LEFT on gives [LEFT on, RIGHT on].
            copied.find { direction -> direction.direction == buttonState.direction }
                ?.let { state ->
                    copied[copied.indexOf(state)] = state.copy(
                        direction = buttonState.direction,
                        enabled = buttonState.enabled
                    )
                } ?: copied.add(buttonState)
            this@AgreementViewModel.buttonStates.value = copied
        }

        override fun setScreenType(type: ScreenType) {
            // Writes title, not screenType; screenType observers see the step only after
            // moveToPrevious passes its check.
            title.value = type
        }
    }

    val liveDataSource = object : AgreementLiveData {
        override val screenType: LiveData<ScreenType>
            get() = this@AgreementViewModel.screenType
        override val finishEvent: LiveData<Unit>
            get() = this@AgreementViewModel.finishEvent
        override val previousScreen: LiveData<ScreenType>
            get() = this@AgreementViewModel.previousScreen
        override val secondText: LiveData<String>
            get() = this@AgreementViewModel.secondText
        override val title: LiveData<ScreenType>
            get() = this@AgreementViewModel.title
        override val buttonStates: LiveData<List<ButtonState>>
            get() = this@AgreementViewModel.buttonStates
        override val buttonType: LiveData<ButtonType>
            get() = this@AgreementViewModel.buttonType
        override val firstText: LiveData<String>
            get() = this@AgreementViewModel.firstText
    }

    /**
     * Shared error hook for the Rx chain below; whatever mapError returns is not used.
     */
    object ErrorLogConsumer: Consumer<Throwable> {
        override fun accept(it: Throwable) {
            logError(it)
        }

        fun logError(it: Throwable) {
            ErrorHandler.mapError(it)
        }
    }

    /**
     * Sends consent for the THE_THIRD agreement and then reloads the user. It does nothing when
     * there is no user, no such agreement, or its policy is null or empty.
     */
    fun postThirdAgreement() {
        UserManager.user?.agreements?.find { it.type == "THE_THIRD" }?.ddocdocPolicy?.let {
            if (it.isNotEmpty()) {
                // Errors go to ErrorLogConsumer and are then swallowed by the empty error
                // callback, so they never reach RxJava's global handler. The subscription is added
                // to disposables.
                agreeUseCase.toRx(AgreementPolicyEntity(listOf(PolicyBodyEntity(it, true))))
                    .andThen(UserManager.getUserInfo())
                    .ioToMainSingle()
                    .doOnError(ErrorLogConsumer)
                    .subscribe({ }, { })
                    .addTo(disposables)
            }

        }
    }
}
