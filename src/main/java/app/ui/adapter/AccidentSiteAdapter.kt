/*
 * Shows a list of AccidentSite entries, each bound through data binding to its item and to the
 * shared, possibly null, view model. setItems replaces the whole list and redraws every row. A tap
 * on a row sends the item at that row's current position to the click listener.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.claim.InsuranceAgreementViewModel
import app.ui.binding3.AccidentSiteBinding
import com.valdevio.dallalia.presentation.model.insurance.AccidentSite

class AccidentSiteAdapter(private val viewModel: InsuranceAgreementViewModel?, private val onClickItemClickListener: AccidentSiteClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<AccidentSite>()

    override fun getItemCount(): Int = items.size

    /**
     * The adapter keeps its own list, so later changes to the caller's list do not show until
     * setItems is called again.
     */
    fun setItems(newItems: List<AccidentSite>) {
        items.clear()
        items.addAll(newItems)
        // A full refresh, with no per-item diffing, is used because the whole list is swapped at
        // once.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AccidentSiteViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AccidentSiteViewHolder(AccidentSiteBinding.inflate(inflater))
    }

    inner class AccidentSiteViewHolder(internal val binding: AccidentSiteBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or an update is
                // pending, and indexing items with it would fail.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onClickItemClickListener.onClick(items[position])
                }
            }
        }

        fun bind(item: AccidentSite) {
            binding.setAccidentSite(item)
            binding.setViewModel(viewModel)
            binding.executePendingBindings()
        }
    }
}
