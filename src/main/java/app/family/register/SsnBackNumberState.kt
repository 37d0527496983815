/*
 * Holds screen state: a show flag, a seven-slot character buffer whose default slots are char code
 * 0, and the pad items, with equality based on the array's contents.
 */
package app.family.register

data class State(
    val showNumber: Boolean = false,
    val number: CharArray = charArrayOf(0.toChar(), 0.toChar(), 0.toChar(), 0.toChar(), 0.toChar(), 0.toChar(), 0.toChar()),
    val padItem: List<PadAction> = listOf<PadAction>()
) {
    // The number array is compared and hashed by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as State

        if (showNumber != other.showNumber) return false
        if (!number.contentEquals(other.number)) return false
        if (padItem != other.padItem) return false

        return true
    }

    override fun hashCode(): Int {
        var result = showNumber.hashCode()
        // Uses contentHashCode so that states equal under contentEquals get the same hash, which
        // keeps equals and hashCode consistent.
        result = 31 * result + number.contentHashCode()
        result = 31 * result + padItem.hashCode()
        return result
    }

    /**
     * Pad keys: Back and Shuffle are singletons, and Number wraps an Int value.
     */
    sealed class PadAction {
        data object Back : PadAction()
        data object Shuffle : PadAction()
        data class Number(val value: Int) : PadAction()
    }
}
