package attributes

import android.util.TypedValue
import android.widget.TextView
import androidx.databinding.BindingAdapter

/** Binding adapters for view attributes that the keypad rows set from their data. */
object ViewAttributeAdapter {

    /**
     * The reshuffle key carries a word instead of one digit, so it is drawn in the smaller text
     * size; digit keys use the larger one.
     */
    @JvmStatic
    @BindingAdapter("shuffled")
    fun setShuffled(view: TextView, shuffled: Boolean) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (shuffled) 14f else 22f)
    }
}
