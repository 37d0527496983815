/*
 * Shows a list of medical status cards that snap one at a time, with a header list above it, and
 * sends clicks, scroll positions, broadcasts, fragment results and lifecycle steps to the view
 * model as ReceptionListAction values through onAction. State comes back through
 * viewModel.uiState, which is collected only while the screen is resumed and fills both adapters.
 * One-off effects and the address bar run in MedicalStatusEventLoop and MedicalStatusAddressLoop
 * in that same resumed scope. onViewCreated sets up the views before the observers, and
 * onDestroyView unregisters the receiver and detaches the adapters. The card adapter's running
 * animators are paused, resumed and cancelled along with the lifecycle.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import app.reception.ui3.ItemListAdapter
import app.reception.ui3.ReceptionAdapter
import analytics.AnalyticsManager
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.ListScreenBinding4
import app.core.EventHub
import extensions.scrollEvents
import app.navigation2.Navigator
import com.valdevio.dallalia.ui.base.BaseFragment
import app.navigation.MedicalNavigator
import app.navigation4.HospitalNavigation
import componentsupport.ComponentSource
import javax.inject.Inject
import resources.R
import viewmodels.ViewModelFactoryHelper
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui3.SingleClickListener
import app.medicalrecord.MedicalRecordSource
import app.home.reception.MedicalStatusItem
import app.home.reception.ReceptionListAction
import app.prescription.navigation.PrescriptionNavigator
import app.prefs.RemoteConfigHolder
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import viewmodel2.PrescriptionViewModel

@AndroidEntryPoint
class MedicalStatusWindowFragment : BaseFragment<ListScreenBinding4, PrescriptionViewModel>() {

    /**
     * Each lateinit field below is filled by onAttach through the application's component, before
     * super.onAttach runs. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var favoriteHospitalNavigation: MedicalNavigator

    @Inject
    lateinit var prescriptionNavigation: PrescriptionNavigator

    @Inject
    lateinit var medicalRecordNavigation: MedicalRecordSource

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var userNavigation: UserNavigation

    @Inject
    lateinit var remoteConfigUseCase: RemoteConfigHolder

    @Inject
    lateinit var hospitalNavigation: HospitalNavigation

    /**
     * This is created on first access with defaultViewModelProviderFactory, so it goes through the
     * ViewModelFactoryHelper override further down.
     */
    override val viewModel: PrescriptionViewModel by viewModels()

    /** The app's navigator, for the screens that the card's effects open; made on first use, once attached. */
    val navigators by lazy { Navigator(requireContext()) }

    /**
     * requireActivity throws if the fragment is detached, so this must first be read while the
     * fragment is attached. The same lazy instance is used for both registerReceiver and
     * unregisterReceiver, so each pair acts on one manager.
     */
    private val activityStore by lazy {
        LocalBroadcastManager.getInstance(requireActivity())
    }

    // Forwards "medicalRefresh" broadcasts to the view model together with the resumed state.
    private val refreshReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?
            ) {
                // isResumed is read when the broadcast arrives, so a refresh while the screen is
                // paused still reaches the view model, carrying false.
                if (intent?.action == "medicalRefresh") {
                    viewModel.onAction(
                        ReceptionListAction.SubscribePushMessage(
                            isResumed
                        )
                    )
                }
            }
        }
    }

    /**
     * This adapter lives as long as the fragment, not the view. onDestroyView detaches it from the
     * RecyclerView, and the next view attaches the same instance again.
     */
    internal val listAdapter by lazy {
        ReceptionAdapter(
            cardClickListener = ::dispatchItemClick,
            largeButtonClickListener = ::dispatchFirstAction,
            leftButtonClickListener = ::dispatchSecondAction,
            rightButtonClickListener = ::dispatchThirdAction,
            gaugeClickListener = ::dispatchMapClick
        )
    }

    /**
     * This holds only the action from the most recent requestCertification call, so a second
     * request replaces the first. While it is null, a RESULT_OK does nothing.
     */
    private var certifiedAction: (() -> Unit)? = null

    // The terms screen reloads the user before it answers RESULT_OK; declining answers nothing else.
    private val termsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The launcher is registered in a field initializer so that registration happens before
        // the fragment is created, as the Activity Result API requires.
        if (it.resultCode == Activity.RESULT_OK) certifiedAction?.invoke()
    }

    /** Asks for the prescription terms; once they are agreed [action] runs again. */
    fun requestCertification(action: () -> Unit) {
        certifiedAction = action
        termsLauncher.launch(prescriptionNavigation.createSettingsIntent(requireContext()))
    }

    private val headerAdapter by lazy {
        ItemListAdapter()
    }

    private fun dispatchItemClick(item: MedicalStatusItem) {
        viewModel.onAction(ReceptionListAction.ClickMedicalStatusItem(item))
    }

    /**
     * All three button callbacks send ClickMedicalCardButton and differ only in the field of
     * item.buttonType they pass: the large button passes oneButton, the left passes leftButton and
     * the right passes rightButton.
     */
    private fun dispatchFirstAction(item: MedicalStatusItem) {
        viewModel.onAction(ReceptionListAction.ClickMedicalCardButton(item, item.buttonType.oneButton))
    }

    private fun dispatchSecondAction(item: MedicalStatusItem) {
        viewModel.onAction(ReceptionListAction.ClickMedicalCardButton(item, item.buttonType.leftButton))
    }

    private fun dispatchThirdAction(item: MedicalStatusItem) {
        viewModel.onAction(ReceptionListAction.ClickMedicalCardButton(item, item.buttonType.rightButton))
    }

    /**
     * This is bound to the adapter's gaugeClickListener.
     */
    private fun dispatchMapClick(item: MedicalStatusItem) {
        viewModel.onAction(ReceptionListAction.ClickGaugeBar(item))
    }

    private fun registerRefreshObservers() {
        // Collection runs in the view lifecycle scope, so unlike the resumed loops it continues
        // while the screen is paused and stops when the view is destroyed. A login result maps to
        // ClickNmeButton and a logout result maps to ClickReceptionList.
        EventHub.state
            .filterIsInstance<EventHub.Event.LoggedResult>()
            .onEach { status ->
                if (status.isLogin) {
                    viewModel.onAction(ReceptionListAction.ClickNmeButton)
                } else {
                    viewModel.onAction(ReceptionListAction.ClickReceptionList)
                }
            }.launchIn(
                viewLifecycleOwner.lifecycleScope
            )

        // This is registered on every onViewCreated and unregistered on every onDestroyView, so
        // the same lazy receiver is never registered twice.
        activityStore.registerReceiver(refreshReceiver, IntentFilter("medicalRefresh"))
    }

    private fun registerFragmentResultListeners() {
        // The ktx extension registers on parentFragmentManager with the fragment as lifecycle
        // owner. Registering again after a view is recreated replaces the earlier listener for the
        // same key.
        setFragmentResultListener("PULL_TO_REFRESH") { _, _ ->
            viewModel.onAction(ReceptionListAction.ClickMedicalSwitch)
        }

        setFragmentResultListener("address") { _, _ ->
            viewModel.onAction(ReceptionListAction.Refresh)
        }

        // This listener uses the child manager and the view's lifecycle, so it only receives
        // dialog results from child fragments while the view exists.
        childFragmentManager.setFragmentResultListener("RESULT", viewLifecycleOwner) { _, bundle ->
            val type: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("RESULT", CommonDialogResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("RESULT")
            }
            // The safe cast turns a missing or different Parcelable into null, so only
            // PositiveResult sends ClickEmptyView.
            if ((type as? CommonDialogResult) == CommonDialogResult.PositiveResult) {
                viewModel.onAction(ReceptionListAction.ClickEmptyView)
            }
        }

        setFragmentResultListener("location_update") { _, _ ->
            viewModel.onAction(ReceptionListAction.PauseTimer)
        }
    }

    private fun setupViews() {
        binding.root.setOnClickListener(
            SingleClickListener(500) {
                viewModel.onAction(ReceptionListAction.ClickReceptionDetail)
            }
        )

        binding.secondDivider.setOnClickListener(
            SingleClickListener(500) {
                viewModel.onAction(ReceptionListAction.ClickReservationDate)
            }
        )

        binding.secondImage.setOnClickListener(
            SingleClickListener(500) {
                viewModel.onAction(ReceptionListAction.ClickQuestionnaire)
            }
        )

        binding.thirdImage.setOnClickListener(
            SingleClickListener(500) {
                viewModel.onAction(ReceptionListAction.ClickMedicalCardHeader)
            }
        )

        // The card list uses no item animator and a fixed size, caches ten off-screen views, and
        // snaps one card per fling. apply returns the RecyclerView itself, which is what
        // scrollEvents is called on.
        binding.secondaryList.apply {
            adapter = listAdapter
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            PagerSnapHelper().attachToRecyclerView(this)
        }.scrollEvents()
            .distinctUntilChanged()
            .onEach { selection ->
                viewModel.onAction(ReceptionListAction.ScrollMedicalStatusItem(selection))
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.primaryList.apply {
            adapter = headerAdapter
            itemAnimator = null
        }
    }

    private fun observeUiStateWhenResumed() {
        viewLifecycleOwner.lifecycleScope.launch {
            // This block starts each time the view reaches RESUMED and is cancelled when the view
            // drops below it, so on pause both the address loop and state collection stop.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The address bar follows the state's address (its icon, title and arrow).
                launch { MedicalStatusAddressLoop(this@MedicalStatusWindowFragment)(this) }
                // collect suspends while the flow runs, which is why the address loop is launched
                // first as a sibling coroutine; placed after this line, it would not start.
                viewModel.uiState.collect { uiState ->
                    headerAdapter.submitList(uiState.indicators)
                    listAdapter.submitList(uiState.medicalStatusItems)
                }
            }
        }
    }

    private fun observeEventsWhenResumed() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The event loop is kept in its own coroutine, so it neither delays nor is delayed
                // by state collection.
                MedicalStatusEventLoop(this@MedicalStatusWindowFragment)(this)
            }
        }
    }

    /** The app's view-model factory (the component's), as the Hilt base would set it. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)

    /**
     * The cast throws ClassCastException if the component does not implement
     * MedicalStatusWindowFragmentInjector.
     */
    override fun onAttach(context: Context) {
        ((requireActivity().application as ComponentSource).component as MedicalStatusWindowFragmentInjector)
            .injectMedicalStatusWindowFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        setBinding(ListScreenBinding4.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The receiver is unregistered first so that no broadcast reaches a view model action
        // while the view is being torn down.
        activityStore.unregisterReceiver(refreshReceiver)
        listAdapter.getRunningAnimators().forEach { it?.cancel() }
        // Clearing the adapters lets the destroyed RecyclerViews release the lazy adapters, which
        // outlive them.
        binding.secondaryList.adapter = null
        binding.primaryList.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        // These animators are paused here and resumed in onResume, so they keep their progress
        // across a pause.
        listAdapter.getRunningAnimators().forEach { it?.pause() }
        super.onPause()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The views and adapters are set up before the observers start, so the first submitList
        // finds the adapters attached. ResumeTimer is sent once per view creation, not on every
        // resume.
        setupViews()
        registerRefreshObservers()
        registerFragmentResultListeners()
        observeEventsWhenResumed()
        observeUiStateWhenResumed()
        viewModel.onAction(ReceptionListAction.ResumeTimer)
    }

    override fun onResume() {
        super.onResume()
        listAdapter.getRunningAnimators().forEach { it?.resume() }
        // ClickMedicalTimer is sent on every resume, after the animators have resumed.
        viewModel.onAction(ReceptionListAction.ClickMedicalTimer)
    }

    // Color and drawable resources for the screen's two visual styles.
    data class State(
        val background: Int,
        val searchBarColor: Int,
        val textColor: Int
    ) {
        companion object {
            /**
             * DEFAULT and ALTERNATE are the only two styles defined here. searchBarColor holds a
             * drawable resource, not a color.
             */
            val DEFAULT =
                State(
                    R.color.defaultBackground,
                    R.drawable.defaultSearchBar,
                    R.color.defaultText
                )

            val ALTERNATE =
                State(
                    R.color.alternateBackground,
                    R.drawable.alternateSearchBar,
                    R.color.alternateText
                )
        }
    }

}
