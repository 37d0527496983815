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
import javax.inject.Inject
import navigation.UserNavigation

class ClaimInsuranceGuideFragment : Hilt_ClaimInsuranceGuideFragment<ScrollableImageBinding, DocumentInsuranceViewModel>() {

    companion object {
        fun create() = ClaimInsuranceGuideFragment()
    }

    @Inject
    lateinit var userNavigation: UserNavigation

    // Shared with the hosting activity
    private val viewModelLazy: Lazy<DocumentInsuranceViewModel> = activityViewModels()

    /**
     * Registered at construction because activity-result launchers must be registered before the
     * fragment reaches STARTED. Only RESULT_OK triggers the handler, so a cancelled screen does
     * nothing.
     */
    private val activityResultLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            getViewModel().actionHandler.handle()
        }
    }

    fun withBinding(body: ScrollableImageBinding.() -> Unit) {
        getBinding().body()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setBinding(ScrollableImageBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Runs on every resume, so returning from a launched screen records the page again.
     */
    override fun onResume() {
        super.onResume()
        pageVisited("실손보험 청구>보험 청구하기")
        pageChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding { bindViewModel() }
        observeViewModel()
    }

    private fun ScrollableImageBinding.bindViewModel() {
        viewModel = this@ClaimInsuranceGuideFragment.getViewModel()
        // Applies the view model to the layout now instead of on the next frame.
        executePendingBindings()
    }

    override fun getViewModel(): DocumentInsuranceViewModel = viewModelLazy.value

    private fun observeViewModel() {
        val eventSources = getViewModel().eventSources

        // Observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and added again in each onViewCreated without stacking up.
        eventSources.settingRequiredEvent.observe(viewLifecycleOwner) {
            // Null when there is no parent fragment or the key is absent, and passed on as null.
            val screenEntrance = parentFragment?.arguments?.getString("screenEntrance")
            navigator.settings().open(screenEntrance)
        }

        eventSources.itemsEvent.observe(viewLifecycleOwner) {
            navigator.items().open()
        }

        eventSources.userRequiredEvent.observe(viewLifecycleOwner) {
            activityResultLauncher.launch(userNavigation.createIntent())
        }
    }

}
