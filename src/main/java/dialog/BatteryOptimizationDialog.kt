/*
 * Builds a plain dialog's layout in code: a vertical column with the title, the text and a
 * right-aligned row holding the cancel and confirm buttons. The confirm button's text colour can
 * be given before or after onCreate: setButtonColor stores it so onCreate applies it, and also
 * recolours the button at once if it already exists. setSize changes the window's own layout size.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R

/**
 * A title, a text and two buttons: [confirmBtnTitle] runs [clickListener] and closes; the cancel
 * button only closes.
 */
class BatteryOptimizationDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val confirmBtnTitle: String,
    private val clickListener: View.OnClickListener,
    private val cancelBtnTitle: String,
) : Dialog(context) {

    /**
     * Null until onCreate builds the button, so a setButtonColor call before the dialog is shown
     * only stores the colour.
     */
    private var confirmButton: Button? = null
    @ColorRes
    private var buttonColor: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before setContentView, which comes at the end of
        // this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // 24 dp turned into pixels: on a screen density of 3 this is 72 px of padding on every
        // side.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val cancel = Button(context).apply {
            id = R.id.btnDialogCancel
            text = cancelBtnTitle
            setOnClickListener { dismiss() }
        }
        val confirm = Button(context).apply {
            id = R.id.btnDialogConfirm
            text = confirmBtnTitle
            setOnClickListener {
                // The dialog is dismissed first, so it has already closed by the time the listener
                // runs.
                dismiss()
                clickListener.onClick(it)
            }
            // Applies a colour that setButtonColor stored before the button existed.
            buttonColor?.let { setTextColor(ContextCompat.getColor(context, it)) }
        }
        confirmButton = confirm
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = title; textSize = 17f })
            addView(TextView(context).apply { text = content })
            addView(LinearLayout(context).apply {
                gravity = Gravity.END
                addView(cancel)
                addView(confirm)
            }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    fun setButtonColor(@ColorRes color: Int) {
        buttonColor = color
        confirmButton?.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setSize(width: Int, height: Int) {
        // Does nothing while the dialog has no window.
        window?.setLayout(width, height)
    }
}
