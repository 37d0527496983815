/*
 * Presents a bottom-sheet dialog that asks the user to confirm a membership ticket change and
 * reports only a positive answer. The positive button publishes CommonDialogResult.PositiveResult
 * under the fragment-result key "MembershipTicketChangeBottomSheet" with the bundle key "RESULT",
 * then dismisses. The negative button dismisses without publishing, so a listener gets nothing on
 * cancel. setupButtons also sets the sheet's height limit; if the dialog is not a
 * BottomSheetDialog at that point, the safe cast skips that setup. Callers open the sheet through
 * the companion show with their own FragmentManager and tag.
 */
package com.valdevio.dallalia.ui.view.membership.management

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.ui3.SingleClickListener
import com.valdevio.dallalia.databinding.DialogBottomMembershipTicketChangeBinding
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.click.dp
import javax.inject.Inject
import app.di.LayoutIds
import app.display.DisplayMetricsSource
import res.R

@AndroidEntryPoint
class MembershipTicketChangeBottomSheet :
    Hilt_MembershipTicketChangeBottomSheet<DialogBottomMembershipTicketChangeBinding>(
        DialogBottomMembershipTicketChangeBinding::inflate,
    ) {

    @Inject
    lateinit var windowSizeManager: DisplayMetricsSource

    private val contentLayoutRes: Int = LayoutIds.membershipTicketChange

    override fun setupButtons() {
        requireBinding().buttonPositive.setOnClickListener(
            SingleClickListener(500) {
                // The result is set before dismiss, so it goes to a listener registered on this
                // key in the parent FragmentManager.
                setFragmentResult(
                    "MembershipTicketChangeBottomSheet",
                    bundleOf(
                        "RESULT" to CommonDialogResult.PositiveResult,
                    ),
                )
                dismiss()
            },
        )

        requireBinding().buttonNegative.setOnClickListener(
            SingleClickListener(500) {
                dismiss()
            },
        )

        // Sheet behavior is set up relative to the window height minus 80dp.
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = 3
            isFitToContents = false
            // Worked example: with an available height of 2000 px and 80.dp equal to 240 px, the
            // sheet is capped at 1760 px.
            maxHeight = windowSizeManager.availableHeight - 80.dp
        }
    }

    override fun onPostBind() {
    }

    override fun getTheme(): Int = R.style.Theme_Dallalia_BottomSheetDialog

    companion object {
        /**
         * Each call creates a new instance; this method does not check for a sheet already showing
         * under the same tag.
         */
        fun show(fm: FragmentManager, tag: String) {
            MembershipTicketChangeBottomSheet().show(fm, tag)
        }
    }
}
