package repository

/** Whether the first-time reception guide is still to be shown. */
interface ReceptionGuideRepository {
    val shouldShowReceptionGuide: Boolean
}
