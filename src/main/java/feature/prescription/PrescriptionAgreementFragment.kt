/*
 * Shows a policy text from ReservationViewModel and turns the view model's one-shot effects into
 * UI actions: showing or dismissing a progress dialog, showing snackbar messages, or finishing the
 * host activity, with RESULT_OK on success. Taps on the two buttons and the icon are sent to the
 * view model as StateVariant actions, and the view model's state and effect flows carry the
 * results back. onViewCreated wires the listeners and collectors before it dispatches Done, and an
 * analytics event is logged each time the fragment resumes.
 */
package feature.prescription

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsManager
import analytics.AnalyticsManager.AnalyticsEvent
import app.click.DebouncedClickListener
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.factory.ReservationViewModelFactory
import app.reservation.ReservationViewModel
import app.prescription.policy.PrescriptionPolicy.PolicyEffect as ReservationEffect
import app.state.StateVariant
import app.binding.PrescriptionBinding as FragmentPresciptionAgreementBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.snackbar.BuiltSnackbar

@AndroidEntryPoint
class PrescriptionAgreementFragment :
    BaseBindingFragment<FragmentPresciptionAgreementBinding>(FragmentPresciptionAgreementBinding::inflate) {

    @Inject
    lateinit var viewModelFactory: ReservationViewModelFactory

    @Inject
    lateinit var firebaseAnalyticsManager: AnalyticsManager

    /**
     * Created lazily on first access, which happens in onViewCreated, after Hilt has injected
     * viewModelFactory.
     */
    private val viewModel: ReservationViewModel by viewModels { viewModelFactory }

    private fun setupClickListeners() {
        /*
        SAFE CLICK
         */
        binding.buttonFirst.setOnClickListener(
            DebouncedClickListener(500) {
                // buttonFirst and iconView dispatch the same Loading action, so both controls
                // trigger the same view model handling.
                viewModel.dispatch(StateVariant.Loading)
            }
        )

        binding.iconView.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.dispatch(StateVariant.Loading)
            }
        )

        binding.buttonSecond.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.dispatch(StateVariant.Idle)
            }
        )
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalyticsManager.log(
            AnalyticsEvent.create("복약관리_처방전 동의")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClickListeners()
        observeFlows()
        // Dispatched only after observeFlows, so both collectors are already launched when the
        // view model responds to Done.
        viewModel.dispatch(StateVariant.Done)
    }

    private fun observeFlows() {
        // Launched in the view lifecycle scope so it stops when the view is destroyed, and
        // flowWithLifecycle also suspends it while the lifecycle is below STARTED.
        viewModel.uiState
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                binding.textFirst.text = state.policyContent
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Unlike uiState, effects are collected for as long as the view lifecycle scope is alive,
        // including while the fragment is stopped.
        viewModel.effects
            .onEach { effect ->
                when (effect) {
                    ReservationEffect.PolicyDismiss -> {
                        // Finishes without setting a result, so the caller gets whatever result
                        // the activity already had.
                        requireActivity().finish()
                    }

                    ReservationEffect.PolicyComplete -> {
                        childFragmentManager.dismissProgressDialog()
                    }

                    ReservationEffect.PolicySuccess -> {
                        // The result must be set before finish so the calling screen receives
                        // RESULT_OK.
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }

                    ReservationEffect.PolicyLoading -> {
                        childFragmentManager.showProgressDialog()
                    }

                    is ReservationEffect.ShowSnackBar -> {
                        BuiltSnackbar.Builder(
                            binding.root
                        ).setMessage(effect.message)
                            .show()
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
