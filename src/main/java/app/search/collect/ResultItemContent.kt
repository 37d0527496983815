/*
 * Composable content that renders one search header filter entry for a fixed index and sort type.
 * It ignores the scope it is given.
 */
package app.search.collect

import B0.m_2
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import e0.b_2

/**
 * UI 컨텐트 렌더.
 */
class ResultItemContent(
    private val index: Int,
    private val type: SearchSortType,
    private val onClick: () -> Unit
) : Function3<b_2, m_2, Int, Unit> {
    fun renderItem(item: b_2, localComposer: m_2, i: Int) {
        // Passes 0 instead of the caller's changed flags, so the flags received by invoke never
        // reach the entry.
        searchHeaderFilterEntry(
            index,
            type,
            onClick,
            localComposer,
            0
        )
    }

    override fun invoke(scope: b_2, composer: m_2, changed: Int) {
        renderItem(scope, composer, changed)
    }
}
