/*
 * Drives one screen from a MutationViewModel: user input becomes QrCreateEvent dispatches, and the
 * view model's state and event flows come back as view updates and navigation. onCreate subscribes
 * to state and effects, registers the SSN fragment-result listener, sets texts and click handlers,
 * installs the back callback, then dispatches OnLoad. Each view property is fed by its own
 * collection of stateFlow(), narrowed by one of this package's small Flow wrappers. Side effects
 * show or dismiss the progress dialog, open the SSN dialog, post a hub event, or end the activity.
 */
package com.valdevio.dallalia.feature.user.family

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.user.family.QRCreateActivityBase
import app.core.EventHub
import app.click.DebouncedClickListener
import com.valdevio.dallalia.feature.user.databinding.ActivityQrcreateBinding
import app.navigation6.IntentFactory
import com.valdevio.dallalia.R.string as StringIds
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.event2.QRCreateAction as QrCreateEvent
import design.R
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.share.model.QRCreateMutate
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import ui.snackbar.BuiltSnackbar
import app.ui.setBulletText
import app.ui.setIconText
import app.state5.MutationViewModel

@AndroidEntryPoint
class QRCreateActivity : QRCreateActivityBase<ActivityQrcreateBinding>(ActivityQrcreateBinding::inflate) {
    @Inject
    lateinit var userNavigation: UserNavigation

    @Inject
    lateinit var userCompatNavigation: IntentFactory

    val ssnViewModel: MutationViewModel by viewModels()

    /**
     * Enabled from creation, so system back never falls through to the default finish; it only
     * dispatches OnSubmit and leaves the outcome to the view model's effects.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            ssnViewModel.dispatch(QrCreateEvent.OnSubmit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeUiState()
        observeNavigationEffects()
        registerSsnResultListener()
        setupTexts()
        setupClickListeners()

        // Added without a lifecycle owner, so the callback stays registered until onDestroy
        // removes it.
        onBackPressedDispatcher.addCallback(backPressedCallback)
        // lifecycleScope launches on the main-immediate dispatcher, so every collector started
        // above is already running when OnLoad is dispatched.
        ssnViewModel.dispatch(QrCreateEvent.OnLoad)
    }

    override fun onDestroy() {
        backPressedCallback.remove()
        super.onDestroy()
    }

    /**
     * Starts eight independent collections of stateFlow(), each updating one part of the screen;
     * they run on lifecycleScope until the activity is destroyed, so views keep updating while it
     * is stopped.
     */
    fun observeUiState() {
        // Only non-empty messages reach the snackbar, and with no deduplication the same message
        // in two successive states shows two snackbars, each anchored above the submit button.
        ssnViewModel.stateFlow()
            .asSsnResultTextFlow()
            .asNonEmptyStringFlow()
            .onEach { text ->
                BuiltSnackbar.Builder(binding.root)
                    .setMessage(text)
                    .setAnchorView(binding.qrCreateSubmitButton)
                    .show()
            }.launchIn(lifecycleScope)

        // Name and onBoard are paired before distinctUntilChanged, so title and description are
        // rebuilt only when either one changes; onBoard true uses the onboarding description,
        // which omits the name.
        ssnViewModel.stateFlow()
            .asSsnDisplayPairFlow()
            .distinctUntilChanged()
            .onEach { (name, onBoard) ->
                binding.tvTitle.text = getString(StringIds.title_with_name, name)
                binding.tvDescription.text = if (onBoard) {
                    getString(StringIds.onboarding_description)
                } else {
                    getString(StringIds.description_with_name, name)
                }
            }.launchIn(lifecycleScope)

        // Only the first two characters of birthDate reach ssnView, so "850412" gives "85"; a
        // shorter string is passed whole.
        ssnViewModel.stateFlow()
            .asBirthDateFlow()
            .distinctUntilChanged()
            .onEach { birthDate ->
                binding.ssnView.birthDate = birthDate.take(2)
            }.launchIn(lifecycleScope)

        // Each state carrying a non-empty SSN array calls showValidation again, since no
        // deduplication is applied.
        ssnViewModel.stateFlow()
            .asSsnCharsFlow()
            .asNonEmptyCharArrayFlow()
            .onEach {
                binding.ssnView.showValidation(it.isNotEmpty())
            }.launchIn(lifecycleScope)

        // Expanded shows both policy lines with the expanded arrow, collapsed hides them; the
        // drawable is reloaded only when the flag flips.
        ssnViewModel.stateFlow()
            .asPolicyVisibilityFlow()
            .distinctUntilChanged()
            .onEach { visible ->
                val refreshDrawable = if (visible) R.drawable.ic_arrow_expanded else R.drawable.ic_arrow_collapsed
                binding.tvPolicy1.isVisible = visible
                binding.tvPolicy2.isVisible = visible
                binding.ivArrow.setImageDrawable(ContextCompat.getDrawable(this, refreshDrawable))
            }.launchIn(lifecycleScope)

        // onBoard true shows the onboarding group and skip link and hides the QR-create group,
        // false does the reverse; reapplied on every state.
        ssnViewModel.stateFlow()
            .asGroupVisibilityFlow()
            .onEach { onBoard ->
                binding.groupQrCreate.isVisible = !onBoard
                binding.groupOnboarding.isVisible = onBoard
                binding.tvSkip.isVisible = onBoard
            }.launchIn(lifecycleScope)

        ssnViewModel.stateFlow()
            .asAlertVisibilityFlow()
            .onEach { visible ->
                binding.tvSsnAlert.isVisible = visible
            }.launchIn(lifecycleScope)

        // The selected state mirrors isSubmittable, but the submit click listener dispatches
        // OnFinish without checking it.
        ssnViewModel.stateFlow()
            .asSubmitSelectedFlow()
            .onEach { submittable ->
                binding.qrCreateSubmitButton.isSelected = submittable
            }.launchIn(lifecycleScope)
    }

    /**
     * These extensions only wrap the receiver so the chains read left to right; nothing is
     * collected until launchIn.
     */
    private fun Flow<QRCreateMutate.State>.asSsnResultTextFlow(): SsnResultTextFlow {
        return SsnResultTextFlow(this)
    }

    private fun Flow<QRCreateMutate.State>.asSsnDisplayPairFlow(): SsnDisplayPairFlow {
        return SsnDisplayPairFlow(this)
    }

    private fun Flow<QRCreateMutate.State>.asBirthDateFlow(): BirthDateFlow {
        return BirthDateFlow(this)
    }

    private fun Flow<QRCreateMutate.State>.asSsnCharsFlow(): SsnCharsFlow {
        return SsnCharsFlow(this)
    }

    private fun Flow<QRCreateMutate.State>.asPolicyVisibilityFlow(): PolicyVisibilityFlow {
        return PolicyVisibilityFlow(this)
    }

    private fun Flow<QRCreateMutate.State>.asGroupVisibilityFlow(): GroupVisibilityFlow {
        return GroupVisibilityFlow(this)
    }

    private fun Flow<QRCreateMutate.State>.asAlertVisibilityFlow(): AlertVisibilityFlow {
        return AlertVisibilityFlow(this)
    }

    private fun Flow<QRCreateMutate.State>.asSubmitSelectedFlow(): SubmitSelectedFlow {
        return SubmitSelectedFlow(this)
    }

    private fun Flow<String>.asNonEmptyStringFlow(): NonEmptyStringFlow {
        return NonEmptyStringFlow(this)
    }

    private fun Flow<CharArray>.asNonEmptyCharArrayFlow(): NonEmptyCharArrayFlow {
        return NonEmptyCharArrayFlow(this)
    }

    /**
     * Effects are handled one at a time in arrival order, since each waits in onEach until the
     * previous one has finished.
     */
    fun observeNavigationEffects() {
        ssnViewModel.eventFlow()
            // An effect waits while the screen is stopped (its state may be saved, and a dialog
            // can't be committed then) and is handled once it starts again.
            .onEach { lifecycle.withStarted {} }
            .onEach {
                when (it) {
                    // Close shows the progress dialog and ShowQrCode dismisses it, both through
                    // the same fragment manager.
                    QRCreateMutate.SideEffect.Close -> supportFragmentManager.showProgressDialog()
                    // The tag lets the fragment manager find this dialog later; its answer returns
                    // through registerSsnResultListener.
                    QRCreateMutate.SideEffect.Retry -> userNavigation.createSsnInputFragment()
                        .show(supportFragmentManager, SSN_INPUT_DIALOG_TAG)

                    QRCreateMutate.SideEffect.ShowQrCode -> supportFragmentManager.dismissProgressDialog()
                    // ShowError and ShowPolicy share one branch: both open the intent built for
                    // this key and then close this screen.
                    QRCreateMutate.SideEffect.ShowError,
                    QRCreateMutate.SideEffect.ShowPolicy -> {
                        startActivity(userCompatNavigation.buildIntentFor("addFamilyViewTypeWithOutToolBar"))
                        finish()
                    }
                    is QRCreateMutate.SideEffect.SendToResultOK -> {
                        // The user ID goes back under USER_ID_KEY with RESULT_OK, and finish
                        // follows so the caller receives it.
                        setResult(RESULT_OK, Intent().putExtra(USER_ID_KEY, it.userId))
                        finish()
                    }

                    QRCreateMutate.SideEffect.SendChangeFamilySerialNumber -> {
                        EventHub.post(EventHub.Event.ChangeFamilySerialNumber)
                    }

                    QRCreateMutate.SideEffect.Finish -> finish()
                }
            }.launchIn(lifecycleScope)
    }

    /**
     * With this activity as owner, results are delivered only while it is at least STARTED and the
     * listener is cleared on destroy; a result without the char array is ignored.
     */
    private fun registerSsnResultListener() {
        supportFragmentManager.setFragmentResultListener(
            SSN_RESULT_REQUEST_KEY,
            this
        ) { _, result ->
            val ssnChars = result.getCharArray(SSN_RESULT_BUNDLE_KEY) ?: return@setFragmentResultListener
            ssnViewModel.dispatch(QrCreateEvent.OnUpdateSSN(ssnChars))
        }
    }

    private fun setupTexts() {
        binding.tvSsnAlert.setIconText(this, R.drawable.ic_alert, getString(StringIds.ssn_alert))
        binding.tvPolicy1.setBulletText(getString(StringIds.policy_first))
        binding.tvPolicy2.setBulletText(getString(StringIds.policy_second))
    }

    /**
     * Each button uses DebouncedClickListener with the same 500 argument, while the checkbox and
     * ssnView back handler dispatch directly.
     */
    private fun setupClickListeners() {
        binding.ssnView.setOnViewBackSSNClickListener {
            ssnViewModel.dispatch(QrCreateEvent.OnPrevious)
        }
        binding.cbAgree.setOnCheckedChangeListener { _, isChecked ->
            ssnViewModel.dispatch(QrCreateEvent.OnUpdatePolicyAgree(isChecked))
        }

        binding.ivArrow.setOnClickListener(DebouncedClickListener(500) {
            ssnViewModel.dispatch(QrCreateEvent.OnCancel)
        })

        binding.qrCreateSubmitButton.setOnClickListener(DebouncedClickListener(500) {
            ssnViewModel.dispatch(QrCreateEvent.OnFinish)
        })

        binding.ivBack.setOnClickListener(DebouncedClickListener(500) {
            ssnViewModel.dispatch(QrCreateEvent.OnNext)
        })

        binding.tvSkip.setOnClickListener(DebouncedClickListener(500) {
            ssnViewModel.dispatch(QrCreateEvent.OnRetry)
        })
    }

    /**
     * The two SSN_RESULT keys must match those used by the sender of the fragment result, or the
     * listener never fires or reads null.
     */
    companion object {
        private const val SSN_INPUT_DIALOG_TAG = "SSN_INPUT_DIALOG_TAG"
        private const val USER_ID_KEY = "user_id"
        private const val SSN_RESULT_REQUEST_KEY = "ssn_result"
        private const val SSN_RESULT_BUNDLE_KEY = "data"
    }
}
