/*
 * Maps every in-range index to null, but reading items[index] first makes an out-of-range index
 * throw.
 */
package pharmacy.detail

class ItemTypeLambda(
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return invoke0(p1)
    }

    fun invoke0(index: Int): Any? {
        items[index]
        return null
    }
}
