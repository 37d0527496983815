package app.di

import com.valdevio.dallalia.R

/** The page indicator's default dimension ids, under the names it reads. */
object DimenIds {
    @JvmField val strokeWidth: Int = R.dimen.c5ui_indicator_stroke_width
    @JvmField val radius: Int = R.dimen.c5ui_indicator_radius
    @JvmField val lineIndicatorLineWidth: Int = R.dimen.khome_line_indicator_line_width
    @JvmField val lineIndicatorGapWidth: Int = R.dimen.khome_line_indicator_gap_width
    @JvmField val lineIndicatorStrokeWidth: Int = R.dimen.khome_line_indicator_stroke_width
}
