/*
 * Turns one-shot payment list actions into side effects: a snackbar, closing the activity,
 * launching the add-payment intent through the result launcher, or scrolling the list to its top.
 * As a FlowCollector it takes actions in emission order and suspends on each effect before the
 * next.
 */
package app.dialog3

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import app.core.SnackBarController
import kotlinx.coroutines.flow.FlowCollector

internal class EffectHandler(
    private val context: Context,
    private val launcher: ActivityResultLauncher<Intent>,
    private val paymentNavigator: PaymentNavigator,
    private val snackBarController: SnackBarController,
    private val growthResultViewModel: LazyListState
) : FlowCollector<PaymentListInstruction.UiAction> {
    override suspend fun emit(value: PaymentListInstruction.UiAction) {
        handleEffect(value)
    }

    private suspend fun handleEffect(effect: PaymentListInstruction.UiAction) {
        when (effect) {
            is PaymentListInstruction.UiAction.ShowToast -> snackBarController.showSnackBar(effect.message)
            // The context must be an Activity here; any other Context makes this cast throw.
            PaymentListInstruction.UiAction.ClickBack -> (context as Activity).finish()
            PaymentListInstruction.UiAction.AddPayment -> launcher.launch(paymentNavigator.createIntent(context))
            PaymentListInstruction.UiAction.ScrollToTop -> growthResultViewModel.scrollToItem(0, 0)
        }
    }
}
