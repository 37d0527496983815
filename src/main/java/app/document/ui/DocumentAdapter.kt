/*
 * Shows a mixed list of header rows and document rows, each drawn by its own view holder and
 * data-binding layout chosen by the item's subtype. A click on either side of a document row
 * stores that row's position as the selection, then passes the selected item and the clicked view
 * to the listener. The selection is shared state: getSelectedItem, removeSelected and
 * updateSelectedPapers all read it, so a valid position must be stored first, and the last two
 * reset it to NO_POSITION when done.
 */
package app.document.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.DocumentDetailBinding
import app.ui.binding3.DocumentHeaderBinding
import com.valdevio.dallalia.presentation.model.document.DocumentItem
import com.valdevio.dallalia.presentation.model.document.PaperItem

class DocumentAdapter(private val onItemClickListener: ItemClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<DocumentItem>()
    /**
     * Index into items of the last clicked row, or NO_POSITION when nothing is selected.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    inner class HeaderViewHolder(private val binding: DocumentHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: DocumentItem.Header) {
            binding.setHeader(data)
            binding.executePendingBindings()
        }
    }

    inner class ItemViewHolder(private val binding: DocumentDetailBinding,
                               private val onItemClickListener: ItemClickListener
    ): RecyclerView.ViewHolder(binding.root) {

        fun bindItem(data: DocumentItem.Item, isNext: Boolean) {
            binding.item = data
            binding.selected = isNext
            // Highlighted only when there are papers and every one of them is valid
            binding.highlighted = data.papers?.all { it.isValid == true } ?: false
            // Expanded unless some paper is known to be still encrypted
            binding.expanded = data.papers == null || data.papers.none { it.isDecrypted == false }
            binding.executePendingBindings()
        }

        init {
            binding.rightContainer.setOnClickListener { view ->
               if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
               setSelectedPosition(bindingAdapterPosition)
               // The clicked view is passed along, and it is the only thing telling the right
               // container from the left one.
               onItemClickListener.onItemClick(getSelectedItem(), view)
            }

            binding.leftContainer.setOnClickListener { view ->
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                setSelectedPosition(bindingAdapterPosition)
                onItemClickListener.onItemClick(getSelectedItem(), view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any DocumentItem subtype other than Header or Item throws here, so the list must hold
        // only those two kinds.
        return when (items[position]) {
            is DocumentItem.Header -> VIEW_TYPE_HEADER
            is DocumentItem.Item -> VIEW_TYPE_ITEM
            else -> throw ClassCastException("Unknown Item ViewType $position")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(DocumentHeaderBinding.inflate(LayoutInflater. from(parent.context), parent, false))
            VIEW_TYPE_ITEM -> ItemViewHolder(DocumentDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false), onItemClickListener)
            else -> throw ClassCastException("Unknown viewType ViewHolder $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
           is HeaderViewHolder -> holder.bind(items[position] as DocumentItem.Header)

           is ItemViewHolder -> holder.bindItem(items[position] as DocumentItem.Item, isNextItem(position))
        }
    }

    override fun getItemCount() = items.size

    fun submitList(list: List<DocumentItem>?) {
        // A non-null list is appended after the current rows rather than replacing them, while
        // null empties the adapter.
        if (list != null) items.addAll(list) else { clear() }
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
    }

    fun getSelectedItem(): DocumentItem {
        return items[selectedPosition]
    }

    fun isNextItem(position: Int): Boolean {
        // True when a following row exists and is a document row. For example, with [Header, Item,
        // Item], position 1 gives true and position 2, the last row, gives false.
        return if (itemCount == (position+1)) false else items[(position+1)] is DocumentItem.Item
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun removeSelected() {
        items.removeAt(selectedPosition)
        // The removal is announced at the old index before the selection is cleared, because
        // afterwards that index is lost.
        notifyItemRemoved(selectedPosition)
        setSelectedPosition(RecyclerView.NO_POSITION)
    }

    fun updateSelectedPapers(paperList: List<PaperItem>) {
        if (getSelectedItem() is DocumentItem.Item) {
            // Only the papers change: the copy keeps every other field of the selected document
            // row, and only that row is redrawn.
            items[selectedPosition] = (getSelectedItem() as DocumentItem.Item).copy(papers = paperList)
            notifyItemChanged(getSelectedPosition())

        }
        // The selection is cleared even when the selected row is a header, so each call uses up
        // one selection.
        setSelectedPosition(RecyclerView.NO_POSITION)
    }

    companion object {
        /**
         * The two view-type values differ, which is all getItemViewType and onCreateViewHolder
         * need to pair an item with its layout.
         */
        private const val VIEW_TYPE_HEADER = -1
        private const val VIEW_TYPE_ITEM = -2
    }
}
