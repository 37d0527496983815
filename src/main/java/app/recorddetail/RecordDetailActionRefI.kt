package app.recorddetail

class RecordDetailActionRefI(private val viewModel: RecordDetailViewModel) :
    (RecordDetailAction) -> Unit {
    /**
     * Hands every action straight to viewModel.onAction without filtering or changing it.
     */
    override fun invoke(action: RecordDetailAction) {
        viewModel.onAction(action)
    }
}
