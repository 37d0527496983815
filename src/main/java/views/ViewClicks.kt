package views

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The view's clicks as a flow; collecting sets the view's click listener, cancelling clears it. */
fun clicks(view: View): Flow<Unit> = callbackFlow {
    view.setOnClickListener { trySend(Unit) }
    awaitClose { view.setOnClickListener(null) }
}
