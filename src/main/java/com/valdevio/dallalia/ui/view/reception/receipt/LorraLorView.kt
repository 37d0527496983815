/*
 * Shows a reception's consultation methods as a list under a title row and lets the user pick one.
 * setData fills the adapter from a ReceptionLorraLor. Taps on the title go through an Rx click
 * stream and open or close the list. Taps on a row reach selectLorraLor through onItemClick. Both
 * paths first need a non-null user from setUserForLorraLor; without one they only show a toast and
 * send an analytics event. The selection is kept in each item's isSelected flag, and choosing
 * video first checks several permissions.
 */
package com.valdevio.dallalia.ui.view.reception.receipt

import adapter.TreatmentWayAdapter
import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.enumeration.VisitUIType
import com.valdevio.dallalia.presentation.model.AbsUser
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceptionLorraLor
import com.valdevio.dallalia.presentation.model.reception.receipt.LorraLorItem
import com.valdevio.dallalia.ui.view.reception.ReceptionSelectTitleView
import com.jakewharton.rxbinding3.recyclerview.dataChanges
import com.jakewharton.rxbinding3.view.clicks
import databinding.LorraLorBinding
import decoration.ItemSpacingDecoration
import dialog.BatteryOptimizationDialog
import dialog.PermissionBottomSheet
import extension.PermissionChecker
import extension.slideDown
import extension.slideUp
import io.reactivex.Observable
import listitem.ItemData
import listitem.OnItemClickListener
import logging.log
import util.DensityUtils
import util.ToastUtil
import java.util.concurrent.TimeUnit

class LorraLorView(context: Context, attributeSet: AttributeSet) :
    ItemView(context, attributeSet), OnItemClickListener {

    /**
     * Built lazily on first use in init, then shared by every method that reads or changes the
     * list.
     */
    private val lorraLorAdapter: TreatmentWayAdapter by lazy { TreatmentWayAdapter() }

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this view.
     */
    private val binding =
        LorraLorBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()

        // Row taps from the adapter arrive in onItemClick.
        lorraLorAdapter.setOnItemClickListener(this)
        val recyclerView = binding.lorraLorRecyclerView
        recyclerView.adapter = lorraLorAdapter

        // One dp in pixels, used as the horizontal gap between list items.
        val pxTo1dp = DensityUtils.DpDimension.toPx()

        recyclerView.addItemDecoration(
            ItemSpacingDecoration(
                horizontalSpacing = pxTo1dp.toInt(),
                adapter = lorraLorAdapter
            )
        )

        // throttleFirst lets only the first click in each 300 ms window through, so a fast double
        // tap does not toggle the list twice.
        binding.lorraLorSelectTitleView.clicks()
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .subscribe {

                // The event name becomes receipt_toast when receptionType is true and
                // reserve_toast otherwise.
                if (user == null) {
                    Analytics.sendEvent(
                        (if (receptionType) "receipt" else "reserve") + "_toast",
                        listOf(
                            FirebaseEventParams(
                                FirebaseEventProperty.TOAST_MESSAGE,
                                "진료 대상을 선택해주세요."
                            ),
                            FirebaseEventParams(FirebaseEventProperty.HOSPITAL_ID, hospitalId)
                        )
                    )
                    ToastUtil.show(context, "진료 대상을 선택해주세요.")
                    return@subscribe
                }

                // Until an item is selected, a title tap does nothing; after that it closes a
                // visible list and opens a hidden one.
                getSelectedLorraLor()?.let {

                    binding.lorraLorRecyclerView.apply {
                        if (this.visibility == VISIBLE) {
                            collapseList()
                        } else {
                            updateListState()
                        }
                    }

                }

            }

        // The title button starts disabled; only updateListState enables it, when a user is set
        // but nothing is selected.
        binding.lorraLorSelectTitleView.binding.button.isEnabled = false
        binding.lorraLorSelectTitleView.binding.divider.visibility = GONE
    }

    private val canDrawOverlays: Boolean
        get() {
            // Before API 23 overlay permission is granted at install, so the check falls through
            // to true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(context)
            }
            return true
        }

    /**
     * True on any version below API 23; false when the PowerManager service cannot be obtained.
     */
    fun isBatteryOptimizationIgnored(): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || powerManager != null && powerManager.isIgnoringBatteryOptimizations(
            context.packageName
        )
    }

    /**
     * Null blocks both tap paths.
     */
    private var user: AbsUser? = null

    /**
     * Only chooses the receipt or reserve prefix of the analytics event name.
     */
    var receptionType: Boolean = false

    fun hasMultipleWays(): Boolean = lorraLorAdapter.itemCount > 1

    private var selectedType: LorraLorType? = null

    private var hospitalId: String? = null

    fun setHospitalId(hospitalId: String) {
        this.hospitalId = hospitalId
    }

    fun setUserForLorraLor(user: AbsUser?) {
        this.user = user
    }

    /**
     * Passed to BatteryOptimizationDialog as its confirm action and opens the system
     * battery-optimization settings screen.
     */
    private fun onBatteryOptimizationClick(view: View) {
        val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        context.startActivity(intent)
    }

    override fun onItemClick(view: View, position: Int) {
        // Same guard as the title click, so a row cannot be chosen before a user is set.
        if (user == null) {
            Analytics.sendEvent(
                (if (receptionType) "receipt" else "reserve") + "_toast",
                listOf(
                    FirebaseEventParams(
                        FirebaseEventProperty.TOAST_MESSAGE,
                        "진료 대상을 선택해주세요."
                    ),
                    FirebaseEventParams(FirebaseEventProperty.HOSPITAL_ID, hospitalId)
                )
            )
            ToastUtil.show(context, "진료 대상을 선택해주세요.")
            return
        }
        selectLorraLor(position)
    }

    /**
     * Unselects only items that are currently selected and refreshes each by index. It does not
     * reset the description or redraw the whole list, which leaves those steps to the caller.
     */
    fun clearSelection() {

        lorraLorAdapter.items.asSequence().withIndex().filter { (_, item) ->
            item is LorraLorItem && item.isSelected
        }.forEach { (index, item) ->
            item.isSelected = false
            lorraLorAdapter.updateItem(index, item)
        }
    }

    /**
     * Unlike clearSelection, this unselects every item, restores the default description text and
     * redraws the whole list.
     */
    fun resetSelection() {
        lorraLorAdapter.items.forEach {
            it.isSelected = false
        }
        updateDescription(null)
        lorraLorAdapter.notifyDataSetChanged()
    }

    /**
     * Adds one unselected item per receptionWays entry to whatever the adapter already holds.
     */
    private fun setLorraLorData(way: ReceptionLorraLor) {
        way.receptionWays.forEach {
            val lorraLorType = LorraLorType.getLorraLorType(it)
            val visitUiType = VisitUIType.getVisitUiType(lorraLorType)
            lorraLorAdapter.addItem(
                LorraLorItem(
                    visitUIType = visitUiType,
                    lorraLorType = lorraLorType,
                    false
                )
            )
        }

        lorraLorAdapter.notifyDataSetChanged()
    }

    /**
     * Emits each time the adapter reports a data change.
     */
    val lorraLorChanges: Observable<RecyclerView.Adapter<RecyclerView.ViewHolder>>
        get() = lorraLorAdapter.dataChanges()

    override fun setData(data: ItemData?) {
        super.setData(data)
        // data must be a ReceptionLorraLor; any other value, including null, makes the cast
        // throw.
        setLorraLorData(data as ReceptionLorraLor)
    }

    /**
     * Slides the list up, switches the arrow to the down icon and puts the title row into its
     * collapsed state.
     */
    fun collapseList() {
        binding.lorraLorRecyclerView.slideUp(
            binding.lorraLorSelectTitleView.binding.arrow, R.drawable.ic_arrow_down
        )

        binding.lorraLorSelectTitleView.showCollapsedState()

    }

    /**
     * With a selection, the list slides down with an up arrow. With no selection but a user, it
     * slides down, hides the arrow and enables the title button. With neither, nothing slides.
     * showExpandedState runs in every case.
     */
    fun updateListState() {
        getSelectedLorraLor()?.let {
            binding.lorraLorRecyclerView.slideDown(
                binding.lorraLorSelectTitleView.binding.arrow, R.drawable.ic_arrow_up
            )
        } ?: user?.let {
            binding.lorraLorRecyclerView.slideDown()
            binding.lorraLorSelectTitleView.binding.arrow.visibility = GONE

            binding.lorraLorSelectTitleView.binding.button.isEnabled = true
        }

        binding.lorraLorSelectTitleView.showExpandedState()

    }

    /**
     * Returns the first selected item or null. Only one item is expected to be selected at a time,
     * and selectLorraLor and setForceChangeLorraLor keep it that way.
     */
    fun getSelectedLorraLor(): LorraLorItem? {
        lorraLorAdapter.items.forEach {
            if (it.isSelected) return it
        }
        return null
    }

    fun selectLorraLor(position: Int) {

        val item = lorraLorAdapter.getItem(position)

        // Tapping the item that is already selected skips straight to collapseList.
        if (!item.isSelected) {

            val isAlarm = PermissionChecker.hasAlarmPermission(context)
            // Above API 30 hasVideoPermission is used; on API 30 and below the legacy check is
            // used.
            val isVideo =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PermissionChecker.hasVideoPermission(
                    context
                ) else PermissionChecker.hasVideoPermissionLegacy(context)
            val isVideoCall = item.lorraLorType == LorraLorType.VIDEO
            val isOverlay = canDrawOverlays

            log("isOverlays : $isOverlay, checkSleepMode() : ${isBatteryOptimizationIgnored()}, isAlarm : $isAlarm, isVideo : $isVideo")

            // A video consultation needs overlay permission, a battery-optimization exemption
            // and the alarm/video permissions before it can be selected
            if (isVideoCall) {

                // The checks run in order: overlay, then battery optimization, then alarm and
                // video. Each failure opens its screen and returns without selecting or
                // collapsing, so the user must tap again after granting.
                if (!isOverlay) {
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.packageName)
                    ).run {
                        context.startActivity(this)
                    }
                    return
                }

                if (!isBatteryOptimizationIgnored()) {
                    BatteryOptimizationDialog(
                        context,
                        null,
                        "화상진료 연결 알림 수신을 위해\n'예시앱' 앱이 절전 상태로 전환되지 않도록\n절전 기능 예외 앱 설정이 필요합니다.\n\n아래 버튼을 통해 설정 화면으로 이동 후\n'예시앱' 앱을 예외 처리해주세요.",
                        "설정",
                        { this.onBatteryOptimizationClick(it) },
                        "취소"
                    ).show()

                    return
                }

                // A missing alarm permission or a missing video permission is enough to open the
                // bottom sheet.
                if (!isAlarm || !isVideo) {
                    Analytics.sendEvent("tm_permission_bottomsheet_open")
                    PermissionBottomSheet(context).show()
                    return
                }
            }

            // Clearing first keeps at most one item selected.
            clearSelection()
            item.isSelected = true
            // selectedType comes from visitUIType, not directly from lorraLorType.
            this.selectedType = when (item.visitUIType) {
                VisitUIType.CONTACT -> LorraLorType.CONTACT
                VisitUIType.PHONE -> LorraLorType.PHONE
                VisitUIType.VIDEO -> LorraLorType.VIDEO
            }
            lorraLorAdapter.updateItem(position, item)
            updateDescription(this.selectedType)
            // updateItem refreshes one row, and notifyDataSetChanged then redraws the whole list.
            lorraLorAdapter.notifyDataSetChanged()
        }

        collapseList()
    }

    /**
     * isShortTitle picks shortTitle or title. A null type falls back to the default prompt text.
     */
    fun updateDescription(type: LorraLorType?, isShortTitle: Boolean = true) {
        binding.lorraLorSelectTitleView.setDescriptionAtTextView(
            if (isShortTitle) type?.shortTitle ?: "진료방식 선택" else type?.title ?: "진료방식 선택"
        )
    }

    /**
     * Marks exactly the items whose lorraLorType equals type, with no permission checks.
     * selectedType is left unchanged. If nothing matches, every item ends up unselected while the
     * description still names type.
     */
    fun setForceChangeLorraLor(type: LorraLorType) {
        lorraLorAdapter.items.forEach {
            it.isSelected = (it.lorraLorType == type)
        }
        updateDescription(type)
        lorraLorAdapter.notifyDataSetChanged()
    }


}
