package app.dialog3

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import app.core.SnackBarController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects one-shot UI events and turns each into a side effect outside composition.
 */
internal class EffectHandler(
    private val context: Context,
    private val launcher: ActivityResultLauncher<Intent>,
    private val paymentNavigator: PaymentNavigator,
    private val snackBarController: SnackBarController,
    private val growthResultViewModel: LazyListState
) : FlowCollector<TextBuffer.UiEvent> {
    override suspend fun emit(value: TextBuffer.UiEvent) {
        handleEffect(value)
    }

    private suspend fun handleEffect(effect: TextBuffer.UiEvent) {
        when (effect) {
            is TextBuffer.UiEvent.ShowMessage -> snackBarController.showSnackBar(effect.message)
            // The context must be an Activity. Any other context throws ClassCastException.
            TextBuffer.UiEvent.Finish -> (context as Activity).finish()
            TextBuffer.UiEvent.Navigate -> launcher.launch(paymentNavigator.createIntent(context))
            TextBuffer.UiEvent.Refresh -> growthResultViewModel.k(0, 0)
        }
    }
}
