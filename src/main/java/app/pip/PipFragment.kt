/*
 * Shows the current reception in four text views and closes its host activity when told to. When
 * its view is created it starts collecting state, effects and background push events, then sends
 * the first load action. All collection is tied to the view lifecycle, so it stops when the view
 * is destroyed.
 */
package app.pip

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.core.EventHub
import com.valdevio.dallalia.feature.pip.databinding.FragmentPipBinding
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PipFragment : BaseFragment<FragmentPipBinding>(FragmentPipBinding::inflate) {

    /**
     * Scoped to the activity, so any fragment of the same activity gets this same instance.
     */
    private val viewModel: PipViewModel by activityViewModels()

    private fun observeUiState() {
        viewModel.state.onEach {
            binding.nextReceptionTextView.text = it.nextReceptionText
            binding.displayTitleTextView.text = it.displayTitle
            binding.userNameTextView.text = it.shortUserName
            binding.hospitalTitleTextView.text = it.hospitalTitle
        }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.effects.onEach {
            when (it) {
                PipEvent.EffectEvent.FinishActivity -> requireActivity().finish()
            }
        }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Any background push, whatever its content, triggers a reload.
        EventHub.eventFlow
            .filter { it is EventHub.Event.OnBackgroundPush }
            .onEach {
                viewModel.handleAction(PipAction.RefreshData)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        observeUiState()
        // Runs after the collectors start, so the first result already has a subscriber.
        viewModel.handleAction(PipAction.OnCreatedView)
    }

    companion object Factory {
        fun create(): PipFragment = PipFragment()
    }
}
