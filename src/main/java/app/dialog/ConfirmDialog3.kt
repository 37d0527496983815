/*
 * Shows a message card with a confirm button; a tap runs confirm and then dismisses the dialog.
 * Before display, the message text is rebuilt through applyNewlineIndent, using an indent equal to
 * the pixel width of the label "본인 : ".
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import app.ui.applyNewlineIndent
import app.ui.binding3.CardBindingBase

class ConfirmDialog3(

    context: Context,

    private val confirm : () -> Unit

    ) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyDialogWindowStyle()


        val binding = CardBindingBase.inflate(LayoutInflater.from(context))

        val main = binding.messageText
        val builder = SpannableStringBuilder(main.text)
        // Measured with the message view's own paint, so the indent matches the rendered font
        // size.
        val indentWidth = main.paint.measureText("본인 : ").toInt()

        main.text = builder.applyNewlineIndent(0, indentWidth)


        binding.confirmButton.setOnClickListener(::onConfirmClick)


        setContentView(binding.root)

        applyWindowLayout()
    }


    /**
     * 확인버튼 클릭
     *
     * @param view View
     */
    private fun onConfirmClick(view: View){

        // The callback runs before dismiss, while the dialog is still showing.
        confirm()

        dismiss()
    }

}
