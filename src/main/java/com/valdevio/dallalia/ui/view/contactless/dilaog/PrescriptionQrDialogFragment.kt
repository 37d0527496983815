/*
 * Shows a bottom sheet that downloads medical papers through PaperDownloadViewModel and binds that
 * view model to its layout. newInstance stores the send count, paper list, password and agreement
 * flag as arguments, and lazy properties read them back on first use. When the view is created,
 * the sheet starts the download, wires the close button and shows a top snackbar with the send
 * count unless it is -1. Each success event from the view model opens a notice dialog.
 */
package com.valdevio.dallalia.ui.view.contactless.dilaog

import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.ui.binding3.RoundedActionBinding as DialogPrescriptionQrBinding
import com.valdevio.dallalia.presentation.model.UserManager
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.BaseBottomSheetFragment
import app.dialog.MessageDialog
import app.di.LayoutIds
import app.di.StringResources
import ui.snackbar.BuiltSnackbar
import app.document.viewmodel.PaperDownloadViewModel
import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalPaper

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class PrescriptionQrDialogFragment :
    Hilt_PrescriptionQrDialogFragment<DialogPrescriptionQrBinding>(DialogPrescriptionQrBinding::inflate) {

    companion object {
        /**
         * A null sendRequested or isAgree is still stored, but getInt and getBoolean read a null
         * entry as 0 and false.
         */
        fun newInstance(
            sendRequested: Int?,
            paperList: List<Parcelable>,
            password: String?,
            isAgree: Boolean?,
        ): PrescriptionQrDialogFragment {
            val fragment = PrescriptionQrDialogFragment()
            fragment.arguments =
                bundleOf(
                    "sendRequested" to sendRequested,
                    "paperList" to ArrayList(paperList),
                    "password" to password,
                    "isAgree" to isAgree,
                )
            return fragment
        }
    }

    private val sendRequested: Int by lazy { requireArguments().getInt("sendRequested") }
    private val paperList: ArrayList<Parcelable>? by lazy {
        requireArguments().getParcelableArrayList("paperList")
    }
    private val password: String? by lazy { requireArguments().getString("password") }
    private val isAgree: Boolean by lazy { requireArguments().getBoolean("isAgree") }

    private val resId: Int = LayoutIds.prescriptionQrDialog

    private val viewModel: PaperDownloadViewModel by viewModels()

    override fun initViews() {
        binding.setModel(viewModel)
    }

    override fun setupObservers() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the MedicalPaper entries are passed on, and a missing list becomes an empty one.
        viewModel.downloadPapers(
            ArrayList(paperList.orEmpty().filterIsInstance<MedicalPaper>()),
            UserManager.getUserDi(),
            password,
            isAgree
        )

        binding.actionButton.setOnClickListener {
            onCloseClick(it)
        }

        // -1 suppresses the snackbar. A count of 3 shows (3/10), and a null count, read back as 0,
        // shows (0/10).
        if (sendRequested != -1) {
            BuiltSnackbar.Builder(binding.root)
                .setMessage("처방전을 약국으로 보내는중입니다.(${sendRequested}/10)\n약사님께 화면을 보여주세요.")
                .setGravity(Gravity.TOP)
                .show()
        }

        // Tied to viewLifecycleOwner, so no notice is opened after the view is destroyed.
        viewModel.successEvent.observe(viewLifecycleOwner) {
            showNotice(it)
        }
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    /**
     * The Unit payload is ignored, so every success event opens a new dialog, created with
     * cancelable = false.
     */
    private fun showNotice(event: Unit) {
        val title: String = getString(StringResources.noticeTitle)
        val confirm: String = getString(StringResources.noticeMessage)
        MessageDialog(
            requireContext(),
            null,
            title,
            confirm,
            null,
            cancelable = false
        ).show()
    }
}
