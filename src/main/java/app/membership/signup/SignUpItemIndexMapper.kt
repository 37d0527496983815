/*
 * Turns an index into mapper's result for the element of items at that index.
 */
package app.membership.signup

class SignUpItemIndexMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return this.mapper(this.items[index])
    }
}
