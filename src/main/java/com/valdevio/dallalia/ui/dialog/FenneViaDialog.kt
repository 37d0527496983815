/*
 * Collects a security input from an on-screen keypad, reports each change to
 * PasswordEnrollViewModel and hands the finished result back through the fragment result API.
 * newInstance packs the arguments, and onCreate reads the two type values from them. Those values
 * must be set before setupViews, because the view model configuration and the lazy input adapter
 * both read them. Keypad clicks flow through onItemClick to the view model. The view model pushes
 * input state back to inputAdapter and emits a password result, which is sent under the caller's
 * request key before the dialog closes.
 */
package com.valdevio.dallalia.ui.dialog

import adapter.dataChanges
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.click.DensityUtils
import app.di.LayoutIds
import app.payment.viewmodel.PasswordEnrollViewModel
import app.ui.showToast
import com.valdevio.dallalia.base.BaseActivity
import com.valdevio.dallalia.databinding.DialogFenneViaBinding
import com.valdevio.dallalia.extension.android.LayoutManagerUtil
import com.valdevio.dallalia.presentation.enumeration.PasswordAddType
import com.valdevio.dallalia.presentation.enumeration.FenneViaType
import dagger.hilt.android.AndroidEntryPoint
import decoration.GridSpacingDecoration
import keypad.PhoneKeypadAdapter
import input.InputAdapter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import listener.ItemClickListener

@AndroidEntryPoint
class FenneViaDialog : Hilt_FenneViaDialog<DialogFenneViaBinding>(
    DialogFenneViaBinding::inflate
), ItemClickListener {
    /**
     * Assigned in onCreate from the arguments; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var passwordAddType: PasswordAddType
    lateinit var fenneViaType: FenneViaType

    /**
     * Lazy so that fenneViaType is read only after onCreate has assigned it.
     */
    private val inputAdapter: InputAdapter by lazy { InputAdapter(fenneViaType) }
    /**
     * Keypad items come from here on each click, and the finish event empties it.
     */
    private val phoneAdapter: PhoneKeypadAdapter by lazy { PhoneKeypadAdapter(true) }
    private val viewModel: PasswordEnrollViewModel by viewModels()

    private val layoutId: Int = LayoutIds.dialog_security_input

    override fun setupViews() {
        // Uses the two values read in onCreate, so onCreate must already have run.
        viewModel.configure(passwordAddType, fenneViaType)
        binding.viewModel = viewModel

        binding.secondListView.adapter = inputAdapter

        binding.firstListView.apply {
            adapter = phoneAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The 3 matches the three-column grid set below; each 24 is in dp and converted to
            // pixels for the current screen density.
            addItemDecoration(
                GridSpacingDecoration(
                    3, 0, 0, DensityUtils.dpToPx(24), DensityUtils.dpToPx(24), DensityUtils.dpToPx(24), DensityUtils.dpToPx(
                        24
                    ), phoneAdapter
                )
            )

            layoutManager = LayoutManagerUtil.setGridLayoutManager(requireContext(), 3)
        }

        // Applies pending data binding now rather than on the next frame, so updateLayout's
        // visibility and margin changes run after it.
        binding.executePendingBindings()
        updateLayout()
    }

    override fun observeViewModel() {
        viewModel.progress.observe(viewLifecycleOwner) { isLoading ->
            (activity as BaseActivity).let { if (isLoading == true) it.showProgress() else it.hideProgress() }
        }
        viewModel.message.observe(viewLifecycleOwner) { message ->
            if (!message.isNullOrEmpty()) {
                requireContext().showToast(message)
            }
        }

        viewModel.viewStates.getFinishEvent().observe(viewLifecycleOwner) {
            phoneAdapter.clear()
        }

        // Forwards every change of the entered input to the view model
        inputAdapter.dataChanges()
            .onEach {
                // The catch only logs. After an error the flow completes, so later changes stop
                // being forwarded. The launch is cancelled when the view is destroyed.
                viewModel.onDigitsEntered(it.currentInput())
            }
            .catch { it.printStackTrace() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.viewStates.getPasswordResult().observe(viewLifecycleOwner) { result ->
            result?.let {
                // The result key is the tag passed to newInstance, defaulting to
                // "FenneViaDialog"; a listener must register under that same key.
                // FRONT_NUMBER and id are passed back as given, possibly null.
                setFragmentResult(
                    requireArguments().getString("FenneViaDialog") ?: "FenneViaDialog",
                    bundleOf(
                        "SECURITY_DATA" to it, "FRONT_NUMBER" to requireArguments().getString(
                            "FRONT_NUMBER",
                            null
                        ), "id" to requireArguments().getString("id", null)
                    )
                )

                // Dismisses only after the result is set, so the listener receives it even though
                // the dialog closes; null results keep the dialog open.
                this.dismiss()
            }
        }

        phoneAdapter.setOnItemClickListener(this)

        // The pair's two parts are passed to the adapter as separate arguments.
        viewModel.viewStates.inputStateEvent().observe(viewLifecycleOwner) { result ->
            inputAdapter.setInputState(result.first, result.second)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The double-bang throws NullPointerException if either argument is missing; newInstance
        // always stores both, since its parameters are non-null.
        passwordAddType = requireArguments().getParcelable("PASSWORD_ADD_TYPE")!!
        fenneViaType = requireArguments().getParcelable("SECURITY_INPUT_TYPE")!!
    }

    override fun onItemClick(view: View, position: Int) {
        // The position maps to the keypad item, which the view model interprets.
        viewModel.handleKeypadInput(phoneAdapter.getItem(position))
    }

    private fun updateLayout() {
        when (passwordAddType) {
            // These three types show the subtitle instead of the title and use a 26 dp top margin.
            // Tapping the subtitle toggles visibility through the keypad listener.
            PasswordAddType.QR_SSN, PasswordAddType.HOSPITAL_RECEIPTION, PasswordAddType.NME_SSN -> {
                binding.subtitleView.visibility = View.VISIBLE
                binding.titleView.visibility = View.GONE
                val layoutParams =
                    binding.secondListView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(0, DensityUtils.dpToPx(26), 0, 0)
                // Reassigning the params requests a new layout, so the changed margin takes
                // effect.
                binding.secondListView.layoutParams = layoutParams

                binding.subtitleView.setOnClickListener {
                    viewModel.keypadListener.onToggleVisibility()
                }
            }

            else -> {
                // All other types show the title, use a 12 dp margin and attach no subtitle click
                // handler.
                binding.subtitleView.visibility = View.GONE
                binding.titleView.visibility = View.VISIBLE
                val layoutParams =
                    binding.secondListView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(0, DensityUtils.dpToPx(12), 0, 0)
                binding.secondListView.layoutParams = layoutParams
            }
        }
    }

    companion object {
        /**
         * requestKey is stored under "FenneViaDialog" and read back as the result key; for
         * example, requestKey "pin" delivers the result under "pin".
         */
        fun newInstance(pwPageMode: PasswordAddType, inputType: FenneViaType, frontNumber: String? = null, id: String? = null, requestKey: String = "FenneViaDialog") =
            FenneViaDialog().apply {
                arguments =
                    bundleOf(
                        "PASSWORD_ADD_TYPE" to pwPageMode,
                        "SECURITY_INPUT_TYPE" to inputType,
                        "FRONT_NUMBER" to frontNumber,
                        "id" to id,
                        "FenneViaDialog" to requestKey
                    )
            }
    }
}
