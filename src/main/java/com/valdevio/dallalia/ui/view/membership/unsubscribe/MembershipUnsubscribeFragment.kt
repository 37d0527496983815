/*
 * Shows the membership cancellation summary, including the refund icon, end date, refund amount,
 * payment text, refund messages and the date the cancellation takes effect. All of it is read from
 * a MembershipUnsubscribeState passed in the arguments. onViewCreated fills the ResultCardBinding
 * and wires the buttons. The primary button either opens the unsubscribe-reasons screen directly
 * or, when a partner name is present, first shows a partner caution dialog whose fragment result
 * leads to that same screen. onActivityResultEvent handles two request codes: one moves on to the
 * unsubscribed screen or backs out, and the other routes by refund type.
 */
package com.valdevio.dallalia.ui.view.membership.unsubscribe

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.ui3.SingleClickListener
import app.ui.binding3.ResultCardBinding
import com.valdevio.dallalia.R
import membership.refund.MembershipUnsubscribeState
import membership.refund.RefundInfoFactory
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.core_web.navigation.WebType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.shared.model.membership.unsubscribe.MembershipUnsubscribeEntity
import app.prefs.RemoteConfigHolder
import app.web.navigation.InternalWebNavigator
import dagger.hilt.android.AndroidEntryPoint
import org.joda.time.DateTime
import app.shared.datetime.DateUtils
import app.global.AppGlobals
import app.global.MessageViewModel
import java.text.DecimalFormat
import javax.inject.Inject
import kotlin.math.roundToInt
import membership.MembershipNavigation
import app.navigation2.Navigator
import app.di.StringResources
import app.maintab.ScreenType2 as ScreenType
import app.impl.UrlBuilder

@AndroidEntryPoint
internal class MembershipUnsubscribeFragment :
    Hilt_MembershipUnsubscribeFragment<ResultCardBinding, MessageViewModel>() {

    override val viewModel: MessageViewModel by viewModels()

    @Inject
    lateinit var coreWebNavigation: InternalWebNavigator

    @Inject
    lateinit var membershipNavigation: MembershipNavigation

    @Inject
    lateinit var remoteConfigUseCase: RemoteConfigHolder

    /**
     * Created on first use; it turns a refund type and a formatted end date into the title and
     * messages shown in the third row.
     */
    private val refundInfoFactory by lazy { RefundInfoFactory() }

    /**
     * Read lazily from the "payload" argument on first access, in onViewCreated or
     * onActivityResultEvent. requireArguments throws if there are no arguments, and the cast
     * throws if the payload has another type. The annotation silences the deprecation of the
     * one-argument getSerializable.
     */
    private val state by lazy {
        @Suppress("DEPRECATION")
        requireArguments().getSerializable("payload") as MembershipUnsubscribeState
    }

    override fun onBackPressed() {
        goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeLoginState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setBinding(ResultCardBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreen("멤버십 해지")

        setToolbarTitle(getString(StringResources.membershipUnsubscribeTitle))
        setBackButtonListener { goBack() }

        requireBinding().apply {
            // The second dot line is hidden only when the refund type is exactly "NO_REFUND".
            secondDotText.isVisible = state.refundType != "NO_REFUND"

            if (state.isDiscountApply) {
                firstLayout.isVisible = true
                // If the remote config response is null, the format argument is null and the
                // formatted text shows "null".
                firstValue.text =
                    getString(
                        StringResources.membershipDiscountWarning,
                        remoteConfigUseCase.response?.membershipEventBenefit,
                    )
            } else {
                firstLayout.isVisible = false
            }

            footer.headerText.text = getText(StringResources.membershipRefundGuide)
            footer.root.setOnClickListener(
                SingleClickListener(500) {
                    // The refund guide appends "/refund" to the FAQ URL; with no remote value the
                    // URL given to UrlBuilder is just "/refund".
                    startActivity(
                        coreWebNavigation.createIntent(
                            requireContext(),
                            InternalWebPayload(
                                getString(StringResources.membershipFaqTitle),
                                UrlBuilder.buildUrlWithCommonParams(
                                    url = AppGlobals.remotePref?.membershipFAQURL.orEmpty() + "/refund",
                                ),
                                WebType.MEMBERSHIP_QUESTION(),
                            ),
                        ),
                    )
                },
            )

            // The management variants share icons with their plain sixty and forty percent
            // counterparts, and "NO_REFUND" or any unlisted value falls back to the no-refund
            // icon.
            val icon = when (state.refundType) {
                "SIXTY_PERCENT_PARTIAL_REFUND",
                "MANAGEMENT_SIXTY_PERCENT_PARTIAL_REFUND" -> R.drawable.icRefundSixtyPercent

                "FORTY_PERCENT_PARTIAL_REFUND",
                "MANAGEMENT_FORTY_PERCENT_PARTIAL_REFUND" -> R.drawable.icRefundFortyPercent

                "FULL_REFUND" -> R.drawable.icRefundFull
                else -> R.drawable.icRefundNone
            }

            // Joda's parse throws on an unreadable string, and valueOf throws
            // IllegalArgumentException for a name that is not in RefundType, so both fields must
            // hold valid values before the view can be filled.
            val endDate = DateTime.parse(state.endDate)
            val refundType =
                MembershipUnsubscribeEntity.Response.Refund.RefundType.valueOf(state.refundType)
            // The cancellation takes effect the day after the end date, and plusDays carries over
            // month and year ends.
            val deadLine = endDate.plusDays(1)

            val refundInfo =
                refundInfoFactory.buildRefundInfo(refundType, DateUtils.toMonthDayKorean(endDate))
            val (title, messages) = refundInfo.title to refundInfo.messages

            firstImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), icon))
            // contentGroup and fifthValue depend on isNoRefund, not on the refundType string
            // checked for the dot line and icon.
            contentGroup.isVisible = !state.isNoRefund

            secondValue.text = DateUtils.toHyphenDate(endDate)
            thirdLabel.text = title
            thirdValue.text = messages.joinToString("\n")
            firstDotText.setDotContent(
                getString(StringResources.membershipUnsubscribeDate, DateUtils.toHyphenDate(deadLine)),
            )

            // Rounds to the nearest whole won before grouping: 12345.6 becomes 12346 and shows as
            // "12,346 원" in a locale that groups with commas. A NaN amount makes roundToInt throw.
            secondLabel.text = DecimalFormat("###,### 원").format(state.refundAmount.roundToInt())

            if (!state.isNoRefund) fifthValue.text = state.payment

            secondaryButton.setOnClickListener(
                SingleClickListener(500) {
                    goBack()
                },
            )

            primaryButton.setOnClickListener(
                SingleClickListener(500) {
                    // An empty partner name skips the caution dialog. Otherwise the dialog is
                    // hosted in childFragmentManager, so its result reaches the listener
                    // registered below.
                    if (state.partnerName.isEmpty()) {
                        Navigator(requireContext()).membershipNavigator.openUnsubscribeReasons()
                    } else {
                        membershipNavigation.createFragmentByName(
                            state.partnerName,
                        ).show(childFragmentManager, "membership_unsubscribe_caution_tag")
                    }
                },
            )

            // The listener is tied to viewLifecycleOwner and is removed when the view is
            // destroyed; the bundle is ignored, and any result on this key opens the reasons
            // screen.
            childFragmentManager.setFragmentResultListener(
                "membership_unsubscribe_caution_result",
                viewLifecycleOwner,
            ) { _, _ -> Navigator(requireContext()).membershipNavigator.openUnsubscribeReasons() }
        }
    }

    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        when (activityResultEvent.requestCode) {
            40001 -> {
                if (activityResultEvent.resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK this opens the unsubscribed screen with the partner flag and
                    // name; any other result code leaves this screen.
                    Navigator(requireContext()).membershipNavigator.openUnsubscribed(state.isPartnerMembership, state.partnerName)
                } else goBack()
            }

            40002 -> {
                // Only "FULL_REFUND" opens the main screen and then the MY_PAGE tab; every other
                // type passes the incoming result code to the hosting activity and goes back.
                if (state.refundType == "FULL_REFUND") {
                    Navigator.openMain(requireActivity())
                    Navigator.openTabs(
                        requireActivity(),
                        tabs = ScreenType.MY_PAGE,
                    )
                } else {
                    requireActivity().setResult(activityResultEvent.resultCode)
                    goBack()
                }
            }
        }
    }
}
