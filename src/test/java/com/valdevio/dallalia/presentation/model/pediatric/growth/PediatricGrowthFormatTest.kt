/*
 * Checks the display text of a growth entry: values are rounded to at most two decimals, trailing
 * zeros and a bare point are dropped, and a missing height shows as empty.
 */
package com.valdevio.dallalia.presentation.model.pediatric.growth

import org.junit.Assert.assertEquals
import org.junit.Test

class PediatricGrowthFormatTest {

    @Test
    fun heightAndWeightShowAtMostTwoDecimalsWithoutTrailingZeros() {
        val growth = PediatricGrowth(currentHeight = 85.30, currentWeight = 12.0, measurementDate = "2024-01-03")
        assertEquals("85.3", growth.decimalFormatHeight)
        assertEquals("12", growth.decimalFormatWeight)
        // 7.126 rounds up to 7.13.
        assertEquals("7.13", PediatricGrowth(7.126, 1.0, "2024-01-03").decimalFormatHeight)
    }

    @Test
    fun aMissingHeightShowsAsEmpty() {
        assertEquals("", PediatricGrowth(null, 12.0, "2024-01-03").decimalFormatHeight)
    }
}
