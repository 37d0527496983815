package util

/** A distance in kilometres with one decimal, e.g. 1.5. */
fun Double.formatKilometers(): String = String.format("%.1f", this)

/** A distance in whole metres, e.g. 850. */
fun Float.formatMeters(): String = String.format("%d", Math.round(this))
