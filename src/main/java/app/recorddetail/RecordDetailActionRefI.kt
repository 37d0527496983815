/*
 * Invoked as a function, forwards each ScreenEvent unchanged to viewModel.send.
 */
package app.recorddetail

class RecordDetailActionRefI(private val viewModel: RecordDetailViewModel) :
    (ScreenEvent) -> Unit {
    override fun invoke(action: ScreenEvent) {
        viewModel.send(action)
    }
}
