/*
 * Applies an indicators list to the fragment by showing the indicator row only for two or more
 * items, then passing the list to indicatorAdapter.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import android.view.View
import databinding.FragmentMedicalStatusWindowBinding
import kotlinx.coroutines.flow.FlowCollector

internal class IndicatorUpdater(private val fragment: MedicalStatusWindowFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val items = value as List<ReceptionGaugeItem>
        fragment.run {
            (binding as FragmentMedicalStatusWindowBinding).apply {
                // An empty or single-item list hides the row with GONE, but the adapter still
                // receives that list.
                rvIndicator.visibility =
                    if (items.size > 1) View.VISIBLE else View.GONE
            }
            indicatorAdapter.submitList(items)
        }
    }
}
