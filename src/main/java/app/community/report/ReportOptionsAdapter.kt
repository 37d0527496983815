/*
 * Shows one row per description string, in array order, each inflated from ReportOptionBinding
 * with its text set to that description.
 */
package app.community.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ReportOptionBinding

class ReportOptionsAdapter(private val descriptions: Array<String>) : RecyclerView.Adapter<ReportOptionsAdapter.OptionViewHolder>() {

    override fun getItemCount(): Int = descriptions.size

    class OptionViewHolder(val binding: ReportOptionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindDescription(description: String) {
            binding.tvDescription.text = description
        }
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the row to itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ReportOptionBinding.inflate(inflater, parent, false)
        return OptionViewHolder(binding)
    }
    /**
     * Holders are reused across positions, so the text is set again on every bind rather than once
     * at creation.
     */
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bindDescription(descriptions[position])
    }
}
