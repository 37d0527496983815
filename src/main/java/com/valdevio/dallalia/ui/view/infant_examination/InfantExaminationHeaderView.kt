/*
 * Shows a child's name, birth date and an expected birth date, with two radio buttons deciding
 * whether the expected date applies, and reports each change as a key/value pair on the child's
 * update subject. setData binds the first Child it receives, storing raw date strings in the text
 * views' tags and formatted text in their text; the getters read those tags back. A date picked in
 * the dialog is written into the expected date field, whose text changes are collected on the main
 * thread and forwarded. Checking the first radio clears that field and sends a null expected date,
 * while the second radio toggles the content layout.
 */
package com.valdevio.dallalia.ui.view.infant_examination

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import com.valdevio.dallalia.extension.android.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.SpecialSymbolType
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.Child
import app.ui.binding3.RadioOptionsBinding
import app.shared.datetime.ScheduleHelper
import app.dialog.DatePickerDialog2
import io.reactivex.rxjava3.processors.BehaviorProcessor
import item.ItemData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.Logger
import app.scroll.textChanges

class InfantExaminationHeaderView(context: Context) : ItemView(context) {
    /**
     * Set after the first Child is bound; later setData calls then leave the views and the update
     * subject as they are, even for a different Child.
     */
    private var dataBound: Boolean = false
    private val binding = RadioOptionsBinding.inflate(LayoutInflater.from(context), this@InfantExaminationHeaderView, true)

    /**
     * Stays null until setData binds a Child, so anything the listeners or the text flow emit
     * before then is dropped.
     */
    var updateSubject: BehaviorProcessor<Pair<String, String?>>? = null

    /**
     * Attached to secondRadio: shows the content layout only while it is checked and reports the
     * state as "true" or "false" under the key as spelled.
     */
    private val onYesChecked: (CompoundButton, Boolean) -> Unit = { _, isChecked ->
        binding.contentLayout.isVisible = isChecked
        updateSubject?.onNext("yseRadioBtnIsChecked" to isChecked.toString())
    }

    private val onNoChecked: (CompoundButton, Boolean) -> Unit = { _, isChecked ->
        if (isChecked) {
            // Clearing both tag and text makes getExpectedBirthDate yield a null value from now
            // on; the null is also sent directly below.
            binding.subtitleView.apply {
                tag = null
                text = null
            }
            updateSubject?.onNext("expectedBirthDate" to null)
        }

        updateSubject?.onNext("noRadioBtnIsChecked" to isChecked.toString())
    }

    private fun getBirthDateValue(): String? {
        return binding.titleView.tag as? String
    }

    // Only a trimmed value of exactly dateLength characters counts as a date.
    private fun getExpectedBirthDate(): BirthDate {
        return (binding.subtitleView.tag as? String)?.trim().run {
            BirthDate(
                if (this?.length == dateLength) this else null,
                true
            )
        }
    }

    private val dateLength = 8

    private val onDateSelected: (String) -> Unit = {
        onDatePicked(it)
    }

    private fun onDatePicked(date: String) {
        Logger.debug("생년월일 선택 date: $date")
        // Goes through the field rather than the subject: the resulting text change is what
        // observeExpectedBirthDate forwards.
        setExpectedBirthDate(BirthDate(date, true))
    }

    private fun onExpectedDateClick(view: View) {
        showDatePicker(getExpectedBirthDate().value)
    }


    private fun setBirthDate(birthDate: BirthDate) {
        binding.titleView.apply {
            tag = birthDate.value
            // The text shows the slash format plus the infant's month count, while the tag keeps
            // the unformatted value that getBirthDateValue reads.
            text = "${birthDate.getFormat(SpecialSymbolType.SLASH)} (${birthDate.getInfantMonth()}개월)"
        }
    }

    private fun setExpectedBirthDate(birthDate: BirthDate) {
        binding.subtitleView.apply {
            tag = birthDate.value
            text = birthDate.getFormat(SpecialSymbolType.SLASH)
        }
    }

    private fun setInfantName(name: String?) {
        binding.valueView.text = name
    }

    /**
     * A non-empty expected date checks secondRadio, otherwise firstRadio; CompoundButton only
     * calls its listener when the checked state actually changes.
     */
    private fun setRadioBtnState(birthDate: BirthDate) {
        val empty = birthDate.value.isNullOrEmpty()
        binding.secondRadio.isChecked = empty.not()
        binding.firstRadio.isChecked = empty
    }

    // Forwards the current expected birth date to the update subject on every change of the field's text
    // (its clicks stay the date picker's, set in setData).
    fun observeExpectedBirthDate() {
        binding.subtitleView.textChanges()
            .map {
                getExpectedBirthDate()
            }.onEach {
                Logger.info("expectedBirthDateTxt subscribe : ${binding.subtitleView.text}, $it")

                updateSubject?.onNext("expectedBirthDate" to it.value)
            }.launchIn(CoroutineScope(Dispatchers.Main))
    }

    /**
     * Seeds the dialog with the given expected date and also passes the stored birth date from
     * titleView's tag.
     */
    fun showDatePicker(date: String?) {
        DatePickerDialog2(
            context,
            onDateSelected,
            date,
            getBirthDateValue(),
            5
        ).show()
    }

    private fun setupView() {
        binding.secondRadio.setOnCheckedChangeListener(onYesChecked)
        binding.firstRadio.setOnCheckedChangeListener(onNoChecked)
        binding.subtitleView.apply {
            // The hint shows the current year followed by 0101 as a sample of the expected input.
            hint = "예) ${ScheduleHelper.currentYear()}0101"
        }
    }

    override fun setData(data: ItemData?) {
        super.setData(data)

        val child = data as? Child
        if (child != null && !dataBound) {
            // The subject is assigned before the setters so that listeners fired by
            // setRadioBtnState already emit to it.
            @Suppress("UNCHECKED_CAST")
            updateSubject = child.updateSubject as BehaviorProcessor<Pair<String, String?>>?
            setInfantName(child.name)
            setBirthDate(child.birthDate)
            setExpectedBirthDate(child.expectedBirthDate)
            setRadioBtnState(child.expectedBirthDate)
            binding.subtitleView.setOnClickListener(::onExpectedDateClick)

            dataBound = true
        }

    }

    /**
     * Runs after every property initializer above, since Kotlin initializes in textual order; the
     * listener lambdas must exist before setupView attaches them.
     */
    init {
        initLayoutParams()
        setupView()
        observeExpectedBirthDate()
    }


}
