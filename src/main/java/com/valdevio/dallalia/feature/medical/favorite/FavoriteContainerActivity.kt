/*
 * Hosts a favorite list screen whose content fragment is rebuilt each time MutationViewModel
 * publishes pending items. On creation it asks the view model for hospital data. It reacts to
 * effects by showing or hiding a loading dialog or by opening a hospital detail screen, and it
 * passes that screen's result back to the view model as an ActivityResult action.
 */
package com.valdevio.dallalia.feature.medical.favorite

import android.app.Activity.RESULT_OK
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.click.DebouncedClickListener
import app.dialog2.FadeDialog
import app.navigation4.HospitalNavigation
import app.nearby.ViewAction
import app.nearby.ViewEffect
import app.pharmacy.adapter.PharmacyFragmentFactory
import app.pharmacy.viewmodel.MutationViewModel
import base.BindingActivity as TextBuffer
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import com.valdevio.dallalia.feature.medical.databinding.ActivityFavoriteContainerBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FavoriteContainerActivity : TextBuffer<ActivityFavoriteContainerBinding>(ActivityFavoriteContainerBinding::inflate) {
    private val viewModel: MutationViewModel by viewModels()
    private val adapter: PharmacyFragmentFactory by lazy {
        PharmacyFragmentFactory()
    }

    @Inject lateinit var hospitalNavigation: HospitalNavigation

    /**
     * Registered as a property so it exists before the activity starts, which the Activity Result
     * API requires. Only a RESULT_OK result is forwarded; a missing hospitalId extra becomes an
     * empty string and a missing HOSPITAL_FAVORITE extra becomes false.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val hospitalId = result?.data?.getStringExtra("hospitalId") ?: ""
                val hospitalFavoriteChanged = result.data?.getBooleanExtra("HOSPITAL_FAVORITE", false) ?: false

                viewModel.dispatch(
                    ViewAction.ScreenEvent.ActivityResult(
                        id = hospitalId,
                        isBookmark = hospitalFavoriteChanged,
                        type = "HOSPITAL",
                    ),
                )
            }
        }
    private val loadingDialog: FadeDialog by lazy {
        FadeDialog(this)
    }

    private fun setupBackButton(binding: ActivityFavoriteContainerBinding) =
        binding.ivBack.setOnClickListener(
            DebouncedClickListener(500) {
                finish()
            },
        )

    private fun observeViewModel(viewModel: MutationViewModel) {
        // Collected on lifecycleScope without a lifecycle gate, so effects are handled until the
        // activity is destroyed, including while it is stopped. FinishEffect shows the loading
        // dialog, NavigateBackEffect dismisses it, and other effects are ignored.
        viewModel.effects.onEach { effect ->
            when (effect) {
                is ViewEffect.NavigationEffect.FinishEffect -> {
                    loadingDialog.show()
                }

                is ViewEffect.NavigationEffect.NavigateBackEffect -> {
                    loadingDialog.dismiss()
                }

                is ViewEffect.NavigationEffect.OnNavigateToDetail -> {
                    // Starting through resultLauncher sends the detail screen's result to the
                    // callback above, which reports this hospital's bookmark change.
                    resultLauncher.launch(
                        hospitalNavigation.createDetailIntent(
                            this,
                            HospitalDetailPayload(
                                hospitalId = effect.id,
                                hospitalTitle = effect.title,
                            ),
                        ),
                    )
                }

                else -> Unit
            }
        }.launchIn(lifecycleScope)

        // flowWithLifecycle collects only while the activity is at least STARTED. Each emission
        // replaces whatever fragment the container held with a new one built from the items.
        viewModel.pendingFlow
            .flowWithLifecycle(lifecycle)
            .onEach { effect ->
                supportFragmentManager
                    .beginTransaction()
                    .replace(binding.container.id, adapter.createFragment(effect.items))
                    .commit()
            }.launchIn(lifecycleScope)
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBackButton(binding)
        observeViewModel(viewModel)

        // Runs after the collectors are launched, so they are already in place when the view model
        // answers this request.
        viewModel.dispatch(ViewAction.Fetch("HOSPITAL"))
    }
}
