/*
 * Calls loadMore for each emitted value and ignores the value itself, so any filtering must happen
 * upstream.
 */
package app.compose.extension

import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreCollector(
    private val loadMore: () -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        loadMore()
    }
}
