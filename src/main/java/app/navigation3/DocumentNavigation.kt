package app.navigation3

import android.content.Context

/**
 * Opens the screens that a reception record leads to: its papers, an inspection paper, its
 * questionnaire, its infant check-up and the national check-up's items (DocumentRouter).
 */
interface DocumentNavigation {
    fun openDocumentPapers(context: Context, receptionId: String, hospitalTitle: String)
    fun openInspectionDocumentDetail(context: Context, paperId: String)
    fun openQuestionnaire(
        context: Context,
        questionnaireId: String,
        questionnaireAnswerId: String,
        familyMemberId: String,
        unitKey: String,
        receptionId: String,
        hospitalId: String,
        hospitalTitle: String
    )
    fun openReservationDetail(context: Context, familyMemberId: String, receptionId: String, hospitalId: String, reservationDateText: String)
    fun openNmeDetail(context: Context, nmeTargetId: String)
}
