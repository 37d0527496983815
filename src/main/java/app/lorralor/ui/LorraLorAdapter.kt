package app.lorralor.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.fragment2.ItemDiffCallback
import app.ui.binding3.LorraLorBinding
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity.Response.LorraLor

/**
 * Items are compared through the data, which every ListItem.Item here must hold as a LorraLor.
 */
class LorraLorAdapter(private val onItemClick: (LorraLor) -> Unit) :
    ListAdapter<ListItem.Item<*>, LorraLorViewHolder>(
        ItemDiffCallback(
            ::areItemsTheSame,
            ::areContentsTheSame
        )
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LorraLorViewHolder {
        val binding = LorraLorBinding.inflate(LayoutInflater.from(parent.context),parent, false)
        return LorraLorViewHolder(binding) { onItemClick(it) }
    }

    override fun onBindViewHolder(holder: LorraLorViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    companion object {
        /**
         * Identity rests only on the LorraLor data and ignores the ListItem.Item subtype. Data
         * that is not a LorraLor makes the cast throw.
         */
        private fun areItemsTheSame(oldItem: ListItem.Item<*>, newItem: ListItem.Item<*>) =
            (oldItem.data as LorraLor) == (newItem.data as LorraLor)

        /**
         * Full item equality, so a change of wrapper such as Selected rebinds the row in place.
         */
        private fun areContentsTheSame(oldItem: ListItem.Item<*>, newItem: ListItem.Item<*>) =
            oldItem == newItem
    }
}
