/*
 * Finds the two TextViews once at construction; inflate inflates dialog_confirm3 without a parent,
 * so the root gets no layout parameters from a container.
 */
package app.ui.binding3

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.valdevio.dallalia.R

/**
 * Binding of ConfirmDialog3's layout (dialog_confirm3): the message and the confirm button.
 */
open class CardBindingBase(val root: View) {
    /**
     * The !! fails construction at once if the view lacks messageText.
     */
    val messageText: TextView = root.findViewById<TextView>(R.id.messageText)!!
    val confirmButton: TextView = root.findViewById<TextView>(R.id.confirmButton)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CardBindingBase =
            CardBindingBase(inflater.inflate(R.layout.dialog_confirm3, null, false))
    }
}
