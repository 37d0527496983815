/*
 * Turns each ReceptionEffect into a side effect on the fragment: starting activities, calling
 * navigators, showing dialogs and snackbars, toggling progress, animating a view, scrolling a list
 * or sending analytics events. emit delegates to handleEvent, which uses a subject-less when that
 * tests object effects with == and data-carrying effects with is. Two branches choose between two
 * navigation paths by a remote feature flag through onCompareLaunchFeatures, one flag read from
 * AppGlobals.remotePref and the other from the fragment's remoteConfigUseCase. Login and
 * certification requests hand back callbacks that re-send the effect's action to the view model.
 * Most branches call requireContext or requireBinding, so effects should arrive only while the
 * fragment is attached and has a view.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import app.home.reception.ReceptionEvent.ReceptionEffect
import app.navigation2.Navigator
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionInfo
import app.global.AppGlobals
import com.valdevio.dallalia.shared.model.splash.onCompareLaunchFeatures
import com.valdevio.dallalia.ui.dialog.AppReviewDialogFragment
import com.valdevio.dallalia.ui.dialog.FamilyConnectionInfoDialog
import com.valdevio.dallalia.ui.dialog.ReceptionInfoDialog
import document.mapper.toMedicalPaper
import analytics.AnalyticsEvent
import android.net.Uri
import androidx.core.view.isVisible
import app.ui.binding3.ListScreenBinding4 as ListScreenBinding
import progress.ReceptionAvailability
import ui.snackbar.BuiltSnackbar
import kotlinx.coroutines.flow.FlowCollector
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as FadeInterpolator

class MedicalStatusEventCollector(
    private val fragment: MedicalStatusWindowFragment
) : FlowCollector<ReceptionEffect> {

    override suspend fun emit(effect: ReceptionEffect) = handleEvent(effect)

    /**
     * Branch order matters only in that the first match wins; each effect value matches one
     * branch.
     */
    suspend fun handleEvent(effect: ReceptionEffect) {
        when {
            effect == ReceptionEffect.Back ->
                fragment.startActivity(fragment.userNavigation.createAddressManagementIntent())

            effect == ReceptionEffect.CloseScreen -> {
                // A null at any step of this chain passes null to onCompareLaunchFeatures, and
                // that call decides what a null flag value means.
                val familyManage = AppGlobals
                    .remotePref
                    ?.featureFlagAndroid
                    ?.familyManage

                // Compares the remote feature flag version with the app version
                familyManage?.value.onCompareLaunchFeatures(
                    "10.29.2",
                    {
                        // One of the two outcomes opens the family info screen through Navigator.
                        fragment.requireContext().let { context ->
                            Navigator.openFamilyInfo(context)
                        }
                    },
                    {
                        // The other outcome starts the family relation screen with an empty deep
                        // link.
                        fragment.startActivity(
                            fragment.userNavigation.createFamilyRelationIntent(Uri.EMPTY)
                        )
                    }
                )
            }

            effect == ReceptionEffect.Retry -> {
                // Same pattern as CloseScreen, but the flag comes from the fragment's remote
                // config use case rather than AppGlobals.
                val favoriteHospital = fragment.remoteConfigUseCase
                    .response
                    ?.featureFlagAndroid
                    ?.favoriteHospital

                favoriteHospital?.value.onCompareLaunchFeatures(
                    "10.29.2",
                    {
                        // One outcome uses the favorite-hospital navigation's intent, which needs
                        // no context.
                        fragment.startActivity(fragment.favoriteHospitalNavigation.createFavoriteIntent())
                    },
                    {
                        // The other outcome builds the favorite intent from the hospital
                        // navigation, which needs a context.
                        fragment.requireContext().let { context ->
                            fragment.startActivity(
                                fragment.hospitalNavigation.createFavoriteIntent(context)
                            )
                        }
                    }
                )
            }

            // Passes the effect's nmeTargetId straight to the navigator.
            effect is ReceptionEffect.NaviToSolriViaQuestionnaire -> {
                fragment.navigators
                    .solriViaNavigator
                    .openSolriViaQuestionnaire(effect.nmeTargetId)
            }

            effect == ReceptionEffect.NaviToDetail -> {
                fragment.navigators.hospitalNavigator.openSearchHospitalMap()
            }

            // Maps the effect's id to reservationId; the other fields pass through by name.
            effect is ReceptionEffect.NaviToInfantExamination -> {
                fragment.navigators.hospitalNavigator.openInfantExamination(
                    childId = effect.childId,
                    reservationId = effect.id,
                    hospitalId = effect.hospitalId,
                    reservationDate = effect.reservationDate,
                )
            }

            // The effect's id becomes receptionId, and goReceipt is always false from this screen.
            effect is ReceptionEffect.NaviToQuestionnaire -> {
                fragment.navigators
                    .fragmentLauncher
                    .openQuestionnaire(
                        questionnaireId = effect.questionnaireId,
                        questionnaireAnswerId = effect.questionnaireAnswerId,
                        familyMemberId = effect.familyMemberId,
                        unitKey = effect.unitKey,
                        receptionId = effect.id,
                        hospitalId = effect.hospitalId,
                        hospitalTitle = effect.hospitalTitle,
                        goReceipt = false
                    )
            }

            effect is ReceptionEffect.NaviToReceiptDetail -> {
                fragment.medicalRecordNavigation.createRecordDetailIntent(
                    fragment.requireContext(),
                    effect.id
                )
                    .let { intent ->
                        fragment.startActivity(intent)
                    }
            }

            // Each paper in the effect is converted with toMedicalPaper before the
            // send-prescription screen opens.
            effect is ReceptionEffect.NaviToSendPrescription -> {
                fragment.navigators
                    .fragmentLauncher
                    .openSendPrescription(
                        receptionId = effect.id,
                        paperList = effect.paperList.map { it.toMedicalPaper() }
                    )
            }

            effect is ReceptionEffect.NaviToWriteReview -> {
                fragment.medicalRecordNavigation.createSelteTiaIntent(
                    fragment.requireContext(),
                    effect.id,
                    effect.hospitalTitle
                )
                    .let { intent ->
                        fragment.startActivity(intent)
                    }
            }

            // Resumes every animator the list adapter reports as running; null entries are skipped
            // by the safe call.
            effect == ReceptionEffect.Reload ->
                fragment.listAdapter.getRunningAnimators().forEach { it?.resume() }

            // Shows the fifth image, then after a 5000 ms delay fades it to alpha 0 over 1500 ms
            // and hides it once the fade ends.
            effect == ReceptionEffect.Finish -> (fragment.requireBinding() as ListScreenBinding)
                .fifthImage.run {
                    isVisible = true

                    animate()
                        .setStartDelay(5000)
                        .withEndAction {
                            // The view may already be gone when the fade ends
                            if (fragment.view == null) return@withEndAction

                            (fragment.requireBinding() as ListScreenBinding)
                                .fifthImage.isVisible = false
                        }
                        .setDuration(1500)
                        .setInterpolator(FadeInterpolator())
                        .alpha(0f)
                        .start()
                }

            // The dialog is added to the child fragment manager under the tag
            // "AppReviewDialogFragment".
            effect == ReceptionEffect.Logout ->
                AppReviewDialogFragment.newInstance()
                    .show(fragment.childFragmentManager, "AppReviewDialogFragment")

            // The snackbar anchors to the binding's root view and carries the effect's message.
            effect is ReceptionEffect.ShowSnackBar ->
                BuiltSnackbar
                    .Builder((fragment.requireBinding() as ListScreenBinding).root)
                    .setMessage(effect.message)
                    .setLargeBottomMargin()
                    .show()

            effect is ReceptionEffect.ShowReceptionInfoDialog -> {
                // A missing firstTreatWaitings becomes 0; hospitalAutoCancel stays null when the
                // hospital has no mobile environment or receipt settings.
                ReceptionInfo(
                    treatWaiting = effect.item.treatWaiting,
                    firstTreatWaitings = effect.item.firstTreatWaitings ?: 0,
                    avgWaitTime = effect.item.avgWaitTime,
                    hospitalAutoCancel = effect.item.hospital.mobileEnvironment?.receipt?.autoCancel,
                    cancelTriggerTime = effect.item.cancelTriggerTime
                ).let { info ->
                    ReceptionInfoDialog.newInstance(info)
                }.show(fragment.childFragmentManager, "ReceptionInfoDialog")
            }

            effect is ReceptionEffect.RequestLogin -> {
                // The callback replays effect.action through the view model, and
                // needCertificationCheck is forwarded so requireLogin can also check
                // certification.
                fragment.requireLogin({
                    fragment.viewModel.onAction(effect.action)
                }, effect.needCertificationCheck)
            }

            effect is ReceptionEffect.RequestCertification -> {
                // As with RequestLogin, the stored action is sent back to the view model through
                // the callback passed to requestCertification.
                fragment.requestCertification {
                    fragment.viewModel.onAction(effect.action)
                }
            }

            effect == ReceptionEffect.OpenMenu ->
                FamilyConnectionInfoDialog.newInstance()
                    .show(
                        fragment.childFragmentManager,
                        "FamilyConnectionInfoDialog"
                    )

            // Refresh and ShowLoading are a pair: Refresh hides the progress indicator and
            // ShowLoading shows it.
            effect == ReceptionEffect.Refresh -> fragment.hideProgress()

            effect == ReceptionEffect.ShowLoading -> fragment.showProgress()

            // Scrolls the secondary list back to its first item.
            effect == ReceptionEffect.Dismiss -> {
                (fragment.requireBinding() as ListScreenBinding).secondaryList.scrollToPosition(0)
            }

            effect == ReceptionEffect.ShowGauge -> {
                // The deep link carries only the FAMILY_SHARE host as its authority, with no
                // scheme or path.
                Uri.Builder()
                    .authority(DeepLinkType.FAMILY_SHARE.host)
                    .build()
                    .let { uri ->
                        fragment.requireContext().let { context ->
                            Navigator.openFamilyInfo(
                                context = context,
                                deepLink = uri
                            )
                        }
                    }
            }

            effect == ReceptionEffect.NaviToHome ->
                fragment.startActivity(
                    fragment.prescriptionNavigation
                        .createPrescriptionListIntent(fragment.requireContext())
                )

            // Card and gauge clicks send the same screen name and section and differ only in
            // OBJECT_TYPE and OBJECT_NAME.
            effect == ReceptionEffect.SendClickCardEvent ->
                fragment.analyticsManager.sendEvent(
                    eventName = "click",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION to "진료상태창"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_TYPE to "card"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_NAME to "진료카드"),
                )

            effect == ReceptionEffect.SendClickGaugeEvent ->
                fragment.analyticsManager.sendEvent(
                    eventName = "click",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION to "진료상태창"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_TYPE to "gauge"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_NAME to "게이지"),
                )

            // Impressions carry the effect's totalCount instead of an object type and name.
            effect is ReceptionEffect.SendImpressionEvent ->
                fragment.analyticsManager.sendEvent(
                    eventName = "impression",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION to "진료상태창"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.TOTAL_COUNT to effect.totalCount),
                )

            effect is ReceptionEffect.SendSwipeEvent -> with(effect) {
                // The when is used as a value, so it must cover every ReceptionAvailability; a new
                // value needs its own status label here.
                val status = when (effect.progressState) {
                    ReceptionAvailability.Available -> "진행 중"
                    ReceptionAvailability.Unavailable -> "예정/완료"
                }

                // Inside with(effect), totalCount is read from the swipe effect.
                fragment.analyticsManager.sendEvent(
                    eventName = "swipe",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.TOTAL_COUNT to totalCount),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.STATUS to status),
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
