/*
 * Shows ReceptionItem rows in a RecyclerView. The items list is filled through addItems,
 * replaceItems and clearItems, which MedicalRecordBindings.loadReceiptList calls, and each call
 * notifies the RecyclerView. Each holder binds one item through data binding, and its click
 * handlers look up the item at click time and forward its id to the listener.
 */
package com.valdevio.dallalia.ui.view.medical_record

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.ReceptionItemBinding3 as ReceptionItemBinding
import app.ui3.SingleClickListener
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionItem
import com.valdevio.dallalia.ui.view.medical_record.MedicalRecordBindings.OnClickFinishedItemListener
import logging.Logger

class ReceiptListAdapter(private val listener: OnClickFinishedItemListener?) : RecyclerView.Adapter<ReceiptListAdapter.ReceiptViewHolder>() {
    /**
     * Changing this list directly does not notify the RecyclerView; the three item methods do.
     */
    var items: ArrayList<ReceptionItem> = arrayListOf()

    inner class ReceiptViewHolder(private val binding: ReceptionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.btnAction.setOnClickListener(SingleClickListener(500) {
                // The position is read at click time, not at bind time, so a row that has moved
                // still reports its current item; NO_POSITION, which occurs while a row is being
                // removed, skips the callback.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) listener?.onWriteReviewClick(items[position].id, items[position].hospital.title)
            })

            binding.root.setOnClickListener(SingleClickListener(500) {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) listener?.onFinishedItemClick(items[position].id)
            })
        }

        fun bind(data: ReceptionItem) {
            binding.setReceptionItem(data)
            // The binding is applied at once, so the row shows the new item before it is measured.
            binding.executePendingBindings()
        }
    }

    override fun onBindViewHolder(holder: ReceiptViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun addItems(result: MutableList<ReceptionItem>) {
        val start = items.size
        items.addAll(result)
        // Only the added range is announced; for example, with 10 rows and 5 appended this is
        // notifyItemRangeInserted(10, 5).
        notifyItemRangeInserted(start, result.size)
        Logger.log("itemList : $items")
    }

    fun clearItems() {
        items.clear()
        // Every row is rebound, since no finer change is known.
        notifyDataSetChanged()
    }

    fun replaceItems(result: MutableList<ReceptionItem>) {
        items.clear()
        items.addAll(result)
        notifyDataSetChanged()
        Logger.log("itemList : $items")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiptViewHolder {
        // attachToParent is false because the RecyclerView attaches the row view itself.
        val binding = ReceptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReceiptViewHolder(binding)
    }
}
