/*
 * Turns PaymentSettingEvent values into a new ContactlessState and a one-shot
 * PaymentSettingEffect, and keeps no state of its own. reduceState edits only the document and
 * toss sections, and their selectable flags decide which effect reduceEffect returns when the user
 * picks an option. A UiState result changes state only on Success; any other result returns the
 * given state unchanged.
 */
package contactless

import com.valdevio.dallalia.shared.model.base.UiState

class PaymentSettingReducer {

    /**
     * Handled events return a copy. Every branch that does not return, including failed results
     * and the else arm, falls through to the final return of the unchanged state.
     */
    fun reduceState(currentState: ContactlessState, event: PaymentSettingEvent): ContactlessState {
        // Rebuilds the state while carrying the existing document and toss sections forward. All
        // three document flags follow useDocumentSetting, so when it is false the document option
        // is hidden and neither of its paths can be taken. The toss option is always visible and
        // selectable.
        when (event) {
            is PaymentSettingEvent.ViewCreated -> return ContactlessState(
                telvoLinTitle = "선택한 진료실은",
                neededSettingListText = if(!event.useDocumentSetting) {
                    "결제 수단을 등록해야\n비대면 진료를 받을 수 있어요"
                } else {
                    "처방전 발급과 결제를 설정해야\n비대면진료를 받을 수 있어요."
                },
                documentState = currentState.documentState.copy(
                    title = "서류 설정 및 비밀번호 등록하기",
                    description = "안전한 처방전 발급을 위해 필요해요.",
                    isVisible = event.useDocumentSetting,
                    isSelectableWithoutPassword = event.useDocumentSetting,
                    isSelectableWithoutDocumentSetting = event.useDocumentSetting
                ),
                tossPaymentState = currentState.tossPaymentState.copy(
                    title = "토스페이 등록하기",
                    description = "하나케어는 토스페이로 진료비를 결제해요.",
                    isVisible = true,
                    isSelectable = true
                )
            )

            is PaymentSettingEvent.OnGetDocumentPasswordSetting -> {
                // A stored public key means a password already exists, so hasPublicKey true gives
                // isSelectableWithoutPassword false.
                if (event.result is UiState.Success) {
                    return currentState.copy(
                        documentState = currentState.documentState.copy(
                            isSelectableWithoutPassword = !event.result.data.hasPublicKey
                        )
                    )
                }
            }
            is PaymentSettingEvent.OnCompleteTossPaymentSetting -> {
                // useTossPayment true makes the toss option unselectable, and false makes it
                // selectable again.
                return currentState.copy(
                    tossPaymentState = currentState.tossPaymentState.copy(
                        isSelectable = !event.useTossPayment
                    )
                )
            }
            is PaymentSettingEvent.OnGetDocumentSetting -> {
                // A null use counts as not configured: null or false gives true, and true gives
                // false.
                if (event.result is UiState.Success) {
                    return currentState.copy(
                        documentState = currentState.documentState.copy(
                            isSelectableWithoutDocumentSetting = !(event.result.data.use ?: false)
                        )
                    )
                }
            }

            is PaymentSettingEvent.OnSetDocumentSetting -> {
                // Any successful save marks the document setting as done, whatever
                // isCallBackPasswordSetting it carries.
                if (event.result is UiState.Success) {
                    return currentState.copy(
                        documentState = currentState.documentState.copy(
                            isSelectableWithoutDocumentSetting = false
                        )
                    )
                }
            }

            is PaymentSettingEvent.OnRequestDocumentSetting -> {
                return currentState.copy(
                    documentState = currentState.documentState.copy(
                        isSelectableWithoutPassword = false
                    )
                )
            }

            else -> currentState
        }
        return currentState
    }

    /**
     * Picks one effect for an event from the current state; events without a branch give NoOp.
     */
    fun reduceEffect(currentState: ContactlessState, event: PaymentSettingEvent): PaymentSettingEffect {
        return when (event) {
            is PaymentSettingEvent.SelectDocumentPassword -> {
                if (event.enabled) {
                    when {
                        // The password check comes first. When both flags are true the user goes
                        // to password setup, and the document setting is saved directly only once
                        // the password flag is false.
                        currentState.documentState.isSelectableWithoutPassword -> {
                            PaymentSettingEffect.GoDocumentPasswordSetting(
                                title = "안전한 처방전 발급/열람을 위해 필요해요.",
                                message = "비대면진료를 완료하면 마이페이지의 병원 서류보관함에서 처방전을 확인할 수 있습니다."
                            )
                        }
                        // False marks this as a direct save, so its success shows the completion
                        // snackbar in the OnSetDocumentSetting branch below.
                        currentState.documentState.isSelectableWithoutDocumentSetting -> {
                            PaymentSettingEffect.SetDocumentSetting(false)
                        }
                        else -> PaymentSettingEffect.NoOp
                    }
                } else {
                    PaymentSettingEffect.ShowSnackBar("처방전 발급을 위한 서류 설정은 이미 완료되었어요.")
                }
            }

            is PaymentSettingEvent.SelectTossPayment -> {
                if (event.enabled) {
                    PaymentSettingEffect.CompleteTossPaymentSetting
                } else {
                    PaymentSettingEffect.ShowSnackBar("토스페이는 이미 설정되어있어요.")
                }
            }

            is PaymentSettingEvent.OnCompleteTossPaymentSetting -> {
                // Closes only when the document section is hidden; while it is visible, the screen
                // stays open after toss setup.
                if (!currentState.documentState.isVisible && event.useTossPayment) {
                    return PaymentSettingEffect.Close(false)
                }
                return PaymentSettingEffect.NoOp
            }

            PaymentSettingEvent.OnNavigateBack -> {
                PaymentSettingEffect.ExitScreen
            }

            is PaymentSettingEvent.OnSetDocumentSetting -> {
                // Failed saves and saves with isCallBackPasswordSetting true both end as NoOp.
                if (event.result is UiState.Success) {
                    if (!event.isCallBackPasswordSetting) {
                        return PaymentSettingEffect.ShowSnackBar("설정이 완료되었어요. 서류 비밀번호는 이미 등록된 내과서류 비밀번호와 동일합니다.")
                    }
                }
                return PaymentSettingEffect.NoOp
            }

            PaymentSettingEvent.OnDismiss -> {
                PaymentSettingEffect.Close(true)
            }

            is PaymentSettingEvent.OnGetDocumentPasswordSetting -> {
                // hasPublicKey true clears the password flag in reduceState and moves on to toss
                // payment setup here; false keeps the user on the screen.
                if (event.result is UiState.Success) {
                    return if (event.result.data.hasPublicKey) {
                        PaymentSettingEffect.GoTossPaymentSetting
                    } else {
                        PaymentSettingEffect.NoOp
                    }
                }
                return PaymentSettingEffect.NoOp
            }

            is PaymentSettingEvent.OnRequestDocumentSetting -> {
                // If the state passed in was already reduced for this event, the flag is false and
                // this always returns SetDocumentSetting(true).
                return if (!currentState.documentState.isSelectableWithoutPassword) {
                    PaymentSettingEffect.SetDocumentSetting(true)
                } else {
                    PaymentSettingEffect.NoOp
                }
            }

            else -> {
                return PaymentSettingEffect.NoOp
            }
        }
    }

    companion object
}
