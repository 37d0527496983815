/*
 * Shows pictogram items in a RecyclerView through ListAdapter. Its diff callback treats two items
 * as the same entry when pictoLabel matches and as unchanged when they are equal. Items that share
 * a label therefore count as one identity during diffing. Each view holder owns one inflated
 * PictogramBinding, and binding only pushes the item into it, leaving the layout to decide what is
 * shown.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.PictogramBinding
import app.core.GrowthDiffCallback
import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity

class PictogramAdapter: ListAdapter<PrescriptionMedicineEntity.Pictogram, PictogramAdapter.PictogramViewHolder>(GrowthDiffCallback(
    areItemsTheSame = { old, new -> old.pictoLabel == new.pictoLabel },
    areContentsTheSame = { old, new -> old == new }
)){

    class PictogramViewHolder(
        private val binding: PictogramBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindPictogram(item: PrescriptionMedicineEntity.Pictogram) {
            binding.setPictogram(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictogramViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding = PictogramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PictogramViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PictogramViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindPictogram(item)
    }
}
