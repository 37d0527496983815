/*
 * Shows a short message through a StateFlow. showSnackBar makes the message visible and hides it
 * again after 1500 ms. dismiss hides it at once.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SnackBarController {
    private val _state = MutableStateFlow(SnackBarState())
    val state: StateFlow<SnackBarState> = _state.asStateFlow()
    private var _job: Job? = null

    fun dismiss() {
        _job?.cancel()
        _state.update { it.copy(visible = false) }
    }

    fun showSnackBar(message: String) {
        // The earlier job is cancelled first so that its pending hide cannot cut a newer message
        // short. Each call launches on a new Main-dispatcher scope.
        _job?.cancel()
        _job =
            CoroutineScope(Dispatchers.Main).launch {
                _state.update { it.copy(message = message, visible = true) }
                delay(1500)
                _state.update { it.copy(visible = false) }
            }
    }
}
