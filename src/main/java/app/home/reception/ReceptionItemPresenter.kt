/*
 * Turns one reception response into the values a status card shows: a deny or traffic message, a
 * gauge state, an arrival badge, a visit-type event, a button layout, a subtext and a status
 * label. It also runs two checks over a whole list, one for skipping and one for a checkup target.
 * Most decisions combine the item's state, type and visitType with ReceptionMapper.isAvailable.
 * buildItemState and findNmeTarget also read a MedicalStatusWindowState that the caller passes in.
 * The class keeps only its injected collaborators, so each result depends on the arguments and
 * those collaborators, not on the order of calls.
 */
package app.home.reception

import app.config.FeatureFlag
import app.config.ReceptionMapper
import app.config.SplashConfigStore
import app.config.StringFormatter
import app.reception.waitstatus.ReceptionGaugeState
import app.reception.waitstatus.WaitLabelMapper
import app.reception.waitstatus.WaitMessageMapper
import app.reception.waitstatus.WaitStatusMapper
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.enumeration.reception.MyMedicalStateEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity

/**
 * ### ReceptionItemPresenter 클래스
 *
 * - 접수 항목(ReceptionEntity.Response)의 UI 표시 상태를 결정하는 프레젠터
 * - 배지, 버튼, 상태 텍스트, 부가 설명, 게이지 상태 등을 계산
 */
class ReceptionItemPresenter(
    private val receptionTimeManager: ReceptionMapper,        // 접수 시간 관리자
    private val messageStateHandler: WaitMessageMapper,       // 메시지 상태 핸들러
    private val animationStateHandler: WaitStatusMapper,      // 애니메이션 상태 핸들러
    private val breakTimeBadgeStateHandler: WaitLabelMapper,  // 휴식시간 배지 상태 핸들러
    private val appContextProvider: SplashConfigStore,            // 애플리케이션 컨텍스트 제공자
    private val birthDateManager: StringFormatter,       // 생년월일 관리자
    private val skipTimeProvider: FeatureFlag,
) {
    /**
     * ### 접수 항목의 거부 메시지 가져오기
     *
     * - 거부 사유가 있으면 거부 사유, 없으면 접수 트래픽 메시지 또는 `appContextProvider`의 메시지를 반환
     */
    fun getDenyMessage(item: ReceptionEntity.Response): String {
        // Branch order sets priority. A non-empty denyReason always wins. Next comes a traffic
        // state other than "GREEN". Then an available, unfinished reservation with no traffic
        // state yields "". Anything else falls back to the JSON lookup. Each `return ""` exits the
        // whole function early when the chosen source has no text.
        return when {
            !item.denyReason.isNullOrEmpty() -> item.denyReason.orEmpty()
            // If the traffic state is, for example, anything but "GREEN" and its message is null,
            // the result is "" and the JSON lookup is never tried.
            item.receptionRequestTraffic?.state != null && item.receptionRequestTraffic?.state != "GREEN" -> {
                item.receptionRequestTraffic?.message ?: return ""
            }
            // A "GREEN" traffic state fails both this branch and the previous one, so it always
            // reaches the JSON lookup keyed by messageState. A null JSON or a missing key gives
            // "".
            item.receptionRequestTraffic?.state == null
                    && receptionTimeManager.isAvailable(item)
                    && !item.state.isCompleteState
                    && listOf(
                HospitalMedicalTypeEntity.RESERVATION,
                HospitalMedicalTypeEntity.NATIONAL_MEDICAL_EXMN_RESERVATION,
                HospitalMedicalTypeEntity.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION,
            ).contains(item.type) -> ""
            else -> appContextProvider.getJson()?.run { get(item.messageState)?.asString } ?: return ""
        }
    }

    fun buildItemState(
        state: MedicalStatusWindowState,
        item: ReceptionEntity.Response,
        isBadgeVisible: Boolean
    ): ReceptionGaugeState {
        // Availability and the reception state are computed once here. The same two values are
        // handed to all three mappers, so the message, animation and break-time label agree.
        val available = receptionTimeManager.isAvailable(item)
        val receptionState = receptionTimeManager.toReceptionState(item)

        val id = item.id
        val message = messageStateHandler.messageFor(available, receptionState, item)

        // 상태에 보관된 같은 ID 항목의 게이지 상태를 사용하고, 없으면 기본값(default)을 사용
        val gauge = state.medicalStatusItems.find { it.id == item.id }?.gauge
            ?: ReceptionGaugeState.default

        // The animation mapper also receives the previous gauge for this id, or
        // ReceptionGaugeState.default when the window state has no item with a matching id.
        val animation = animationStateHandler.statusFor(gauge, available, receptionState, item)
        val breakTimeBadge = breakTimeBadgeStateHandler.labelFor(available, receptionState, item)

        // The previous gauge is used only as input to the animation. The returned state is rebuilt
        // from fresh values, and isVisible comes straight from the caller.
        return ReceptionGaugeState(
            id = id,
            message = message,
            animation = animation,
            breakTimeBadge = breakTimeBadge,
            isVisible = isBadgeVisible
        )
    }

    /**
     * ### 접수 항목의 컨택트 상태에 따른 배지 상태 분류
     *
     * - 컨택트 상태에 따라 ArriveBadge 상태 분류
     * - 진료 완료, 대기 중, 도착 등의 상태
     */
    fun classifyContactStatus(item: ReceptionEntity.Response): ArriveBadge {
        // Arrival is tested before confirmation, so an item flagged as both gets Arrived.
        // Non-contact visits, unavailable items and every other state all fall through to
        // Completed.
        return if (item.visitType.isContact()
            && receptionTimeManager.isAvailable(item)
            && item.state.isArriveState) {
            ArriveBadge.ArriveBadgeArrived
        } else if (item.visitType.isContact()
            && receptionTimeManager.isAvailable(item)
            && item.state.isConfirmState) {
            ArriveBadge.ArriveBadgeWaiting
        } else {
            ArriveBadge.ArriveBadgeCompleted
        }
    }

    /**
     * ### 접수 항목의 진료 방식 분류
     *
     * - 전화, 화상, 국가건강검진 예약, 그 외로 구분
     */
    fun classifyVisitType(item: ReceptionEntity.Response): MedicalStatusEvent {
        // Visit type is checked before the medical type. A PHONE or VIDEO national-exam
        // reservation therefore yields Refresh or Retry, never Confirm.
        return when {
            item.visitType == LorraLorType.PHONE -> MedicalStatusEvent.Refresh
            item.visitType == LorraLorType.VIDEO -> MedicalStatusEvent.Retry
            listOf(
                HospitalMedicalTypeEntity.NATIONAL_MEDICAL_EXMN_RESERVATION,
                HospitalMedicalTypeEntity.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION,
            ).contains(item.type) -> MedicalStatusEvent.Confirm
            else -> MedicalStatusEvent.Dismiss
        }
    }

    /**
     * ### 접수 항목의 다음 액션 버튼 상태 분류
     *
     * - 영유아 검진, 문진표, 가족 구성원, 생년월일, 리뷰 작성 가능 여부 등에 따라 버튼 구성 결정
     */
    fun buildButtonState(item: ReceptionEntity.Response): MedicalStatusButtonType {
        // This is a substring test, so any examination text containing "INFANT" counts as an
        // infant checkup.
        val isInfant = item.examination.contains("INFANT")
        val isQuestionnaire = listOf("ADD", "UPDATE").contains(item.questionnaireState)
        val showReviewButton = !item.visitType.isContact()
                && item.isAgreedPaper
                && item.state.isFinishedState

        // A share-order action is offered only for an unshared (a null shares counts as unshared)
        // contact RECEIPT with a family member, a blank birth date and a confirm or arrive state.
        val withFammes = (item.type == HospitalMedicalTypeEntity.RECEIPT
                && item.visitType.isContact()
                && item.shares?.isShared != true) && item.familyMemberId != null
                && birthDateManager.isBlankValue(item.birthDate)
                && (item.state.isConfirmState || item.state.isArriveState)

        // The first branch applies only to unfinished items that need at least one form. Inside
        // it, the order of the when cases decides which labels survive. For example, infant plus
        // share order without a questionnaire yields only the infant button, and the ShareOrder
        // button is dropped.
        return if (!item.state.isFinishedState && (isInfant || isQuestionnaire || withFammes)) {
            // The infant label comes from examinationInfantState, while isInfant comes from
            // examination. The two fields are read independently.
            val infantState = when (item.examinationInfantState) {
                "ADD" -> ActionLabel.WriteInfantCheckup
                "UPDATE" -> ActionLabel.EditInfantCheckup
                else -> ActionLabel.InfantCheckup
            }
            val questionnaireStage = when (item.questionnaireState) {
                "ADD" -> ActionLabel.WritePreQuestionnaire
                "UPDATE" -> ActionLabel.EditPreQuestionnaire
                else -> ActionLabel.PreQuestionnaire
            }
            when {
                isInfant && isQuestionnaire -> MedicalStatusButtonType(
                    leftButton = infantState,
                    rightButton = questionnaireStage,
                )
                isQuestionnaire && withFammes -> {
                    MedicalStatusButtonType(
                        leftButton = questionnaireStage,
                        rightButton = ActionLabel.ShareOrder
                    )
                }
                isInfant -> MedicalStatusButtonType(
                    oneButton = infantState
                )
                isQuestionnaire -> MedicalStatusButtonType(
                    oneButton = questionnaireStage
                )
                else -> MedicalStatusButtonType(
                    oneButton = ActionLabel.ShareOrder
                )
            }
        } else if (!item.NMETargetId.isNullOrEmpty()) {
            // This branch is reached when the item is finished or needs no infant, questionnaire
            // or share action. An NMETargetId then takes precedence over every later button
            // choice.
            MedicalStatusButtonType(
                oneButton = ActionLabel.WriteQuestionnaire
            )
        } else if (withFammes) {
            MedicalStatusButtonType(
                oneButton = ActionLabel.ShareOrder
            )
        } else if (!item.state.isFinishedState) {
            // Unfinished items that match nothing above get a single ViewDetails button. The
            // review branches below therefore only ever apply to finished items.
            MedicalStatusButtonType(
                oneButton = ActionLabel.ViewDetails
            )
        } else if (item.isReviewWritable == true && showReviewButton) {
            // A null isReviewWritable counts as false. With a writable review, non-contact visits
            // with an agreed paper pair WriteReview with SendPrescription. Other writable items
            // pair it with ScanPrescriptionQr.
            MedicalStatusButtonType(
                leftButton = ActionLabel.WriteReview,
                rightButton = ActionLabel.SendPrescription,
            )
        } else if (item.isReviewWritable == true) {
            MedicalStatusButtonType(
                leftButton = ActionLabel.WriteReview,
                rightButton = ActionLabel.ScanPrescriptionQr
            )
        } else if (showReviewButton) {
            MedicalStatusButtonType(
                oneButton = ActionLabel.SendPrescription
            )
        } else {
            MedicalStatusButtonType(
                oneButton = ActionLabel.ViewDetails
            )
        }
    }

    /**
     * ### 접수 항목의 현재 상태에 따른 부가 설명(Subtext) 생성
     *
     * - 접수, 예약, 완료 상태에 따라 사용자에게 제공할 부가 정보를 분기 처리
     */
    fun getStatusSubtext(item: ReceptionEntity.Response): String {
        // RESERVATION_COMPLETE is not in the description group, so it is handled in the per-type
        // branch below like any other state.
        return when (item.state) {
            MyMedicalStateEntity.RECEIPT_REQUEST,
            MyMedicalStateEntity.RECEIPT_CONFIRM -> ""

            MyMedicalStateEntity.RECEIPT_REJECT,
            MyMedicalStateEntity.RECEIPT_RETRACT,
            MyMedicalStateEntity.RECEIPT_CANCEL,
            MyMedicalStateEntity.RESERVATION_REJECT,
            MyMedicalStateEntity.RESERVATION_RETRACT,
            MyMedicalStateEntity.RESERVATION_CANCEL,
            MyMedicalStateEntity.COMPLETE ->
                receptionTimeManager.getDescription(item)

            else -> when (item.type) {
                HospitalMedicalTypeEntity.RECEIPT,
                HospitalMedicalTypeEntity.OFFLINE_RECEIPT -> ""

                HospitalMedicalTypeEntity.NATIONAL_MEDICAL_EXMN_RESERVATION,
                HospitalMedicalTypeEntity.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> {
                    val reservationDate = item.confirmReservationDatetime
                    // A national-exam reservation with no confirmed datetime gets "희망 | " before
                    // the name. Once a date is confirmed, the name is shown alone.
                    if (reservationDate.isNullOrEmpty()) {
                        "희망 | ${receptionTimeManager.getName(item)}"
                    } else {
                        receptionTimeManager.getName(item)
                    }
                }

                else -> receptionTimeManager.getName(item)
            }
        }
    }

    /**
     * ### 남은 시간/상태를 표시할 문자열 생성
     *
     * - 접수 상태(대기 중, D-N 등)에 따라 적절한 텍스트 메시지 반환
     * - 텍스트 표시에 필요한 문자열 포맷팅 처리
     */
    fun getStatusLabel(item: ReceptionEntity.Response): String {
        return when (item.state) {
            MyMedicalStateEntity.RECEIPT_REQUEST -> "접수 대기 중"

            MyMedicalStateEntity.RECEIPT_CONFIRM -> when {
                // Only values above 1 show a queue number. For example, 3 gives "대기순서 3번", while 1
                // or 0 gives "진료 차례".
                item.displayTreatWaiting > 1 ->
                    "대기순서 ${item.displayTreatWaiting}번"
                else -> "진료 차례"
            }

            MyMedicalStateEntity.RECEIPT_REJECT,
            MyMedicalStateEntity.RECEIPT_RETRACT,
            MyMedicalStateEntity.RECEIPT_CANCEL -> "접수 취소"

            MyMedicalStateEntity.RESERVATION_REQUEST -> "예약 신청 중"
            MyMedicalStateEntity.RESERVATION_CONFIRM -> {
                // getCount drives the label. 0 gives "예약 D-DAY", 14 or more gives "예약 확정", and a
                // value from 1 to 13 such as 5 gives "예약 D-5".
                when (val diff = receptionTimeManager.getCount(item)) {
                    0 -> "예약 D-DAY"
                    in 14..Int.MAX_VALUE -> "예약 확정"
                    else -> "예약 D-$diff"
                }
            }

            MyMedicalStateEntity.RESERVATION_REJECT,
            MyMedicalStateEntity.RESERVATION_RETRACT,
            MyMedicalStateEntity.RESERVATION_CANCEL -> "예약 취소"

            MyMedicalStateEntity.RECEIVE,
            MyMedicalStateEntity.RESERVATION_RECEIPT -> {
                // This when is an expression with no else, so it must list every
                // HospitalMedicalTypeEntity value. Adding a value to that type stops compilation
                // until a branch is added here.
                when (item.type) {
                    HospitalMedicalTypeEntity.RECEIPT,
                    HospitalMedicalTypeEntity.OFFLINE_RECEIPT -> if (item.displayTreatWaiting > 1) "대기순서 ${item.displayTreatWaiting}번" else "진료 차례"

                    HospitalMedicalTypeEntity.RESERVATION -> "진료 대기"
                    HospitalMedicalTypeEntity.NATIONAL_MEDICAL_EXMN_RESERVATION,
                    HospitalMedicalTypeEntity.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> "검진 대기"
                }
            }

            MyMedicalStateEntity.COMPLETE,
            MyMedicalStateEntity.RESERVATION_COMPLETE -> when(item.type) {
                HospitalMedicalTypeEntity.NATIONAL_MEDICAL_EXMN_RESERVATION,
                HospitalMedicalTypeEntity.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> "검진 완료"

                else -> "진료 완료"
            }

            MyMedicalStateEntity.PENDING -> "진료 보류"
            MyMedicalStateEntity.PAYMENT_WAIT -> "결제 대기 중"
            else -> ""
        }
    }

    /**
     * Only the first item is inspected. An empty list or a null state gives false, whatever the
     * feature flag says.
     */
    fun isSkippable(items: List<ReceptionEntity.Response>): Boolean {
        return items.firstOrNull()?.state?.isCompleteState == true && skipTimeProvider.isEnabled()
    }

    /**
     * ### 검진 대상 항목 검색
     *
     * - 대면 진료이면서 완료·도착 전이고 접수 가능한 첫 항목의 NMETargetId를 찾음
     * - 상태에 저장된 ID와 다르고 `appContextProvider`가 활성이면 두 번째 값이 true
     */
    fun findNmeTarget(
        state: MedicalStatusWindowState,
        items: List<ReceptionEntity.Response>
    ): Pair<String?, Boolean> {
        // Only the first matching item is used. If that item has a null NMETargetId, the result is
        // null even when a later item carries one.
        val item = items.find { item ->
            item.visitType.isContact()
                    && !item.state.isCompleteState
                    && receptionTimeManager.isAvailable(item)
                    && !item.state.isArriveState
        }

        val targetId = item?.NMETargetId

        // For example, if the stored id is "A" and the found id is "B", the flag is true when
        // appContextProvider is enabled. If the found id is "A" or null, the flag is false.
        val skipVideoPreview = targetId != null
                && state.nmeTargetId != targetId
                && appContextProvider.isEnabled()

        return Pair(targetId, skipVideoPreview)
    }

}
