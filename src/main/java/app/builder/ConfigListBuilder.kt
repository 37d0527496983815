/*
 * A configuration list that adds one built configuration for each addConfig call.
 */
package app.builder

import app.chart.model.ChartConfig

class ConfigListBuilder : ArrayList<ChartConfig>() {
    fun addConfig(block: ConfigBuilder.() -> Unit) {
        add(ConfigBuilder().apply(block).build())
    }
}
