/*
 * Stand-in for com.prolificinteractive:material-calendarview (not served here): written from this
 * app's callers. A view that shows one month as a grid of days (weeks start on Sunday), with arrows
 * to the previous and next month inside the minimum/maximum dates, selects the tapped day (single
 * selection), tells its listeners, and draws the decorators' spans and backgrounds on each day.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Each month is drawn as six fixed rows of text cells that are rebuilt in full on every change;
 * the library instead pages months in a ViewPager that also changes month on a swipe, which this
 * stub has no way to do.
 */
public class MaterialCalendarView extends LinearLayout {

    private static final int WEEKS = 6;

    private final TextView titleView;
    private final ImageView leftArrow;
    private final ImageView rightArrow;
    private final LinearLayout grid;
    private final List<DayViewDecorator> decorators = new ArrayList<>();

    private LocalDate currentMonth = LocalDate.now().withDayOfMonth(1);
    private CalendarDay minDate;
    private CalendarDay maxDate;
    private CalendarDay selectedDate;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private TitleFormatter titleFormatter = new DateFormatTitleFormatter(DateTimeFormatter.ofPattern("LLLL yyyy"));
    /**
     * The default selection colour is a fixed colour here; the library takes it from the
     * mcv_selectionColor attribute and otherwise from the theme's accent colour.
     */
    private int selectionColor = 0xFFA8E6CF;
    private int tileHeightPx;
    private int titleAnimationOrientation;
    private boolean pagingEnabled = true;
    private boolean dynamicHeightEnabled;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to LinearLayout; the library reads its mcv_ attributes (tile size,
     * selection colour, arrows, first day of week and others) from them, and this stub reads none.
     */
    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tileHeightPx = dp(44);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        leftArrow = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        rightArrow = new ImageView(context);
        header.addView(leftArrow, new LayoutParams(dp(32), dp(32)));
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(rightArrow, new LayoutParams(dp(32), dp(32)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        leftArrow.setOnClickListener(v -> goToMonth(currentMonth.minusMonths(1)));
        rightArrow.setOnClickListener(v -> goToMonth(currentMonth.plusMonths(1)));

        LinearLayout weekDays = new LinearLayout(context);
        weekDays.setOrientation(HORIZONTAL);
        // Weeks always start on Sunday here, whatever the locale; the library takes the first day
        // of the week from the locale unless it is set.
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(DayOfWeek.SUNDAY.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            weekDays.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        for (int w = 0; w < WEEKS; w++) {
            LinearLayout week = new LinearLayout(context);
            week.setOrientation(HORIZONTAL);
            for (int d = 0; d < 7; d++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(this::onDayClick);
                week.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            grid.addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, tileHeightPx));
        }
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public void setTileHeightDp(int heightDp) {
        tileHeightPx = dp(heightDp);
        for (int w = 0; w < WEEKS; w++) {
            grid.getChildAt(w).getLayoutParams().height = tileHeightPx;
        }
        grid.requestLayout();
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
        render();
    }

    /** Kept for the caller; month changes are shown without animation here. */
    public void setTitleAnimationOrientation(int orientation) {
        titleAnimationOrientation = orientation;
    }

    /** Whether the arrows page to the previous and next month. */
    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
        render();
    }

    /** When false, every month takes six weeks' height; when true, only the weeks it spans. */
    public boolean isDynamicHeightEnabled() {
        return dynamicHeightEnabled;
    }

    public void setDynamicHeightEnabled(boolean enabled) {
        dynamicHeightEnabled = enabled;
        render();
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        render();
    }

    public void setLeftArrow(int drawableRes) {
        leftArrow.setImageResource(drawableRes);
    }

    public void setRightArrow(int drawableRes) {
        rightArrow.setImageResource(drawableRes);
    }

    /** The day the last tap selected, or null. */
    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    public State state() {
        return new State(minDate, maxDate);
    }

    public void addDecorators(DayViewDecorator... added) {
        decorators.addAll(Arrays.asList(added));
        render();
    }

    /** Asks every decorator again, e.g. after one of them changed its days. */
    public void invalidateDecorators() {
        render();
    }

    private void onDayClick(View cell) {
        Object tag = cell.getTag();
        if (!(tag instanceof CalendarDay) || !isInRange((CalendarDay) tag)) {
            return;
        }
        selectedDate = (CalendarDay) tag;
        render();
        if (dateListener != null) {
            dateListener.onDateSelected(this, selectedDate, true);
        }
    }

    private void goToMonth(LocalDate month) {
        if (!pagingEnabled || !monthInRange(month)) {
            return;
        }
        currentMonth = month;
        render();
        if (monthListener != null) {
            monthListener.onMonthChanged(this, CalendarDay.from(currentMonth));
        }
    }

    /** Whether any day of the month that starts at the given date lies inside the bounds. */
    private boolean monthInRange(LocalDate month) {
        LocalDate last = month.plusMonths(1).minusDays(1);
        return (minDate == null || !last.isBefore(minDate.getDate()))
                && (maxDate == null || !month.isAfter(maxDate.getDate()));
    }

    private boolean isInRange(CalendarDay day) {
        return (minDate == null || !day.isBefore(minDate)) && (maxDate == null || !day.isAfter(maxDate));
    }

    private void render() {
        if (grid == null) {
            return;
        }
        titleView.setText(titleFormatter.format(CalendarDay.from(currentMonth)));
        leftArrow.setVisibility(pagingEnabled && monthInRange(currentMonth.minusMonths(1)) ? VISIBLE : INVISIBLE);
        rightArrow.setVisibility(pagingEnabled && monthInRange(currentMonth.plusMonths(1)) ? VISIBLE : INVISIBLE);

        // Sunday first: getValue() is 1 (Monday) to 7 (Sunday).
        int offset = currentMonth.getDayOfWeek().getValue() % 7;
        int length = currentMonth.lengthOfMonth();
        int weeksUsed = (offset + length + 6) / 7;
        for (int w = 0; w < WEEKS; w++) {
            LinearLayout week = (LinearLayout) grid.getChildAt(w);
            week.setVisibility(!dynamicHeightEnabled || w < weeksUsed ? VISIBLE : GONE);
            for (int d = 0; d < 7; d++) {
                TextView cell = (TextView) week.getChildAt(d);
                int dayOfMonth = w * 7 + d - offset + 1;
                if (dayOfMonth < 1 || dayOfMonth > length) {
                    cell.setTag(null);
                    cell.setText("");
                    cell.setBackground(null);
                    cell.setEnabled(false);
                    continue;
                }
                bindDay(cell, CalendarDay.from(currentMonth.withDayOfMonth(dayOfMonth)));
            }
        }
    }

    private void bindDay(TextView cell, CalendarDay day) {
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
            }
        }
        SpannableString text = new SpannableString(String.valueOf(day.getDay()));
        for (Object span : facade.getSpans()) {
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        boolean enabled = isInRange(day);
        Drawable background = facade.getBackgroundDrawable();
        if (day.equals(selectedDate) && facade.getSelectionDrawable() != null) {
            background = facade.getSelectionDrawable();
        } else if (background == null && day.equals(selectedDate)) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(selectionColor);
            background = circle;
        }
        cell.setTag(day);
        cell.setText(text);
        cell.setBackground(background);
        cell.setEnabled(enabled);
        cell.setAlpha(enabled ? 1f : 0.4f);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** The bounds of the selectable dates; edit() gives a builder whose commit() applies new ones. */
    public class State {

        private final CalendarDay minimumDate;
        private final CalendarDay maximumDate;

        State(CalendarDay minimumDate, CalendarDay maximumDate) {
            this.minimumDate = minimumDate;
            this.maximumDate = maximumDate;
        }

        public StateBuilder edit() {
            return new StateBuilder(minimumDate, maximumDate);
        }
    }

    public class StateBuilder {

        private CalendarDay minimumDate;
        private CalendarDay maximumDate;

        StateBuilder(CalendarDay minimumDate, CalendarDay maximumDate) {
            this.minimumDate = minimumDate;
            this.maximumDate = maximumDate;
        }

        public StateBuilder setMinimumDate(CalendarDay date) {
            minimumDate = date;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay date) {
            maximumDate = date;
            return this;
        }

        /** Applies the bounds; the shown month moves inside them and a selection outside them is dropped. */
        public void commit() {
            minDate = minimumDate;
            maxDate = maximumDate;
            if (selectedDate != null && !isInRange(selectedDate)) {
                selectedDate = null;
            }
            if (maxDate != null && currentMonth.isAfter(maxDate.getDate())) {
                currentMonth = maxDate.getDate().withDayOfMonth(1);
            }
            if (minDate != null && currentMonth.plusMonths(1).minusDays(1).isBefore(minDate.getDate())) {
                currentMonth = minDate.getDate().withDayOfMonth(1);
            }
            render();
        }
    }
}
