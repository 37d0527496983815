/*
 * Keeps the current input source in Compose mutable state, so code that reads source sees each
 * change made through setSource.
 */
package app.input

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf

class AddressInfo(
    initialSource: InputSource,
    private val callback: (InputSource) -> Unit,
) : Info {
    private val state = mutableStateOf(initialSource)
    override val source: InputSource by state

    fun setSource(newSource: InputSource) {
        state.value = newSource
    }
}
