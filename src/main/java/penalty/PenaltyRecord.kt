package penalty

/**
 * What the penalty dialog store keeps per penalty kind and user: the count last shown and when it
 * was saved (epoch milliseconds).
 */
data class PenaltyRecord(
    val count: Int,
    val timeMillis: Long,
)
