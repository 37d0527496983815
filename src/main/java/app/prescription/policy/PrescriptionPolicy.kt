/*
 * Groups the prescription policy screen's state, which holds only the policy text, with the
 * effects its interactor emits.
 */
package app.prescription.policy

sealed class PrescriptionPolicy
{
    data class State(val policyContent : String) : PrescriptionPolicy()
    {
        companion object
        {
            // Starting state before any policy text arrives.
            val EMPTY = State("")
        }
    }

    sealed class PolicyEffect
    {
        object PolicyLoading : PolicyEffect()

        object PolicyComplete : PolicyEffect()

        object PolicySuccess : PolicyEffect()

        object PolicyDismiss : PolicyEffect()

        data class ShowSnackBar(val message : String) : PolicyEffect()
    }
}
