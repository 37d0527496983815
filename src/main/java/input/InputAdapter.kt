package input

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.DensityUtils
import com.valdevio.dallalia.presentation.enumeration.FenneViaType

/**
 * The input slots of the security keypad dialog: one slot per digit of the input type. A filled
 * slot shows its digit when the input is visible, a dot when it is masked; an empty slot is blank.
 */
class InputAdapter(private val fenneViaType: FenneViaType) : RecyclerView.Adapter<InputAdapter.SlotHolder>() {

    private var isVisible = false
    private var input = CharArray(fenneViaType.digit)

    /** Shows [digits] (unfilled slots are '\u0000'), in plain text when [visible]. */
    fun setInputState(visible: Boolean, digits: CharArray) {
        isVisible = visible
        input = digits.copyOf(fenneViaType.digit)
        notifyDataSetChanged()
    }

    /** How many slots are filled. */
    fun currentInput(): Int = input.count { it != '\u0000' }

    override fun getItemCount(): Int = fenneViaType.digit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotHolder {
        val size = DensityUtils.dpToPx(36)
        val slot = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size).apply {
                marginStart = DensityUtils.dpToPx(4)
                marginEnd = DensityUtils.dpToPx(4)
            }
            gravity = Gravity.CENTER
            textSize = 18f
            setTextColor(Color.parseColor("#222222"))
        }
        return SlotHolder(slot)
    }

    override fun onBindViewHolder(holder: SlotHolder, position: Int) {
        val digit = input[position]
        val filled = digit != '\u0000'
        holder.slot.text = when {
            !filled -> ""
            isVisible -> digit.toString()
            else -> "●"
        }
        // Filled slots are blue, empty ones grey, so the progress shows at a glance.
        holder.slot.setBackgroundColor(Color.parseColor(if (filled) "#DCE7FD" else "#EEF0F3"))
    }

    class SlotHolder(val slot: TextView) : RecyclerView.ViewHolder(slot)
}
