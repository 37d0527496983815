/*
 * Pairs a CountTab with the TabType it stands for.
 */
package com.valdevio.dallalia.ui.view.pediatric.schedule.source

import com.valdevio.dallalia.component.CountTab

data class TabDataSource(
    val tab: CountTab,
    val type: TabType
)
