/*
 * Lists insurance company agreements and opens an agreement's url in an external viewer when its
 * name is tapped. setItems replaces the whole list and redraws it. Each holder looks up the url
 * from its current adapter position at click time instead of keeping the bound item.
 */
package app.insurance.list

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.InsuranceAgreementItemBinding
import com.valdevio.dallalia.presentation.model.insurance.InsuranceCompanyAgreementListItem

class InsuranceCompanyAgreementAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val agreements = arrayListOf<InsuranceCompanyAgreementListItem>()

    override fun getItemCount(): Int {
        return agreements.size
    }

    fun setItems(items: List<InsuranceCompanyAgreementListItem>) {
        agreements.clear()
        agreements.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * There is only one view type, so every holder here is an AgreementViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AgreementViewHolder).bind(agreements[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AgreementViewHolder(
            InsuranceAgreementItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class AgreementViewHolder(private val binding: InsuranceAgreementItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.nameView.setOnClickListener {
                openAgreementUrl()
            }
        }

        private fun openAgreementUrl() {
            val position = adapterPosition
            // NO_POSITION means the row is being removed or is not yet laid out, and indexing
            // agreements with it would throw.
            if (position == RecyclerView.NO_POSITION) return
            val uri = Uri.parse(
                agreements[position].url
            )

            // ACTION_VIEW lets the system choose any app that can show the parsed url.
            val intent = Intent(Intent.ACTION_VIEW, uri)

            binding.root.context.startActivity(intent)
        }

        fun bind(item: InsuranceCompanyAgreementListItem) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }
}
