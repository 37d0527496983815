/*
 * Shows a title, a styled penalty status and a description in fixed text views, and closes when
 * titleView is tapped. The title goes into footerView, and the close tap goes through
 * SingleClickListener built with 500.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import app.ui3.SingleClickListener
import app.ui.binding3.PanelBinding

class PenaltyDialog(

    context: Context,

    private val title : String,

    private val penaltyState : SpannableStringBuilder,

    private val description: String
    ) : BaseDialog(context) {

    private lateinit var binding: PanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PanelBinding.inflate(layoutInflater)

        applyDialogWindowStyle()

        setContentView(binding.root)

        applyWindowLayout()

        binding.footerView.text = title



        // Assigned as the SpannableStringBuilder itself, so its spans are rendered.
        binding.detailView.text = penaltyState


        binding.subtitleView.text = description


        binding.titleView.setOnClickListener(SingleClickListener(500) {
            dismiss()
        })
    }

}
