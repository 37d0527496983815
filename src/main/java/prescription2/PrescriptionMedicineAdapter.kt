/*
 * Shows prescription medicine responses in a RecyclerView and passes each clicked response to the
 * callback given in the constructor. The ListAdapter compares submitted lists with
 * GrowthDiffCallback: two items count as the same row when their ppCode matches, and as unchanged
 * when they are equal. Each view holder inflates the binding, and bind sets the item as its
 * response and the callback as its handler.
 */
package prescription2

import app.binding.PrescriptionResponseBinding
import app.core.GrowthDiffCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity

class PrescriptionMedicineAdapter(
    private val onItemClickListener: (response: PrescriptionMedicineEntity.Response) -> Unit
) : ListAdapter<PrescriptionMedicineEntity.Response, PrescriptionMedicineAdapter.MedicineViewHolder>(
    GrowthDiffCallback<PrescriptionMedicineEntity.Response>(
        { oldItem, newItem -> oldItem.ppCode == newItem.ppCode },
        { oldItem, newItem -> oldItem == newItem }
    )
) {
    class MedicineViewHolder(
        private val binding: app.binding.PrescriptionResponseBinding,
        private val onItemClickListener: (response: PrescriptionMedicineEntity.Response) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PrescriptionMedicineEntity.Response) {
            binding.setResponse(item)
            binding.setHandler(onItemClickListener)
        }

    }

    // The view is inflated without attaching it to the parent, because RecyclerView adds the view
    // itself.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MedicineViewHolder {
        return MedicineViewHolder(
            app.binding.PrescriptionResponseBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onItemClickListener
        )
    }


    override fun onBindViewHolder(holder: MedicineViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
