/*
 * Hosts the screen for registering or editing a fever reducer dose for a child: it reads the child
 * and an optional existing entry from its arguments, then acts as the passive view for
 * FeverReducerManagementPresenter. The presenter drives the logic through the view interface: it
 * listens to the text-change streams, reads the current field values and calls back into the
 * setters and pickers here. The canonical values live in view tags rather than in the visible
 * text: the date string on dateTxt, a DateTime on timeTxt, and the chosen FeverReducer on
 * feverReducerName. Binding-backed members work only between onCreateView and onDestroyView.
 */
package com.valdevio.dallalia.ui.view.pediatric.temperature.detail.fever_reducer

import ab.SpanHelper
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import com.valdevio.dallalia.presentation.enumeration.FeverReducerFormType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.pediatric.temperature.FeverReducer
import a7.FeverReducerManagementBinding
import dagger.hilt.android.AndroidEntryPoint
import fh.DateInputDialog
import fh.TimePickerDialog
import io.reactivex.Observable
import iu.RxTextViews
import javax.inject.Inject
import md.FeverReducerManagementPresenter
import md.FeverReducerManagementView
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import v2.BaseActivity
import va.DateFormatter
import va.DateFormatter2
import va.DecimalDigitsInputFilter
import yv.Logger2

@AndroidEntryPoint
class FeverReducerManagementFragment : Hilt_FeverReducerManagementFragment(),
    FeverReducerManagementView {

    @Inject
    lateinit var presenter: FeverReducerManagementPresenter

    override lateinit var child: Child

    /**
     * A null value means the screen is in register mode. Otherwise it edits the given entry, which
     * also picks the toolbar title in onViewCreated.
     */
    override var feverReducer: FeverReducer? = null

    private lateinit var binding: FeverReducerManagementBinding

    // ===== FeverReducerManagementView =====
    override val feverReducerNameTextChanges: Observable<CharSequence>
        get() = RxTextViews.textChanges(binding.feverReducerName).share()

    override val feverReducerSelectBackground: View
        get() = binding.feverReducerSelectBackground

    override val dosageTextChanges: Observable<CharSequence>
        get() = RxTextViews.textChanges(binding.dosageEditText).share()

    override val weightTextChanges: Observable<CharSequence>
        get() = RxTextViews.textChanges(binding.weightEditText).share()

    override val timeBackground: View
        get() = binding.timeBackground

    override val timeTextChanges: Observable<CharSequence>
        get() = RxTextViews.textChanges(binding.timeTxt).share()

    override val dateBackground: View
        get() = binding.dateBackground

    override val dateTextChanges: Observable<CharSequence>
        get() = RxTextViews.textChanges(binding.dateTxt).share()

    override val dosageText: String
        get() = if (binding.dosageEditText.text.toString() == ".") "0.0" else binding.dosageEditText.text.toString()

    override val dateText: String?
        get() = binding.dateTxt.tag as? String

    override val weightText: String
        get() = binding.weightEditText.text.toString()

    override val selectedDate: DateTime?
        get() = binding.timeTxt.tag as? DateTime

    override val selectedFeverReducer: FeverReducer?
        get() = binding.feverReducerName.tag as? FeverReducer

    override val weightEditText: AppCompatEditText
        get() = binding.weightEditText

    override val dosageEditText: AppCompatEditText
        get() = binding.dosageEditText

    override fun showDatePicker(min: String?, callback: (String) -> Unit) {
        // The stored date is expected in yyyy/MM/dd form and is reformatted to compact yyyyMMdd
        // before being handed to the dialog as the preselected value. With no stored date, the
        // dialog gets null.
        val selected = if (dateText.isNullOrEmpty()) {
            null
        } else {
            DateFormatter2.format(DateTime.parse(dateText, DateTimeFormat.forPattern("yyyy/MM/dd")), "yyyyMMdd")
        }
        DateInputDialog(requireActivity(), callback, selected, min).show()
    }

    override fun showTimePicker(callback: (Int, Int) -> Unit) {
        TimePickerDialog(requireActivity(), callback, selectedDate?.hourOfDay, selectedDate?.minuteOfHour).show()
    }

    override fun setTime(hour: Int, minute: Int) {
        // For example, hour 9 and minute 5 become "09:05" before formatting for display.
        val timeString = String.format("%02d:%02d", hour, minute)
        // The tag keeps today's date and the current seconds, changing only the hour and minute.
        binding.timeTxt.tag = DateTime.now().withHourOfDay(hour).withMinuteOfHour(minute)
        binding.timeTxt.text = DateFormatter.formatTime(timeString)
    }

    override fun setDateText(dateText: String?) {
        binding.dateTxt.tag = dateText
        binding.dateTxt.text = dateText
    }

    override fun setSaveButtonSelected(selected: Boolean) {
        binding.saveButton.isSelected = selected
    }

    override fun setSelectButtonVisible(visible: Boolean) {
        binding.selectButton.visibility = if(visible) View.VISIBLE else View.GONE
    }

    override fun setSubmitLabel(isEditing: Boolean) {
        binding.saveButton.text = if(isEditing) "수정 완료" else "등록 완료"
    }

    override fun finishWithResult() {
        // Unlike closeWithResult, this also hides the keyboard before returning RESULT_OK.
        super.finishWithResult()
        hideKeyboard()
        (requireActivity() as BaseActivity).setResult(Activity.RESULT_OK)
        closeScreen()
    }

    override fun closeWithResult() {
        (requireActivity() as BaseActivity).setResult(Activity.RESULT_OK)
        closeScreen()
    }

    override fun bindListeners() {
        binding.feverReducerSelectButton.setOnClickListener(presenter.feverReducerSelectClickListener())
        binding.dateButton.setOnClickListener(presenter.dateClickListener())
        binding.timeButton.setOnClickListener(presenter.timeClickListener())
        binding.selectButton.setOnClickListener(presenter.selectClickListener())
        binding.saveButton.setOnClickListener(presenter.saveClickListener())

        // 기본값 설정
        binding.weightEditText.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter())
        binding.dosageEditText.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter())
        // Text and tag are both set to today's formatted date, so dateText matches the label until
        // the user picks another date.
        binding.dateTxt.text = DateFormatter2.formatDate(DateTime.now())
        binding.dateTxt.tag = DateFormatter2.formatDate(DateTime.now())

        binding.timeTxt.text = DateTime.now().toString(DateTimeFormat.forPattern("a hh:mm"))
        binding.timeTxt.tag = DateTime.now()

        // Passing false removes the date and time click listeners just attached above and disables
        // both buttons. Passing true leaves them active.
        updateTimeControls(child.birthDate.isChild)
    }

    override fun showFeverReducer(feverReducer: FeverReducer?) {
        binding.dosageLabel.text = String.format("복용량 (%s)", feverReducer?.feverReducerForm?.title)
        binding.dosageEditText.setSuffix(String.format(" %s", feverReducer?.feverReducerForm?.title))
    }

    override fun showGuideMessage(feverReducer: FeverReducer?, weightText: String?) {
        Logger2.log("message : $feverReducer, $weightText")
        val message = if (feverReducer == null || weightText.isNullOrEmpty()) {
            null
        } else {
            // The weight string goes straight into the message as the dose figure. It is not
            // recalculated here.
            buildGuideMessage(feverReducer.feverReducerName, weightText, feverReducer.feverReducerForm)
        }
        // A null message clears any previous guide text when either the reducer or the weight is
        // missing.
        binding.guideMessage.text = message
    }

    fun buildGuideMessage(name: String?, weight: String?, form: FeverReducerFormType): SpannableStringBuilder {
        val ssb = SpannableStringBuilder("${name}의 ")
        // The span starts after the "name의 " prefix. For an input of name X, weight 5 and form
        // title T, the spanned part is "1회 권장 복용량은 5 T", and the trailing " 입니다." stays outside
        // it.
        val startSpanIndex = ssb.length

        ssb.append("1회 권장 복용량은 ")
        ssb.append(weight)
        ssb.append(" ${form.title}")
        SpanHelper.withSpan(ssb, startSpanIndex)

        ssb.append(" 입니다.")
        return ssb
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(String.format("해열제 %s", if (feverReducer != null) "수정" else "등록"))
        // The presenter starts before onViewReady and before the time-tick receiver is registered.
        presenter.start()

        onViewReady()
        (requireActivity() as BaseActivity).registerReceiver(presenter.timeTickReceiver(), IntentFilter(Intent.ACTION_TIME_TICK))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        feverReducer = arguments?.getParcelable("feverReducer")
        // This fails unless newInstance or an equivalent supplied a "child" argument. The
        // presenter is initialized only after both arguments are read and setUp has run.
        child = arguments?.getParcelable<Child>("child") as Child

        setUp()
        presenter.initialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FeverReducerManagementBinding.inflate(inflater, container, false);
        return binding.root
    }

    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)
        presenter.onActivityResultEvent(activityResultEvent)
    }

    override fun onDestroy() {
        // The presenter is disposed before the base fragment tears down.
        presenter.dispose()

        super.onDestroy()
    }

    override fun onDestroyView() {
        (requireActivity() as BaseActivity).unregisterReceiver(presenter.timeTickReceiver())
        super.onDestroyView()
    }

    override fun showSelectedFeverReducer(feverReducer: FeverReducer?) {
        // The tag is what selectedFeverReducer later returns, so setting the text alone would
        // leave the selection unchanged.
        binding.feverReducerName.tag = feverReducer
        binding.feverReducerName.text = feverReducer?.feverReducerName
    }

    override fun submitFeverReducer() {
        // This broadcasts the current selection through app events, and the selection may be null.
        appEvents().feverReducerSelected().emit(selectedFeverReducer)
    }

    fun updateTimeControls(isToday: Boolean) {
        if (!isToday) {
            binding.dateButton.setOnClickListener(null)
            binding.timeButton.setOnClickListener(null)
        }

        binding.dateButton.isEnabled = isToday
        binding.timeButton.isEnabled = isToday
    }

    companion object {
        /**
         * The bundle keys here must match the ones read in onCreate. A null feverReducer starts
         * the screen in register mode.
         */
        fun newInstance(child: Child, feverReducer: FeverReducer?): FeverReducerManagementFragment {
            val fragment = FeverReducerManagementFragment()
            val bundle = Bundle()
            bundle.putParcelable("child", child)
            bundle.putParcelable("feverReducer", feverReducer)

            fragment.arguments = bundle

            return fragment
        }
    }
}
