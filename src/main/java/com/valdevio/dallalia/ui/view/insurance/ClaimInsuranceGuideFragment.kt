/*
 * Shows a scrollable image screen bound to a view model shared with the hosting activity, and
 * turns that view model's events into navigation. onCreateView inflates the binding, and
 * onViewCreated attaches the model and subscribes to its messages and event sources. A settings
 * event opens the document issuance guide, and an items event opens the progress container. A user
 * event launches certification, and a successful result calls back into the view model's action
 * handler.
 */
package com.valdevio.dallalia.ui.view.insurance

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.activityViewModels
import app.claim.DocumentInsuranceViewModel
import app.ui.binding3.ScrollableImageBinding
import app.navigation2.Navigator
import app.ui.showToast
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import javax.inject.Inject

class ClaimInsuranceGuideFragment : Hilt_ClaimInsuranceGuideFragment<ScrollableImageBinding, DocumentInsuranceViewModel>() {

    companion object {
        fun create() = ClaimInsuranceGuideFragment()
    }

    @Inject
    lateinit var userNavigation: UserNavigation

    // Shared with the hosting activity
    private val viewModelLazy: Lazy<DocumentInsuranceViewModel> = activityViewModels()

    /**
     * Only RESULT_OK reaches the action handler, so a cancelled or failed certification leaves the
     * view model untouched.
     */
    private val activityResultLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.actionHandler.onAction()
        }
    }

    fun withBinding(body: ScrollableImageBinding.() -> Unit) {
        binding.body()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding is set before super.onCreateView runs and is inflated without the container.
        binding = ScrollableImageBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        trackScreen("실손보험 청구>보험 청구하기")
        firebaseLogScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding { bindViewModel() }
        observeViewModel()
    }

    private fun ScrollableImageBinding.bindViewModel() {
        // The label picks the fragment's view model rather than a binding member; pending bindings
        // then run at once.
        setModel(this@ClaimInsuranceGuideFragment.viewModel)
        executePendingBindings()
    }

    /**
     * Resolved from the activity scope, so it can only be read once the fragment is attached.
     */
    override val viewModel: DocumentInsuranceViewModel get() = viewModelLazy.value

    /**
     * Observers are tied to viewLifecycleOwner, so they are dropped with the view and registered
     * again when it is recreated.
     */
    private fun observeViewModel() {
        val eventSources = viewModel.eventSources

        // "No mobile papers to claim" and a failed check.
        viewModel.messageDialog.observe(viewLifecycleOwner) { showMessageDialog(it) }
        // Null or empty messages are skipped, so no blank toast appears.
        viewModel.message.observe(viewLifecycleOwner) { if (!it.isNullOrEmpty()) requireContext().showToast(it) }

        eventSources.getSettingRequiredEvent().observe(viewLifecycleOwner) {
            // Null when there is no parent fragment or no such argument, and passed on unchanged.
            val screenEntrance = parentFragment?.arguments?.getString("screenEntrance")
            Navigator(requireContext()).documentNavigator.openDocumentIssuanceGuide(screenEntrance)
        }

        eventSources.getItemsEvent().observe(viewLifecycleOwner) {
            Navigator(requireContext()).claimInsuranceNavigator.openProgressContainer()
        }

        eventSources.getUserRequiredEvent().observe(viewLifecycleOwner) {
            activityResultLauncher.launch(userNavigation.createCertificationIntent(CertificationPayload.OTHERS))
        }
    }

}
