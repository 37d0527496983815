/*
 * Shows the receipt selection screen and binds it to a view model shared with the host activity.
 * On view creation it loads the inspection receipt and the user's payments, then observes the
 * receipt states: they set the toolbar title, open reception information and follow the receipt
 * deep link. Taps on the bottom view and edits to the comment text are passed to the view model's
 * receipt actions. When an OK result arrives with the matching request code, it posts the receipt
 * and, if the returned agreement flag differs from the stored one, posts the new value.
 */
package com.valdevio.dallalia.ui.view.reception.receipt.simple

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding3.ReceiptSelectBinding
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.getDdocdocUri
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.reception.ReceptionInformationEntity
import app.fragment2.BaseBindingFragment
import app.inspection2.InspectionReceiptViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navigation2.Navigator

class SimplyReceiptFragment :
    BaseBindingFragment<ReceiptSelectBinding, InspectionReceiptViewModel>() {

    /**
     * activityViewModels scopes the view model to the host activity, so this fragment shares
     * receipt state with other fragments of that activity.
     */
    private val viewModelLazy = activityViewModels<InspectionReceiptViewModel>()

    override val viewModel: InspectionReceiptViewModel
        get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without a parent container.
        binding = ReceiptSelectBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Base handling runs first; the receipt is only posted for an OK result whose request code
     * equals the local constant.
     */
    override fun onSecondEvent(activityResultEvent: ActivityResultEvent) {
        super.onSecondEvent(activityResultEvent)
        val requestCode = 23456

        if (activityResultEvent.resultCode == Activity.RESULT_OK
            && activityResultEvent.requestCode == requestCode
        ) {
            viewModel.apply {
                postReceipt()

                val result = activityResultEvent.intent
                // Null when the result carries no intent; a missing extra reads as false.
                val isThirdAgreement = result?.getBooleanExtra("isCheck", false)
                // Null when there is no user or no agreement of that type. For example, stored
                // true and returned false posts false, while stored true and returned true posts
                // nothing.
                val isAgree = UserManager.getUser()?.agreements
                    ?.find { it.type == "THE_THIRD" }
                    ?.isAgreement

                // Sync the stored third-party agreement with the value returned by the screen
                if (isAgree != isThirdAgreement) {
                    postThirdPartyAgreement(isThirdAgreement!!)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarLineHidden()

        withBinding {
            // Puts the view model into the layout and applies the binding at once, so the layout
            // shows its values before the loads below start.
            it.setReceipt(viewModel)
            it.executePendingBindings()
        }

        viewModel.apply {
            // Throws if the fragment has no arguments bundle; a missing inspection id falls back
            // to an empty string.
            loadInspectionReceipt(requireArguments().getString("inspectionId") ?: "")
            loadUserPayments()

            getReceiptStates().apply {
                getReceiptButtonTitle().observe(viewLifecycleOwner) {
                    setToolbarTitle(it!!)
                }

                getReceiptInfoLive().observe(viewLifecycleOwner) {
                    // Each emission opens reception information with the hospital's title, phone
                    // and options. valueOf needs a questionnaire constant named RECEIPT, or it
                    // throws IllegalArgumentException.
                    Navigator(hostContext).fragmentLauncher.openReceptionInformation(
                        HospitalMedicalType.RECEIPT,
                        it.hospitalTitle,
                        ReceptionInformationEntity.Response(
                            MedicalQuestionnaireType.valueOf(HospitalMedicalType.RECEIPT.name),
                            LorraLorType.CONTACT,
                            it.hospitalTitle,
                            it.hospitalTel,
                            true,
                            it.usePaper,
                            it.autoCancel,
                            it.automaticIssuancePaper,
                            it.treatWaiting,
                        )
                    )
                }

                getNavigationEvent().observe(viewLifecycleOwner) {
                    // Any navigation event opens the same receipt deep link, and the event's value
                    // is ignored.
                    Navigator.openDeepLink(
                        hostContext,
                        DeepLinkType.RECEIPT.getDdocdocUri()
                    )
                }

                binding.receiptBottomView.setOnClickListener {
                    getReceiptActions().onArrivalTimeSelected(it)
                }

                // Collected in the view lifecycle scope, so text collection stops when the view is
                // destroyed.
                binding.additionalSelectView
                    .getTextChanges()
                    .onEach { text ->
                        getReceiptActions().onCommentChanged(text)
                    }
                    .launchIn(getViewLifecycleOwner().lifecycleScope)
            }
        }
    }
}
