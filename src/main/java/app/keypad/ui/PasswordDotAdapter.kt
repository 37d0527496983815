/*
 * Shows entered password characters as a row of cells, each showing either a dot image or the
 * character itself. Both diff callbacks return false, so every submitted list is treated as
 * entirely new and each cell is rebound, whatever InputItem's value-based equals says.
 */
package app.keypad.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.GrowthDiffCallback
import databinding.ItemPasswordDotBinding

class PasswordDotAdapter :
    ListAdapter<PasswordDotAdapter.InputItem, PasswordDotAdapter.PasswordDotViewHolder>(
        GrowthDiffCallback(areItemsTheSame = {
            old, new ->
            false
        }, areContentsTheSame = {old, new -> false})) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PasswordDotViewHolder {
        val binding = ItemPasswordDotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PasswordDotViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: PasswordDotViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }

    class InputItem(
        val value: Char,
        val isShow: Boolean
    ) {
        /**
         * Compares value and isShow, matching hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InputItem) return false
            if (value != other.value) return false
            return isShow == other.isShow
        }

        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + isShow.hashCode()
            return result
        }

        override fun toString(): String {
            return "InputItem(value=$value, isShow=$isShow)"
        }
    }
    class PasswordDotViewHolder(val view: ItemPasswordDotBinding): RecyclerView.ViewHolder(view.root) {

        fun bind(item: InputItem) {
            item.apply {
                view.tvPassword.text = value.toString()
                // A zero char marks an empty slot; the dot is selected only once a character fills
                // it.
                view.ivPassword.isSelected = value != 0.toChar()

                // Example: 'a' with isShow true shows the text and hides the dot; 'a' with isShow
                // false shows a selected dot; a zero char shows an unselected dot and no text.
                view.tvPassword.visibility = if (value != 0.toChar()) if (isShow) View.VISIBLE else View.GONE else View.GONE
                view.ivPassword.visibility = if (value != 0.toChar()) if (isShow) View.GONE else View.VISIBLE else View.VISIBLE
            }
        }
    }
}
