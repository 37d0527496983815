/*
 * Picks an inspection icon for an ImageView: the checked icon only when type is HAS_INSPECTION and
 * checked is true. A null type or a null checked value gives the unchecked icon.
 */
package prirarel

import android.widget.ImageView
import com.valdevio.dallalia.presentation.enumeration.InspectionType
import res.R

object PriraRelBinder {
    @JvmStatic
    fun setInspectionIcon(
        view: ImageView,
        type: InspectionType?,
        checked: Boolean?,
    ) {
        val drawable =
            when (type) {
                InspectionType.HAS_INSPECTION -> if (checked == true) R.drawable.inspectionChecked else R.drawable.inspectionUnchecked
                else -> R.drawable.inspectionUnchecked
            }
        view.setImageResource(drawable)
    }
}
