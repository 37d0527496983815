/*
 * Fills a grid of bank cells and pads each batch with blank cells so the batch ends on a full row
 * of spanCount cells. Each cell gets the bank item, the view model as event handler and the select
 * listener as presenter. Blank cells get the empty background, and real cells are marked selected
 * when their bank equals the bank held in the view model's selected-bank live data.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.claim.BankListViewModel
import app.listener.AccidentSiteSelectListener
import app.ui.binding3.BankListItemBinding
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.insurance.BankListItem

class BankListAdapter(
    private val bankFilter: AccidentSiteSelectListener?,
    private val bankSelection: BankListViewModel?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<BankListItem>()
    /**
     * The padding in addItems is counted against this value. Nothing in this class changes it.
     */
    private var spanCount = 3

    inner class BankListViewHolder(val binding: BankListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The binding is inflated without a parent, so the root has no layout params until
            // they are set here to full width and content height.
            binding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        fun bind(item: BankListItem) {
            binding.setBankItem(item)
            binding.setEventHandler(bankSelection)
            binding.setPresenter(bankFilter)
            binding.executePendingBindings()
            // Padding cells are created with an empty bank, so they are recognised here.
            if (item.bank.isEmpty()) {
                binding.titleView.setBackgroundResource(R.color.emptyCellBackground)
            } else {
                binding.titleView.setBackgroundResource(R.drawable.bankCellBackground)
                val selectedBank = bankSelection?.liveDataProvider?.selectedBankLiveData?.value
                // With no selection the right-hand side is null, so no cell is marked selected.
                binding.titleView.isSelected = (item.bank == (selectedBank as BankListItem?)?.bank)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun bindItem(holder: BankListViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = BankListItemBinding.inflate(LayoutInflater.from(parent.context))
        return BankListViewHolder(binding)
    }

    fun addItems(newItems: List<BankListItem>) {
        items.addAll(newItems)
        // Padding uses the size of this batch only. Seven new items give 7 % 3 = 1 and then (3 -
        // 1) % 3 = 2 blanks. Six give (3 - 0) % 3 = 0 blanks.
        val emptyItemCount = (spanCount - newItems.size % spanCount) % spanCount
        for (i in 0 until emptyItemCount) {
            items.add(BankListItem("", ""))
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BankListAdapter.BankListViewHolder, position)
    }
}
