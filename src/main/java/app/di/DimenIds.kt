package app.di

import com.valdevio.dallalia.R

/** The page indicator's default dimension ids, under the names it reads. */
object DimenIds {
    @JvmField val strokeWidth: Int = R.dimen.circle_indicator_default_stroke_width
    @JvmField val radius: Int = R.dimen.circle_indicator_default_radius
    @JvmField val lineIndicatorLineWidth: Int = R.dimen.line_indicator_default_line_width
    @JvmField val lineIndicatorGapWidth: Int = R.dimen.line_indicator_default_gap_width
    @JvmField val lineIndicatorStrokeWidth: Int = R.dimen.line_indicator_default_stroke_width
}
