package com.valdevio.dallalia.ui.custom

import com.valdevio.dallalia.R
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The views read their attributes by fixed index, so the declared attributes must sort into the
 * positions that the views read.
 */
class StyleableOrderTest {

    @Test
    fun flowConstraintLayoutReadsGapsAndOrientationAtTheirDeclaredIndices() {
        assertEquals(R.styleable.FlowConstraintLayout_flowHorizontalGap, FlowConstraintLayout.horizontalGapRes)
        assertEquals(R.styleable.FlowConstraintLayout_flowOrientation, FlowConstraintLayout.orientationRes)
        assertEquals(R.styleable.FlowConstraintLayout_flowVerticalGap, FlowConstraintLayout.verticalGapRes)
    }

    @Test
    fun ratioImageViewReadsItsRatioAtIndexZero() {
        assertEquals(0, R.styleable.RatioImageView_ratio)
    }
}
