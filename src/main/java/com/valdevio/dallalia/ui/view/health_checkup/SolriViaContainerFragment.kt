/*
 * Runs a multi-page pager flow for one hospital, whose pages come from an adapter built from the
 * host activity's intent extras. The prev and next buttons only call actions on the
 * activity-scoped AgreementViewModel. Observers on that view model's liveDataSource then change
 * button visibility, selection and text, and move the pager to a page. The exit dialog opens on
 * back press, on a login-state change or on the TARGET_INQUIRY screen type. Its negative button
 * sets result code 1 on the activity and then goes back.
 */
package com.valdevio.dallalia.ui.view.health_checkup

import app.analytics2.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.ui.binding3.TabPagerBinding
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ButtonState
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ButtonType
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ScreenType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.ui.adapter.SolriViaPagerAdapter
import ui.snackbar.BuiltSnackbar
import app.di.StringResources
import app.agreement3.AgreementViewModel

@AndroidEntryPoint
class SolriViaContainerFragment :
    Hilt_SolriViaContainerFragment<TabPagerBinding, AgreementViewModel>() {

    /**
     * The view model is scoped to the host activity, so any fragment of that activity that uses
     * activityViewModels gets this same instance.
     */
    override val viewModel: AgreementViewModel by activityViewModels()

    /**
     * A dagger.Lazy wrapper, so the tracker is only created at the first get() call in
     * onViewCreated.
     */
    @Inject
    lateinit var dfineryManager: dagger.Lazy<EventTracker>

    /**
     * These three extras are read once, on first access, and are null when there is no activity or
     * the extra is missing.
     */
    private val hospitalId by lazy { activity?.intent?.getStringExtra("hospitalId") }
    private val hospitalTitle by lazy { activity?.intent?.getStringExtra("hospitalTitle") }
    private val userSsn by lazy { activity?.intent?.getStringExtra("user_ssn") }

    /**
     * The adapter is built when onViewCreated first uses it. A missing id or title becomes an
     * empty string, but the SSN is passed on as it is, even when null.
     */
    private val adapter by lazy {
        SolriViaPagerAdapter(childFragmentManager, userSsn, hospitalId ?: "", hospitalTitle ?: "")
    }

    /**
     * A login-state change does not continue the flow; it asks the user about leaving.
     */
    override fun onLoginStateChanged() {
        showExitDialog()
    }

    private fun showExitDialog() {
        showMessageDialog(
            getString(StringResources.solriViaExitTitle),
            getString(StringResources.solriViaExitMessage),
            onNegativeClicked = ::finishWithResult,
            negativeText = getString(StringResources.solriViaExitButton)
        )
    }

    /**
     * The result code is set before goBack so the activity's caller can see it.
     */
    private fun finishWithResult(v: View) {
        requireActivity().setResult(1)
        goBack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(TabPagerBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(getString(StringResources.solriViaTitle, hospitalTitle))
        // Logs a screening event with the hospital id and title (either may be null) and a fixed
        // care-type value.
        dfineryManager.get().logEvent(EventTracker.EventName.SCREENING.eventName, mapOf(
            EventTracker.EventParam.HOSPITAL_ID.key to hospitalId,
            EventTracker.EventParam.HOSPITAL_NAME.key to hospitalTitle,
            EventTracker.EventParam.CARE_TYPE.key.to("건강검진")
        ))

        setToolbarLineHidden()
        setCancelButton()
        // The back button goes through the exit dialog instead of leaving at once.
        setBackButtonListener { showExitDialog() }
        subscribeLoginState()

        binding.viewPager.adapter = adapter

        binding.prevButton.apply {
            setOnClickListener { viewModel.actions.moveToPrevious() }
            // Both buttons start unselected; buttonStates changes this later.
            isSelected = false
        }

        binding.nextButton.apply {
            setOnClickListener { viewModel.actions.moveToNext() }
            isSelected = false
        }

        viewModel.liveDataSource.apply {
            buttonType.observe(viewLifecycleOwner) { state ->
                when (state) {
                    // With one button, only next is shown and prev is hidden.
                    ButtonType.OneButton -> {
                        binding.prevButton.isVisible = false
                        binding.nextButton.isVisible = true
                    }
                    ButtonType.TwoButton -> {
                        binding.prevButton.isVisible = true
                        binding.nextButton.isVisible = true
                    }
                }
            }

            // Each state's direction picks a button, whose selection is set from enabled. For
            // example, [LEFT disabled, RIGHT enabled] leaves prev unselected and next selected.
            buttonStates.observe(viewLifecycleOwner) { states ->
                states.forEach { state ->
                    when(state.direction) {
                        ButtonState.Direction.LEFT -> binding.prevButton to state.enabled
                        ButtonState.Direction.RIGHT -> binding.nextButton to state.enabled
                    }.also { binding -> binding.first.setButtonSelected(state.enabled) }
                }
            }

            // secondText labels the prev button and firstText labels the next button.
            secondText.observe(viewLifecycleOwner) { text ->
                binding.prevButton.setButtonText(text)
            }

            firstText.observe(viewLifecycleOwner) { text ->
                binding.nextButton.setButtonText(text)
            }

            // For example, a type with position 3 shows page 3 when the SSN is null or empty, and
            // page 2 when an SSN is present.
            title.observe(viewLifecycleOwner) { type ->
                // Page positions shift back by one when an SSN is available
                when(userSsn.isNullOrEmpty()) {
                    true -> binding.viewPager.currentItem = type.position
                    else -> binding.viewPager.currentItem = type.position - 1
                }
            }

            // Only TARGET_INQUIRY reacts here; every other screen type is ignored.
            screenType.observe(viewLifecycleOwner) { type ->
                when(type) {
                    ScreenType.TARGET_INQUIRY -> {
                        showExitDialog()
                    }
                    else -> {}
                }
            }

            finishEvent.observe(viewLifecycleOwner) {
                // Any finishEvent emission shows this fixed snackbar, anchored above the
                // container. The event's value is not read.
                BuiltSnackbar.Builder(binding.root)
                    .setMessage("필수약관에 동의해주세요.")
                    .setAnchorView(binding.container)
                    .show()
            }
        }
    }

}
