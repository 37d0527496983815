/*
 * Shows a list of prescriptions below a one-row user-filter header. Every tap, scroll, swipe,
 * dialog result and activity result becomes a PrescriptionEvent sent to MutationViewModel. The
 * view model answers through two streams. Each field of stateFlow is mapped, de-duplicated and
 * bound to a single view. The one-shot items of eventFlow open dialogs, snackbars and activities.
 * onViewCreated wires the views and result listeners first and then starts the collectors, all
 * tied to the view lifecycle, so they end when the view is destroyed.
 */
package app.inject.fragment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import alarm.AlarmType
import analytics.AnalyticsManager
import app.click.DebouncedClickListener
import app.dialog2.dismissProgressDialog
import app.dialog2.showConfirmDialog
import app.dialog2.showProgressDialog
import app.mutation.viewmodel.MutationViewModel
import app.prescription.event.PrescriptionEvent
import app.prescription.navigation.PrescriptionNavigator
import app.prescription.ui.PrescriptionUiContract.PrescriptionUiEvent
import app.core.EventHub
import app.document.list.FilterOption
import app.prescription.checker.toAlarmList
import app.register.dialog.RegisterSuccessDialog
import app.binding.AbstractScreenBinding as FragmentPrescriptionManagementBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.snackbar.BuiltSnackbar
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity
import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity

@AndroidEntryPoint
class PrescriptionManagementFragment : HiltBaseFragment<FragmentPrescriptionManagementBinding>(
    FragmentPrescriptionManagementBinding::inflate
) {

    companion object {
        fun newInstance() = PrescriptionManagementFragment()
    }

    /**
     * Scoped to the fragment, so its state outlives a view recreation but not the fragment itself.
     */
    private val viewModel: MutationViewModel by viewModels()

    @Inject lateinit var firebaseAnalyticsManager: AnalyticsManager
    @Inject lateinit var navigation: PrescriptionNavigator

    /**
     * Holds the single header row fed by the selectedUser collector; its callback lambda
     * dispatches OnRefresh.
     */
    private val loadingAdapter = UserFilterAdapter { viewModel.dispatch(PrescriptionEvent.OnRefresh) }

    /**
     * Maps each row action of PrescriptionAdapter one to one onto a PrescriptionEvent with the
     * same arguments; no UI work happens here.
     */
    private val actionListener = object : PrescriptionAdapter.PrescriptionItemHandler {
        override fun onAlarmClick(prescription: DdocdocPrescriptionEntity.Response) =
            viewModel.dispatch(PrescriptionEvent.OnItemClickAlarm(prescription))

        override fun onMemoClick(prescriptionId: String, message: String) =
            viewModel.dispatch(PrescriptionEvent.OnItemClickMemo(prescriptionId, message))

        override fun onMedicineClick(medicine: PrescriptionMedicineEntity.Response) =
            viewModel.dispatch(PrescriptionEvent.OnItemClickMedicine(medicine))

        override fun onDeleteClick(prescription: DdocdocPrescriptionEntity.Response) =
            viewModel.dispatch(PrescriptionEvent.OnItemClickDelete(prescription))
    }

    /**
     * Created on first access, which is the ConcatAdapter setup in setupViews.
     */
    private val listAdapter by lazy { PrescriptionAdapter(actionListener) }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED; the alarm screen's outcome arrives in
     * handleAlarmResult.
     */
    private val alarmResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleAlarmResult(result)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Checks only once scrolling settles to idle, so a fling leads to at most one check
            // when it stops.
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return

            val totalItemCount = recyclerView.adapter?.itemCount ?: 0
            // itemCount is that of the ConcatAdapter, so it includes the header row; with any
            // other layout manager the position falls back to 0.
            val lastVisibleItem = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0

            // Near the end of the list and unable to scroll further down
            if (totalItemCount - 2 <= lastVisibleItem && !recyclerView.canScrollVertically(1)) {
                // With 12 items, a last visible position of 10 or 11 passes (12 - 2 = 10); on an
                // empty list findLastVisibleItemPosition gives -1, and -2 <= -1 still passes when
                // the view cannot scroll down.
                viewModel.dispatch(PrescriptionEvent.NavigateBack)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        binding.layoutD.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(PrescriptionEvent.OnLoadPrescriptions) })

        binding.recyclerView.apply {
            // Without an item animator, submitList updates redraw rows with no change animations.
            itemAnimator = null
            // The header adapter comes first, so its row sits at position 0 above the
            // prescriptions.
            adapter = ConcatAdapter(loadingAdapter, listAdapter)
            addOnScrollListener(scrollListener)
        }
        // A pull-to-refresh dispatches OnBackPressed; the spinner is then driven by
        // state.isRefresh and also cleared by any ShowSnackBar event.
        binding.refreshLayout.setOnRefreshListener { viewModel.dispatch(PrescriptionEvent.OnBackPressed) }

        binding.includedBinding.buttonLogin.setOnClickListener(DebouncedClickListener(500) {
            navigation.showFragment(childFragmentManager)
        })

        // These keys match the tags used when the dialogs are shown in observeViewModel; bound to
        // viewLifecycleOwner, a result waits until the view is at least STARTED and the listener
        // is dropped with the view.
        childFragmentManager.setFragmentResultListener("PrescriptionUserFilterDialog", viewLifecycleOwner) { _, bundle ->
            onSelectedUser(bundle)
        }
        childFragmentManager.setFragmentResultListener("PrescriptionMemoDialog", viewLifecycleOwner) { _, bundle ->
            onMemoSaved(bundle)
        }
        // Registered on the parent's manager, so this result comes from the parent or a sibling
        // fragment, not from a dialog of this one.
        parentFragmentManager.setFragmentResultListener("child_tabs", viewLifecycleOwner) { _, bundle ->
            onRegisterSuccess(bundle)
        }
    }

    private fun handleAlarmResult(result: ActivityResult) {
        // Any other result code, such as a cancelled alarm screen, is ignored entirely.
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing intent or extra counts as false, so only an explicit true shows the
            // snackbar.
            val isSuccess = result.data?.getBooleanExtra("isSuccessAlarm", false) == true
            if (isSuccess) {
                binding.root.let {
                    BuiltSnackbar.Builder(it)
                        .setMessage("알람이 설정되었습니다.")
                        .show()
                }
            }
            // The log and the OnBackPressed dispatch run on every RESULT_OK, whether or not the
            // success flag was set.
            firebaseAnalyticsManager.logEvent("prescription_alarm_success")
            viewModel.dispatch(PrescriptionEvent.OnBackPressed)
        }
    }

    private fun observeViewModel() {
        // Runs from view creation to view destruction with no lifecycle gate, so login changes are
        // handled even while stopped; isResumed passes whether the screen was in front at that
        // moment.
        EventHub.state.filterIsInstance<EventHub.Event.LoggedResult>()
            .onEach { state ->
                if (state.isLogin) viewModel.dispatch(PrescriptionEvent.LogIn(isResumed))
                else viewModel.dispatch(PrescriptionEvent.OnAddPrescription)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each state field has its own collector; distinctUntilChanged touches the view only when
        // that field changes, and flowWithLifecycle stops collecting below STARTED and collects
        // again on restart.
        viewModel.stateFlow.map { it.notLoginLayoutVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { isVisible ->
                binding.includedBinding.root.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.stateFlow.map { it.emptyLayoutVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { isVisible ->
                binding.layoutB.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.stateFlow.map { it.filteredEmptyLayoutVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { isVisible ->
                binding.layoutC.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The header always gets a one-element list, even if selectedUser is null, so the filter
        // row stays above an empty prescription list.
        viewModel.stateFlow.map { it.selectedUser }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { selectedUser ->
                loadingAdapter.submitList(listOf(selectedUser))
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.stateFlow.map { it.isRefresh }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { isVisible ->
                binding.refreshLayout.isRefreshing = isVisible
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Only this collector waits for RESUMED, so list contents are not submitted while the
        // screen is merely started.
        viewModel.stateFlow.map { it.prescriptionList }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { items ->
                listAdapter.submitList(items)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Like the EventHub collector, this one has no lifecycle gate and handles events whenever
        // the view exists.
        viewModel.eventFlow
            .onEach { event ->
                when (event) {
                    is PrescriptionUiEvent.ShowSnackBar -> {
                        binding.root.let {
                            // The spinner is stopped directly here, independent of
                            // state.isRefresh, before the message is shown.
                            binding.refreshLayout.isRefreshing = false
                            BuiltSnackbar.Builder(it)
                                .setMessage(event.message)
                                .setLargeBottomMargin()
                                .show()
                        }
                    }
                    // ShowLoginDialog and NavigateBack act as a show and dismiss pair for the
                    // progress dialog in childFragmentManager.
                    PrescriptionUiEvent.ShowLoginDialog -> childFragmentManager.showProgressDialog()
                    PrescriptionUiEvent.NavigateBack -> childFragmentManager.dismissProgressDialog()
                    PrescriptionUiEvent.RefreshList -> {
                        // Started without a result launcher, so nothing comes back from this
                        // activity.
                        val intent = navigation.createPrescriptionListIntent(requireContext())
                        startActivity(intent)
                    }
                    is PrescriptionUiEvent.NaviToAlarm -> {
                        // The only navigation launched for a result, so its outcome reaches
                        // handleAlarmResult.
                        val intent = navigation.createAlarmIntent(
                            requireContext(),
                            AlarmType.LIST,
                            event.prescription.toAlarmList()
                        )
                        alarmResultLauncher.launch(intent)
                    }
                    is PrescriptionUiEvent.NaviToMedicine -> {
                        // A medicine without a ppCode opens nothing.
                        event.medicine.ppCode?.let { ppCode ->
                            val intent = navigation.createCheckerIntent(requireContext(), ppCode)
                            startActivity(intent)
                        }
                    }
                    is PrescriptionUiEvent.ShowDeleteDialog -> {
                        // The delete action is bound to the cancel button, the one labelled
                        // "삭제". The submit button does nothing, so "취소" only closes the
                        // dialog.
                        showConfirmDialog(
                            context = requireContext(),
                            title = "처방전을 삭제하시겠어요?",
                            description = "처방전을 삭제하면 복약정보가 모두 삭제됩니다.",
                            cancelButtonText = "삭제",
                            submitButtonText = "취소",
                            cancelable = true,
                            onClickCancelButton = { viewModel.dispatch(PrescriptionEvent.OnDeletePrescription(event.prescription)) },
                            onClickSubmitButton = {},
                        )
                    }
                    is PrescriptionUiEvent.ShowMemoEditDialog -> {
                        // The tag equals the result key registered in setupViews.
                        PrescriptionMemoDialog.newInstance(event.prescriptionId, event.message)
                            .show(childFragmentManager, "PrescriptionMemoDialog")
                    }
                    is PrescriptionUiEvent.ShowUserFilterDialog -> {
                        // The dialog is built from the selected user's id and shown under the same
                        // tag as its result key.
                        navigation.createDetailFragment(event.selectedUser.id).show(childFragmentManager, "PrescriptionUserFilterDialog")
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onSelectedUser(bundle: Bundle) {
        // The typed getSerializable exists from Android 13 (TIRAMISU); older versions use the
        // deprecated form with a safe cast. Either way a missing or wrong-typed value gives null,
        // which is still dispatched.
        val selectedUser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("selectedUser", FilterOption::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable("selectedUser") as? FilterOption
        }
        viewModel.dispatch(PrescriptionEvent.OnFilteredList(selectedUser))
    }

    private fun onMemoSaved(bundle: Bundle) {
        // Missing keys become empty strings, and the analytics log and OnChangeMemo are still
        // sent.
        val id = bundle.getString("id") ?: ""
        val message = bundle.getString("message") ?: ""
        firebaseAnalyticsManager.logEvent("prescription_memo_success")
        viewModel.dispatch(PrescriptionEvent.OnChangeMemo(id, message))
    }

    private fun onRegisterSuccess(bundle: Bundle) {
        // Nothing happens unless the nested innerBundle holds a patientName; only then is the
        // dialog shown and OnBackPressed dispatched.
        bundle.getBundle("innerBundle")?.getString("patientName")?.let { patientName ->
            RegisterSuccessDialog.newInstance(patientName)
                .show(childFragmentManager, "PrescriptionSuccessRegisterDialog")
            viewModel.dispatch(PrescriptionEvent.OnBackPressed)
        }
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView while binding is still reachable, since the fragment
        // and its listener can outlive the view.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the alarm, checker or list activities logs the
        // screen and dispatches OnClosePrescription again.
        firebaseAnalyticsManager.trackScreen(AnalyticsManager.AnalyticsEvent.screen("복약 관리"))
        viewModel.dispatch(PrescriptionEvent.OnClosePrescription)
    }
}
