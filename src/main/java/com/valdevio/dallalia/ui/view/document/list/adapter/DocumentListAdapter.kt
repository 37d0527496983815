/*
 * Shows date headers and document rows in one RecyclerView, picking the holder by whether the item
 * at a position is a header. The owner fills it with updateItems, adds pages with appendPage and
 * empties it with clear; both buttons of a document row share one handler that stores the row's
 * position before calling the listener, so the listener can read selectedItem during the call.
 */
package com.valdevio.dallalia.ui.view.document.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.valdevio.dallalia.presentation.model.document.DocumentItem

/**
 * The document list's rows: a date header per day and a document row with its papers and
 * download buttons. A button click selects the row (selectedPosition / selectedItem) before the
 * listener runs.
 */
class DocumentListAdapter(
    private val listener: OnItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = arrayListOf<DocumentItem>()

    /**
     * -1 means no row is selected. updateItems and clear reset it because old positions no longer
     * name the same rows; appendPage keeps it since new rows only go after the existing ones.
     */
    var selectedPosition: Int = -1
        private set

    /**
     * getOrNull turns -1 or a position past the end into null instead of an exception.
     */
    val selectedItem: DocumentItem?
        get() = items.getOrNull(selectedPosition)

    /** Replaces the rows. */
    fun updateItems(list: List<DocumentItem>) {
        items.clear()
        items.addAll(list)
        selectedPosition = -1
        notifyDataSetChanged()
    }

    /** Adds the next page's rows after the ones shown. */
    fun appendPage(list: List<DocumentItem>) {
        // The old size is the first new position: with 10 rows shown and 5 appended, positions 10
        // to 14 are announced as inserted, so only those are bound.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun clear() {
        items.clear()
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] is DocumentItem.Header) VIEW_HEADER else VIEW_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_HEADER) {
            HeaderViewHolder(inflater.inflate(R.layout.item_document_header, parent, false))
        } else {
            ItemViewHolder(inflater.inflate(R.layout.item_document_list, parent, false))
        }
    }

    /**
     * The casts hold because getItemViewType gives headers VIEW_HEADER, which onCreateViewHolder
     * turns into a HeaderViewHolder, and every other item an ItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is DocumentItem.Header -> (holder as HeaderViewHolder).bind(item)
            is DocumentItem.Item -> (holder as ItemViewHolder).bind(item)
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val dateText: TextView = view.findViewById<TextView>(R.id.tvDocumentDate)!!

        fun bind(header: DocumentItem.Header) {
            dateText.text = header.createdAt
        }
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val hospitalText: TextView = view.findViewById<TextView>(R.id.tvHospitalTitle)!!
        private val userText: TextView = view.findViewById<TextView>(R.id.tvUserName)!!
        private val typeText: TextView = view.findViewById<TextView>(R.id.tvDocumentType)!!
        private val amountText: TextView = view.findViewById<TextView>(R.id.tvPatientAmount)!!

        /**
         * The handler is set once per holder and reads bindingAdapterPosition at click time, so a
         * recycled holder reports the row it shows now; NO_POSITION drops the click. Either button
         * may be absent from the layout, leaving it without a click.
         */
        init {
            val onClick = View.OnClickListener { clicked ->
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@OnClickListener
                selectedPosition = position
                listener.onItemClick(items[position], clicked)
            }
            view.findViewById<View>(R.id.btnPapers)?.setOnClickListener(onClick)
            view.findViewById<View>(R.id.btnDownload)?.setOnClickListener(onClick)
        }

        fun bind(item: DocumentItem.Item) {
            hospitalText.text = item.hospitalTitle
            userText.text = item.userName
            typeText.text = item.getFormattedDocumentType()
            amountText.text = item.getFormattedPatientAmount()
        }
    }

    private companion object {
        const val VIEW_HEADER = 0
        const val VIEW_ITEM = 1
    }
}
