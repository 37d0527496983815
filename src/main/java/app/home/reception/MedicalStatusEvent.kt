/*
 * Fixed set of four parameterless events, so a when can be exhaustive.
 */
package app.home.reception

sealed class MedicalStatusEvent {
    object Refresh : MedicalStatusEvent()
    object Dismiss : MedicalStatusEvent()
    object Retry : MedicalStatusEvent()
    object Confirm : MedicalStatusEvent()
}
