/*
 * Shows a confirm dialog whose text fields and one or two buttons come from sealed specs passed to
 * show5, the only way to build it since the constructor is private. onCreate inflates the binding,
 * applies BaseDialog's transparent style, hides whichever views the chosen variants leave out, and
 * sizes the window to 80% of the screen width. Each button click runs its callback first, then
 * dismisses the dialog.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.view.isGone
import androidx.core.content.ContextCompat
import app.databinding.ConfirmDialogBinding
import app.dialog2.BaseDialog.ButtonType2
import app.dialog2.BaseDialog.DialogContent
import kotlin.math.roundToInt
import app.ui.setBold
import app.ui.setNormal

class ConfirmDialog private constructor(
    context: Context,
    private val buttonType: ButtonType2,
    private val contents: DialogContent,
    private val cancelable: Boolean,
    private val onClickSubmit: () -> Unit,
    private val onClickCancel: () -> Unit
) : BaseDialog(context) {
    companion object builder {
        fun show5(
            context: Context,
            buttonType: ButtonType2,
            content: DialogContent,
            cancelable: Boolean,
            onClickSubmitButton: () -> Unit,
            onClickCancelButton: () -> Unit = {}
        ) {
            // The cancel callback defaults to a no-op, so a single-button dialog needs only the
            // submit action.
            ConfirmDialog(context, buttonType, content, cancelable, onClickSubmitButton, onClickCancelButton).show()
        }
    }

    /**
     * Created on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ConfirmDialogBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        applyTransparentStyle()
        setCancelable(cancelable)

        when (contents) {
            is DialogContent.OnlyTitle -> {
                binding.tvDescription.isGone = true

                binding.tvTitle.text = contents.title.value
                // Size is set in pixels because TextStyle already holds pixel values; only the
                // size comes from the style, and the title is always made bold.
                binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, contents.title.style.fontSize.toFloat())
                binding.tvTitle.setBold()
            }

            is DialogContent.OnlyDescription -> {
                binding.tvTitle.isGone = true

                binding.tvDescription.text = contents.description.value
                binding.tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, contents.description.style.fontSize.toFloat())
                binding.tvDescription.setNormal()
            }

            is DialogContent.TitleWithDescription -> {
                binding.tvTitle.text = contents.title.value
                binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, contents.title.style.fontSize.toFloat())
                binding.tvTitle.setBold()

                binding.tvDescription.text = contents.description.value
                binding.tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, contents.description.style.fontSize.toFloat())
                binding.tvDescription.setNormal()
            }
        }

        when(buttonType) {
            is ButtonType2.SingleButton -> {
                binding.frameCancel.isGone = true

                binding.tvSubmit.text = buttonType.submitButton.text
                // The color is resolved through ContextCompat as a color resource ID, so
                // ButtonConfig.color must be a resource ID, not an ARGB value.
                binding.tvSubmit.setTextColor(ContextCompat.getColor(context, buttonType.submitButton.color))
            }

            is ButtonType2.DoubleButton -> {
                binding.tvSubmit.text = buttonType.submitButton.text
                binding.tvSubmit.setTextColor(ContextCompat.getColor(context, buttonType.submitButton.color))

                binding.tvCancel.text = buttonType.cancelButton.text
                binding.tvCancel.setTextColor(ContextCompat.getColor(context, buttonType.cancelButton.color))
            }
        }

        binding.frameSubmit.setOnClickListener(::onSubmitClick)
        binding.frameCancel.setOnClickListener(::onCancelClick)

        // For example, a 1080px-wide screen gives 864px; the height stays wrap-content by default.
        val dialogWidth = (getScreenWidth() * 0.8).roundToInt()
        setDialogSize(dialogWidth)
    }

    private fun onSubmitClick(v: View) {
        // The callback runs before dismiss, so it executes while the dialog is still showing.
        onClickSubmit()
        dismiss()
    }

    private fun onCancelClick(v: View) {
        onClickCancel()
        dismiss()
    }
}
