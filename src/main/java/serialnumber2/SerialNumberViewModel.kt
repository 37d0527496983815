/*
 * Turns each SerialNumberAction on the input screen into a flow that emits updated State copies
 * and one-shot Effect values. Entering the screen loads the people who need a number. Picking one
 * sets selectedId so that the next edit goes to that item. An edit is checked against the birth
 * date. Completing the input tracks a click, checks that every item has a back number, then hands
 * all numbers to the save use case.
 */
package serialnumber2

import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.config.ChecksumValidator
import app.config.ErrorMessageProvider
import app.serialnumber.InputSerialNumberContract.Effect
import app.serialnumber.InputSerialNumberContract.State
import app.serialnumber.InputSerialNumberContract.State.Item
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import serialnumber.SerialNumberAction
import user.qrcode.QrCodeListLoader
import user.qrcode.SsnEncryptor

class SerialNumberViewModel(
    private val getRequiredSerialNumberUserUseCase: QrCodeListLoader,
    private val saveSerialNumberUseCase: SsnEncryptor,
    private val networkErrorParser: ErrorMessageProvider,
    private val analyticsManager: AnalyticsManager,
) {
    fun handleAction(
        action: SerialNumberAction,
        state: State
    ): Flow<*> = flow {
        when (action) {
            is SerialNumberAction.OnClickBackSerialNumber -> {
                // State is emitted before the dialog effect so that the edit action that follows
                // can find the selected item.
                emit(state.copy(selectedId = action.id))
                emit(Effect.ShowInputSerialNumberDialog)
            }

            is SerialNumberAction.OnEditedSerialNumber -> {
                // An edit with no selected item emits nothing.
                if (state.selectedId == null) return@flow
                // Only the item whose id matches selectedId is rebuilt. The others pass through
                // unchanged.
                val newItems = state.items.map { item ->
                    if (state.selectedId != item.id) return@map item

                    // Birth dates after the cutoff skip the checksum check.
                    val (backNumber, validateState) =
                        if (item.birthDate.isAfterCutoffDate()) {
                            action.backNumber to Item.ValidateState.Validate
                        } else {
                            // yyyyMMdd birth date -> yyMMdd front part, followed by the back number
                            val targetBirthDate = (item.birthDate.drop(2)
                                .toCharArray() + action.backNumber)
                            if (ChecksumValidator(targetBirthDate).isValid()) {
                                action.backNumber to Item.ValidateState.Validate
                            } else {
                                // A failed check stores a null back number, so areAllEmpty turns
                                // false and completion stays blocked until a valid number is
                                // entered.
                                null to Item.ValidateState.Invalidate("주민등록번호를 확인해 주세요.")
                            }
                        }
                    item.copy(
                        backNumber = backNumber,
                        validateState = validateState,
                    )
                }

                // selectedId is cleared so that a later edit needs a fresh selection.
                emit(
                    state.copy(
                        items = newItems,
                        selectedId = null,
                        inputCompleteButtonEnabled = newItems.areAllEmpty(),
                    )
                )
            }

            SerialNumberAction.OnClickInputCompleteButton -> {
                analyticsManager.trackEvent(
                    "click",
                    mapOf(
                        AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME.title to "주민등록번호 입력",
                        AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION.title to "CTA",
                        AnalyticsEvent.AnalyticsParamKey.OBJECT_TYPE.title to "button",
                        AnalyticsEvent.AnalyticsParamKey.OBJECT_NAME.title to "입력 완료",
                    )
                )
                // Saving goes ahead only when the enabled flag and areAllEmpty are both true.
                // Otherwise the first item lacking a back number is named in a snackbar. If no
                // such item has a name, the flow ends silently.
                if (!state.inputCompleteButtonEnabled || !state.items.areAllEmpty()) {
                    val name = state.items.find { item ->
                        item.backNumber.isEmptyChars()
                    }?.name
                    if (!name.isNullOrEmpty()) {
                        emit(Effect.ShowSnackBar("${name}님의 주민등록번호를 입력해주세요."))
                    }
                    return@flow
                }

                // Items reaching this point passed areAllEmpty, so each backNumber is non-null and
                // the assertion does not throw.
                val serialNumberMap = state.items.associate { item ->
                    item.id to (item.birthDate.drop(2).toCharArray() + item.backNumber!!)
                }

                // An Error is shown only when its message is non-null. Other UiState variants emit
                // nothing.
                when (val result = saveSerialNumberUseCase.encryptAndSaveSsns(serialNumberMap)) {
                    is UiState.Error -> {
                        result.error.message?.let {
                            emit(Effect.ShowSnackBar(it))
                        }
                    }

                    is UiState.Success -> {
                        emit(Effect.OnCompletedSaveSerialNumber)
                    }

                    else -> Unit
                }
            }

            SerialNumberAction.EnteredScreen -> {
                // collect suspends until the loader's flow completes, so the screen event is
                // logged only afterwards. Each Success replaces the items in the original
                // snapshot.
                getRequiredSerialNumberUserUseCase
                    .loadFamilyQrData()
                    .collect { uiState ->
                        when (uiState) {
                            is UiState.Error -> {
                                emit(Effect.ShowSnackBar(networkErrorParser.getMessageFor(uiState.error)))
                            }

                            is UiState.Success -> {
                                emit(
                                    state.copy(
                                        items = uiState.data,
                                    )
                                )
                            }

                            else -> Unit
                        }
                    }

                analyticsManager.logEvent(
                    AnalyticsManager.ScreenEvent.of("주민등록번호 입력"),
                )
            }

            // With three items the dialog label is the first name followed by a count of 2 others.
            // With one item it is the name alone.
            SerialNumberAction.OnClickCloseButton, SerialNumberAction.OnBackPressed -> {
                if (state.items.isNotEmpty()) {
                    emit(
                        Effect.ShowCancelDialog(
                            if (state.items.size > 1) {
                                "${state.items.first().name}님 외 ${state.items.size - 1}명"
                            } else {
                                "${state.items.first().name}님"
                            }
                        )
                    )
                } else {
                    emit(Effect.NotExistRequiredSerialNumberUsers)
                }
            }
        }
    }

    /**
     * The first eight characters are read as year, month and day in UTC. A shorter or non-numeric
     * string throws. A date equal to the cutoff returns false because isAfter is strict.
     */
    private fun String.isAfterCutoffDate(): Boolean {
        val standardDate = DateTime(2019, 10, 1, 0, 0, 0, 0, DateTimeZone.UTC)
        return DateTime(
            substring(0, 4).toInt(),
            substring(4, 6).toInt(),
            substring(6, 8).toInt(),
            0,
            0,
            0,
            0,
            DateTimeZone.UTC,
        ).isAfter(standardDate)
    }

    private fun CharArray?.isEmptyChars(): Boolean {
        return this == null || this.isEmpty()
    }

    /**
     * True only when no item has a null or empty backNumber. An empty list gives true.
     */
    private fun List<Item>.areAllEmpty(): Boolean = !any { item -> item.backNumber.isEmptyChars() }

    companion object

}
