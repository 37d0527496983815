/*
 * Computes evenly spaced, round-valued tick positions for a chart axis and writes tick labels into
 * a char buffer without building strings. computeTicks fills a reusable AxisValues with the count,
 * the values and the decimals labels need, and formatLabel then takes that decimals count for each
 * value.
 */
package app.chart.theme

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

object AxisTicks {

    val POWERS_OF_TEN = intArrayOf(1, 10, 100, 1000, 10_000, 100_000, 1_000_000)

    fun computeTicks(min: Float, max: Float, count: Int, outValues: AxisValues) {
        val range = (max - min).toDouble()
        if (count == 0 || range <= 0.0) {
            outValues.count = 0
            outValues.values = FloatArray(0)
            return
        }
        // The interval is rounded to one significant digit and lifted to ten times its magnitude
        // if that digit exceeds 5: a range of 35 over 5 gives 7, which becomes 10, while 100 over
        // 5 stays 20.
        val rawInterval = range / count
        var interval = roundToSignificant(rawInterval).toDouble()
        val intervalMag = 10.0.pow(log10(interval).toInt().toDouble())
        val intervalSig = (interval / intervalMag).toInt()
        if (intervalSig > 5) interval = floor(10.0 * intervalMag)
        var first = ceil(min / interval) * interval
        // Raising last by one ulp keeps the final tick in the loop despite floating error: min 0,
        // max 100 and interval 20 give 6 ticks.
        val last = nextUp(floor(max / interval) * interval)
        var n = 0
        var f = first
        while (f <= last) { n++; f += interval }
        outValues.count = n
        // The array only grows, so entries past count can be stale.
        if (outValues.values.size < n) outValues.values = FloatArray(n)
        for (i in 0 until n) {
            outValues.values[i] = first.toFloat()
            first += interval
        }
        if (interval < 1) {
            outValues.decimals = ceil(-log10(interval)).toInt()
        } else {
            outValues.decimals = 0
        }
    }

    /**
     * Writes the label right-aligned, ending just before end, and returns how many chars it used:
     * -12.5 with 1 decimal fills five.
     */
    fun formatLabel(
        cs: CharArray, value: Float, end: Int, decimals: Int,
        decimalSeparator: Char,
    ): Int {
        if (decimals >= POWERS_OF_TEN.size) {
            cs[end - 1] = '.'
            return 1
        }
        if (value == 0f) {
            cs[end - 1] = '0'
            return 1
        }
        var pos = end
        var decimalCount = 0
        val negative = value < 0
        val magnitude = if (negative) -value else value
        val digits = if (decimals > POWERS_OF_TEN.size) POWERS_OF_TEN.size - 1 else decimals
        var v = Math.round(magnitude * POWERS_OF_TEN[digits]).toLong()
        pos--
        while (v != 0L || decimalCount < digits + 1) {
            val digit = (v % 10).toInt()
            v /= 10
            cs[pos] = (digit + '0'.code).toChar()
            pos--
            decimalCount++
            if (decimalCount == digits) {
                cs[pos] = decimalSeparator
                pos--
                decimalCount++
            }
        }
        if (cs[pos + 1] == decimalSeparator) {
            cs[pos] = '0'
            pos--
            decimalCount++
        }
        if (negative) {
            cs[pos] = '-'
            decimalCount++
        }
        return decimalCount
    }

    fun nextUp(value: Double): Double {
        if (value.isNaN() || value == Double.POSITIVE_INFINITY) return value
        // Adding 0.0 turns -0.0 into +0.0, so the bit step always moves toward positive infinity.
        val d = value + 0.0
        val bits = java.lang.Double.doubleToRawLongBits(d)
        return java.lang.Double.longBitsToDouble(bits + if (d >= 0.0) 1L else -1L)
    }

    fun roundToSignificant(d: Double): Float {
        val abs = if (d < 0) -d else d
        val lb = log10(abs).toFloat()
        val cl = ceil(lb.toDouble()).toFloat()
        val pwr = 10f.pow(1 - cl.toInt())
        return Math.round(d * pwr) / pwr
    }
}
