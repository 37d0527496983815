/*
 * Fixed set of singleton button actions, each carrying its own display text.
 * MedicalStatusButtonType defaults all three of its button slots to None.
 */
package app.home.reception

// Button labels
sealed class ActionLabel(
    val label: String
) {
    object WriteQuestionnaire: ActionLabel("문진표 작성")
    object WriteInfantCheckup: ActionLabel("영유아검진 작성")
    object WritePreQuestionnaire: ActionLabel("사전문진 작성")
    object WriteReview: ActionLabel("리뷰 작성")
    object InfantCheckup: ActionLabel("영유아검진")
    object EditInfantCheckup: ActionLabel("영유아검진 수정")
    object EditPreQuestionnaire: ActionLabel("사전문진 수정")
    /**
     * Marks an unused button slot. Its label is an empty string.
     */
    object None: ActionLabel("")
    object PreQuestionnaire: ActionLabel("사전문진")
    object SendPrescription: ActionLabel("처방전 보내기")
    object ShareOrder: ActionLabel("순서 공유")
    object ViewDetails: ActionLabel("자세히 보기")
    object ScanPrescriptionQr: ActionLabel("처방전 QR 찍기")
}
