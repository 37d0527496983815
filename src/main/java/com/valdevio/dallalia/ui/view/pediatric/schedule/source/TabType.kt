package com.valdevio.dallalia.ui.view.pediatric.schedule.source

/**
 * Filter for schedule tabs: every item, unchecked items, or completed items.
 */
enum class TabType {
    ALL,        // 전체
    UNCHECKED,  // 안한
    COMPLETION  // 한
}
