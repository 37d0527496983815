/*
 * Lists prescription guides with ListAdapter, identifying items by title and detecting changes by
 * equality. Each view holder sets one DebouncedClickListener when it is created. The listener
 * toggles the icon's selected state and shows or hides the description to match. bindGuide only
 * sets the guide on the binding, so the open or closed state lives in the icon's selection and the
 * description's visibility.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.PrescriptionGuideBinding
import app.click.DebouncedClickListener
import app.core.GrowthDiffCallback
import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity

class PrescriptionGuideAdapter : ListAdapter<PrescriptionMedicineEntity.Guide, PrescriptionGuideAdapter.GuideViewHolder>(GrowthDiffCallback(
    areItemsTheSame = { old, new -> old.title == new.title },
    areContentsTheSame = { old, new -> old == new }
)) {

    class GuideViewHolder(
        private val binding: PrescriptionGuideBinding
    ): RecyclerView.ViewHolder(binding.root) {

        init {
            // Toggles the guide description open or closed
            binding.root.setOnClickListener(DebouncedClickListener(500) {
                binding.icon.isSelected = !binding.icon.isSelected
                // Visibility follows the new selection: selected shows the description, and
                // unselected uses GONE so the collapsed text takes no space.
                binding.descriptionText.visibility = if(binding.icon.isSelected) View.VISIBLE else View.GONE
            })
        }

        fun bindGuide(item: PrescriptionMedicineEntity.Guide) {
            binding.setGuide(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding = PrescriptionGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GuideViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindGuide(item)
    }
}
