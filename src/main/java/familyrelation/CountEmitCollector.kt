/*
 * Flow collector that ignores each emitted Int and calls viewModel.requestClose() once per
 * emission.
 */
package familyrelation

import app.state5.FeedViewModel
import kotlinx.coroutines.flow.FlowCollector

class CountEmitCollector(
    private val viewModel: FeedViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.requestClose()
    }
}
