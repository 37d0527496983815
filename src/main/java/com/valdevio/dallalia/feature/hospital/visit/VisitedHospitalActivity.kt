/*
 * Hosts a list screen driven by VisitedHospitalViewModel2: user input becomes VisitUiAction
 * dispatches, state updates refill the RecyclerView adapter, and one-off effects open screens,
 * dialogs and snackbars or toggle the refresh indicator. onCreate needs a fixed order: views and
 * adapter first, then the flow collectors and the fragment result listener, then the initial
 * ClickRefresh dispatch. A bottom sheet shown with TAG_WAITING_STATUS_DIALOG sends its result back
 * under the same key, which registerResultListener turns into another dispatch.
 */
package com.valdevio.dallalia.feature.hospital.visit

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet.MembershipBottomSheet
import app.click.DebouncedClickListener
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.hospital.detail.HospitalCompatInterface
import visited.BaseBindingActivity
import app.hospital.visited.VisitedHospitalAdapter
import app.navigation4.HospitalNavigation
import ui.snackbar.BuiltSnackbar
import com.valdevio.dallalia.feature.hospital.databinding.ActivityVisitedHospitalBinding
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import com.valdevio.dallalia.shared.enumeration.membership.MembershipUserType
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class VisitedHospitalActivity : BaseBindingActivity<ActivityVisitedHospitalBinding>(
    ActivityVisitedHospitalBinding::inflate,
) {

    @Inject
    lateinit var hospitalNavigation: HospitalNavigation

    @Inject
    lateinit var hospitalCompatInterface: HospitalCompatInterface

    /**
     * The viewModels delegate creates the view model lazily on first access and keeps it across
     * configuration changes.
     */
    private val viewModel by viewModels<VisitedHospitalViewModel2>()

    /**
     * Built when the activity is constructed, but the lambdas only touch viewModel when a row is
     * clicked, so the lazy view model is not created before onCreate.
     */
    private val adapter = VisitedHospitalAdapter(
        itemClickListener = { hospitalId, hospitalTitle ->
            viewModel.dispatch(VisitUiAction.ClickHospitalItem(hospitalId, hospitalTitle))
        },
        showWaitingStatusClickListener = { id ->
            viewModel.dispatch(VisitUiAction.ClickShowWaitingStatus(id))
        },
    )

    private fun observeViewModel() {
        with(viewModel) {
            // Mapping to items and applying distinctUntilChanged means submitList runs only when
            // the list itself changes, not on other state changes. flowWithLifecycle stops
            // collecting below STARTED and restarts on return, when the StateFlow re-emits its
            // current value.
            getStateFlow().map { it.items }
                .distinctUntilChanged()
                .flowWithLifecycle(lifecycle)
                .onEach { items ->
                    adapter.submitList(items)
                }.launchIn(lifecycleScope)


            // Effects are collected only while the activity is at least STARTED; each branch
            // handles one UiEffect type.
            getEffectFlow().flowWithLifecycle(lifecycle)
                .onEach { effect ->
                    when (effect) {
                        is VisitEvent.UiEffect.NaviToHospitalDetail -> {

                            // Id and title come straight from the effect; the navigation module
                            // builds the detail intent from this payload.
                            val detailPayload = HospitalDetailPayload(
                                hospitalId = effect.hospitalId,
                                hospitalTitle = effect.hospitalTitle
                            )
                            val intent = hospitalNavigation.createDetailIntent(this@VisitedHospitalActivity, detailPayload)
                            startActivity(intent)

                        }

                        VisitEvent.UiEffect.DismissWaitingStatusDialog -> {
                            supportFragmentManager.dismissProgressDialog()
                        }

                        VisitEvent.UiEffect.NavigateBack -> {
                            finish()
                        }

                        VisitEvent.UiEffect.NavigateToHome -> {
                            supportFragmentManager.showProgressDialog()
                        }

                        VisitEvent.UiEffect.RetryLoad -> {
                            binding.swipeRefreshLayout.isRefreshing = false
                        }

                        VisitEvent.UiEffect.NavigateToSearch -> {
                            startActivity(hospitalCompatInterface.createHospitalSearchIntent(this@VisitedHospitalActivity))
                        }

                        is VisitEvent.UiEffect.ShowSnackBar -> {
                            // Anchored to the binding root, so the snackbar appears on this
                            // screen's layout.
                            BuiltSnackbar.Builder(binding.root)
                                .setMessage(effect.message)
                                .show()
                        }

                        VisitEvent.UiEffect.HideSnackBar -> {
                            binding.swipeRefreshLayout.isRefreshing = true
                        }

                        is VisitEvent.UiEffect.ShowWaitingStatusDialog -> {
                            // The show tag is also the request key that registerResultListener
                            // listens on, which links the sheet's result back to this screen.
                            MembershipBottomSheet.newInstance(
                                effect.hospitalId,
                                "다녀온 병원"
                            )
                                .show(
                                    supportFragmentManager,
                                    TAG_WAITING_STATUS_DIALOG
                                )
                        }
                    }
                }.launchIn(lifecycleScope)
        }
    }

    private fun setupViews() = with(binding) {
        ivBack.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.dispatch(VisitUiAction.ClickBack)
            }
        )

        swipeRefreshLayout.setOnRefreshListener {
            viewModel.dispatch(VisitUiAction.ClickRetry)
        }

        rvVisitedHospital.adapter = adapter
        // Without an item animator, rows updated by submitList are not animated.
        rvVisitedHospital.itemAnimator = null

        rvVisitedHospital.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Returns early if the layout manager is missing or is not a
                    // LinearLayoutManager.
                    val layoutManager = rvVisitedHospital.layoutManager as? LinearLayoutManager ?: return

                    // Returns NO_POSITION (-1) when nothing is visible, and an empty items list
                    // gives size - 1 = -1, so the check below also holds for an empty list. With
                    // 10 items, it holds once position 9 is visible. Because onScrolled fires on
                    // every scroll step and after layout, the dispatch can repeat while the last
                    // row stays in view.
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                    // The last item became visible: ask the view model for more.
                    if (lastVisibleItemPosition == viewModel.getStateFlow().value.items.size - 1) {
                        viewModel.dispatch(VisitUiAction.ClickCloseDialog)
                    }
                }
            }
        )
    }

    private fun registerResultListener() {
        // With this activity as lifecycle owner, results are delivered only while it is STARTED,
        // and the listener is removed when it is destroyed.
        supportFragmentManager.setFragmentResultListener(
            TAG_WAITING_STATUS_DIALOG,
            this,
        ) { _, bundle ->
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("MEMBERSHIP_USER_TYPE", MembershipUserType::class.java)
            } else {
                bundle.getSerializable("MEMBERSHIP_USER_TYPE") as? MembershipUserType
            }

            // A missing or wrongly typed value is ignored and nothing is dispatched.
            if (type == null) return@setFragmentResultListener

            viewModel.dispatch(VisitUiAction.ReturnFromTreatmentsWaitingStatusDialog(type))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        observeViewModel()
        registerResultListener()

        // Dispatched after the collectors are attached, so the state and effects it produces reach
        // this screen.
        viewModel.dispatch(VisitUiAction.ClickRefresh)
    }

    companion object {
        private const val TAG_WAITING_STATUS_DIALOG = "TreatmentsWaitingStatusDialog"
        /**
         * The intent carries no extras; the screen loads its data itself from the refresh action
         * dispatched in onCreate.
         */
        fun createIntent(context: Context) = Intent(context, VisitedHospitalActivity::class.java)
    }
}
