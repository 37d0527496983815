package prescription.alarm

/**
 * What the alarm handler emits: a new [State] of the alarm screen, or a one-off [NavigationEvent].
 */
sealed interface PrescriptionEvent
