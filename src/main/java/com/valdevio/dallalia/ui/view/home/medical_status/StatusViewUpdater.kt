/*
 * Restyles the medical status window for an availability value. It picks a MedicalStatusStyle,
 * applies that style's background to the window and the root view, and colours the divider and
 * subtitle. It then shows or hides the spacer.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import android.view.View
import androidx.core.content.ContextCompat
import databinding.FragmentMedicalStatusWindowBinding
import kotlinx.coroutines.flow.FlowCollector
import progress.ReceptionAvailability

internal class StatusViewUpdater(private val fragment: MedicalStatusWindowFragment) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val progress = value as ReceptionAvailability
        // Available maps to DEFAULT and Unavailable maps to ALTERNATE; a value not matched here
        // would make the when fail to compile.
        val style = when (progress) {
            ReceptionAvailability.Available -> MedicalStatusWindowFragment.MedicalStatusStyle.DEFAULT
            ReceptionAvailability.Unavailable -> MedicalStatusWindowFragment.MedicalStatusStyle.ALTERNATE
        }

        fragment.setWindowBackground(style.background)

        fragment.run {
            (binding as FragmentMedicalStatusWindowBinding).apply {
                // requireContext throws IllegalStateException if the fragment is not attached when
                // a value arrives.
                root.background = ContextCompat.getDrawable(requireContext(), style.background)
                secondDivider.background = ContextCompat.getDrawable(requireContext(), style.searchBarColor)
                subtitleView.setTextColor(ContextCompat.getColor(requireContext(), style.textColor))
                // Only DEFAULT shows the spacer; under ALTERNATE, GONE means the height set by
                // ListUpdater takes no room.
                space.visibility =
                    if (style == MedicalStatusWindowFragment.MedicalStatusStyle.DEFAULT) View.VISIBLE else View.GONE
            }
        }
    }
}
