/*
 * Shows DiseaseData rows in a RecyclerView through DiseaseBinding layouts. replaceItems swaps the
 * whole backing list and redraws every row. A row tap reads the item at the holder's current
 * position and hands it to onClickDiseaseItem.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.claim.InsuranceAgreementViewModel
import app.ui.binding3.DiseaseBinding
import com.valdevio.dallalia.presentation.model.insurance.DiseaseData

class DiseaseAdapter(
    private val onClickDiseaseItem: (DiseaseData) -> Unit,
    private val itemListener: InsuranceAgreementViewModel?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class DiseaseViewHolder(private val view: DiseaseBinding) : RecyclerView.ViewHolder(view.root) {
        init {
            // The listener is attached once per holder, so it looks the item up at click time
            // instead of capturing whichever item was bound first.
            view.root.setOnClickListener { onItemClick(it) }
        }

        fun bind(item: DiseaseData) {
            view.setDiseaseData(item)
            view.setPresenter(itemListener)
            view.executePendingBindings()
        }

        // Items without a name are not clickable
        private fun onItemClick(view: View) {
            // Returns without a callback when the holder has no valid position, such as
            // NO_POSITION (-1) while a row is being removed.
            val item = items.getOrNull(adapterPosition) ?: return
            if (!item.name.isNullOrEmpty()) {
                onClickDiseaseItem(item)
            }
        }
    }

    private val items = arrayListOf<DiseaseData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DiseaseBinding.inflate(LayoutInflater.from(parent.context))
        return DiseaseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates no other holder type.
        val viewHolder = holder as DiseaseViewHolder
        viewHolder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun replaceItems(items: List<DiseaseData>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
