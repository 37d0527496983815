/*
 * Hosts a pager of penalty tabs under a TabLayout and keeps a TabTitleViewModel updated with
 * cancel counts reported by child fragments. onViewCreated binds the view model, attaches the
 * pager adapter, links tabs to pages, registers result listeners on the child fragment manager and
 * logs a screen event. A result under the key RECEIPT or RESERVATION carries a cancelCount, which
 * goes to the matching setter on the view model.
 */
package app.history.tabs

import analytics.AnalyticsManager as FirebaseAnalyticsManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.TooltipCompat
import androidx.fragment.app.viewModels
import binding.TabPagerBinding as FragmentFeaturePenaltyBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import penalty.TabTitleViewModel

@AndroidEntryPoint
class PenaltyHistoryFragment :
    BaseBindingFragment<FragmentFeaturePenaltyBinding>(
        PenaltyHistoryInflater
    ) {

    @Inject lateinit var firebaseAnalyticsManager: FirebaseAnalyticsManager

    private val viewModel: TabTitleViewModel by viewModels()

    /**
     * Lazy, so one adapter serves every view this fragment instance creates.
     */
    private val pagerAdapter by lazy {
        ReceiptReservationPagerAdapter(childFragmentManager, lifecycle)
    }

    private fun withBinding(body: FragmentFeaturePenaltyBinding.() -> Unit) {
        body(binding)
    }

    private fun FragmentFeaturePenaltyBinding.configureViewModel() {
        lifecycleOwner = viewLifecycleOwner
        setViewModel(this@PenaltyHistoryFragment.viewModel)
        executePendingBindings()
    }

    // Removes the long-press tooltip from the tab
    private fun TabLayout.Tab.configureTab(
        position: Int
    ) {
        TooltipCompat.setTooltipText(view, null)
    }

    private fun handleReceiptResult(
        requestKey: String,
        bundle: Bundle
    ) {
        // A missing key yields 0.
        val count = bundle.getInt("cancelCount", 0)

        viewModel.setReceptionCount(count)
    }

    private fun handleReservationResult(
        requestKey: String,
        bundle: Bundle
    ) {
        val count = bundle.getInt("cancelCount", 0)

        viewModel.setReservationCount(count)
    }

    private fun sendScreenAnalytics() {
        firebaseAnalyticsManager.logEvent(
            FirebaseAnalyticsManager.AnalyticsEvent.of("진료내역>패널티")
        )
    }

    private fun registerResultListeners() {
        // Tied to viewLifecycleOwner, so the listener is removed when the view is destroyed and
        // registered again on the next onViewCreated.
        childFragmentManager.setFragmentResultListener(
            "RECEIPT",
            viewLifecycleOwner,
            ::handleReceiptResult
        )

        childFragmentManager.setFragmentResultListener(
            "RESERVATION",
            viewLifecycleOwner,
            ::handleReservationResult
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        withBinding {
            configureViewModel()
        }

        binding.viewPager.adapter = pagerAdapter

        // The adapter must already be set here, because TabLayoutMediator.attach needs the pager's
        // adapter to build the tabs.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            tab.configureTab(position)
        }.attach()

        registerResultListeners()

        sendScreenAnalytics()
    }
}
