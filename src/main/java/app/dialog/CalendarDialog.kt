/*
 * Bottom-anchored dialog that shows a MaterialCalendarView, lets the user tap a day, and passes
 * that day to confirmClickListener as a midnight DateTime when the title view is tapped. onCreate
 * inflates the binding, sizes the window, limits the selectable range through monthConfigurator
 * and stacks the day decorators. The lazily created SelectedDayDecorator is the state shared by
 * the two handlers: onDateSelected stores the tapped day in it, and onConfirmClick reads it back.
 * When claimFragment is true, the range runs from two years before today up to today; otherwise it
 * starts at today and has no upper bound.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import app.calendar.decorator.AllDaysDecorator
import app.calendar.decorator.RangeDecorator
import app.calendar.decorator.SaturdayDecorator
import app.calendar.decorator.SelectedDayDecorator
import app.calendar.decorator.SundayDecorator
import app.calendar.decorator.TodayDecorator
import app.theme.StyleRes
import org.joda.time.DateTime
import app.ui.DisplayUtil
import app.ui.binding3.CalendarBinding
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter
import com.valdevio.dallalia.R
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * 날짜 선택 팝업
 * @param title String
 */
class CalendarDialog(

    context: Context,

    private val title : String?,

    private val claimFragment: Boolean,

    /**
     * 날짜 선택 리스너
     */
    private val confirmClickListener: (DateTime) -> Unit

        ) : BaseDialog(context, StyleRes.dialogTheme), OnDateSelectedListener, OnMonthChangedListener {

    /**
     * Assigned in onCreate, so onDateSelected and the click handlers depend on onCreate having run
     * first.
     */
    private lateinit var binding: CalendarBinding

    /**
     * Created on first use, which is the addDecorators call in onCreate; this one instance both
     * draws the chosen day and holds selectedDay for confirmation.
     */
    private val controller : SelectedDayDecorator by lazy {
        createController(context)
    }


    /**
     * Captured once at construction, so the range limits and the RangeDecorator start use this day
     * even if the dialog stays open past midnight.
     */
    private val now : LocalDate = LocalDate.now()

    /**
     * Runs in init so the no-title request comes before setContentView in onCreate, which Dialog
     * requires.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Curried: the Boolean picks the range rule, and the returned function edits a StateBuilder
     * and returns it.
     */
    private val monthConfigurator: (Boolean) -> (MaterialCalendarView.StateBuilder) -> MaterialCalendarView.StateBuilder =
        :: buildMonthConfigurator




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CalendarBinding.inflate(layoutInflater)

        setContentView(binding.root)


        // Passes the full screen width from DisplayUtil to applyWindowLayout.
        applyWindowLayout(DisplayUtil.getScreenWidth())

        applyDialogWindowStyle()

        binding.calendarView.apply {
            setOnDateChangedListener(this@CalendarDialog)
            setOnMonthChangedListener(this@CalendarDialog)

            setTileHeightDp(40)
            // The month header reads as year and month in Korean, for example "2020년 02월".
            setTitleFormatter(DateFormatTitleFormatter(DateTimeFormatter.ofPattern("yyyy년 MM월")))
            setTitleAnimationOrientation(1)
            isPagingEnabled = true
            isDynamicHeightEnabled = false

            selectionColor = ContextCompat.getColor(context, R.color.selection)


            setRightArrow(R.drawable.arrowRight)
            setLeftArrow(R.drawable.arrowLeft)


            // Applies the range rule for claimFragment to a fresh state editor; the limits only
            // take effect once commit() runs.
            val config = monthConfigurator(claimFragment)(
                state().edit()
            )
            config.commit()

            // The weekend decorators get CalendarDay.today(), evaluated at this point rather than
            // taken from now; controller is added last.
            addDecorators(

                AllDaysDecorator(
                    context = context
                ),

                RangeDecorator(
                    context = context,
                    startDate = now.toCalendarDay(),
                    useStartOffset = claimFragment
                ),

                SundayDecorator(
                    DecoratorOptions.Sunday(
                        context = context,
                        minDate = CalendarDay.today(),
                        isClaimFragment = claimFragment,
                        color = R.color.sunday
                    )
                ),

                SaturdayDecorator(
                    DecoratorOptions.Saturday(
                        context = context,
                        minDate = CalendarDay.today(),
                        isClaimFragment = claimFragment,
                        color = R.color.saturday
                    )
                ),

                TodayDecorator(
                    mContext = context
                ),

                controller
            )
        }


        // The image view closes the dialog, and the title view acts as the confirm button.
        binding.imageView.setOnClickListener(::onCancelClick)
        binding.titleView.setOnClickListener(::onConfirmClick)
    }


    /**
     * 닫기 버튼 클릭
     *
     * @param view View
     */
    private fun onCancelClick(view: View) {
        // Closes through onBackPressed, so the dialog ends just as it would with the back key.
        onBackPressed()
    }


    /**
     * 확인 버튼 클릭
     *
     * @param view View
     */
    private fun onConfirmClick(view: View){

        // Before any day is tapped, selectedDay is null and the tap does nothing, so the dialog
        // stays open.
        controller.selectedDay?.also {

            // CalendarDay months are 1-based, as Joda expects; a tap on the 20th of February 2020
            // yields DateTime(2020, 2, 20, 0, 0) in the default zone.
            confirmClickListener(DateTime(it.year, it.month, it.day, 0, 0))

            onBackPressed()
        }
    }


    private fun createController(context: Context) : SelectedDayDecorator {
        return SelectedDayDecorator(
            context = context
        )
    }


    /**
     * Both branches return the editor chain, so the lambda always hands back the StateBuilder it
     * received.
     */
    private fun buildMonthConfigurator(claimFragment: Boolean) : (MaterialCalendarView.StateBuilder) -> MaterialCalendarView.StateBuilder {
        return { editor ->


            if(claimFragment) {
                // threeten clamps the day, so two years before 29 February becomes 28 February.
                val minDate = now.minusYears(2)


                editor.setMinimumDate(minDate.toCalendarDay())
                    .setMaximumDate(now.toCalendarDay())
            }
            else{


                // Only a lower bound: past days cannot be selected, and later months stay open.
                editor.setMinimumDate(now.toCalendarDay())
            }
        }
    }

    /**
     * The selected flag is not checked, so every selection event records its day.
     */
    override fun onDateSelected(
        widget: MaterialCalendarView,
        date: CalendarDay,
        selected: Boolean) {

        //상단 타이틀 SetText
        val textFormat = DateTimeFormatter.ofPattern("yyyy년 MM월 dd일 선택")
        //2020년 02월 20일 선택

        binding.titleView.text = textFormat.format(date.date)

        binding.titleView.isSelected = true

        val controller = controller

        // Stores the day in the shared decorator; onConfirmClick reads it from there.
        controller.setDate(date.date)

        // Decorators are re-evaluated only when invalidated, so without this call the highlight
        // would not move to the new day.
        widget.invalidateDecorators()
    }

    /**
     * 월간 상태 변경시
     * @param widget MaterialCalendarView
     * @param date CalendarDay
     */
    override fun onMonthChanged(widget: MaterialCalendarView, date: CalendarDay) {

    }


    /**
     * A member extension, so it can only be used inside this dialog.
     */
    fun LocalDate.toCalendarDay() : CalendarDay {
        return CalendarDay.from(this)
    }


    /**
     * Per-decorator settings for the weekend decorators; this dialog never passes maxDate, so it
     * stays null.
     */
    sealed class DecoratorOptions {

        data class Sunday(

            val context: Context,

            val minDate: CalendarDay? = null,

            val maxDate: CalendarDay? = null,

            val isClaimFragment: Boolean = false,

            val color: Int
        ): DecoratorOptions()

        data class Saturday(

            val context: Context,

            val minDate: CalendarDay? = null,

            val maxDate: CalendarDay? = null,

            val isClaimFragment: Boolean = false,

            val color: Int
        ): DecoratorOptions()
    }

}
