/*
 * Renders the current-status block of the record detail list from many Compose State holders and
 * routes the block's button callbacks to the view model. When flagTenth reads true, the finished
 * status item is shown; otherwise the reception type read from recordItem picks one of three
 * real-time status items. Every callback is built by passing a RecordDetailAction bound to the
 * view model through dynamicInvoke. Title and content for the real-time items come from the
 * primary and secondary text of detailStateAlias.
 */
package app.recorddetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.reception.detail.ReceptionDetail

/**
 * Current status section of the record detail list, chosen by the reception type.
 */
internal class RecordDetailItem(
    private val viewModel: RecordDetailViewModel,
    private val flagTenth: State<Boolean>,
    private val flagNinth: State<Boolean>,
    private val stringNinth: State<String>,
    private val stringEleventh: State<String>,
    private val stringTenth: State<String>,
    private val detailItem: State<ReceptionDetail.Detail.ReceptionDetailGuide?>,
    private val flagSixteenth: State<Boolean>,
    private val flagSeventeenth: State<Boolean>,
    private val recordItem: State<ReceptionDetail.Detail.ReceptionType>,
    private val flagEighth: State<Boolean>,
    private val stringThirteenth: State<String>,
    private val flagEleventh: State<Boolean>,
    private val detailStateAlias: State<DetailStateAlias>,
    private val stringTwelfth: State<String>,
    private val flagFourteenth: State<Boolean>,
) {
    @Composable
    internal
    fun Content(item: LazyItemScope) {

        // The finished check runs before the reception type check, so a finished record renders
        // FinishedStatusItem whatever its type, and recordItem is not read in that case.
        if (readFlagTenth(flagTenth)) {

            // Here stringTenth fills the doctor name, as in the items below, and stringEleventh
            // the reservation date.
            TimeLineComponent.FinishedStatusItem(
                isVisibleCancelReservation = readFlagNinth(flagNinth),
                organName = readStringNinth(stringNinth),
                doctorName = readStringTenth(stringTenth),
                reservationDateText = readStringEleventh(stringEleventh),
                item = readDetailItem(detailItem),
                isReceipted = readFlagSixteenth(flagSixteenth),
                isVisibleElectronicSign1sL = readFlagSeventeenth(flagSeventeenth),
                onShowPrescription = dynamicInvoke(RecordDetailAction.OnShowPrescription(viewModel)),
                onOpenElectronicSign1sL = dynamicInvoke(RecordDetailAction.OnOpenElectronicSign1sL(viewModel)),
            )

        } else {
            // All three branches pass the same cancel flag, organ name, doctor name and guide
            // item. Each branch then adds its own inputs: flagEighth, flagEleventh and the detail
            // callbacks for a receipt, stringTwelfth as the waiting state for a reservation, and
            // flagFourteenth for a national medical examination.
            when (val item = readRecordItem(recordItem)) {

                is ReceptionDetail.Detail.ReceptionType.Receipt -> {
                    // A receipt shows the EMR result guide, check detail and sentence letter
                    // actions, and the sentence letter action uses stringThirteenth as its id.
                    TimeLineComponent.ReceiptRealTimeStatusItem(
                        isEnableReViewReceptionList = readFlagEighth(flagEighth),
                        isVisibleCancelReservation = readFlagNinth(flagNinth),
                        organName = readStringNinth(stringNinth),
                        doctorName = readStringTenth(stringTenth),
                        item = readDetailItem(detailItem),
                        sentenceId = readStringThirteenth(stringThirteenth),
                        isVisibleDetail = readFlagEleventh(flagEleventh),
                        title = readDetailStateAlias(detailStateAlias).getPrimaryText(),
                        content = readDetailStateAlias(detailStateAlias).getSecondaryText(),
                        onMoveToEmrResultGuide = dynamicInvoke(RecordDetailAction.OnMoveToEmrResultGuide(viewModel)),
                        onCheckDetail = dynamicInvoke(RecordDetailAction.OnCheckDetail(viewModel)),
                        onShowSentenceLetter = dynamicInvoke(RecordDetailAction.OnShowSentenceLetter(viewModel)),
                    )
                }

                is ReceptionDetail.Detail.ReceptionType.Reservation -> {
                    // A reservation shares the sentence letter action with a receipt, adds the
                    // register and waiting-room guide actions, and shows the waiting state text.
                    TimeLineComponent.ReservationRealTimeStatusItem(
                        isVisibleCancelReservation = readFlagNinth(flagNinth),
                        organName = readStringNinth(stringNinth),
                        doctorName = readStringTenth(stringTenth),
                        item = readDetailItem(detailItem),
                        waitingState = readStringTwelfth(stringTwelfth),
                        sentenceId = readStringThirteenth(stringThirteenth),
                        onNavigationToRegister = dynamicInvoke(RecordDetailAction.OnNavigationToRegister(viewModel)),
                        onShowSentenceLetter = dynamicInvoke(RecordDetailAction.OnShowSentenceLetter(viewModel)),
                        title = readDetailStateAlias(detailStateAlias).getPrimaryText(),
                        content = readDetailStateAlias(detailStateAlias).getSecondaryText(),
                        onGuideWatingRoom = dynamicInvoke(RecordDetailAction.OnGuideWatingRoom(viewModel)),
                    )
                }

                is ReceptionDetail.Detail.ReceptionType.NationalMedicalExamination -> {
                    // A national medical examination has no sentence id; flagFourteenth enables
                    // the examination action, which sits next to the result action.
                    TimeLineComponent.NationalMedicalExaminationStatusItem(
                        isVisibleCancelReservation = readFlagNinth(flagNinth),
                        organName = readStringNinth(stringNinth),
                        doctorName = readStringTenth(stringTenth),
                        item = readDetailItem(detailItem),
                        isEnableExamination = readFlagFourteenth(flagFourteenth),
                        title = readDetailStateAlias(detailStateAlias).getPrimaryText(),
                        content = readDetailStateAlias(detailStateAlias).getSecondaryText(),
                        onMoveToResult = dynamicInvoke(RecordDetailAction.OnMoveToResult(viewModel)),
                        onNavigationToExamination = dynamicInvoke(RecordDetailAction.OnNavigationToExamination(viewModel)),
                    )
                }
            }
        }
    }
}
