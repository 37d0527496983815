/*
 * Renders a medical status list. It hides the list when it is empty and sizes the spacer by item
 * count. It then submits the items to medicalStatusAdapter and reports the change to the view
 * model.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import androidx.core.view.isVisible
import databinding.FragmentMedicalStatusWindowBinding
import kotlinx.coroutines.flow.FlowCollector
import app.home.reception.ReceptionListAction
import app.click.DensityUtils

internal class ListUpdater(private val fragment: MedicalStatusWindowFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val items = value as List<MedicalStatusItem>
        (fragment.binding as FragmentMedicalStatusWindowBinding).apply {
            rvMedicalStatus.isVisible = items.isNotEmpty()
            // Two or more items give a 32 dp spacer, while zero or one item gives 20 dp.
            val height = DensityUtils.dpToPx(if (items.size > 1) 32 else 20)
            space.layoutParams.height = height
            space.requestLayout()
        }
        // Read before submitList so the dispatched action holds the list shown before this update.
        val previousList = fragment.medicalStatusAdapter.currentList
        // The callback runs only after the adapter commits the new list.
        fragment.medicalStatusAdapter.submitList(items) {
            fragment.viewModel.dispatch(
                ReceptionListAction.SubmitList(
                    previousList,
                    items
                )
            )
        }
    }
}
