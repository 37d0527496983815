/*
 * Shows a guide popup about document issuing settings and turns the user's yes or no into the next
 * step of a reception popup flow held in activity-scoped view models. Yes and no arrive as events
 * from the state view model's popupStateSource rather than from click listeners here. Each answer
 * logs an analytics event with "Y" or "N", stores it in agreed and dismisses. onDismiss then reads
 * agreed: yes enables skipping the password and asks the state model to choose the next popup,
 * anything else posts GO_RECEPTION.
 */
package com.valdevio.dallalia.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.valdevio.dallalia.databinding.DialogReceptionDocumentSettingGuideBinding
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.ReceptionPopupType
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.viewmodel.reception.ReceptionPopupDocumentGuideViewModel
import com.valdevio.dallalia.presentation.viewmodel.reception.ReceptionPopupStateViewModel
import base.BaseBindingDialog
import analytics.Analytics

class ReceptionPopupDocumentSettingGuideDialog :
    BaseBindingDialog<DialogReceptionDocumentSettingGuideBinding>(
        ReceptionPopupDocumentSettingGuideDialogInflater
    ) {

    override fun setupViews() {
        // The layout gets both view models, which is how its buttons can reach the yes and no
        // events observed below.
        binding.guideViewModel = guideViewModel
        binding.stateViewModel = stateViewModel

        // requireArguments throws if the dialog was not created with arguments, so it must be
        // built through newInstance.
        binding.isReceipt = requireArguments().getBoolean("IS_RECEIPT")

        // The guide model is given the user already selected in the shared state model.
        guideViewModel.setUser(stateViewModel.selectedUser)
    }

    override fun setupObservers() {
        stateViewModel.popupStateSource.run {
            // Observers use viewLifecycleOwner, so they stop when the dialog's view is destroyed.
            noEvent.observe(viewLifecycleOwner) { onNoClicked(it) }
            yesEvent.observe(viewLifecycleOwner) { onYesClicked(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("서류발급설정유도_접예")
    }

    private fun onNoClicked(v: Unit) {
        Analytics.instance.logEvent(
            event = "document_option_recep",
            params = listOf(
                FirebaseEventParams(
                    param = FirebaseEventProperty.DDOCDOC,
                    value = "N"
                )
            )
        )
        // Set before dismiss because onDismiss decides the next step from this flag.
        agreed = false
        dismiss()
    }

    private fun onYesClicked(v: Unit) {
        Analytics.instance.logEvent(
            event = "document_option_recep",
            params = listOf(
                FirebaseEventParams(
                    param = FirebaseEventProperty.DDOCDOC,
                    value = "Y"
                )
            )
        )
        agreed = true
        dismiss()
    }

    /**
     * This runs for every dismissal, not only yes or no. Since agreed starts false, any other
     * close also leads to GO_RECEPTION.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (agreed) {
            // The skip-password flag is set first, so it is already in place when
            // determinePopupType runs.
            stateViewModel.setSkipPassword(true)
            stateViewModel.determinePopupType()
        } else {
            stateViewModel.popupActions.post(ReceptionPopupType.GO_RECEPTION)
        }
        super.onDismiss(dialog)
    }

    /**
     * Scoped to the activity, so other popups in the same flow share this state.
     */
    private val stateViewModel: ReceptionPopupStateViewModel by activityViewModels()
    private val guideViewModel: ReceptionPopupDocumentGuideViewModel by activityViewModels()

    private var agreed = false

    companion object {
        fun newInstance(isReceipt: Boolean) = ReceptionPopupDocumentSettingGuideDialog().apply {
            arguments = bundleOf("IS_RECEIPT" to isReceipt)
        }
    }
}
