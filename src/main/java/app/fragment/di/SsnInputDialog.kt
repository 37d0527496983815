/*
 * Shows a numeric keypad and a row of input dots driven by a PreferencesViewModel, and turns key
 * taps and one button press into ClickEvent dispatches. Two mappings of the view model's state
 * feed the two adapters. Its event flow delivers SendToResult, whose value is posted under
 * "ssn_result" before the dialog closes. All collectors are tied to the view lifecycle and start
 * before the initial OnClickClear dispatch.
 */
package app.fragment.di

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.click.DebouncedClickListener
import app.event2.ClickEvent
import app.keypad.ui.PadKeyAdapter
import app.keypad.ui.PasswordDotAdapter
import app.share.model.InputSSNBackNumber.SideEffect
import app.share.model.InputSSNBackNumber.State.PadItem
import app.share.model.InputSSNBackNumber.State.PadItem.PadItemType
import app.state5.PreferencesViewModel
import com.valdevio.dallalia.feature.user.databinding.DialogInputSsnBackNumberBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class SsnInputDialog : HiltFragmentBase<DialogInputSsnBackNumberBinding>(DialogInputSsnBackNumberBinding::inflate) {

    private val viewModel: PreferencesViewModel by viewModels()
    private val itemAdapter by lazy { PadKeyAdapter { handleItemAction(it) } }
    private val keypadAdapter by lazy { PasswordDotAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeItems()
        observeSsnResult()
        setupViews()
        // Dispatched only after the collectors are attached, so the state it produces reaches both
        // adapters.
        viewModel.dispatch(ClickEvent.OnClickClear)
    }

    private fun observeItems() {
        viewModel.state.map { it.padItems }.onEach { itemAdapter.submitList(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Every dot gets the same isShown flag, and there is one dot per input item, so three
        // inputs give three dots.
        viewModel.state.map { it.inputItems to it.isShown }
            .onEach { it.first.map { ch -> PasswordDotAdapter.InputItem(ch, it.second) }.let(keypadAdapter::submitList) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeSsnResult() {
        viewModel.events
            .onEach { event ->
                when (event) {
                    is SideEffect.SendToResult -> {
                        // Whoever receives the result reads the value under the "data" key.
                        val bundle = bundleOf("data" to event.value)
                        // The activity's fragment manager is used, so a result listener has to be
                        // registered there under "ssn_result" to get it.
                        requireActivity().supportFragmentManager.setFragmentResult("ssn_result", bundle)
                        dismiss()
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupViews() {
        binding.keypadList.apply {
            adapter = itemAdapter
            // Turns off change animations so frequent list updates redraw at once.
            itemAnimator = null
        }
        binding.dotList.apply {
            adapter = keypadAdapter
            itemAnimator = null
        }

        binding.ssnButtonShowInput.setOnClickListener(DebouncedClickListener(500, onSingleClick = {
            viewModel.dispatch(ClickEvent.OnClickDelete)
        }))
    }

    private fun handleItemAction(item: PadItem) {
        // Each pad type sends its own event, and only NUMBER keys carry a value, taken from the
        // item.
        when (item.type) {
            PadItemType.SHUFFLE -> viewModel.dispatch(ClickEvent.OnClickSubmit)
            PadItemType.REMOVE -> viewModel.dispatch(ClickEvent.OnClickBack)
            PadItemType.NUMBER -> viewModel.dispatch(ClickEvent.OnClickNumber(item.value))
        }
    }

    companion object {
        fun newInstance(): SsnInputDialog = SsnInputDialog()
    }
}
