/*
 * Two-state result telling whether a reception can be used right now.
 */
package progress

sealed class ReceptionAvailability {
    object Available : ReceptionAvailability()
    object Unavailable : ReceptionAvailability()
}
