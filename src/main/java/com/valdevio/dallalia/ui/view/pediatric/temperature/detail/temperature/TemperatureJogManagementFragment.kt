/*
 * Screen for entering or editing a child's body temperature, with a date, a time, and a
 * temperature set by slider or by dialog. In onCreate the presenter is built by hand from the
 * arguments (child, optional existing reading, receipt flag) and started. The presenter drives the
 * screen through the setters and reads it back through the getters and text observables. The
 * chosen date and time are kept as DateTime objects in the view tags, apart from their display
 * text. While the view exists, a time-tick receiver from the presenter is registered with the
 * activity. Submit success or closeWithResult sets RESULT_OK and finishes.
 */
package com.valdevio.dallalia.ui.view.pediatric.temperature.detail.temperature

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseActivity
import base.BaseFragment
import com.valdevio.dallalia.presentation.enumeration.InputType
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.pediatric.temperature.BodyTemperature
import com.jakewharton.rxbinding3.widget.textChanges
import config.AppConfigHolder
import databinding.FragmentTemperatureJogManagementBinding
import dialog.DateInputDialog
import dialog.HeightInputDialog
import dialog.TimeInputDialog
import io.reactivex.Observable
import navigation.ChildNavigator
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import temperaturecontract.TemperatureJogView
import temperaturepresenter.TemperatureJogPresenter
import util.DateFormatter
import util.DateTextFormatter

class TemperatureJogManagementFragment : BaseFragment(), TemperatureJogView {

    /**
     * Assigned in onCreate rather than injected, so anything that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: TemperatureJogPresenter

    lateinit var binding: FragmentTemperatureJogManagementBinding

    lateinit var child: Child

    override fun setDeleteVisible(visible: Boolean) {
        binding.deleteButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The tag, not the text, is the source of truth. Returns null if the tag is unset or not a
     * DateTime.
     */
    override fun selectedDate(): DateTime? {
        return binding.tvTempDate.tag as? DateTime
    }

    override fun selectedTime(): DateTime? {
        return binding.timeText.tag as? DateTime
    }

    override fun setSliderValue(value: Float) {
        binding.temperatureSlider.value = value
    }

    override fun setTemperatureText(temperature: String) {
        // For example, "36.5" becomes "36.5°C". temperatureInputText and showTemperatureInput
        // strip the suffix off again.
        binding.tvTemperature.setText(String.format("%s%s", temperature, "°C"))
    }

    override fun setSubmitLabel(isEdit: Boolean) {
        binding.submitButton.text = if (isEdit) "수정 완료" else "등록 완료"
    }

    override fun setReceiptVisible(visible: Boolean) {
        if (visible) {
            binding.receiptIcon.visibility = View.VISIBLE
            // Also stores the flag in the shared app config, which setupListeners reads to decide
            // on the icon.
            AppConfigHolder.config().isReceiptEnabled = true
        } else {
            binding.receiptIcon.visibility = View.GONE
            AppConfigHolder.config().isReceiptEnabled = false
        }
    }

    override fun setSubmitSelected(selected: Boolean) {
        binding.submitButton.isSelected = selected
    }

    override fun setDate(date: DateTime?) {
        // The tag is set before the text, so anything reacting to the text change already sees the
        // new date in selectedDate.
        binding.tvTempDate.tag = date
        binding.tvTempDate.setText(DateTextFormatter.format(date, "yyyy/MM/dd"))
    }

    override fun observeDate(): Observable<CharSequence> {
        // share() lets several subscribers use one text watcher.
        return binding.tvTempDate.textChanges().share()
    }

    override fun navigateToChild() {
        ChildNavigator.navigate(requireHostActivity().navigationContext(), 3)
        finishScreen()
    }

    override fun temperatureValue(): String {
        // The slider Float turns into a string, so 36.5f gives "36.5".
        return binding.temperatureSlider.value.toString()
    }

    override fun temperatureInputText(): String {
        return binding.tvTemperature.text.toString().replace("°C", "")
    }

    override fun observeTemperature(): Observable<CharSequence> {
        return binding.tvTemperature.textChanges().share()
    }
    override fun dateChanges(): Observable<CharSequence> {
        return binding.tvTempDate.textChanges().share()
    }

    override fun onSubmitSuccess() {
        super.onSubmitSuccess()
        hideKeyboard()
        (requireBaseActivity() as BaseActivity).setResult(Activity.RESULT_OK)
        finishScreen()
    }

    override fun closeWithResult() {
        (requireBaseActivity() as BaseActivity).setResult(Activity.RESULT_OK)
        finishScreen()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFragment()
        val bodyTemperature = arguments?.getParcelable<BodyTemperature>("bodyTemperature")
        // Requires arguments as built by newInstance. A missing child or missing Bundle fails the
        // cast.
        val child = arguments?.getParcelable("child") as Child
        child.also { this.child = it }

        val isReceiptPage: Boolean = arguments?.getBoolean("isReceiptPage") as Boolean
        // The presenter gets this view before binding exists, and onViewReady comes later in
        // onViewCreated.
        presenter = TemperatureJogPresenter(this, child, bodyTemperature, isReceiptPage).also(TemperatureJogPresenter::start)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTemperatureJogManagementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        (requireBaseActivity() as BaseActivity).unregisterReceiver(presenter.timeTickReceiver())
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle("체온관리")
        presenter.onViewReady()
        initView()
        (requireBaseActivity() as BaseActivity).registerReceiver(presenter.timeTickReceiver(), IntentFilter(Intent.ACTION_TIME_TICK))
    }

    override fun setupListeners() {
        binding.dateLayout.setOnClickListener(presenter.dateClickListener())
        binding.timeLayout.setOnClickListener(presenter.timeClickListener())

        binding.submitButton.setOnClickListener(presenter.submitClickListener())
        binding.deleteButton.setOnClickListener(presenter.deleteClickListener())

        binding.tempLayout.setOnClickListener(presenter.tempLayoutClickListener())
        binding.temperatureSlider.setListener(presenter.sliderListener())

        binding.frameLayout.setOnClickListener(presenter.frameClickListener())
        binding.receiptIcon.setOnClickListener(presenter.helpClickListener())

        // Defaults both fields to the current moment. The tags come from separate DateTime.now()
        // calls.
        binding.tvTempDate.setText(DateTextFormatter.toDisplayDate(DateTime.now()))
        binding.tvTempDate.tag = DateTime.now()

        binding.timeText.setText(DateTime.now().toString(DateTimeFormat.forPattern("a hh:mm")))
        binding.timeText.tag = DateTime.now()

        // When isChild() is false, the date and time click listeners just set above are removed
        // again.
        setDateInputsEnabled(child.birthDate.isChild())

        // This only shows the icon; the icon is hidden through setReceiptVisible.
        if (AppConfigHolder.config().isReceiptEnabled) {
            binding.receiptIcon.visibility = View.VISIBLE
        }
    }

    override fun showTemperatureInput() {
        HeightInputDialog(
            requireBaseActivity(),
            InputType.TEMPERATURE,
            binding.tvTemperature.text.toString().replace("°C", ""),
            "확인",
        ) { forwardTemperature(it) }.apply {
            // The dialog limits entry to 30.0 to 42.0.
            setRange(30.0f, 42.0f)
            show()
        }
    }

    override fun showDateInput(initialDate: String?, onConfirm: (String) -> Unit) {
        // The dialog gets the tagged date in yyyyMMdd form, or null when no date is tagged.
        val initDate = selectedDate()?.let {
            DateTextFormatter.format(DateTime(it), "yyyyMMdd")
        }

        DateInputDialog(requireBaseActivity(), onConfirm, initDate, initialDate).show()
    }

    override fun showTimePicker(callback: (Int, Int) -> Unit) {
        val selectedTime = selectedTime()
        // Preselects the tagged hour and minute. Both are null when the tag is missing.
        TimeInputDialog(requireBaseActivity(), callback, selectedTime?.hourOfDay, selectedTime?.minuteOfHour).show()
    }

    override fun onTimeSelected(hour: Int, minute: Int) {
        // Hour 9 and minute 5 give "09:05" for display. The stored DateTime keeps today's date and
        // the current seconds.
        val time = String.format("%02d:%02d", hour, minute)
        val dateTime = DateTime.now().withHourOfDay(hour).withMinuteOfHour(minute)

        binding.timeText.tag = dateTime
        binding.timeText.setText(DateFormatter.toDisplayTime(time))
    }

    fun setDateInputsEnabled(
        enabled: Boolean,
    ) {
        // Enabling does not reattach listeners; those come only from setupListeners.
        if (!enabled) {
            binding.dateLayout.setOnClickListener(null)
            binding.timeLayout.setOnClickListener(null)
        }
        binding.tvTempDate.isEnabled = enabled
        binding.timeText.isEnabled = enabled

        val visibility = if (enabled) View.VISIBLE else View.GONE
        binding.dateHint.visibility = visibility
        binding.timeHint.visibility = visibility
    }

    private fun forwardTemperature(
        value: String?,
    ) {
        // A null from the dialog is ignored. A non-numeric value makes toFloat throw
        // NumberFormatException.
        if (value == null) {
            return
        }
        setTemperatureText(value)
        setSliderValue(value.toFloat())
    }

    companion object {
        /**
         * These keys must match the ones read in onCreate.
         */
        fun newInstance(
            child: Child,
            bodyTemperature: BodyTemperature?,
            isReceiptPage: Boolean,
        ): TemperatureJogManagementFragment {
            return TemperatureJogManagementFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("child", child)
                    putParcelable("bodyTemperature", bodyTemperature)
                    putBoolean("isReceiptPage", isReceiptPage)
                }
            }
        }
    }
}
