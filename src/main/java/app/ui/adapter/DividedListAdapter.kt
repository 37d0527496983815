/*
 * Shows reception entries in a RecyclerView, one data-bound row per entry, with the whole list
 * swapped at once through replaceItems.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.InsuranceReceptionBinding
import com.valdevio.dallalia.domain.entity.insurance.InsuranceResultEntity

class DividedListAdapter:
        RecyclerView.Adapter<DividedListAdapter.ReceptionViewHolder>() {
    private val items = ArrayList<InsuranceResultEntity.ReceptionsEntity>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces rather than appends, then redraws every row; an empty list leaves zero rows.
     */
    fun replaceItems(data: List<InsuranceResultEntity.ReceptionsEntity>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ReceptionViewHolder, i: Int) {
        holder.bind(items[i])
    }

    /**
     * Inflated against the parent without attaching it, because RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceptionViewHolder =
            ReceptionViewHolder(InsuranceReceptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ReceptionViewHolder(private val binding: InsuranceReceptionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: InsuranceResultEntity.ReceptionsEntity) {
            binding.setReceptions(item)
            // Applies the binding now, so the row shows this entry's values before it is measured
            // rather than a recycled row's old values.
            binding.executePendingBindings()
        }
    }
}
