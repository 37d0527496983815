/*
 * Handles one-off UI events: Finish closes the hosting screen, and ShowSnackBar passes its message
 * to the shared snackbar controller.
 */
package app.seltetia

import android.app.Activity
import android.content.Context
import app.core.SnackBarController
import kotlinx.coroutines.flow.FlowCollector

class NavigationEventCollector(
    private val context: Context,
    private val snackBarController: SnackBarController
) : FlowCollector<SatisfactionEvent.UiEvent> {
    override suspend fun emit(value: SatisfactionEvent.UiEvent) {
        when (value) {
            // Requires the context to be an Activity, because any other Context fails this cast.
            SatisfactionEvent.UiEvent.Finish -> (context as Activity).finish()
            is SatisfactionEvent.UiEvent.ShowSnackBar -> {
                snackBarController.showSnackBar(value.message)
            }
        }
    }
}
