/*
 * Inflates the penalty list binding without a parent, serving as the binding factory passed to
 * PenaltyQuestionnaireFragment.
 */
package app.history.tabs

import android.view.LayoutInflater
import binding.QuestionnaireBinding as FragmentFeaturePenaltyListBinding

object PenaltyQuestionnaireInflater :
    (LayoutInflater) -> FragmentFeaturePenaltyListBinding {

    override fun invoke(
        inflater: LayoutInflater
    ): FragmentFeaturePenaltyListBinding {
        return FragmentFeaturePenaltyListBinding.inflate(
            inflater
        )
    }
}
