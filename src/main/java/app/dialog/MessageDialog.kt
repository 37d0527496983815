/*
 * Shows a message dialog that fills SummaryRowBinding views with a title, body, confirm label and
 * optional cancel label during onCreate. The secondary constructor forwards to the primary one
 * without any spannable text. Each button runs the caller's listener and then always dismisses.
 * Back or outside cancellation is routed to dismissListener. The dialog is cancelable unless false
 * is passed explicitly.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding3.SummaryRowBinding3 as SummaryRowBinding
import com.valdevio.dallalia.R

class MessageDialog(
    mContext : Context,
    private val title : String?,
    val message : String?,
    private val messageSpannable: SpannableStringBuilder? = null,
    private val confirmText : String?,
    private var confirmSpannable : SpannableStringBuilder?,
    private val confirmListener : View.OnClickListener?,
    private val cancelText : String? = null,
    private val cancelListener : View.OnClickListener? = null,
    private val dismissListener: DialogInterface.OnCancelListener? = null,
    private val cancelable: Boolean? = null
) : BaseDialog(mContext){

    /**
     * Assigned in onCreate, so calling any public setter before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : SummaryRowBinding

    /**
     * Kept for resolving color resources in setConfirmTextColor.
     */
    private val dialogContext = mContext

    /**
     * Passes confirmSpannable as null and leaves messageSpannable at its null default, so dialogs
     * built this way use only plain strings.
     */
    constructor(
        mContext: Context,
        title: String?,
        message: String?,
        confirmText: String?,
        confirmListener: View.OnClickListener?,
        cancelText: String? = null,
        cancelListener: View.OnClickListener? = null,
        dismissListener: DialogInterface.OnCancelListener? = null,
        cancelable: Boolean? = null
    ) : this(
        mContext,
        title,
        message,
        confirmText = confirmText,
        confirmSpannable = null,
        confirmListener = confirmListener,
        cancelText = cancelText,
        cancelListener = cancelListener,
        dismissListener = dismissListener,
        cancelable = cancelable
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SummaryRowBinding.inflate(this@MessageDialog.layoutInflater)
        applyDialogWindowStyle()

        setContentView(binding.root)
        setDialogSize()

        setTitle(title)
        // The order matters here: a non-null messageSpannable applied next overwrites this plain
        // message in titleText.
        setMessageText(message)
        setMessageSpannable(messageSpannable)
        setCancelText(cancelText)
        setCancelClickListener(cancelListener)
        setConfirmText(confirmText)
        setConfirmClickListener(confirmListener)
        setOnCancelListener(dismissListener)
        // A null cancelable counts as true; only an explicit false stops back-press and
        // outside-touch cancellation.
        if(cancelable == false) setCancelable(false) else setCancelable(true)
    }

    private fun setTitle(title: String?) {
        if (title != null) { binding.statusText.text = title }
        // An empty title is written to the view but hidden; a null title leaves the existing text
        // and is also hidden.
        binding.statusText.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setMessageSpannable(builder: SpannableStringBuilder?) {
        if (builder != null) binding.titleText.text = builder
    }

    fun setMessageText(text: String?) {
        if (text != null) { binding.titleText.text = text }
    }

    fun setCancelClickListener(listener: View.OnClickListener?) {
        // The listener may be null; tapping the cancel view still dismisses the dialog.
        binding.dateText.setOnClickListener { view ->
            listener?.onClick(view)
            dismiss()
        }
    }

    fun setCancelText(text: String?) {
        binding.dateText.text = text
        // For example, a null or "" cancelText hides the cancel view, so only the confirm action
        // remains.
        binding.dateText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setConfirmClickListener(listener: View.OnClickListener?) {
        binding.amountText.setOnClickListener { view ->
            listener?.onClick(view)
            dismiss()
        }
    }

    fun setConfirmText(text: String?) {
        // A non-empty confirmSpannable always wins over the text argument, including when this
        // setter is called later with new text.
        if (!confirmSpannable.isNullOrEmpty()) {
            binding.amountText.text = confirmSpannable
        } else {
            binding.amountText.text = text
        }
    }

    fun setConfirmTextColor(color: Int?) {
        // The color argument is a color resource id, not a color value; null falls back to
        // R.color.primary.
        binding.amountText.setTextColor(ContextCompat.getColor(dialogContext, color ?: R.color.primary))
    }

}
