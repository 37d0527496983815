/*
 * Shows an inspection document's detail list in one of two modes, chosen by
 * FamilyParcelableHelper.isNew on the InspectionSelect.Response argument. In the new mode it loads
 * the document and its delete eligibility by paper_id and may offer a toolbar delete option.
 * Otherwise it shows a cancel button and a receipt button, and loads the inspection by its id. An
 * activity-scoped InspectionViewModel feeds three LiveData streams: items are only logged, delete
 * eligibility sets the toolbar option, and a message value ends the screen with RESULT_OK.
 * Arguments must be read before the mode check, because isNewInspection reads inspection.
 */
package com.valdevio.dallalia.ui.view.document.detail

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.dialog.InspectionDateDialog
import app.di.StringResources
import app.document.viewmodel.InspectionViewModel
import app.fragment2.BaseActivity2
import app.fragment2.BaseBindingFragment
import app.navigation2.Navigator
import app.ui.adapter.InspectionListBinder
import app.ui.binding3.SelectableListBinding
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.domain.entity.document.DeleteEnabledEntity
import com.valdevio.dallalia.presentation.app.document.model.inspection.InspectionItem
import com.valdevio.dallalia.presentation.enumeration.InspectionType
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.inspection.InspectionSelect
import logging.Logger2
import app.util.FamilyParcelableHelper

class InspectionDocumentDetailFragment :
    BaseBindingFragment<SelectableListBinding, InspectionViewModel>() {
    private var inspection: InspectionSelect.Response? = null
    /**
     * Assigned only from the arguments in onViewCreated, so arguments must be present before the
     * new-mode loads or deletePaper read it.
     */
    private lateinit var paperId: String
    /**
     * Scoped to the host activity, so other fragments of that activity share this instance; the
     * viewModel override exposes it to the base class.
     */
    private val viewModel2: InspectionViewModel by activityViewModels()
    private val linkClickListener: InspectionListBinder.OnLinkClickListener =
        object : InspectionListBinder.OnLinkClickListener {
            override fun onLinkClick(hint: String?) {
                // A null hint is ignored, and any other value is handed to Navigator.openWebView
                // unchanged.
                if (hint != null) {
                    Navigator.openWebView(requireActivity(), hint)
                }
            }
        }

    private fun logItems(items: List<InspectionItem>) {
        for (item in items) {
            Logger2.debug(item.toString())
        }
    }

    /**
     * A deletable result installs a toolbar option labelled delete_paper that opens a confirmation
     * dialog; any other result hides the option.
     */
    private fun handleDeleteCheck(result: DeleteEnabledEntity.Response) {
        if (result.isDeletable) {
            val optionLabel: String = getString(StringResources.delete_paper)
            setToolbarOption(optionLabel) { this.showDeleteDialog() }
        } else {
            setToolbarOptionVisibility(false)
        }
    }

    /**
     * The host context must be a BaseActivity2 or the cast throws; the confirm button runs
     * deletePaper.
     */
    private fun showDeleteDialog() {
        (getContext() as BaseActivity2).showSimpleMessageDialog(
            getString(StringResources.delete_paper_message), getString(
                StringResources.confirm
            ), { view: View -> this.deletePaper(view) }, getString(
                StringResources.cancel
            )
        )
    }

    private fun deletePaper(view: View?) {
        // Uses the paperId from the arguments; the clicked view is ignored.
        viewModel.deletePaper(paperId, UserManager.userDi)
    }

    private fun finishWithPaperId(paperId: String?) {
        // A null or empty id returns early, so the screen stays open and no result is set.
        if (paperId == null || paperId.isEmpty()) return

        // The result intent carries the id under paper_id, and RESULT_OK is set on the activity
        // before goBack leaves.
        val resultIntent: Intent = Intent(Intent().putExtra("paper_id", paperId))
        requireActivity()
            .setResult(Activity.RESULT_OK, resultIntent)
        goBack()
    }

    fun onReceiptClick(view: View?) {
        // Does nothing when no inspection argument was given.
        val insp: InspectionSelect.Response = inspection ?: return
        val hasAccessibleBooking: Boolean =
            (insp.state == InspectionType.HAS_INSPECTION) && (insp.useReceipt || insp.useReservation)
        if (hasAccessibleBooking) {
            InspectionDateDialog(
                requireContext(),
                insp.id,
                insp.hospital.id,
                insp.useReceipt,
                insp.useReservation, { this.onReceiptDialogDismissed(it) })
                .show()
        } else {
            showTwoButtonDialog(
                getString(StringResources.receipt_unavailable_title),
                getString(StringResources.receipt_unavailable_message),
                getString(StringResources.call_hospital),
                { view: View -> this.callHospital(insp, view) },
                getString(StringResources.cancel)
            )
        }
    }

    /**
     * Sends the screen view event again on dismissal, but only when the host is a BaseActivity2.
     */
    private fun onReceiptDialogDismissed(dialog: DialogInterface?) {
        (activity as? BaseActivity2)?.sendScreenViewEvent()
    }

    private fun callHospital(insp: InspectionSelect.Response, selectedButton: View?) {
        Navigator(requireContext()).dial(insp.hospital.phone)
    }

    private fun onExitConfirmed(selectedButton: View?) {
        goBack()
    }

    private fun onCloseRequested(selectedButton: View?) {
        showTwoButtonDialog(
            getString(StringResources.exit_title),
            getString(StringResources.exit_message),
            getString(StringResources.confirm),
            { view: View -> this.closeFragment(view) },
            getString(StringResources.cancel)
        )
    }

    private fun closeFragment(selectedButton: View?) {
        goBack()
    }

    private fun onBackClick(view: View?) {
        // Back clicks go through onLoginStateChanged, which holds the exit-confirmation rule.
        this.onLoginStateChanged()
    }

    // Asks for confirmation before leaving an inspection that is not completed yet.
    override fun onLoginStateChanged() {
        // A null inspection counts as not completed, because null != true. An existing inspection
        // with isCompleted false shows the exit dialog; true, or the new mode, leaves at once.
        val isVerifyingInspection: Boolean = !this.isNewInspection && inspection?.isCompleted != true
        if (isVerifyingInspection) {
            showTwoButtonDialog(
                getString(StringResources.exit_title),
                getString(StringResources.exit_message),
                getString(StringResources.confirm),
                { view: View -> this.onExitConfirmed(view) },
                getString(StringResources.cancel)
            )
        } else {
            goBack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setBinding(SelectableListBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().setSelectionListener(linkClickListener)
        requireBinding().setActionCallback(viewModel)
        // Applies the listener and callback right away, before any data arrives.
        requireBinding().executePendingBindings()

        this.subscribeLoginState()
        this.setToolbarLineHidden()
        this.setToolbarTitle(getString(StringResources.inspection_document_title))

        val args: Bundle? = getArguments()
        if (args != null) {
            // These reads must come before the isNewInspection check below; paper_id falls back to
            // an empty string.
            inspection = args.getParcelable<InspectionSelect.Response>("inspectionSelect")
            paperId = args.getString("paper_id", "")
        }

        if (this.isNewInspection) {
            setArrowButton()

            // Both loads use paperId, which stays unset if there were no arguments.
            viewModel.loadInspectionDocument(paperId, UserManager.userDi)

            viewModel.loadDeleteEnabled(paperId)
        } else {
            // In this mode the activity's back click asks for exit confirmation through
            // onCloseRequested.
            setCancelButton()
            (requireActivity() as NavigationActivity).setBackClickListener { view: View? ->
                this.onCloseRequested(
                    view
                )
            }

            this.setupReceiptButton()

            // A missing inspection loads with an empty id.
            viewModel.loadInspection(inspection?.id ?: "")
        }

        setBackButtonListener { view: View? -> this.onBackClick(view) }

        // Items are only written to the debug log, one toString per item.
        viewModel.liveDataProvider.getInspectionItemsLiveData().observe(getViewLifecycleOwner(), Observer {
            this.logItems(
                it
            )
        })

        viewModel.liveDataProvider.getDeleteEnabledLiveData().observe(
            getViewLifecycleOwner(),
            Observer { result -> this.handleDeleteCheck(result) })

        // Each message value is treated as a paper id and finishes the screen when it is
        // non-empty.
        viewModel.liveDataProvider.getMessageLiveData().observe(
            getViewLifecycleOwner(),
            Observer { paperId -> this.finishWithPaperId(paperId) })
    }

    override val viewModel: InspectionViewModel
        get() = viewModel2

    private fun setupReceiptButton() {
        // The content frame shows only for an existing inspection that is not completed.
        requireBinding().contentFrame.setVisibility(if (inspection != null && !inspection!!.isCompleted) View.VISIBLE else View.GONE)

        requireBinding().statusText.setOnClickListener { view: View? ->
            this.onReceiptClick(
                view
            )
        }
    }

    private val isNewInspection: Boolean
        get() = FamilyParcelableHelper.isNew(inspection)
}
