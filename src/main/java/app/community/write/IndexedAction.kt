/*
 * Binds one fixed index to action, producing a callback that takes no arguments.
 */
package app.community.write

internal class IndexedAction(private val action: (Int) -> Unit, private val index: Int) : () -> Unit {
  override operator fun invoke() = this.action(this.index)
}
