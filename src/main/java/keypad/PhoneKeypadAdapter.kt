/*
 * Supplies the twelve keys of a phone keypad to a RecyclerView. At construction, populateKeys
 * fills the list with the ten digits, shuffled when showBlankKey is set, then inserts a blank
 * entry and appends a 'B' key. Each bound view holder gets the listener held at bind time, and a
 * click reports the holder's adapter position. getItem lets the click receiver map that position
 * back to its key.
 */
package keypad

import listener.ItemClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.PhoneNumberItemBinding
import com.valdevio.dallalia.shared.model.payment.PhoneNumberEntity

/**
 * Adapter for the phone keypad
 */
class PhoneKeypadAdapter(
    private val showBlankKey: Boolean
) : RecyclerView.Adapter<PhoneKeypadAdapter.KeyViewHolder>() {

    /**
     * Read only in onBindViewHolder, so a listener set later reaches a holder only when that
     * holder is bound again.
     */
    private var clickListener: ItemClickListener? = null

    private val items: ArrayList<PhoneNumberEntity> = arrayListOf()

    init {
        populateKeys()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Get the item for the given position
     */
    fun getItem(position: Int): PhoneNumberEntity {
        return items[position]
    }

    override fun onBindViewHolder(holder: KeyViewHolder, position: Int) {
        items[position].apply {
            holder.binding.phoneNumber = this
            holder.bindClickListener(clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyViewHolder {
        val binding = PhoneNumberItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return KeyViewHolder(binding)
    }

    class KeyViewHolder(
        val binding: PhoneNumberItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Bind click listener to the holder
         */
        fun bindClickListener(clickListener: ItemClickListener?) {
            // The lambda captures the listener passed in, not the adapter's field, so it keeps
            // that value until the next bind.
            binding.root.setOnClickListener {
                onKeyClick(clickListener, this, it)
            }
        }

        private fun onKeyClick(clickListener: ItemClickListener?, holder: KeyViewHolder, view: View) {
            clickListener?.onItemClick(view, holder.adapterPosition)
        }
    }

    /**
     * Unshuffled, the result is 1–9 at 0–8, the blank at 9, 0 at 10 and 'B' at 11.
     */
    private fun populateKeys() {
        items.clear()
        listOf(
            PhoneNumberEntity('1'),
            PhoneNumberEntity('2'),
            PhoneNumberEntity('3'),
            PhoneNumberEntity('4'),
            PhoneNumberEntity('5'),
            PhoneNumberEntity('6'),
            PhoneNumberEntity('7'),
            PhoneNumberEntity('8'),
            PhoneNumberEntity('9'),
            PhoneNumberEntity('0'),
        ).let {
            if (showBlankKey) {
                it.shuffled()
            } else it
        }.also {
            items.addAll(it)
        }
        // Index 9 puts the blank before the tenth digit. Its visibility follows showBlankKey, and
        // it carries Char.MIN_VALUE as its character.
        items.add(9, PhoneNumberEntity(Char.MIN_VALUE, visibility = showBlankKey))
        items.add(PhoneNumberEntity('B'))
        notifyItemRangeChanged(0, items.size)
    }

    /** Lays the keys out afresh (a new shuffle when the blank key is shown). */
    fun clear() {
        populateKeys()
        notifyDataSetChanged()
    }

    /**
     * Set the item click listener for the adapter
     */
    fun setOnItemClickListener(listener: ItemClickListener) {
        clickListener = listener
    }
}
