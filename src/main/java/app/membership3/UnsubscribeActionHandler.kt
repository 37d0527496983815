/*
 * Turns each UnsubscribeAction into a cold flow of UpdateContract values. Load reads the payload
 * from SavedStateHandle, logs an analytics event and derives display text, icon and visibility
 * flags, with RefundInfoBuilder supplying the refund title and description. Other actions emit one
 * navigation event or a bottom-sheet update. For Next, the choice depends on whether a partner
 * name is present.
 */
package app.membership3

import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import com.valdevio.dallalia.shared.model.membership.unsubscribe.MembershipUnsubscribeEntity.Response.Refund.RefundType
import app.shared.datetime.toHyphenDate
import app.shared.datetime.toMonthDay as toMonthDayKorean
import java.text.DecimalFormat
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import membership.MembershipUnsubscribePayLoad as MembershipUnsubscribePayload
import org.joda.time.DateTime
import app.prefs.RemoteConfigHolder
import resources.R

class UnsubscribeActionHandler(
    private val savedStateHandle: SavedStateHandle,
    private val firebaseAnalyticsManager: AnalyticsManager,
    private val remoteConfigUseCase: RemoteConfigHolder
) {

    /**
     * Read from SavedStateHandle on every access. Because of the !!, any action that touches it
     * throws if no payload is stored under this key.
     */
    private val unsubscribePayload: MembershipUnsubscribePayload
        get() = savedStateHandle.get<MembershipUnsubscribePayload>("MEMBERSHIP_UNSUBSCRIBE_PAYLOAD")!!

    /**
     * The body runs anew for each collector, and each branch emits exactly one value.
     */
    fun handleAction(action: UnsubscribeAction): Flow<UpdateContract> = flow {
        when (action) {
            is UnsubscribeAction.Load -> {
                firebaseAnalyticsManager.logEvent(AnalyticsManager.Event.of("멤버십 해지"))

                // refundType is a plain string and must match a RefundType constant name, because
                // RefundType.valueOf below throws IllegalArgumentException otherwise.
                val refundType = unsubscribePayload.refundType
                // Types without a dedicated icon use the default one
                val refundIconResource = when (refundType) {
                    "FULL_REFUND" -> R.drawable.iconRefundFull
                    "SIXTY_PERCENT_PARTIAL_REFUND", "MANAGEMENT_SIXTY_PERCENT_PARTIAL_REFUND" -> R.drawable.iconRefundSixtyPercent
                    "FORTY_PERCENT_PARTIAL_REFUND", "MANAGEMENT_FORTY_PERCENT_PARTIAL_REFUND" -> R.drawable.iconRefundFortyPercent
                    else -> R.drawable.iconRefundDefault
                }

                // The notice date is the end date in month-day form, while the displayed dates
                // below use the hyphen form.
                val refundInformation = RefundInfoBuilder().buildRefundInfo(
                    refundType = RefundType.valueOf(refundType),
                    date = DateTime(unsubscribePayload.endDate).toMonthDayKorean()
                )
                val endDate = DateTime(unsubscribePayload.endDate)
                val refundMessages = refundInformation.getMessages()

                // For refundAmount 12345.6, roundToInt gives 12346, which formats as "12,346 원"
                // where the locale's grouping separator is a comma. The completion date is the day
                // after endDate. isNotRefund checks NO_REFUND only, so
                // MANAGEMENT_CANCEL_NEXT_SUBSCRIPTION_NO_REFUND gives false and shows the second
                // information block.
                emit(
                    UpdateContract.UpdateEvent.UpdateMembershipInfo(
                        isPartnerMembership = unsubscribePayload.isPartnerMembership,
                        refundType = refundType,
                        partnerName = unsubscribePayload.partnerName,
                        endDate = endDate.toHyphenDate(),
                        refundTitle = refundInformation.title,
                        refundDescription = refundMessages.joinToString(separator = "\n"),
                        refundValue = DecimalFormat("###,### 원").format(unsubscribePayload.refundAmount.roundToInt()),
                        refundPaymentMethodType = unsubscribePayload.payment,
                        firstInformationText = String.format("지금 해지를 신청하셔도 이용 종료일까지 사용할 수 있으며, %s에 멤버십이 완전히 해지됩니다.", endDate.plusDays(1).toHyphenDate()),
                        isNotRefund = refundType == RefundType.NO_REFUND.name,
                        refundIconResource = refundIconResource,
                        isVisibleWarningDiscountSection = unsubscribePayload.isDiscountApply,
                        warningDiscountTitle = String.format("정기결제 해지 시 현재 적용 중인\n%s 할인 혜택이 사라집니다.", remoteConfigUseCase.getResponse()?.membershipEventBenefit),
                        isVisibleSecondInformation = !(refundType == RefundType.NO_REFUND.name),
                    )
                )
            }

            is UnsubscribeAction.Back -> {
                emit(UpdateContract.NavigationEvent.NaviToBack)
            }

            is UnsubscribeAction.Close -> {
                emit(UpdateContract.NavigationEvent.NaviToBack)
            }

            is UnsubscribeAction.Next -> {
                // A non-empty partner name shows the shared-membership warning sheet first instead
                // of going straight to the reason step.
                if (unsubscribePayload.partnerName.isNotEmpty()) {
                    emit(UpdateContract.UpdateEvent.UpdateSharedUnsubscribeNoticeBottomSheet(true, unsubscribePayload.partnerName))
                } else {
                    emit(UpdateContract.NavigationEvent.NaviToMembershipUnsubscribeReason)
                }
            }

            is UnsubscribeAction.Question -> {
                emit(UpdateContract.NavigationEvent.NaviToMembershipQuestion)
            }

            UnsubscribeAction.Reason -> {
                emit(UpdateContract.NavigationEvent.NaviToMembershipUnsubscribeReason)
            }

            // Hides the sheet but passes the partner name again, so the state keeps it.
            UnsubscribeAction.HideWarning -> emit(UpdateContract.UpdateEvent.UpdateSharedUnsubscribeNoticeBottomSheet(false, unsubscribePayload.partnerName))
        }
    }

}
