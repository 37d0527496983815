/*
 * Pairs a plain string with a flag for whether to show it.
 */
package app.reception.detail

data class ShowableText(
    val text: String,
    val isShow: Boolean
) {
    /**
     * Printed with the label Simple, not the class name.
     */
    override fun toString(): String = "Simple(text=$text, isShow=$isShow)"
}
