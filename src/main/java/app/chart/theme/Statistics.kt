/*
 * Turns a value into a percentile score from 1 to 100. It transforms the value against a mean and
 * spread, then passes the result through a polynomial approximation of the cumulative normal
 * distribution.
 */
package app.chart.theme

import kotlin.math.roundToInt
import kotlin.math.exp
import kotlin.math.pow

abstract class Statistics {
    companion object {
        fun cumulativeNormal(d: Double): Double {
            val a = 0.2316419
            val b = 0.31938153
            val c = -0.356563782
            val d2 = 1.781477937
            val e = -1.821255978
            val f = 1.330274429
            val g = 0.39894228

            return if (d >= 0.0) {
                val tt = 1.0 / (1.0 + a * d)
                1.0 - g * exp(-d * d / 2.0) * tt *
                        ((((((f * tt) + e) * tt) + d2) * tt + c) * tt + b)
            } else {
                val tt = 1.0 / (1.0 - a * d)
                g * exp(-d * d / 2.0) * tt *
                        ((((((f * tt) + e) * tt) + d2) * tt + c) * tt + b)
            }
        }

        fun toPercentileScore(
            power: Double,
            mean: Double,
            standardDeviation: Double,
            average: Double,
            min: Double,
            max: Double
        ): Int {
            if (average <= min) return 1
            if (average >= max) return 100

            // The argument is ((average/mean)^power − 1)/(power·sd). An average equal to the mean
            // gives 0, which maps to about 0.5 and a score of 50. A result that rounds to 0 is
            // raised to 1.
            return when (val normal = (cumulativeNormal(
                ((average / mean).pow(power) - 1) / (power * standardDeviation)
            ) * 100).roundToInt()) {
                0 -> 1
                in 1..99 -> normal
                else -> 100
            }
        }
    }
}
