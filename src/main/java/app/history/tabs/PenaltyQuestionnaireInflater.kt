package app.history.tabs

import android.view.LayoutInflater
import com.valdevio.dallalia.feature.medicalRecord.databinding.FragmentFeaturePenaltyListBinding

/**
 * Passed to BaseBindingFragment. Inflates with no parent, so no container layout params apply.
 */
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
