/*
 * Turns fragment results holding a CommonDialogResult into positive or negative callbacks.
 * observeDialogResult registers a listener under a request key for the given lifecycle owner, and
 * handleDialogResult reads each delivered bundle under a separate bundle key and dispatches on it.
 */
package app.extensions

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult

fun FragmentManager.observeDialogResult(
    requestKey: String,
    lifecycleOwner: LifecycleOwner,
    bundleKey: String,
    onPositive: (() -> Unit)? = null,
    onNegative: (() -> Unit)? = null,
) {
    setFragmentResultListener(requestKey, lifecycleOwner) { resultKey, bundle ->
        handleDialogResult(bundleKey, onPositive, onNegative, resultKey, bundle)
    }
}

private fun handleDialogResult(
    bundleKey: String,
    onPositive: (() -> Unit)?,
    onNegative: (() -> Unit)?,
    resultKey: String,
    bundle: Bundle,
) {
    // A missing value, or any other CommonDialogResult, goes to the else branch and runs no
    // callback.
    when (bundle.getParcelable<CommonDialogResult>(bundleKey)) {
        CommonDialogResult.PositiveResult -> onPositive?.invoke()
        CommonDialogResult.NegativeResult -> onNegative?.invoke()
        else -> Unit
    }
}
