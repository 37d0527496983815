package app.scroll

import android.widget.CompoundButton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The check box's taps as a flow while it is collected: after each tap, whether the box is now
 * checked. (The flowbinding library that offers this is not served here.)
 */
fun CompoundButton.clicks(): Flow<Boolean> = callbackFlow {
    setOnClickListener { trySend(isChecked) }
    awaitClose { setOnClickListener(null) }
}
