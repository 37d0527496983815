/*
 * Shows a receipt screen for one inspection and lets the user confirm it through a dialog. On view
 * creation it binds an activity-scoped view model to the layout, loads the inspection receipt and
 * the user's payments, then observes three view-state streams: button text shown as a message,
 * receipt information that opens the dialog, and a completion event that navigates away.
 * Arrival-time clicks and comment text changes go to the view model's input listener. The dialog's
 * callbacks either post the receipt through the view model or send an agreement consent request.
 */
package com.valdevio.dallalia.ui.view.reception.receipt

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import databinding.FragmentSimplyReceiptBinding
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.common.network.requestbody.AgreementPolicy
import com.valdevio.dallalia.presentation.common.network.requestbody.PolicyBody
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.model.Agreements
import com.valdevio.dallalia.presentation.viewmodel.reception.SimplyReceiptViewModel
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity

import dialog.ReceiptDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import navigation.AppNavigator

import v2.BaseViewModelFragment

class SimplyReceiptFragment : BaseViewModelFragment<FragmentSimplyReceiptBinding, SimplyReceiptViewModel>() {

    // View model shared with the host activity
    private val viewModelLazy = createViewModelLazy(
        SimplyReceiptViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * The lazy instance is resolved on first call, and its store and factory come from
     * requireActivity(), so this must not be called before the fragment is attached.
     */
    override fun getViewModel() = viewModelLazy.value

    companion object {
        /**
         * The id is stored under "inspectionId", the same key onViewCreated reads back, so both
         * keys must stay identical.
         */
        fun newInstance(inspectionId: String) = SimplyReceiptFragment().apply {
            arguments = bundleOf("inspectionId" to inspectionId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is set before delegating to super, so the base class already has it when its
        // onCreateView runs.
        setBinding(FragmentSimplyReceiptBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        // executePendingBindings applies the new viewModel variable at once instead of waiting for
        // the next frame.
        withBody {
            viewModel = this@SimplyReceiptFragment.getViewModel()
            executePendingBindings()
        }

        getViewModel().run {
            // requireArguments() throws if the fragment was created without arguments, while a
            // missing id falls back to an empty string.
            loadInspectionReceipt(requireArguments().getString("inspectionId") ?: "")
            loadUserPayments()

            // Observers are bound to viewLifecycleOwner, so they are removed when the view is
            // destroyed and registered again when it is recreated.
            viewState.let {
                it.hospitalButtonTextLiveData.observe(viewLifecycleOwner) { receipt ->
                    handleMessage(receipt)
                }

                it.receiptInformationLiveData.observe(viewLifecycleOwner) { receipt ->
                    handleSummary(receipt)
                }

                // The Void payload carries nothing, so every emission triggers navigation and the
                // refresh broadcast.
                it.completeEventLiveData.observe(viewLifecycleOwner) { finish ->
                    handleRefresh(finish)
                }
            }
        }

        binding.arrivalTime.setOnClickListener {
            getViewModel().receiptInputListener.onArrivalTimeChanged(it)
        }

        // Each text change is forwarded as the comment, and the subscription is kept with
        // addDisposable.
        binding.additionalSelect.textChanges
            .subscribe { char -> handleAdditionalInput(char) }
            .also { disposable -> addDisposable(disposable) }
    }

    private fun handleMessage(message: String) {
        showMessage(message)
    }

    private fun handleSummary(condition: SimplyReceiptViewModel.ReceiptInformationData) {
        showReceiptDialog(
            condition.hospitalTitle,
            condition.hospitalTel,
            condition.usePaper,
            condition.autoCancel,
            condition.automaticIssuancePaper
        )
    }

    private fun handleRefresh(void: Void?) {
        // After opening the receipt deep link, a local "medicalRefresh" broadcast reaches any
        // in-process receivers registered for that action.
        AppNavigator.go(requireBaseActivity(), DeepLinkType.RECEIPT.uri)
        LocalBroadcastManager.getInstance(requireBaseActivity()).sendBroadcast(Intent("medicalRefresh"))
    }

    private fun handleAdditionalInput(comment: CharSequence) {
        getViewModel().receiptInputListener.onCommentChanged(comment)
    }

    /**
     * Runs the given block with the binding as receiver.
     */
    fun withBody(body: FragmentSimplyReceiptBinding.() -> Unit) {
        binding.body()
    }

    fun showReceiptDialog(
        hospitalTitle: String?,
        hospitalTel: String?,
        usePaper: Boolean,
        autoCancel: AutoCancelEntity.Response?,
        automaticIssuancePaper: Boolean?
    ) {
        // Any exception while building or showing the dialog is printed and swallowed, so the
        // screen stays open with no dialog instead of crashing.
        try {
            // The first callback submits the receipt through the view model. The second wraps the
            // policy and the consent flag in a single PolicyBody and sends it on the io scheduler,
            // delivering the result on the main thread.
            ReceiptDialog(
                requireBaseActivity(),
                HospitalMedicalType.RECEIPT,
                LorraLorType.CONTACT,
                hospitalTitle,
                hospitalTel,
                false,
                usePaper,
                autoCancel,
                automaticIssuancePaper,
                { getViewModel().postReceipt() },
                { agreements: Agreements, boolean: Boolean ->
                    Retro
                        .instance
                        .loginService
                        .postAgreements(
                            AgreementPolicy(
                                arrayListOf(PolicyBody(agreements.ddocdocPolicy!!, boolean))
                            )
                        ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .launch()
                }
            ).show()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
