/*
 * Handles search list events. On FindRoadStateUpdate it calls k on the state, turns the saved sort
 * type name into a SearchSortType, reports it, then calls onDone; every other event is ignored.
 */
package app.search.collect

import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import state.SearchListEvent
import z0.X0_2

class SortTypeResolver(
    private val state: X0_2,
    private val onResolved: (SearchSortType) -> Unit,
    private val onDone: () -> Unit
) : suspend (SearchListEvent) -> Unit {
    override suspend fun invoke(item: SearchListEvent) {
        when (item) {
            is SearchListEvent.FindRoadStateUpdate -> {
                state.k()
                // Matching below ignores case, so a saved "accuracy" resolves to ACCURACY, and
                // onResolved always runs before onDone.
                val saved = item.sortTypeName
                // Unknown names fall back to ACCURACY.
                onResolved(
                    SearchSortType.values().firstOrNull { it.name.equals(saved, ignoreCase = true) }
                        ?: SearchSortType.ACCURACY
                )
                onDone()
            }
        }
    }
}
