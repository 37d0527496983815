/*
 * Shows a collapsible header with a list of ReceptionTelvoLin rows, where only one row can be
 * marked selected at a time. A header tap first checks that a user is set, and that a LorraLorItem
 * is set when one is required; if a check fails it shows a toast and logs it instead. Otherwise it
 * toggles the list, clears the old rows and emits a request on requestTelvoLinSubject; whoever
 * handles that request is expected to answer through setTelvoLinList. Tapping a row selects it,
 * but a row with a memo first shows a NoticeDialog. The choice is kept both in selectedTelvoLin
 * and in each row's isSelected flag, and the setters for user, hospital, reception type and
 * LorraLorItem should run before the header is tapped.
 */
package com.valdevio.dallalia.ui.view.reception.receipt

import adapter.AlarmAdapter
import adapter.ItemData
import adapter.OnItemClickListener
import analytics.Analytics
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import animation.collapseList
import animation.expandList
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.ReceiptState
import com.valdevio.dallalia.presentation.enumeration.ReservationState
import com.valdevio.dallalia.presentation.model.AbsUser
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.RadioBtnListObject
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTelvoLin
import com.valdevio.dallalia.presentation.model.reception.receipt.LorraLorItem
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTelvoLin
import com.jakewharton.rxbinding3.recyclerview.dataChanges
import com.jakewharton.rxbinding3.view.clicks
import databinding.TelvoLinSelectBinding
import decoration.ItemSpacingDecoration
import dialog.NoticeDialog
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import util.DensityUtils
import util.ToastUtil
import java.util.concurrent.TimeUnit

class TelvoLinSelectView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null
) : ItemView(context, attributeSet), OnItemClickListener {
    companion object {}

    /**
     * Rows are built as TelvoLinSelectItemView, and onItemClick ignores taps from any other view
     * type.
     */
    private val telvoLinAdapter by lazy {
        AlarmAdapter(context).registerItemView(TelvoLinSelectItemView::class.java)
    }
    /**
     * Each value sent is the header's isExpanded() at emit time, and a BehaviorSubject replays the
     * latest value to new subscribers.
     */
    val requestTelvoLinSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Holds only the header-click subscription, so after clearDisposables header taps stop being
     * handled because init never resubscribes.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }
    /**
     * Inflated and attached to this view before init runs, while the fields below are initialized
     * after init; the click lambda reads them only when a tap arrives.
     */
    private val binding = TelvoLinSelectBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        telvoLinAdapter.setOnItemClickListener(this)
        binding.rvTelvoLin.apply {
            adapter = telvoLinAdapter
            addItemDecoration(ItemSpacingDecoration(
                spacing = DensityUtils.DpDimension.defaultSpacing().toInt(),
                lastSpacing = DensityUtils.DpDimension.bottomSpacing().toInt(),
                adapter = telvoLinAdapter
            ))
        }

        binding.selectTitleView
            .clicks()
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .subscribe {
                // Picks the event prefix, giving "receipt_toast" when receptionType is true and
                // "reserve_toast" otherwise.
                val treatmentSubject = if (receptionType) "receipt" else "reserve"
                // The user check comes first, so when both the user and a required LorraLorItem
                // are missing, only the user toast appears.
                if (selectedUser == null) {
                    Analytics.triggerEvent("${treatmentSubject}_toast", listOf(
                        FirebaseEventParams(FirebaseEventProperty.TOAST_MESSAGE,
                            "진료 대상을 선택해주세요."),
                        FirebaseEventParams(FirebaseEventProperty.HOSPITAL_ID, hospitalId)
                    ))
                    ToastUtil.show(context, "진료 대상을 선택해주세요.")
                } else if (lorraLorRequired && lorraLorItem == null) {
                    Analytics.triggerEvent("${treatmentSubject}_toast", listOf(
                        FirebaseEventParams(FirebaseEventProperty.TOAST_MESSAGE,
                            "진료 방식을 선택해주세요."),
                        FirebaseEventParams(FirebaseEventProperty.HOSPITAL_ID, hospitalId)
                    ))
                    ToastUtil.show(context, "진료 방식을 선택해주세요.")
                } else {
                    // The visibility flag tells toggleList which way to go, and its callback
                    // clears the rows before requesting so the reply is not appended to stale
                    // items.
                    binding.selectTitleView.toggleList(
                        binding.rvTelvoLin,
                        binding.rvTelvoLin.visibility == View.VISIBLE
                    ) {
                        val subjectName = if (receptionType) "receipt" else "reserve"
                        Analytics.logEvent("${subjectName}_select_room_section")
                        clearTelvoLinItems()
                        emitTelvoLinRequest()
                    }
                }
                // Runs on every tap, including the toast branches.
                didItemClick = false
            }.addTo(disposables)

        // The confirm button stays disabled until setTelvoLinList delivers items.
        binding.selectTitleView.binding.btnConfirm.isEnabled = false
    }

    // PROPERTIES

    private var receptionType: Boolean = false
    private var selectedTelvoLin: ReceptionTelvoLin? = null
    /**
     * Set true once a row is chosen, put back to its earlier value while a memo dialog is pending,
     * and reset on each header tap.
     */
    var didItemClick = false
    private var selectedUser: AbsUser? = null
        set(value) {
            if (value != field) {
                field = value
            }
        }
    private var lorraLorItem: LorraLorItem? = null
    /**
     * While false, the header opens without needing a LorraLorItem.
     */
    private var lorraLorRequired = false
    private var hospitalId: String? = null

    // METHODS
    val telvoLinDataChanges: Observable<AlarmAdapter> get() = telvoLinAdapter.dataChanges()

    /**
     * Clears the rows, selection and LorraLorItem and disables confirm, but leaves the user,
     * hospital id, reception type and didItemClick as they are.
     */
    fun reset() {
        setInitialTelvoLinTitle()
        lorraLorItem = null
        telvoLinAdapter.notifyItemsChanged()
        disableConfirmButton()
    }

    fun clearTelvoLinItems() {
        telvoLinAdapter.clearItems()
    }

    /**
     * When a required LorraLorItem is missing, this only disables confirm and sends no request.
     */
    fun refreshRequestState() {
        if (lorraLorRequired && lorraLorItem == null) {
            disableConfirmButton()
        } else {
            emitTelvoLinRequest()
        }
    }

    fun enableConfirmButton() {
        binding.selectTitleView.binding.btnConfirm.isEnabled = true
    }

    /**
     * Also drops selectedTelvoLin, so the next list marks nothing as selected.
     */
    fun setInitialTelvoLinTitle() {
        clearTelvoLinItems()
        selectedTelvoLin = null
        binding.selectTitleView.setDescriptionAtTextView("진료실 선택")
    }

    /**
     * Items are appended, not replaced, so callers clear the adapter first, as the header tap
     * does. Every item must be a ReceptionTelvoLin or the cast throws. The previous choice is
     * marked again by matching unitKey.
     */
    fun setTelvoLinList(items: List<ItemData>) {
        // Say selectedTelvoLin has unitKey "A" and the rows carry "A" and "B": the first row is
        // flagged and the second keeps whatever flag it arrived with.
        items.forEach {
            val item = it as ReceptionTelvoLin
            if (selectedTelvoLin != null && selectedTelvoLin!!.unitKey == item.unitKey) {
                item.isSelected = true
            }
            telvoLinAdapter.addItem(it)
        }
        // Confirm is enabled even when the list arrives empty.
        enableConfirmButton()
        telvoLinAdapter.notifyItemsChanged()
        binding.rvTelvoLin.expandList(binding.selectTitleView.binding.ivArrow, R.drawable.ic_arrow_up)
    }

    fun clearDisposables() = disposables.clear()

    fun setSelectedUserForTelvoLin(user: AbsUser?) {
        selectedUser = user
    }

    /**
     * Only a possible row of a known subtype can be picked, and a row with a memo is applied only
     * after the dialog callback.
     */
    override fun onItemClick(view: View, position: Int) {
        if (view !is TelvoLinSelectItemView) return

        val item = telvoLinAdapter.getItem(position) as ReceptionTelvoLin

        // 선택 불가능 할 경우 리턴
        when (item) {
            is ReceiptTelvoLin -> if (item.state != ReceiptState.POSSIBILITY) return
            is ReservationTelvoLin -> if (item.state != ReservationState.POSSIBILITY) return
            else -> return
        }

        // Saved so the previous choice can be restored if a memo dialog intercepts the tap.
        val previousDidItemClick = didItemClick
        val previousTelvoLin = selectedTelvoLin
        didItemClick = true
        selectedTelvoLin = item
        if (selectedTelvoLin != null) {
            // For a ReceiptTelvoLin the memo comes from its memo builder, while other subtypes use
            // their memo field.
            val memo = if (selectedTelvoLin is ReceiptTelvoLin) {
                (selectedTelvoLin as ReceiptTelvoLin).getMemoStringBuilder().toString()
            } else {
                selectedTelvoLin!!.memo
            }

            if (!memo.isNullOrEmpty()) {
                // A row that is already selected just collapses the list and does not show its
                // dialog again.
                if (!item.isSelected) {
                    // The earlier choice stays in force unless the dialog callback runs and
                    // reapplies this row.
                    didItemClick = previousDidItemClick
                    selectedTelvoLin = previousTelvoLin
                    NoticeDialog(
                        context,
                        "진료실 공지",
                        "[진료실 공지]",
                        memo,
                        "TEXT",
                        "확인",
                        "취소"
                    ) {
                        didItemClick = true
                        selectedTelvoLin = item
                        selectTelvoLinItem(position, item)
                        binding.rvTelvoLin.collapseList(
                            binding.selectTitleView.binding.ivArrow,
                            R.drawable.ic_arrow_down
                        )
                    }.show()

                    // Logged when the dialog is shown, whether or not the user goes on.
                    val screen = if (receptionType) "receipt_start_notice" else "reserve_step1_start_notice"
                    Analytics.logEvent(screen)
                } else {
                    binding.rvTelvoLin.collapseList(binding.selectTitleView.binding.ivArrow, R.drawable.ic_arrow_down)
                }
            } else {
                // With no memo, the row is applied and the list collapses right away.
                if (!item.isSelected) {
                    selectTelvoLinItem(position, item)
                    binding.rvTelvoLin.collapseList(binding.selectTitleView.binding.ivArrow, R.drawable.ic_arrow_down)
                } else {
                    binding.rvTelvoLin.collapseList(binding.selectTitleView.binding.ivArrow, R.drawable.ic_arrow_down)
                }
            }
        }
    }

    fun setHospitalId(hospitalId: String) {
        this.hospitalId = hospitalId
    }

    /**
     * Clears the flag on every row, then marks this one, so exactly one row is flagged. For
     * example, unitTitle "Room 1" with subject "Derm" sets the header to "Room 1/Derm", and an
     * empty subject shows just "Room 1". selectedTelvoLin itself is left for the caller to set.
     */
    fun selectTelvoLinItem(position: Int, item: ReceptionTelvoLin) {
        telvoLinAdapter.items.forEach { (it as RadioBtnListObject).isSelected = false }
        item.isSelected = true
        telvoLinAdapter.setItem(position, item)
        telvoLinAdapter.notifyItemsChanged()

        val name = if (item.subject.isNullOrEmpty()) item.unitTitle
        else "${item.unitTitle}/${item.subject}"
        binding.selectTitleView.setDescriptionAtTextView(name)
    }

    fun disableConfirmButton() {
        binding.selectTitleView.binding.btnConfirm.isEnabled = false
    }

    fun setReceptionType(value: Boolean) {
        receptionType = value
    }

    /**
     * Sends whether the header is expanded, so subscribers can tell an opening tap from a refresh.
     */
    fun emitTelvoLinRequest() {
        requestTelvoLinSubject.onNext(binding.selectTitleView.isExpanded())
    }

    /**
     * Reads the selection from the adapter's flags, not from selectedTelvoLin, so it returns
     * null once the items are cleared.
     */
    fun getSelectedTelvoLin(): ReceptionTelvoLin? =
        telvoLinAdapter.items.map {
            // Any row that isn't a ReceptionTelvoLin makes this cast throw, and if several rows
            // are flagged the first in adapter order is returned.
            it as ReceptionTelvoLin
        }.firstOrNull {
            it.isSelected
        }

    /**
     * Calling this with no argument clears the item, which makes header taps toast again while one
     * is required.
     */
    fun setLorraLorItem(value: LorraLorItem? = null) {
        lorraLorItem = value
    }

    /**
     * Read by the header tap and by refreshRequestState.
     */
    fun setLorraLorRequired(required: Boolean) {
        lorraLorRequired = required
    }
}
