/*
 * Shows a confirmation dialog anchored to the bottom of the screen with a transparent window
 * background. It has a title, an optional subtitle, a description shown as plain text or HTML, a
 * confirm button and an optional cancel button. The init block sets up the window before any
 * content exists. onCreate then inflates the binding, sizes the dialog and wires both buttons to
 * pass their label to a callback and then dismiss. bindViews runs last and fills in the views.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.Window
import app.ui.DisplayUtil
import app.ui.binding3.MaxHeightScrollLayoutBinding
import app.di.DialogTheme

class ConfirmDialog(
    context: Context,
    private val title : String,
    private val subtitle : String?,
    private val description : String,
    private val contentType : String?,
    private val confirmBtnText : String,
    private val cancelBtnText : String?,
    private val confirmCallback : ((String) -> Unit)?,
    private val cancelCallback : ((String) -> Unit)?,
) : BaseDialog(context, DialogTheme.DIALOG_FRAGMENT) {

    private lateinit var binding : MaxHeightScrollLayoutBinding

    init {
        // This is in init so it runs before setContentView in onCreate; Android rejects window
        // feature requests made after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MaxHeightScrollLayoutBinding.inflate(this@ConfirmDialog.layoutInflater)

        setContentView(binding.root)
        setDialogSize(DisplayUtil.dialogWidth())
        // Passing dismiss in lets each click run its callback first and only then close the
        // dialog.
        bindClickListeners(this::dismiss)
        bindViews()
    }

    override fun show() {
        // Skips showing while the owner activity is finishing; with no owner activity the
        // comparison is false, so the dialog still shows.
        if(ownerActivity?.isFinishing == true) return
        super.show()
    }

    private fun bindViews() {
        binding.detailText3.text = confirmBtnText

        binding.detailText4.text = title

        // A null cancel label hides the cancel view entirely; an empty string keeps it visible
        // with blank text.
        cancelBtnText?.let {
            binding.detailText2.text = cancelBtnText
        } ?: run binding@{
            binding.detailText2.visibility = View.GONE
        }

        subtitle?.let {
            binding.detailText1.text = subtitle
        }

        // Only the exact value "TEXT" shows the description as-is; null or any other contentType
        // parses it as HTML in compact mode.
        binding.titleText.text = if(contentType == "TEXT") description else
            Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)
    }

    private fun bindClickListeners(dismiss: () -> Unit) {
        binding.detailText2.setOnClickListener {
            // Falls back to an empty string when cancelBtnText is null, though bindViews hides
            // this button in that case.
            cancelCallback?.invoke(cancelBtnText ?: "")
            dismiss()
        }
        binding.detailText3.setOnClickListener {
            confirmCallback?.invoke(confirmBtnText)
            dismiss()
        }
    }
}
