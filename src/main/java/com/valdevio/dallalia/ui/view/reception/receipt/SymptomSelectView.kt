/*
 * Shows the symptom list for a chosen office and, for a picked symptom, a grid of detail entries
 * the user can toggle. Clicks from both adapters come back through onItemClick. A symptom click
 * records the symptom and emits its name with the contact-only flag on dialogStream. Unless the
 * choice is contact-only, it also flags that symptom, fills the detail grid padded to a multiple
 * of three, and collapses the list. The chosen office, symptom and LorraLor item are kept in
 * fields: setSelectedTelvoLin clears the symptom choice when the office changes, and
 * setSymptomList marks the stored symptom again by id.
 */
package com.valdevio.dallalia.ui.view.reception.receipt

import adapter.AlarmAdapter
import adapter.OnItemClickListener
import analytics.Analytics
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import animation.collapse
import animation.expand
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.SimpleItem
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.presentation.model.reception.receipt.LorraLorItem
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.component.SymptomDetailItemView
import databinding.SymptomSelectBinding
import decoration.ItemSpacingDecoration
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import rx.RecyclerViewRx
import util.DensityUtils
import util.ToastUtil

class SymptomSelectView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ItemView(context, attributeSet), OnItemClickListener {

    /**
     * Holds the symptom rows. The symptom getter, onItemClick and clearSymptomSelection all cast
     * its items to Symptom, so only Symptom items may be added.
     */
    private val bindAdapter by lazy { AlarmAdapter(context).addItemView(SymptomSelectItemView::class.java) }
    /**
     * Holds the detail cells as SimpleItem, including the empty-string padding cells from
     * getPaddedSymptomDetail.
     */
    private val symptomDetailAdapter by lazy { AlarmAdapter(context).addItemView(SymptomDetailItemView::class.java) }
    /**
     * The !! throws on first use if the drawable cannot be resolved; both dividers are first read
     * in init.
     */
    private val verticalDivider by lazy { ContextCompat.getDrawable(context, R.drawable.vertical_divider)!! }
    private val horizontalDivider by lazy { ContextCompat.getDrawable(context, R.drawable.horizontal_divider)!! }

    /**
     * The title toggle works only while this is non-null, and changing it clears the symptom
     * choice.
     */
    private var selectedTelvoLin: ReceptionTelvoLin? = null
    private var selectedSymptom: Symptom? = null
    private var selectedLorraLorItem: LorraLorItem? = null
    private var hospitalId: String? = null
    /**
     * Chooses the "receipt" or "reserve" prefix for every analytics event name this view logs.
     */
    private var receipt = false

    /**
     * Carries the clicked symptom name paired with the isContactOnly result. Being a
     * BehaviorSubject, it hands a new subscriber the last pair right away.
     */
    val dialogStream: BehaviorSubject<Pair<String, Boolean>> = BehaviorSubject.create()

    private val binding: SymptomSelectBinding = SymptomSelectBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Derived from the isSelected flags on the adapter items, not from selectedSymptom; it is null
     * when no item is flagged.
     */
    val symptom: Symptom?
        get() = bindAdapter.items.map { it as Symptom }.firstOrNull { it.isSelected }

    val visibilitySymptom: Boolean
        get() = visibility == View.VISIBLE

    val symptomDataChanges: Observable<AlarmAdapter>
        get() = RecyclerViewRx.dataChanges(bindAdapter)

    val symptomDetailDataChanges: Observable<AlarmAdapter>
        get() = RecyclerViewRx.dataChanges(symptomDetailAdapter)

    val visibilitySymptomDetail: Boolean
        get() = binding.symptomDetailContainer.visibility == View.VISIBLE

    /**
     * Collects the text of the toggled detail cells in adapter order. Padding cells never appear,
     * because clicks on empty names are ignored.
     */
    val symptomDetailList: ArrayList<String>
        get() {
            val list = arrayListOf<String>()
            val selected = symptomDetailAdapter.items.filter { it as SimpleItem

                        it.isSelected }
            selected.forEach {
                val item = (it as SimpleItem).item!!
                list.add(item)
            }
            return list
        }

    init {
        bindAdapter.setOnItemClickListener(this)
        symptomDetailAdapter.setOnItemClickListener(this)

        binding.symptomRecyclerView.adapter = bindAdapter

        // set item spacing
        val spacing = DensityUtils.DpDimension.toPx().toInt()
        binding.symptomRecyclerView.addItemDecoration(ItemSpacingDecoration(spacing, bindAdapter = bindAdapter))

        binding.symptomDetailRecyclerView.apply {
            // HORIZONTAL orientation draws dividers between columns, so it gets the vertical
            // drawable; the VERTICAL decoration draws between rows with the horizontal drawable.
            val verticalDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            verticalDecoration.setDrawable(verticalDivider)
            addItemDecoration(verticalDecoration)
            val horizontalDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            horizontalDecoration.setDrawable(horizontalDivider)
            addItemDecoration(horizontalDecoration)

            adapter = symptomDetailAdapter
        }

        binding.symptomSelectTitleView.setOnClickListener {
            // Before an office is set, a toast is shown and the same message is logged with the
            // hospital id, which may still be null.
            if (selectedTelvoLin != null) {
                binding.symptomSelectTitleView.toggle(
                    binding.symptomRecyclerView, binding.symptomRecyclerView.visibility == View.VISIBLE
                )
            } else {
                Analytics.logEventWithParams("${if (receipt) "receipt" else "reserve"}_toast", listOf(FirebaseEventParams(FirebaseEventProperty.TOAST_MESSAGE, "진료실을 선택해주세요."), FirebaseEventParams(
                    FirebaseEventProperty.HOSPITAL_ID, hospitalId)))
                ToastUtil.show(context, "진료실을 선택해주세요.")
            }
        }

        // The button starts disabled. setSymptomList enables it once a non-empty list arrives, and
        // resetView disables it again.
        disableConfirmButton()
    }

    /**
     * Runs the optional mutation before one notifyChanged, so a whole batch of additions triggers
     * a single refresh.
     */
    private fun setNotifyItemData(block: (() -> Unit)? = null) {
        block?.invoke()
        bindAdapter.notifyChanged()
    }

    /**
     * Clears first and notifies last in both branches, so a null or empty list empties the grid
     * and hides both the detail title and the container.
     */
    private fun setSymptomDetail(list: List<String>?) {
        symptomDetailAdapter.clear()
        if (list.isNullOrEmpty()) {
            binding.symptomDetailTitleView.visibility = View.GONE
            binding.symptomDetailContainer.visibility = View.GONE
        } else {
            binding.symptomDetailTitleView.visibility = View.VISIBLE
            binding.symptomDetailContainer.visibility = View.VISIBLE
            list.forEach {
                symptomDetailAdapter.addItem(SimpleItem(it))
            }
        }
        symptomDetailAdapter.notifyChanged()
    }

    override fun onItemClick(view: View, position: Int) {
        when (view) {
            is SymptomSelectItemView -> {
                // 증상
                val item = bindAdapter.getItem(position)
                item as Symptom
                // A symptom with an empty name is ignored entirely: no event is logged, nothing is
                // selected and nothing is emitted.
                if (item.name.isNotEmpty()) {
                    Analytics.logEvent("${if (receipt) "receipt" else "reserve"}_select_symptom")
                    this.selectedSymptom = item
                    // Emitted before the contact-only check, so listeners get the pair whichever
                    // branch follows.
                    dialogStream.onNext(Pair(item.name, isContactOnly()))
                    // In the contact-only case only selectedSymptom changes. The list keeps its
                    // earlier flag and no detail grid is built.
                    if (!isContactOnly()) {
                        // 증상 세부
                        clearSymptomSelection()
                        item.isSelected = true
                        bindAdapter.notifyChanged()
                        setSymptomDetail(getPaddedSymptomDetail())
                        binding.symptomSelectTitleView.setDescriptionAtTextView(item.name)
                        binding.symptomRecyclerView.collapse(binding.symptomSelectTitleView.binding.arrowImageView, R.drawable.ic_arrow_down)
                    }
                }
            }

            is SymptomDetailItemView -> {
                // 증상 세부
                val item = symptomDetailAdapter.getItem(position)
                item as SimpleItem
                val name = item.item
                if (!name.isNullOrEmpty()) {
                    // Each cell toggles on its own, so several detail cells can be selected at
                    // once.
                    item.isSelected = !item.isSelected
                    if (item.isSelected){
                        Analytics.logEvent("${if (receipt) "receipt" else "reserve"}_select_symptom_depth2")
                    }
                    symptomDetailAdapter.setItem(position, item)
                    symptomDetailAdapter.notifyChanged()
                }
            }
        }
    }

    fun clearSymptomSelection() {
        bindAdapter.items.forEach {
            (it as Symptom).isSelected = false
        }
    }

    /**
     * Drops the stored symptom and empties the detail grid, but leaves the symptom rows and their
     * isSelected flags as they are.
     */
    fun resetSelection() {
        selectedSymptom = null
        setNotifyItemData()
        setSymptomDetail(null)
    }

    fun clearLorraLor() {
        setSelectedLorraLorItem(null)
    }

    /**
     * Unlike resetSelection, this also removes all symptom rows, disables the confirm button and
     * restores the title's prompt text.
     */
    fun resetView() {
        disableConfirmButton()
        selectedSymptom = null
        bindAdapter.clear()
        setSymptomDetail(null)
        binding.symptomSelectTitleView.setDescriptionAtTextView("진료항목 선택")
    }

    // Pads the detail list with empty entries up to a multiple of 3
    fun getPaddedSymptomDetail(): List<String> {
        val paddedList = mutableListOf<String>()
        // Groups whose symptomDetail is null add nothing, and with no selected symptom the list
        // stays empty and needs no padding.
        selectedSymptom?.symptomGroups?.forEach { group ->
            group.symptomDetail?.let { paddedList.addAll(it) } ?: paddedList.addAll(emptyList<String>())
        }
        // Worked example: groups with 2 and 5 details give 7 entries; 7 % 3 = 1, so 2 empty
        // strings are added, for 9 entries.
        val remainder = paddedList.size % 3
        if (remainder != 0) {
            val paddingNeeded = 3 - remainder
            for (i in 0 until paddingNeeded) {
                paddedList.add("")
            }
        }
        return paddedList
    }

    fun isContactOnly(): Boolean {
        // True only when the symptom is contact-only and the LorraLor item type is PHONE or VIDEO;
        // a null symptom or null item gives false.
        return selectedSymptom?.isOnlyContact == true && (selectedLorraLorItem?.lorraLorType == LorraLorType.PHONE || selectedLorraLorItem?.lorraLorType == LorraLorType.VIDEO)
    }

    fun enableConfirmButton() {
        binding.symptomSelectTitleView.binding.confirmButton.isEnabled = true
    }

    fun disableConfirmButton() {
        binding.symptomSelectTitleView.binding.confirmButton.isEnabled = false
    }

    fun setHospitalId(hospitalId: String) {
        this.hospitalId = hospitalId
    }

    fun setReceptionType(receipt: Boolean) {
        this.receipt = receipt
    }

    fun setSelectedTelvoLin(office: ReceptionTelvoLin?) {
        // Setting the same office again keeps the current choice, while a different office,
        // including null, clears it.
        if (selectedTelvoLin != office) {
            selectedTelvoLin = office
            resetSelection()
        }
    }

    fun setSelectedLorraLorItem(item: LorraLorItem?) {
        selectedLorraLorItem = item
    }

    fun setSymptomList(list: List<Symptom>) {
        // Rows are appended to whatever the adapter already holds; only resetView removes them. An
        // empty list hides the whole view.
        if (list.isEmpty()) {
            visibility = View.GONE
            setNotifyItemData()
        } else {
            visibility = View.VISIBLE
            setNotifyItemData {
                list.forEach { symptom ->
                    val current = selectedSymptom
                    // Matching by id keeps a symptom chosen before the list was reloaded shown as
                    // selected.
                    if (current != null && current.id == symptom.id) {
                        symptom.isSelected = true
                    }
                    bindAdapter.addItem(symptom)
                }
            }
            // A non-empty list opens the symptom rows with the arrow pointing up and allows
            // confirmation.
            binding.symptomRecyclerView.expand(binding.symptomSelectTitleView.binding.arrowImageView, R.drawable.ic_arrow_up)
            enableConfirmButton()
        }
    }

    companion object
}
