/*
 * Provides one form row on the reception screen, acting either as a symptom picker or as a
 * free-text note, with the mode chosen from the view's tag during init. In picker mode,
 * setSymptoms sets medicalType, builds a selection dialog and binds the click that opens it.
 * Choosing a symptom stores it on symptomTxt and fills symptomDetailAdapter with that symptom's
 * detail strings, which the user toggles in onItemClick. Callers read the results back through the
 * getters or watch them through the Rx observables. medicalType decides the extra dialog entries
 * and the analytics event prefix.
 */
package com.valdevio.dallalia.ui.view.reception.receipt

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.R
import com.valdevio.dallalia.component.SymptomDetailItemView
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.ReceiptLayoutType
import com.valdevio.dallalia.presentation.enumeration.ReceiptLayoutType.ADDITIONAL_INPUT
import com.valdevio.dallalia.presentation.enumeration.ReceiptLayoutType.ADDITIONAL_INPUT_OPTIONAL
import com.valdevio.dallalia.presentation.enumeration.ReceiptLayoutType.SYMPTOM
import com.valdevio.dallalia.presentation.model.Result
import com.valdevio.dallalia.presentation.model.SimpleItem
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import databinding.ReceiptItemBinding
import span.setColorSpan
import dialog.FamilySelectDialog
import io.reactivex.Observable
import com.jakewharton.rxbinding3.widget.textChanges
import adapter.AlarmAdapter
import adapter.ItemData
import adapter.OnItemClickListener
import com.jakewharton.rxbinding3.recyclerview.dataChanges
import listener.OnChildClickListener
import analytics.Analytics

class ReceiptItemView(context: Context, attrs: AttributeSet) : ItemView(context, attrs),
    OnItemClickListener {
    /**
     * Every getter casts the adapter's items to SimpleItem, and setSymptomDetail only adds
     * SimpleItem entries.
     */
    private val symptomDetailAdapter = AlarmAdapter(context)
    /**
     * This is created lazily, only when setSymptomDetailLayout wires dividers for SYMPTOM rows;
     * the !! throws if the drawable cannot be resolved.
     */
    private val verticalDivider by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.vertical_divider
        )!!
    }
    private val horizontalDivider by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.horizontal_divider
        )!!
    }
    private val binding: ReceiptItemBinding
    private var symptoms: List<Symptom> = arrayListOf()
    /**
     * This stays null until setSymptoms receives a non-empty list, so until then a click only logs
     * the event.
     */
    private var symptomDialog: FamilySelectDialog? = null
    private var medicalType = HospitalMedicalType.RECEIPT

    val inputTxt: String
        get() = binding.symptomInput.text?.toString() ?: ""

    /**
     * Returns the selected detail items in adapter order; a non-SimpleItem entry in the adapter
     * would throw ClassCastException.
     */
    val symptomDetailList: List<SimpleItem>
        get() = symptomDetailAdapter.items
            .filter { (it as SimpleItem).isSelected }
            .map {
                (it as SimpleItem)
            }

    /**
     * Holds the Symptom stored by setSymptomName, or null before any choice is made.
     */
    val symptomObject: Symptom?
        get() = binding.symptomTxt.tag as? Symptom

    /**
     * Each access builds a new chain; share() only lets subscribers of that same returned instance
     * use one text listener.
     */
    val inputTextChanges: Observable<CharSequence>
        get() = binding.symptomInput.textChanges()
            .share()

    val symptomDetailDataChanges: Observable<AlarmAdapter>
        get() = symptomDetailAdapter.dataChanges()

    val symptomTextChanges: Observable<CharSequence>
        get() = binding.symptomTxt.textChanges()

    /**
     * Returns null when the adapter has no items, and an empty string when it has items but none
     * are selected. Example: with items A, B and C where A and C are selected, the result is
     * "A/C".
     */
    val symptomDetail: String?
        get() {
            return if (symptomDetailAdapter.items.isNotEmpty()) {
                val detailString = symptomDetailAdapter.items
                    .asSequence()
                    .filter { (it as SimpleItem).isSelected }
                    .map { (it as SimpleItem).item }
                    .joinToString("/")

                detailString
            } else {
                null
            }
        }

    val symptom: String
        get() = binding.symptomTxt.text.toString()


    /**
     * The binding must exist before the setup calls below. The tag that getType reads comes from
     * the layout XML, which the View constructor has already applied.
     */
    init {
        binding = ReceiptItemBinding.inflate(LayoutInflater.from(context), this, true)
        applyDefaultLayoutParams()
        val type = getType()
        setLayout(type)
        setTitle(type)
        setSymptomDetailLayout(type)
    }

    /**
     * Appends to the existing text, so each call adds the labels again; init reaches this once
     * through setSymptomDetailLayout. start is captured before each append so that each colour
     * begins at its own segment.
     */
    fun appendRequiredDetailTitle() {
        val mBinder = binding
        val b = mBinder.symptomDetailTitle
        val title = context.getString(R.string.receiptItemSymptomDetailTitle)
        val sb = SpannableStringBuilder(title)
        var start = sb.length
        sb.append(" [필수] ")
        sb.setColorSpan(start, Color.parseColor("#FFF67778"))
        start = sb.length
        sb.append("※중복 선택 가능")
        sb.setColorSpan(start, Color.parseColor("#FFB8B8B8"))
        b.append(sb)
    }

    /**
     * start is the title's length, so the colour begins at the label; setTitle clears titleTxt
     * before this appends.
     */
    fun appendOptionalLabel(sb: SpannableStringBuilder, start: Int) {
        sb.append(" [선택]")
        sb.setColorSpan(start, Color.parseColor("#FF506073"))
        binding.titleTxt.append(sb)
    }

    fun appendRequiredLabel(sb: SpannableStringBuilder, start: Int) {
        sb.append(" [필수]")
        sb.setColorSpan(start, Color.parseColor("#FFF67778"))
        binding.titleTxt.append(sb)
    }

    /**
     * The listener reads symptomDialog and symptoms when clicked, so a later setSymptoms call
     * changes what it shows.
     */
    fun bindSymptomSelectClick() {
        binding.symptomSelectLayout.setOnClickListener {
            symptomDialog?.setItems(symptoms)
            Analytics
                .logEvent(getFaPrefixKorToEng() + "_select_symptom")
            symptomDialog?.show()
        }
    }

    /**
     * RECEIPT and OFFLINE_RECEIPT both give "receipt", and any other type gives "reserve". For
     * example, a click in RECEIPT mode logs "receipt_select_symptom".
     */
    private fun getFaPrefixKorToEng(): String {
        return when (medicalType) {
            HospitalMedicalType.RECEIPT -> "receipt"
            HospitalMedicalType.OFFLINE_RECEIPT -> "receipt"
            else -> "reserve"
        }
    }

    // The layout type follows the view's tag
    private fun getType(): ReceiptLayoutType {
        // Only "input" selects ADDITIONAL_INPUT; "symptom", any other tag and no tag all give
        // SYMPTOM.
        return when (tag) {
            "symptom" -> SYMPTOM
            "input" -> ADDITIONAL_INPUT
            else -> SYMPTOM
        }
    }

    private fun setLayout(type: ReceiptLayoutType) {
        when (type) {
            SYMPTOM -> {
                binding.symptomTxt.isVisible = true
                binding.symptomInput.isGone = true
                binding.symptomDetailContainer.isVisible = true
            }
            ADDITIONAL_INPUT, ADDITIONAL_INPUT_OPTIONAL -> {
                binding.symptomTxt.isGone = true
                binding.symptomInput.let {
                    it.isVisible = true
                    // Clears any text already in the field when the row enters input mode.
                    it.text = null
                    // Logs the event each time the field gains focus, not when it loses focus.
                    it.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            Analytics.logEvent(
                                "receipt_insert_note"
                            )
                        }
                    }
                }
                binding.symptomDetailContainer.isGone = true
            }
            else -> {}
        }
    }

    /**
     * The adapter is always cleared and notified, so an empty or null list removes the old rows.
     * The detail layout is only shown here when there are details; otherwise it keeps its current
     * visibility.
     */
    private fun setSymptomDetail(detailList: List<String>?) {
        symptomDetailAdapter.clear()
        if (detailList?.isNotEmpty() == true) {
            binding.symptomDetailLayout.isVisible = true
            detailList.forEach {
                symptomDetailAdapter.add(SimpleItem(it))
            }
        }
        symptomDetailAdapter.notifyDataChanged()
    }

    private fun setSymptomDetailLayout(type: ReceiptLayoutType) {
        // Only SYMPTOM rows get an adapter, dividers and the detail title, so symptomDetailList
        // has no adapter in input mode.
        if (type == SYMPTOM) {
            symptomDetailAdapter.addViewType(SymptomDetailItemView::class.java)
                .setOnItemClickListener(this)

            binding.symptomDetailList
                .let { rv ->
                    rv.adapter = symptomDetailAdapter
                    // Two decorations are added: the HORIZONTAL one draws verticalDivider between
                    // items along that axis, and the VERTICAL one draws horizontalDivider.
                    rv.addItemDecoration(
                        DividerItemDecoration(
                            context,
                            RecyclerView.HORIZONTAL
                        ).let {
                            it.setDrawable(verticalDivider)
                            it
                        }
                    )
                    rv.addItemDecoration(
                        DividerItemDecoration(
                            context,
                            RecyclerView.VERTICAL
                        ).let {
                            it.setDrawable(horizontalDivider)
                            it
                        }
                    )
                    appendRequiredDetailTitle()
                }
        }
    }

    private fun setSymptomDialog(symptoms: Result<Symptom>) {
        val symptomList = symptoms.items.toMutableList()

        // An empty result leaves symptoms and symptomDialog unchanged, so they keep the values
        // from an earlier call, or null.
        if (symptomList.isNotEmpty()) {
            // Only RECEIPT appends the two extra named entries, even though OFFLINE_RECEIPT shares
            // its analytics prefix.
            if (medicalType == HospitalMedicalType.RECEIPT) {
                symptomList.add(Symptom(name = "증상 불명"))
                symptomList.add(Symptom(name = "직접 입력"))
            }

            this.symptoms = symptomList
            val title = context.getString(R.string.receiptSymptomDialogTitle)
            symptomDialog =
                FamilySelectDialog(context, title, symptomList, object : OnChildClickListener {
                    override fun onChildClick(item: ItemData) {
                        item as Symptom
                        Analytics
                            .logEvent(
                                getFaPrefixKorToEng() + "_select_symptom_depth1"
                            )
                        binding.run {
                            // The detail layout is hidden first; setSymptomDetail shows it again
                            // only when the chosen symptom has details.
                            symptomDetailLayout.isGone = true
                            val detailList = mutableListOf<String>()
                            // Details are flattened across all groups in order, and null groups or
                            // null detail lists are skipped. For example, groups [[a, b], [c]]
                            // give [a, b, c].
                            item.symptomGroups?.forEach { group ->
                                group.symptomDetail?.forEach { detail ->
                                    detailList.add(detail)
                                }
                            }
                            setSymptomDetail(detailList)
                            // The tag keeps the whole Symptom so that symptomObject can return it
                            // later.
                            setSymptomName(item)
                        }
                    }
                })
        }

    }

    private fun setSymptomName(symptom: Symptom) {
        binding.symptomTxt.let {
            it.text = symptom.name
            it.tag = symptom
        }
    }

    fun setSymptoms(symptoms: Result<Symptom>, type: HospitalMedicalType) {
        // This must be set before setSymptomDialog, which reads it to decide the extra entries.
        // Each call replaces the previous click listener.
        medicalType = type
        setSymptomDialog(symptoms)
        bindSymptomSelectClick()
    }

    fun setTitle(type: ReceiptLayoutType) {
        binding.titleTxt.let {
            // Clears the title first, so calling setTitle again does not stack labels.
            it.text = null
            it.isVisible = true
        }

        when (type) {
            SYMPTOM -> {
                val sb = SpannableStringBuilder(context.getString(R.string.receiptItemSymptomTitle))
                val start = sb.length
                appendRequiredLabel(sb, start)
            }
            ADDITIONAL_INPUT -> {
                val sb = SpannableStringBuilder(context.getString(R.string.receiptItemCommentTitle))
                val start = sb.length
                appendRequiredLabel(sb, start)
            }
            // Uses the same comment title as ADDITIONAL_INPUT, but with the optional label instead
            // of the required one.
            ADDITIONAL_INPUT_OPTIONAL -> {
                val sb = SpannableStringBuilder(context.getString(R.string.receiptItemCommentTitle))
                val start = sb.length
                appendOptionalLabel(sb, start)
            }
            else -> {}
        }

        // The icon is chosen from the same layout type as the title.
        setTitleImg(type)
    }

    private fun setTitleImg(type: ReceiptLayoutType) {
        with(binding) {
            titleImg.isVisible = true
            when (type) {
                SYMPTOM -> {
                    titleImg.setImageResource(R.drawable.ic_symptom)
                }
                ADDITIONAL_INPUT -> {
                    titleImg.setImageResource(R.drawable.ic_speech_bubble)
                }
                ADDITIONAL_INPUT_OPTIONAL -> {
                    titleImg.setImageResource(R.drawable.ic_speech_bubble)
                }
                else -> {}
            }
        }
    }

    /**
     * Toggles the tapped detail and logs only when it becomes selected. The notify call lets
     * symptomDetailDataChanges emit and the symptomDetail getters see the new state.
     */
    override fun onItemClick(view: View, position: Int) {
        (symptomDetailAdapter.getItem(position) as SimpleItem).let {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                Analytics
                    .logEvent(
                        getFaPrefixKorToEng() + "_select_symptom_depth2"
                    )
            }
            symptomDetailAdapter.setItem(position, it)
            symptomDetailAdapter.notifyDataChanged()
        }
    }
}
