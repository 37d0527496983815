/*
 * Converts reception response entities from the shared layer into presentation models, using
 * top-level extension functions that hold no state. toReceptionResult maps each paged item through
 * toReceptionItems and toReceptionItem, which hands nested parts to toAutoCancel, toReceiptTraffic
 * and toReceptionPaymentInfo. The payment conversion in turn uses toPapersInfo (through
 * toReceptionPapers and toReceptionPaper), toPaymentCardInfo and toReceptionPaymentTimestamp. Enum
 * values cross layers by constant name through valueOf, so names on both sides must match exactly;
 * a name with no matching constant throws IllegalArgumentException. Nullable nested objects go
 * through safe calls and stay null.
 */
package app.mapper2

import app.hospital.toNotice
import com.valdevio.dallalia.presentation.enumeration.AutoCancelType
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.presentation.enumeration.PaymentStateType
import com.valdevio.dallalia.presentation.enumeration.PaymentType
import com.valdevio.dallalia.presentation.enumeration.ReceiptTrafficType
import com.valdevio.dallalia.presentation.model.medical_record.PapersInfo
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionItem
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionPaper
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionPaymentInfo
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionPaymentTimestamp
import com.valdevio.dallalia.presentation.model.payment.PaymentCardInfo
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptAutoCancel
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTraffic
import com.valdevio.dallalia.shared.enumeration.payment.PayMethodType
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.document.PaperEntity
import com.valdevio.dallalia.shared.model.payment.ReceptionPaymentEntity
import com.valdevio.dallalia.shared.model.payment.ReceptionPaymentTimestampEntity
import com.valdevio.dallalia.shared.model.payment.card.PaymentCardInfoEntity
import com.valdevio.dallalia.shared.model.receipt.PapersInfoEntity
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity
import com.valdevio.dallalia.shared.model.reception.ReceiptTrafficEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity

/**
 * A null type gives a null type; otherwise the string must exactly match, case-sensitively, an
 * AutoCancelType constant name or valueOf throws. use and delayTime are copied unchanged.
 */
fun AutoCancelEntity.Response.toAutoCancel(): ReceiptAutoCancel {
    return ReceiptAutoCancel(
        type = type?.let { AutoCancelType.valueOf(it) },
        use = use,
        delayTime = delayTime
    )
}

/**
 * Keeps the order and size of the input, and an empty list gives an empty list. One element whose
 * enum lookup fails in toReceptionItem aborts the whole conversion.
 */
fun List<ReceptionEntity.Response>.toReceptionItems(): List<ReceptionItem> = map { it.toReceptionItem() }

/**
 * The four trailing positional nulls fill the parameters that follow receptionDate in PapersInfo's
 * declaration order. Kotlin only accepts them if every named argument before them sits in its
 * declared position, so reordering those arguments breaks compilation. A null papers list stays
 * null rather than becoming empty.
 */
fun PapersInfoEntity.Response.toPapersInfo() = PapersInfo(
    receptionId = receptionId,
    userId = userId,
    hospitalId = hospitalId,
    familyMemberId = familyMemberId,
    papers = papers?.toReceptionPapers(),
    createdAt = createdAt,
    receptionDate = receptionDate,
    null,
    null,
    null,
    null
)

/**
 * One-to-one copy with the same field names; no value is transformed.
 */
fun PaperEntity.toReceptionPaper() = ReceptionPaper(
    type = type,
    paperId = paperId,
    isDecrypted = isDecrypted,
    isVisible = isVisible,
    isValid = isValid,
    sort = sort
)

/**
 * Keeps paper order, which callers may compare against each paper's sort field.
 */
fun List<PaperEntity>.toReceptionPapers() = map { it.toReceptionPaper() }

/**
 * Plain field copy, reached from toReceptionPaymentInfo only when the payment carries a card.
 */
fun PaymentCardInfoEntity.Response.toPaymentCardInfo() = PaymentCardInfo(
    id = id,
    cardCompanyIcon = cardCompanyIcon,
    cardCompanyName = cardCompanyName,
    cardNumber = cardNumber,
    alias = alias,
    isRepresentativeCard = isRepresentativeCard
)

///////////// 대기 /////////////////
fun ReceiptTrafficEntity.toReceiptTraffic() = ReceiptTraffic(
    waitingConfirm = waitingConfirm,
    state = ReceiptTrafficType.valueOf(state),
    message = message
)

///////////// 접수 /////////////////
fun ReceptionEntity.Response.toReceptionItem() = ReceptionItem(
    id = id,
    userId = userId,
    familyMemberId = familyMemberId,

    userName = userName,
    phone = phone,
    userProfileImage = userProfileImage,
    birthDate = birthDate,
    gender = gender,
    nationalInfo = nationalInfo,
    familyType = familyType,
    platform = platform,

    parentName = parentName,

    type = HospitalMedicalType.valueOf(type.name),
    state = MyMedicalState.valueOf(state.name),
    messageState = messageState,
    denyReason = denyReason,
    visitType = visitType,
    treatWaiting = treatWaiting,
    displayTreatWaiting = displayTreatWaiting,
    unitKey = unitKey,
    unitTitle = unitTitle,
    newPatient = newPatient,
    symptomText = symptomText,
    examination = examination,
    createdAt = createdAt,
    updatedAt = updatedAt,
    isAutoCancel = isAutoCancel,
    cancelTriggerTime = cancelTriggerTime,
    autoCancel = autoCancel?.toAutoCancel(),
    hospital = hospital,
    hospitalPatientNotice = hospitalPatientNotice?.toNotice(),
    isReceipt = isReceipt,
    isReservation = isReservation,

    isAgreedPaper = isAgreedPaper,
    userUsePaper = userUsePaper,
    hospitalUsePaper = hospitalUsePaper,

    usePayment = usePayment,
    useTelemedicine = useTelemedicine,

    tempReservationDatetime = tempReservationDatetime,
    confirmReservationDatetime = confirmReservationDatetime,
    completeDatetime = completeDatetime,

    retractDatetime = retractDatetime,
    denyDatetime = denyDatetime,
    cancelDatetime = cancelDatetime,

    payment = payment?.toReceptionPaymentInfo(),
    receptionRequestTraffic = receptionRequestTraffic?.toReceiptTraffic(),

    questionnaireAnswerId,
    questionnaireId,
    questionnaireState,
    examinationInfantState,
    subject = subject,
    nationalExamAvailability = nationalExamAvailability,
    isNMEReservation = isNMEReservation,
    NMETargetId = NMETargetId,
    isReviewWritable = isReviewWritable,


    firstTreatWaitings = firstTreatWaitings,
    avgWaitTime = avgWaitTime,
    schedule = schedule,
)

/**
 * totalCount, skip and limit pass through untouched, so paging still reflects the server's values.
 * Only items are converted, so the item count equals the input count.
 */
fun ResultEntity<ReceptionEntity.Response>.toReceptionResult() = ResultEntity(
    totalCount = totalCount,
    skip = skip,
    limit = limit,
    items = items.toReceptionItems()
)

/**
 * A null state stays null; a non-null state is looked up by its enum name. A null or empty
 * payMethod both give null, and only a non-empty string reaches PayMethodType.valueOf, which
 * throws if it names no constant. The paper field feeds papers.
 */
fun ReceptionPaymentEntity.Response.toReceptionPaymentInfo() = ReceptionPaymentInfo(
    paymentId = paymentId,
    type = PaymentType.valueOf(type?.name ?: ""),
    cardId = cardId,
    installmentPlan = installmentPlan,
    chargeAmount = chargeAmount,
    state = state?.let { PaymentStateType.valueOf(it.name) },
    papers = paper?.toPapersInfo(),
    card = card?.toPaymentCardInfo(),
    approval = approval,
    timestamps = timestamps?.toReceptionPaymentTimestamp(),
    changedToOnsite = changedToOnsite,
    transferAccount = transferAccount,
    payMethod = if (payMethod.isNullOrEmpty()) null else PayMethodType.valueOf(payMethod ?: ""),
    billingKey = billingKey
)

/**
 * Each lifecycle timestamp is copied under the same name, and a null in any of them stays null.
 */
fun ReceptionPaymentTimestampEntity.Response.toReceptionPaymentTimestamp() = ReceptionPaymentTimestamp(
    request = request,
    reject = reject,
    confirm = confirm,

    failure = failure,
    complete = complete,

    cancelRequest = cancelRequest,
    cancelReject = cancelReject,
    cancelConfirm = cancelConfirm,

    cancelFailure = cancelFailure,
    cancel = cancel
)
