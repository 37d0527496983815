/*
 * Collects a column's subcolumn values and label settings through a DSL, and build turns the
 * gathered state into a Column. Properties and columnValues calls may come in any order before
 * build. Each columnValues call only adds to the list, and nothing here ever removes an entry.
 */
package com.valdevio.dallalia.presentation.common.view.graphframework.core.model.dsl

import com.valdevio.dallalia.presentation.common.view.graphframework.core.formatter.ColumnChartValueFormatter
import com.valdevio.dallalia.presentation.common.view.graphframework.core.formatter.SimpleColumnChartValueFormatter
import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.Column
import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.SubcolumnValue

class ColumnBuilder {
    private val values: MutableList<SubcolumnValue> = mutableListOf()
    var hasLabels = false
    var hasLabelsOnlyForSelected = false
    var formatter: ColumnChartValueFormatter = SimpleColumnChartValueFormatter()

    fun build(): Column {
        return Column(
            values = values,
            hasLabels = hasLabels,
            hasLabelsOnlyForSelected = hasLabelsOnlyForSelected,
            formatter = formatter
        )
    }

    /**
     * Calls accumulate. The block configures a fresh SUBCOLUMNVALUES, and the result is then added
     * to values.
     */
    fun columnValues(block: SUBCOLUMNVALUES.() -> Unit) {
        this.values += SUBCOLUMNVALUES().apply(block)
    }
}
