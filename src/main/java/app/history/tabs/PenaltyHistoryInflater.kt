/*
 * Inflates the tab pager binding without a parent, serving as the binding factory passed to
 * PenaltyHistoryFragment.
 */
package app.history.tabs

import android.view.LayoutInflater
import binding.TabPagerBinding as FragmentFeaturePenaltyBinding

object PenaltyHistoryInflater :
    (LayoutInflater) -> FragmentFeaturePenaltyBinding {

    override fun invoke(
        inflater: LayoutInflater
    ): FragmentFeaturePenaltyBinding {
        return FragmentFeaturePenaltyBinding.inflate(
            inflater
        )
    }
}
