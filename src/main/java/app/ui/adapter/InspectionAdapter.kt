/*
 * Shows inspection results as a mixed list. getItemViewType maps each item's subtype to a view
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder picks the work by
 * holder class and casts the item to the subtype that goes with it. Name rows show plain text and
 * title rows show a fixed layout. Data rows either bind the whole item or show a summary with a
 * header, a footer and a body. The summary footer turns into a bold, clickable link when the
 * item's ref is a web URL.
 */
package app.ui.adapter

import android.text.SpannableStringBuilder
import android.util.Patterns
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.InspectionItemBinding2 as InspectionItemBinding
import app.ui.binding3.ItemTextBinding
import app.ui.binding3.LabelTripleBinding
import app.ui.binding3.SummaryBinding
import app.ui.makeBold
import com.valdevio.dallalia.presentation.app.document.model.inspection.InspectionItem

class InspectionAdapter(private val listener: InspectionListBinder.OnLinkClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<InspectionItem>()
    override fun getItemCount(): Int = items.size

    /**
     * A data item with isFullText true gets type 2 and a DataViewHolder. With isFullText false it
     * gets type 3 and a LinkViewHolder, so the same subtype can appear in two layouts.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is InspectionItem.InspectionName -> 0
            is InspectionItem.InspectionTitle -> 1
            is InspectionItem.InspectionData -> if (item.isFullText) 2
            else 3
        }
    }

    companion object

    fun setItems(inspectionItemList: MutableList<InspectionItem>) {
        items.clear()
        items.addAll(inspectionItemList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NameViewHolder) {
            // The cast holds because only view type 0, which is produced for InspectionName items,
            // creates a NameViewHolder.
            val item = items[position] as InspectionItem.InspectionName
            holder.bind(item.inspectionName)
        } else if (holder is TitleViewHolder) {
            // title rows have nothing to bind
        } else if (holder is DataViewHolder) {
            val item = items[position] as InspectionItem.InspectionData
            holder.bindData(item)
        } else if (holder is LinkViewHolder) {
            // Type 3 comes only from InspectionData, so the same cast applies as for
            // DataViewHolder.
            val item = items[position] as InspectionItem.InspectionData
            holder.bindLink(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                NameViewHolder(ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            1 -> {
                TitleViewHolder(LabelTripleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            2 -> {
                DataViewHolder(InspectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            3 -> {
                LinkViewHolder(SummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            else -> throw IllegalArgumentException("unknown View Holders")
        }
    }

    internal inner class NameViewHolder(private val binding: ItemTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(name: String) {
            binding.textView.text = name
        }
    }

    internal inner class TitleViewHolder(private val binding: LabelTripleBinding) : RecyclerView.ViewHolder(binding.root)

    internal inner class DataViewHolder(private val binding: InspectionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(data: InspectionItem.InspectionData) {
            binding.setInspectionData(data)
            binding.executePendingBindings()
        }
    }

    internal inner class LinkViewHolder(private val binding: SummaryBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The web URL pattern is turned into a Regex once for each holder instead of on every
         * bind.
         */
        private val urlMatcher: Regex

        /**
         * One builder per holder is reused, and it is cleared before each use so text from the
         * previous row does not build up.
         */
        private val builder: SpannableStringBuilder

        fun bindLink(data: InspectionItem.InspectionData) {
            binding.headerView.text = data.name
            val ref = data.ref
            // matches needs the whole ref to be a URL. A URL that sits inside longer text takes
            // the plain branch.
            if (ref != null && urlMatcher.matches(ref)) {
                builder.clear()
                val spannableText = builder.append(data.value + " >").makeBold(0)
                binding.footerView.text = spannableText
                // The listener may be null, and then a tap does nothing.
                binding.footerView.setOnClickListener { listener?.onLinkClick(data.ref) }
                // The body is cleared so a recycled holder does not keep an earlier row's ref.
                binding.bodyView.text = null
            } else {
                binding.footerView.text = data.value
                // A ref that is not a URL is shown as body text, and a null ref leaves the body
                // empty.
                binding.bodyView.text = data.ref
            }
        }

        init {
            urlMatcher = Patterns.WEB_URL.toRegex()
            builder = SpannableStringBuilder()
        }
    }

}
