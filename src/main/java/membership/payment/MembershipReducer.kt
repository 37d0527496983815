/*
 * Computes the next MembershipSignupState from the current state and a PurchaseState event, either
 * by building a copy or by returning the given state. reduce handles coupon input and results,
 * payment method lists and selection, preview amounts, term agreement and subscribe results, and
 * passes any other event through unchanged. Events that change the plan type, the selected method
 * or term agreement, and a failed subscribe, also go through updateButtonState. That method
 * recomputes invalidateSection, the first section that still blocks confirmation.
 */
package membership.payment

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.ListItem
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity
import com.valdevio.dallalia.shared.model.membership.type.MembershipType

class MembershipReducer {

    fun reduce(state: MembershipSignupState, event: PurchaseState): MembershipSignupState {
        return when (event) {
            is PurchaseState.SelectMembershipType ->
                updateButtonState(
                    if (state.type != event.type) {
                        // The state is copied only when the type really changes, but
                        // updateButtonState runs either way, so reselecting the same plan still
                        // refreshes invalidateSection.
                        state.copy(type = event.type)
                    } else {
                        state
                    }
                )

            is PurchaseState.ToggleCouponInputField -> {
                // The new visibility is the negation of event.visible. For example, visible = true
                // hides the input. A Coupon is created when none exists yet.
                state.copy(
                    coupon = state.coupon?.copy(
                        isInputVisible = !event.visible
                    ) ?: MembershipSignupState.Coupon(
                        isInputVisible = !event.visible
                    )
                )
            }

            is PurchaseState.InputCouponCode -> {
                // Typing a new code clears any earlier errorMessage.
                state.copy(
                    coupon = state.coupon?.copy(
                        code = event.couponCode,
                        errorMessage = null
                    ) ?: MembershipSignupState.Coupon(
                        code = event.couponCode,
                        errorMessage = null
                    )
                )
            }

            is PurchaseState.CouponResult.Success -> {
                val coupon = event.coupon
                // Only an existing coupon is updated. If state.coupon is null, the safe call
                // yields null, so the coupon stays null and the result is dropped.
                state.copy(
                    coupon = state.coupon?.copy(
                        code = coupon.code,
                        title = coupon.title,
                        use = true,
                        isInputVisible = true
                    )
                )
            }

            is PurchaseState.CouponResult.Failure -> {
                // This clears the title and marks the coupon unused while keeping the typed code.
                // As with Success, a null coupon stays null.
                state.copy(
                    coupon = state.coupon?.copy(
                        title = "",
                        use = false,
                        errorMessage = event.message
                    )
                )
            }

            PurchaseState.Initial -> {
                // This resets the coupon like a failure but uses a fixed prompt as the error
                // message. It has no effect when there is no coupon.
                state.copy(
                    coupon = state.coupon?.copy(
                        title = "",
                        use = false,
                        errorMessage = "쿠폰 번호를 입력해주세요."
                    )
                )
            }

            is PurchaseState.OnResultPaymentMethodList -> {
                // Only Success replaces the list. Error, Loading and Empty leave the current
                // methods as they are.
                when (event.result) {
                    is UiState.Error -> {
                        state
                    }

                    UiState.Loading, UiState.Empty -> {
                        state
                    }

                    is UiState.Success -> {
                        // methods that already carry an id start out selected
                        val paymentMethods = event.result.data.map {
                            // Several methods can come back Selected at once. updateButtonState is
                            // not called here, so invalidateSection keeps its previous value until
                            // the next event that recomputes it.
                            if (it.id.isNullOrEmpty()) {
                                ListItem.UnSelected(it)
                            } else {
                                ListItem.Selected(it)
                            }
                        }

                        state.copy(paymentMethods = paymentMethods)
                    }
                }
            }

            is PurchaseState.SelectPaymentMethod -> {
                updateButtonState(
                    state.copy(
                        paymentMethods = state.paymentMethods?.map {
                            // A method is selected only when both id and type match. Every other
                            // method becomes UnSelected. A null list stays null, which
                            // updateButtonState then reports as SelectPaymentMethod.
                            if (it.data.id == event.paymentMethodId && it.data.paymentMethodType == event.paymentMethodType) {
                                ListItem.Selected(it.data)
                            } else {
                                ListItem.UnSelected(it.data)
                            }
                        }
                    )
                )
            }

            is PurchaseState.OnResultMembershipPreview -> {
                when (event.result) {
                    is UiState.Success -> {
                        val currentTransaction = event.result.data.currentTransaction
                        val nextTransaction = event.result.data.nextTransaction
                        // If no transaction exists yet, one is created. When nextTransaction is
                        // absent, all three next-period fields become null.
                        state.copy(
                            transaction = state.transaction?.copy(
                                amount = currentTransaction.amount,
                                nextTransactionStartDate = nextTransaction?.startDate,
                                nextTransactionEndDate = nextTransaction?.endDate,
                                nextTransactionAmount = nextTransaction?.amount
                            ) ?: MembershipSignupState.Transaction(
                                amount = currentTransaction.amount,
                                nextTransactionStartDate = nextTransaction?.startDate,
                                nextTransactionEndDate = nextTransaction?.endDate,
                                nextTransactionAmount = nextTransaction?.amount
                            )
                        )
                    }

                    else -> {
                        state
                    }
                }
            }

            is PurchaseState.AgreeUsageTerm -> {
                updateButtonState(
                    state.copy(
                        agreeUsageTerm = event.agreed
                    )
                )
            }

            is PurchaseState.UpdatePaymentMethodId -> {
                // The new id is written into every Selected item, and unselected items are kept as
                // they are. invalidateSection is not recomputed here.
                state.copy(
                    paymentMethods = state.paymentMethods?.map {
                        if (it is ListItem.Selected) {
                            it.copy(data = it.data.copy(id = event.paymentMethodId))
                        } else {
                            it
                        }
                    }
                )
            }

            is PurchaseState.OnResultMembershipSubscribe -> {
                when (event.result) {
                    is UiState.Error -> {
                        // A failed subscribe deselects every method. updateButtonState then yields
                        // SelectPaymentMethod, or SelectPlan if no plan type is set.
                        updateButtonState(
                            state.copy(paymentMethods = state.paymentMethods?.map {
                                ListItem.UnSelected(it.data)
                            })
                        )
                    }

                    UiState.Loading, UiState.Empty, is UiState.Success -> {
                        state
                    }
                }
            }

            else -> {
                state
            }
        }
    }

    /**
     * Checks run in a fixed priority order, and the first failing one decides the result: plan,
     * payment method, terms, then Confirmed. For example, with a plan chosen and a method selected
     * but terms not agreed, the result is AgreeTerms.
     */
    fun updateButtonState(state: MembershipSignupState): MembershipSignupState {
        if (state.type == MembershipType.NOTHING) {
            return state.copy(
                invalidateSection = MembershipSignupState.InvalidateSection.SelectPlan
            )
        }

        // A null or empty list finds nothing, so both count as no selected method.
        val paymentMethod = state.paymentMethods?.find { it is ListItem.Selected }
        if (paymentMethod == null) {
            return state.copy(
                invalidateSection = MembershipSignupState.InvalidateSection.SelectPaymentMethod
            )
        }

        if (!state.agreeUsageTerm) {
            return state.copy(
                invalidateSection = MembershipSignupState.InvalidateSection.AgreeTerms
            )
        }

        return state.copy(
            invalidateSection = MembershipSignupState.InvalidateSection.Confirmed
        )
    }
}
