/*
 * Shows document headers and selectable document rows in a RecyclerView, with one view holder kind
 * for each subtype of DocumentItem. Callers fill the list with clearItems and then addItems.
 * Tapping a row flips that item's own isSelected flag, reports the change to the optional listener
 * and rebinds the row. Binding decides from the row's papers whether the row is enabled, and
 * stores a warning text on the item for the layout to show.
 */
package app.insurance.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di.StringResources
import app.ui.adapter.DocumentItemClickListener
import app.ui.binding3.DocumentHeaderBinding2
import app.ui.binding3.DocumentItemBindingBase
import com.valdevio.dallalia.presentation.model.document.DocumentItem
import com.valdevio.dallalia.presentation.model.document.PaperItem

class DocumentListAdapter(private val listener: DocumentItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val HEADER_ITEM = 0
        private const val DOCUMENT_ITEM = 1
    }

    /**
     * Backing list read by both inner view holders, so the click handler sees the same items that
     * were bound.
     */
    private val items = arrayListOf<DocumentItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The when is an exhaustive expression with no else, so Header and Item are the only subtypes
     * and each maps to exactly one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is DocumentItem.Header -> HEADER_ITEM
            is DocumentItem.Item -> DOCUMENT_ITEM
        }
    }

    /**
     * Empties the list without notifying the RecyclerView, so rows already shown stay on screen
     * until the next addItems call redraws everything.
     */
    fun clearItems() {
        items.clear()
    }

    /**
     * Appends rather than replaces, so calling it twice without clearItems shows both batches.
     */
    fun addItems(items: List<DocumentItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * The casts hold because getItemViewType and onCreateViewHolder pair Header with
     * HeaderViewHolder and Item with ItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.bind(items[position] as DocumentItem.Header)
            }
            is ItemViewHolder -> {
                holder.bind(items[position] as DocumentItem.Item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER_ITEM -> {
                HeaderViewHolder(
                    DocumentHeaderBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            DOCUMENT_ITEM -> {
                ItemViewHolder(
                    DocumentItemBindingBase.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    listener
                )
            }
            else -> {
                throw IllegalArgumentException("unknown View Holders")
            }
        }
    }

    inner class HeaderViewHolder(private val binding: DocumentHeaderBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DocumentItem.Header) {
            binding.setHeader(item)
            binding.executePendingBindings()
        }
    }

    inner class ItemViewHolder(
        private val binding: DocumentItemBindingBase,
        private val listener: DocumentItemClickListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context

        init {
            // The item is read at click time through adapterPosition, so the toggle hits the row's
            // current item. getOrNull returns null for NO_POSITION (-1), so a click during removal
            // does nothing. Android does not deliver clicks to a disabled view, so rows disabled
            // in bind cannot be toggled.
            binding.root.setOnClickListener {
                (items.getOrNull(adapterPosition) as? DocumentItem.Item)?.let { item ->

                    item.isSelected = !item.isSelected
                    listener?.onItemChecked(item, item.isSelected)

                    // Rebinding makes bind copy the new isSelected onto the root view's selected
                    // state.
                    notifyItemChanged(adapterPosition)
                }
            }
        }

        fun bind(item: DocumentItem.Item) {
            // A row is enabled only when its papers include both a FEE and a FEE_DETAIL paper.
            binding.root.isEnabled = hasFeeAndDetailPapers(item.papers)
            binding.root.isSelected = item.isSelected

            // The message is stored on the item so the data-bound layout can display it.
            item.invalidClaimText = invalidPapersMessage(item.papers)

            binding.setItem(item)
            binding.executePendingBindings()
        }

        /**
         * Invalid papers take priority. [FEE isValid=false, FEE_DETAIL] gives the invalid-paper
         * message, [FEE] alone gives the missing-fee message, and [FEE, FEE_DETAIL] with isValid
         * true or null gives null. Only an explicit false counts as invalid, and null papers give
         * the missing-fee message.
         */
        private fun invalidPapersMessage(papers: List<PaperItem>?): String? = when {
            papers?.filter { it.isValid == false }
                .isNullOrEmpty().not() -> context.getString(StringResources.invalidPaperMessage)
            hasFeeAndDetailPapers(papers).not() -> context.getString(StringResources.missingFeePaperMessage)
            else -> null
        }

        private fun hasFeeAndDetailPapers(papers: List<PaperItem>?): Boolean {
            return papers?.any { it.type == "FEE" } == true &&
                    papers.any { it.type == "FEE_DETAIL" }
        }
    }
}
