/*
 * Shows a list of per-item push toggles with a master switch. Every click and toggle becomes a
 * ScreenEvent sent to the view model. The view model answers on two flows: state sets the
 * empty/list visibility, the master switch and the adapter rows, and one-off effects show a
 * snackbar or progress dialog, finish, or open search. Both flows are collected in onCreate before
 * the first LoadAction is dispatched.
 */
package com.valdevio.dallalia.feature.hospital.push

import app.notice.adapter.SelectionAdapter
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.click.DebouncedClickListener
import app.click.DensityUtils
import com.valdevio.dallalia.R
import com.valdevio.dallalia.feature.hospital.databinding.ActivityHospitalPushSettingsBinding
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import ui.divider.DividerItemDecoration
import event.ScreenEvent
import app.hospital.detail.HospitalCompatInterface
import app.hospital.push.HospitalPushSettingsActivityBase
import app.hospital.push.MutationViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import screen.ScreenContract
import search.SearchNavigation
import ui.snackbar.BuiltSnackbar

class HospitalPushSettingsActivity :
    HospitalPushSettingsActivityBase<ActivityHospitalPushSettingsBinding>(ActivityHospitalPushSettingsBinding::inflate) {

    @Inject
    lateinit var hospitalNavigationCompat: HospitalCompatInterface

    @Inject
    lateinit var searchNavigation: SearchNavigation

    /**
     * Obtained through viewModels(), so the same instance is kept across configuration changes for
     * this activity.
     */
    private val viewModel: MutationViewModel by viewModels()

    /**
     * Built on first access in setupViews; each row toggle calls back with its item id and new
     * checked value.
     */
    private val adapter: SelectionAdapter by lazy {
        SelectionAdapter(::updateHospitalPush)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeState()
        observeEffects()
        setupViews()
        // Dispatched only after both collectors are launched.
        viewModel.dispatch(ScreenEvent.LoadAction)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate has dispatched
        // LoadAction.
        viewModel.dispatch(ScreenEvent.ErrorAction)
    }

    private fun setupViews() {
        // The back view does not finish directly; it sends RetryAction, and navigation or
        // finishing depends on the effect the view model emits.
        binding.ivBack.setOnClickListener(DebouncedClickListener(500) {
            viewModel.dispatch(ScreenEvent.RetryAction)
        })

        binding.recyclerView.adapter = adapter
        // With no item animator, rows change in place when the list is resubmitted after each
        // toggle.
        binding.recyclerView.itemAnimator = null

        // The divider is 1 dp high and inset 16 dp; DensityUtils converts both values to pixels
        // for the current screen density.
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                context = this,
                colour = R.color.divider,
                height = DensityUtils.dpToPx(1).toFloat(),
                horizontalInset = DensityUtils.dpToPx(16)
            )
        )

        // observeState detaches and reattaches this same listener around programmatic changes.
        binding.allPush.setOnCheckedChangeListener(::onAllPushToggled)

        binding.findHospitalButton.setOnClickListener(DebouncedClickListener(500) {
            viewModel.dispatch(ScreenEvent.RefreshAction)
        })
    }

    private fun onAllPushToggled(buttonView: CompoundButton, checked: Boolean) {
        // Only the new checked value is forwarded; buttonView is ignored.
        viewModel.dispatch(ScreenEvent.ToggleAction(checked))
    }

    private fun updateHospitalPush(id: String, checked: Boolean) {
        viewModel.dispatch(ScreenEvent.UpdateItemAction(id, checked))
    }

    private fun observeEffects() {
        viewModel.observeEvents()
            .onEach { effect ->
                when (effect) {
                    is ScreenContract.Effect.ShowSnackBar -> {
                        BuiltSnackbar.Builder(binding.root)
                            .setMessage(effect.message)
                            .show()
                    }

                    ScreenContract.Effect.Finish -> {
                        finish()
                    }

                    ScreenContract.Effect.Refresh -> {
                        // The progress dialog stays up until an Idle effect dismisses it.
                        supportFragmentManager.showProgressDialog()
                    }

                    ScreenContract.Effect.Retry -> {
                        // prepare is called with this activity before the search list intent is
                        // started, and the intent is built with a null argument.
                        hospitalNavigationCompat.prepare(this@HospitalPushSettingsActivity)
                        startActivity(searchNavigation.searchListIntent(this@HospitalPushSettingsActivity, null))
                    }

                    ScreenContract.Effect.Idle -> {
                        supportFragmentManager.dismissProgressDialog()
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun observeState() {
        // Each emission redraws the whole screen from state; it is collected in lifecycleScope
        // until the activity is destroyed.
        viewModel.observeState()
            .onEach { state ->
                binding.groupEmpty.visibility = if (state.items.isEmpty())
                    View.VISIBLE else View.GONE

                binding.groupItems.visibility = if (state.items.isNotEmpty())
                    View.VISIBLE else View.GONE

                // Assigning isChecked would fire onAllPushToggled whenever the value actually changes,
                // so the listener is detached while the state value is applied.
                binding.allPush.setOnCheckedChangeListener(null)
                binding.allPush.isChecked = state.hasCheckedItems()
                binding.allPush.setOnCheckedChangeListener(::onAllPushToggled)
                // The adapter receives the same list that decided the visibility above.
                adapter.submitList(state.items)
            }
            .launchIn(lifecycleScope)
    }
}
