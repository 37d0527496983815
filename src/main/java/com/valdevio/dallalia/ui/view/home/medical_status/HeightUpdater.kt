/*
 * Resizes the medical status list whenever a gauge-visibility value arrives, converting the chosen
 * dp height to pixels and asking the view to lay out again.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import databinding.FragmentMedicalStatusWindowBinding
import kotlinx.coroutines.flow.FlowCollector
import app.click.DensityUtils

internal class HeightUpdater(private val fragment: MedicalStatusWindowFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val isGaugeVisible = value as Boolean
        // True gives 304 dp and false gives 252 dp before conversion to pixels.
        val listHeight = DensityUtils.dpToPx(if (isGaugeVisible) 304 else 252)
        (fragment.binding as FragmentMedicalStatusWindowBinding).apply {
            rvMedicalStatus.layoutParams.height = listHeight
            rvMedicalStatus.requestLayout()
        }
    }
}
