/*
 * A no-argument callback that calls onClickAddFamily on the held FeedViewModel each time it runs.
 */
package familyrelation

import app.state5.FeedViewModel

class AddFamilyClickReference(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onClickAddFamily()
    }
}
