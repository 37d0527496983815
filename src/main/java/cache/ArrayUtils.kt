/*
 * Array sizing helpers, binary searches over the first size elements of sorted primitive arrays,
 * and shared empty arrays.
 */
package cache

object ArrayUtils {
    fun idealIntArraySize(size: Int): Int = idealByteArraySize(size * 4) / 4

    fun idealLongArraySize(size: Int): Int = idealByteArraySize(size * 8) / 8

    fun idealByteArraySize(size: Int): Int {
        for (i in 4..31) {
            // Returns the first candidate of the form 2^i minus 12 that is at least size. For size
            // 20, i=4 gives 4 and i=5 gives 20, so 20 is returned; a size larger than every
            // candidate comes back unchanged.
            val byt = (1 shl i) - 12
            if (size <= byt) {
                return byt
            }
        }
        return size
    }

    fun binarySearchInts(
        array: IntArray,
        size: Int,
        value: Int,
    ): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            // ushr keeps the midpoint correct even when low + high overflows Int.
            val mid = (low + high) ushr 1
            val `val` = array[mid]
            if (`val` < value) {
                low = mid + 1
            } else if (`val` > value) {
                high = mid - 1
            } else {
                return mid
            }
        }
        // A miss returns the bitwise inverse of the insertion point, which is always negative; an
        // insertion point of 2 yields -3.
        return low.inv()
    }

    fun binarySearchLongs(
        array: LongArray,
        size: Int,
        value: Long,
    ): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val `val` = array[mid]
            if (`val` < value) {
                low = mid + 1
            } else if (`val` > value) {
                high = mid - 1
            } else {
                return mid
            }
        }
        return low.inv()
    }

    fun objectEquals(
        lhs: Any?,
        rhs: Any?,
    ): Boolean = lhs == rhs

    val EMPTY_INTS = IntArray(0)
    val EMPTY_LONGS = LongArray(0)
    val EMPTY_OBJECTS = arrayOf<Any>()
}
