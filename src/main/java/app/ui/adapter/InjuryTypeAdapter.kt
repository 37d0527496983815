/*
 * Displays injury types as data-bound rows whose contents are replaced as a whole. It reports the
 * tapped InjuryType to a required callback and gives each row the optional
 * InsuranceAgreementViewModel.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.claim.InsuranceAgreementViewModel
import app.ui.binding3.InjuryTypeItemBinding
import com.valdevio.dallalia.presentation.model.insurance.InjuryType

class InjuryTypeAdapter(private val onClickInsuranceInjuryTypeClickListener: (InjuryType) -> Unit, private val selectListener: InsuranceAgreementViewModel?)
    : RecyclerView.Adapter<InjuryTypeAdapter.InjuryTypeViewHolder>() {

    private val items = ArrayList<InjuryType>()

    override fun getItemCount(): Int {
        return items.size
    }

    fun replaceItems(items: List<InjuryType>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: InjuryTypeViewHolder, position: Int) {
        holder.bind(items.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InjuryTypeViewHolder =
            InjuryTypeViewHolder(InjuryTypeItemBinding.inflate(LayoutInflater.from(parent.context)))

    inner class InjuryTypeViewHolder(private val binding: InjuryTypeItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // A click that lands while the row has no adapter position (-1) finds nothing
                // through getOrNull and does nothing.
                items.getOrNull(adapterPosition)?.let { onClickInsuranceInjuryTypeClickListener.invoke(it) }
            }
        }

        fun bind(item: InjuryType) {
            binding.setInjuryType(item)
            binding.setItem(selectListener)
            binding.executePendingBindings()
        }
    }
}
