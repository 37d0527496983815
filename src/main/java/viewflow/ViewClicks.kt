package viewflow

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The view's clicks as a flow (one Unit per click) while it is collected; the view's click
 * listener is set for the collection and cleared when it ends. (The flowbinding library that offers
 * this is not served here.)
 */
fun View.clicks(): Flow<Unit> = callbackFlow {
    setOnClickListener { trySend(Unit) }
    awaitClose { setOnClickListener(null) }
}
