/*
 * Drives a prescription's alarm-time list screen. It reads an AlarmPayload and an entry type from
 * its arguments, shows the medication period, and lists alarms in a RecyclerView whose last row is
 * an add button. Taps, time-picker results, back presses and EventHub reset events all become
 * AlarmAction calls on PrescriptionAlarmViewModel. The fragment then renders the view model's
 * alarm list and reacts to its one-off events: dialogs, a snackbar, the time picker, or finishing
 * the activity with a result. onViewCreated launches the collectors before it dispatches
 * ViewCreated.
 */
package alarm

import app.alarm.action.AlarmAction
import analytics.AnalyticsManager
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.valdevio.dallalia.feature.prescription.navigation.model.AlarmPayload
import com.valdevio.dallalia.shared.model.prescription.DdocdocAlarmEntity
import dagger.hilt.android.AndroidEntryPoint
import app.binding.CommonScreenBinding as FragmentPrescriptionAlarmListBinding
import app.shared.datetime.toDateDot as toFormattedDate
import app.prescription.checker.SpacingItemDecoration
import app.dialog2.showSingleButtonDialog as showAlertDialog
import app.dialog2.showConfirmDialog
import app.core.EventHub
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import alarm.AlarmType as EnteredAlarmType
import org.joda.time.DateTime
import ui.snackbar.BuiltSnackbar
import prescription.alarm.NavigationEvent as AlarmEvent
import app.click.DebouncedClickListener
import app.click.DensityUtils.dpToPx
import app.prescription3.PrescriptionAlarmViewModel

/**
 * Bundle keys read by the two lazy argument readers. Both values must be present under these exact
 * keys, or the final casts in those readers throw.
 */
private const val KEY_ARG_PAYLOAD = "payload"
private const val KEY_ARG_ENTERED_ALARM_TYPE = "enteredAlarmType"

// 자식 AlarmTimePickerDialog가 선택한 시간(hour/minute)을 돌려주는 프래그먼트 결과 키.
private const val REQUEST_KEY_CONFIRM = "confirm"

/**
 * Hilt injection through this annotation fills firebaseAnalyticsManager before onResume reads it.
 */
@AndroidEntryPoint
class PrescriptionAlarmListFragment :
    BindingFragment<FragmentPrescriptionAlarmListBinding>(FragmentPrescriptionAlarmListBinding::inflate) {
    private val viewModel: PrescriptionAlarmViewModel by viewModels()
    /**
     * Both values are lazy, so requireArguments runs only on first access in onViewCreated and the
     * parsed result is cached for the fragment's lifetime.
     */
    private val alarmPayload: AlarmPayload by lazy { getAlarmPayload() }
    private val enteredAlarmType: EnteredAlarmType by lazy { getEnteredAlarmType() }
    /**
     * The adapters belong to the fragment, not the view, so the same instances are reattached
     * whenever the view is recreated.
     */
    private val alarmAdapter = AlarmAdapter { onAlarmItemClick(it) }
    private val bottomAdapter = AddButtonAdapter { onAddClick() }
    @Inject lateinit var firebaseAnalyticsManager: AnalyticsManager

    /**
     * The property alarmPayload already generates a JVM getter named getAlarmPayload, so this
     * function needs a different JVM name to avoid a signature clash; the same applies below.
     */
    @JvmName("readAlarmPayload")
    private fun getAlarmPayload() = requireArguments().let { bundle ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33+ uses the typed overload and older versions the deprecated untyped one. In
            // both cases the outer cast throws if the key is missing.
            bundle.getParcelable(
                KEY_ARG_PAYLOAD,
                AlarmPayload::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(KEY_ARG_PAYLOAD)
        }
    } as AlarmPayload

    @JvmName("readEnteredAlarmType")
    private fun getEnteredAlarmType() = requireArguments().let { bundle ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(
                KEY_ARG_ENTERED_ALARM_TYPE,
                EnteredAlarmType::class.java
            )
        } else {
            // The safe cast turns a wrongly typed value into null, but the outer non-null cast
            // still throws on null.
            @Suppress("DEPRECATION")
            bundle.getSerializable(KEY_ARG_ENTERED_ALARM_TYPE) as? EnteredAlarmType
        }
    } as EnteredAlarmType

    /**
     * Tapping an item asks to delete it by alarmId. The ShowDeleteAlarmMessageDialog handler below
     * sends OnDeleteAlarm straight back to the view model.
     */
    private fun onAlarmItemClick(it: DdocdocAlarmEntity.Response) {
        viewModel.handleAction(AlarmAction.OnItemClickDelete(it.alarmId))
    }

    private fun onAddClick() {
        viewModel.handleAction(AlarmAction.OnClickPrescriptionList)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from the exact-alarm settings screen logs the
        // screen view again.
        firebaseAnalyticsManager.logEvent(
            AnalyticsManager.screenEvent("복약관리_알람 설정"),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(binding, alarmPayload)
        collectFlows(viewModel)
        setupBackPressed()
        viewModel.handleAction(AlarmAction.ViewCreated(enteredAlarmType, alarmPayload))
    }

    /**
     * Every collector runs in the view lifecycle scope and is cancelled when the view is
     * destroyed. Inside the lambdas, this.viewModel and the parameter are the same object.
     */
    private fun collectFlows(viewModel: PrescriptionAlarmViewModel) {
        // 외부 이벤트를 받으면 저장 버튼과 같은 액션을 전달한다.
        EventHub.eventFlow
            .filterIsInstance<EventHub.Event.ResetEvent>()
            .onEach { this.viewModel.handleAction(AlarmAction.OnClickSave) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // distinctUntilChanged compares lists by equals, so state updates that leave alarmList
        // unchanged do not resubmit the adapter.
        viewModel.stateFlow
            .map { it.alarmList }
            .distinctUntilChanged()
            .onEach { alarmList ->
                alarmAdapter.submitList(alarmList)
                // Exactly one of the empty layout and the list is visible at a time, chosen by
                // whether the list is empty.
                binding.layoutA.visibility = if (alarmList.isEmpty()) View.VISIBLE else View.GONE
                binding.recyclerView.visibility = if (alarmList.isNotEmpty()) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.eventFlow
            .onEach { action ->
                when (action) {
                    is AlarmEvent.NaviToRegisterPrescription -> {
                        // 등록된 알람 시간 목록을 payload에 담아 결과로 돌려준다.
                        val alarmList = action.alarmList.map { it.alarmTime }
                        // Only alarmList is replaced in the returned payload copy; its other
                        // fields keep the values read from the arguments.
                        requireActivity().setResult(
                            Activity.RESULT_OK,
                            Intent().apply {
                                putExtra("alarmPayload", alarmPayload.copy(alarmList = alarmList))
                            }
                        )
                        requireActivity().finish()
                    }

                    AlarmEvent.NavigateToPrescriptionList -> {
                        // The picker is shown through childFragmentManager, so its result under
                        // REQUEST_KEY_CONFIRM reaches the listener registered in initViews.
                        val bottomSheetFragment = TimePickerDialog.newInstance()
                        bottomSheetFragment.show(
                            childFragmentManager,
                            "AlarmTimePickerDialog"
                        )
                    }

                    AlarmEvent.NaviToSettings -> {
                        // Choosing 그만하기 finishes the activity without calling setResult; 닫기 does
                        // nothing.
                        showConfirmDialog(
                            context = requireContext(),
                            title = "알람 설정을 그만하시겠습니까?",
                            description = "저장하지 않은 알람은 사라집니다.",
                            submitButtonText = "그만하기",
                            cancelButtonText = "닫기",
                            cancelable = true,
                            onClickSubmitButton = {
                                onStopSettingConfirm()
                            },
                            onClickCancelButton = {
                                onStopSettingCancel()
                            }
                        )
                    }

                    is AlarmEvent.ShowLastDayMessageDialog -> {
                        // The dialog is not cancelable, so its only exit is the confirm button,
                        // which hands the event's alarmList to onLastDayConfirm.
                        showAlertDialog(
                            context = requireContext(),
                            title = "오늘은 복약 마지막 날이에요.",
                            description = "이미 지난 시간의 알람은 울리지 않아요.",
                            submitButtonText = "확인",
                            cancelable = false,
                            onClickSubmitButton = { onLastDayConfirm(action) }
                        )
                    }

                    AlarmEvent.NavigateToHome -> {
                        // Below API 31 this event is ignored, because the exact-alarm permission
                        // screen opened by openExactAlarmSettings only exists from API 31.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            showAlertDialog(
                                context = requireContext(),
                                title = "알람 권한 설정",
                                description = "알람을 등록하기 위해선 권한을 설정해야 합니다.\n'설정'을 누르면 권한 화면으로 이동합니다.",
                                submitButtonText = "설정",
                                cancelable = false,
                                onClickSubmitButton = {
                                    openExactAlarmSettings()
                                }
                            )
                        }
                    }

                    is AlarmEvent.ShowSnackBar -> {
                        val message = action.message
                        // A null message shows nothing.
                        message?.let {
                            BuiltSnackbar.Builder(binding.root)
                                .setMessage(it)
                                .show()
                        }
                    }

                    is AlarmEvent.ShowDeleteAlarmMessageDialog -> {
                        this.viewModel.handleAction(AlarmAction.OnDeleteAlarm(action.alarmId))
                    }

                    AlarmEvent.NavigateToAlarmList -> {
                        showAlertDialog(
                            context = requireContext(),
                            title = "복약 기간이 끝났어요.",
                            description = "더 이상 알람을 설정할 수 없어요.",
                            submitButtonText = "확인",
                            cancelable = false,
                            onClickSubmitButton = {
                                onPeriodEndedConfirm()
                            }
                        )
                    }

                    is AlarmEvent.NaviToBack -> {
                        // The isSuccessAlarm extra is the only data returned on this path; no
                        // payload is attached.
                        val resultIntent = Intent()
                        resultIntent.putExtra("isSuccessAlarm", action.isSuccessAlarm)
                        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                        requireActivity().finish()
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initViews(binding: FragmentPrescriptionAlarmListBinding, alarm: AlarmPayload) {
        // 복약 시작일부터 (기간 - 1)일 뒤까지를 표시한다.
        val startAt = DateTime(alarm.createdAt).withTime(0, 0, 0, 0)
        binding.textFirst.text =
            String.format(
                "%s~%s",
                startAt.toFormattedDate(),
                startAt.plusDays(alarm.maxDuration - 1).toFormattedDate(),
            )
        binding.textSixth.text = String.format("(총 %d일)", alarm.maxDuration)
        ConcatAdapter(alarmAdapter, bottomAdapter).let { concatAdapter ->
            val spacingInPx = dpToPx(10)
            binding.recyclerView.addItemDecoration(SpacingItemDecoration(spacingInPx))
            binding.recyclerView.adapter = concatAdapter
            // With no item animator, list submissions and deletions appear without change
            // animations.
            binding.recyclerView.itemAnimator = null
        }
        // The save button sends the same OnClickSave as an EventHub ResetEvent. The close icon
        // below sends the same OnClickComplete as a back press.
        binding.commonButton.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.handleAction(AlarmAction.OnClickSave)
            },
        )
        // This button and the list's add row both send OnClickPrescriptionList.
        binding.subBinding.button.setOnClickListener(DebouncedClickListener(500) {
            viewModel.handleAction(AlarmAction.OnClickPrescriptionList)
        })
        binding.imageFirst.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.handleAction(AlarmAction.OnClickComplete)
            }
        )

        // Bound to viewLifecycleOwner, so the listener is dropped with the view and registered
        // again in each new view.
        childFragmentManager.setFragmentResultListener(REQUEST_KEY_CONFIRM, viewLifecycleOwner) { _, bundle ->
            val hour = bundle.getInt("hour")
            val minute = bundle.getInt("minute")
            // 선택한 시각을 오늘 날짜 기준의 밀리초로 변환한다.
            val alarmTime = DateTime.now().withTime(hour, minute, 0, 0).millis
            viewModel.handleAction(AlarmAction.OnAddItem(alarmTime))
        }
    }

    private fun setupBackPressed() {
        // The callback is enabled from the start and lives as long as the view. While the view
        // exists, back presses never pop or finish by default; they only send OnClickComplete.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.handleAction(AlarmAction.OnClickComplete)
            }
        })
    }

    private fun onStopSettingConfirm() {
        requireActivity().finish()
    }

    private fun onStopSettingCancel() {
        // 닫기: 별도 동작 없음
    }

    private fun onPeriodEndedConfirm() {
        requireActivity().finish()
    }

    private fun openExactAlarmSettings() {
        // Opens the system screen where the user grants exact-alarm scheduling; on return,
        // onResume runs again.
        startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
    }

    private fun onLastDayConfirm(
        action: AlarmEvent.ShowLastDayMessageDialog
    ) {
        // Forwards the list carried by the last-day event unchanged, so the view model decides
        // which alarms to drop.
        viewModel.handleAction(AlarmAction.OnDropAlarmList(action.alarmList))
    }
}
