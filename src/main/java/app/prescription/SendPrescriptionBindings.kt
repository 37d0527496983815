/*
 * Data-binding adapters that the generated binding class calls each time a bound value changes.
 * They keep no state of their own, so each view shows only what the latest value set.
 */
package app.prescription

import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.valdevio.dallalia.R
import com.valdevio.dallalia.component.RoundedButton
import com.valdevio.dallalia.shared.model.contactless.SendPrescriptionState

/**
 * The binding adapters of the send-prescription screen (SendPrescriptionBinding): the fax number
 * field follows the input state, the icon the screen's contents, the buttons the button state.
 */
object SendPrescriptionBindings {

    @JvmStatic
    @BindingAdapter("inputEnabled")
    fun setInputEnabled(view: EditText, enabled: Boolean) {
        view.isEnabled = enabled
    }

    @JvmStatic
    @BindingAdapter("contentsIcon")
    fun setContentsIcon(view: ImageView, contents: SendPrescriptionState.Contents?) {
        when (contents) {
            SendPrescriptionState.Contents.BEFORE_ARRIVAL ->
                view.setImageResource(R.drawable.ic_prescription_before_arrival)
            SendPrescriptionState.Contents.AFTER_ARRIVAL ->
                view.setImageResource(R.drawable.ic_prescription_after_arrival)
            // A null Contents clears the icon, so a drawable set for an earlier value does not
            // stay on screen.
            null -> view.setImageDrawable(null)
        }
    }

    @JvmStatic
    @BindingAdapter("buttonState")
    fun setButtonState(view: RoundedButton, state: SendPrescriptionState.ButtonState?) {
        // A null state returns early, so the button keeps whatever text and enabled flag it last
        // had.
        if (state == null) return
        view.setButtonText(state.title)
        view.setButtonEnabled(state.enabled)
    }
}
