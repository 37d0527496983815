/*
 * Runs the growth record form, turning what the user does into RegisterEvents for a
 * GrowthViewModel and applying what comes back. onCreate wires the views, starts observing, then
 * dispatches EnteredScreen with the ids that createIntent put in the intent. The state flow sets
 * the date text and whether complete is enabled. The effects flow shows or dismisses the progress
 * dialog, closes the screen, posts events, shows snackbars and opens the date picker.
 */
package com.valdevio.dallalia.feature.growth.register

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.click.DebouncedClickListener
import app.core.EventHub
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.growth.register.DecimalDigitsInputFilter
import app.growth.register.GrowthRegisterActivityBase
import com.valdevio.dallalia.feature.growth.databinding.ActivityGrowthRegisterBinding
import java.util.Calendar
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import ui.snackbar.BuiltSnackbar

/**
 * The growth record form of a child: the measuring day (today unless picked, from the child's birth date
 * on), the height and the weight; completing it sends the record and closes the form.
 */
class GrowthRegisterActivity : GrowthRegisterActivityBase<ActivityGrowthRegisterBinding>(ActivityGrowthRegisterBinding::inflate) {

    private val viewModel: GrowthViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        observe()
        // Missing extras become empty strings through orEmpty, so EnteredScreen never receives
        // null ids.
        viewModel.dispatch(
            RegisterEvent.EnteredScreen(
                userId = intent.getStringExtra(USER_ID).orEmpty(),
                familyMemberId = intent.getStringExtra(FAMILY_MEMBER_ID).orEmpty(),
            )
        )
    }

    private fun setupViews() = with(binding) {
        // Each click listener is wrapped in a DebouncedClickListener given 500. The close icon
        // sends Skip, the date text sends Back and the complete button sends Next.
        ivClose.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(RegisterEvent.Skip) })
        tvDate.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(RegisterEvent.Back) })
        // Both fields get a DecimalDigitsInputFilter with 3 and 2. Assigning filters replaces any
        // filters the layout set, such as a maximum length.
        etHeight.filters = arrayOf(DecimalDigitsInputFilter(3, 2))
        etWeight.filters = arrayOf(DecimalDigitsInputFilter(3, 2))
        etHeight.doAfterTextChanged { viewModel.dispatch(RegisterEvent.InputHeight(it?.toString().orEmpty())) }
        etWeight.doAfterTextChanged { viewModel.dispatch(RegisterEvent.InputWeight(it?.toString().orEmpty())) }
        btnComplete.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(RegisterEvent.Next) })
    }

    private fun observe() {
        // flowWithLifecycle collects only while the activity is at least STARTED, so UI updates
        // never reach a stopped screen.
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                binding.tvDate.text = state.date
                binding.btnComplete.isEnabled = state.isCompleteButtonEnabled
            }.launchIn(lifecycleScope)

        viewModel.effects
            .flowWithLifecycle(lifecycle)
            .onEach { effect ->
                when (effect) {
                    // Navigate shows the progress dialog. Complete, Dismiss and ShowSnackBar each
                    // take it down, and Dismiss also finishes the activity.
                    RegisterAction.SideEffect.Navigate -> supportFragmentManager.showProgressDialog()
                    RegisterAction.SideEffect.Complete -> supportFragmentManager.dismissProgressDialog()
                    RegisterAction.SideEffect.Dismiss -> {
                        supportFragmentManager.dismissProgressDialog()
                        finish()
                    }
                    RegisterAction.SideEffect.Refresh -> Unit
                    is RegisterAction.SideEffect.SendEventBus -> EventHub.post(effect.event)
                    is RegisterAction.SideEffect.ShowSnackBar -> {
                        supportFragmentManager.dismissProgressDialog()
                        BuiltSnackbar.Builder(binding.root).setMessage(effect.message).show()
                    }
                    is RegisterAction.SideEffect.ShowCalendarDialog -> showCalendar(effect.birthdate)
                }
            }.launchIn(lifecycleScope)
    }

    /** A day from the child's birth date (yyyyMMdd) to today; the picked day goes back as yyyy/MM/dd. */
    private fun showCalendar(birthDate: String) {
        val today = Calendar.getInstance()
        // DatePickerDialog counts months from 0 and LocalDate from 1, hence month + 1: a picked
        // month index of 2 becomes month 3 before formatting with SLASH. today is both the
        // starting day and the latest allowed day.
        DatePickerDialog(this, { _, year, month, day ->
            viewModel.dispatch(RegisterEvent.SelectDate(LocalDate(year, month + 1, day).toString(SLASH)))
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).apply {
            // birthDate has to match yyyyMMdd or LocalDate.parse throws. The earliest selectable
            // moment is the birth date at the start of the day, as toDate gives it in the default
            // time zone.
            datePicker.minDate = LocalDate.parse(birthDate, DateTimeFormat.forPattern("yyyyMMdd")).toDate().time
            datePicker.maxDate = today.timeInMillis
        }.show()
    }

    companion object {
        private const val USER_ID = "USER_ID"
        private const val FAMILY_MEMBER_ID = "FAMILY_MEMBER_ID"
        private val SLASH = DateTimeFormat.forPattern("yyyy/MM/dd")

        fun createIntent(context: Context, userId: String, familyMemberId: String): Intent =
            Intent(context, GrowthRegisterActivity::class.java)
                .putExtra(USER_ID, userId)
                .putExtra(FAMILY_MEMBER_ID, familyMemberId)
    }
}
