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
import mapper.toMedicalPaper
import analytics.AnalyticsEvent
import android.net.Uri
import androidx.core.view.isVisible
import databinding.ListScreenBinding
import progress.ReceptionAvailability
import ui.snackbar.BuiltSnackbar
import kotlinx.coroutines.flow.FlowCollector
import animation.FadeInterpolator

class MedicalStatusEventCollector(
    private val fragment: MedicalStatusWindowFragment
) : FlowCollector<ReceptionEffect> {

    /**
     * Effects are handled one at a time, because the source's collect suspends here until each
     * branch returns.
     */
    override suspend fun emit(effect: ReceptionEffect) = handleEvent(effect)

    suspend fun handleEvent(effect: ReceptionEffect) {
        // Object effects are matched with == and effects that carry data with is. An effect with
        // no branch reaches the else branch and throws, which ends the collecting coroutine.
        when {
            effect == ReceptionEffect.Back ->
                fragment.startActivity(fragment.userNavigation.createHomeIntent())

            // The feature flag is read from AppGlobals here, while Retry fetches it through
            // remoteConfigUseCase. A missing config, flags or field reaches
            // onCompareLaunchFeatures as null.
            effect == ReceptionEffect.CloseScreen -> {
                val familyManage = AppGlobals
                    .getRemoteConfig()
                    ?.featureFlagAndroid
                    ?.familyManage

                // Compares the remote feature flag version with the app version
                onCompareLaunchFeatures(
                    familyManage,
                    "10.29.2",
                    {
                        // requireContext throws if the fragment is no longer attached when this
                        // lambda runs.
                        fragment.requireContext().let { context ->
                            Navigator.openExternal(context)
                        }
                    },
                    {
                        fragment.startActivity(
                            fragment.userNavigation.createIntent()
                        )
                    }
                )
            }

            effect == ReceptionEffect.Retry -> {
                val favoriteHospital = fragment.remoteConfigUseCase
                    .fetch()
                    ?.featureFlagAndroid
                    ?.favoriteHospital

                // onCompareLaunchFeatures decides from the flag and version whether the favorites
                // lambda or the search lambda runs.
                onCompareLaunchFeatures(
                    favoriteHospital,
                    "10.29.2",
                    {
                        fragment.startActivity(fragment.favoriteHospitalNavigation.createIntent())
                    },
                    {
                        fragment.requireContext().let { context ->
                            fragment.startActivity(
                                fragment.hospitalNavigation.createSearchIntent(context)
                            )
                        }
                    }
                )
            }

            effect is ReceptionEffect.NaviToSolriViaQuestionnaire -> {
                fragment.navigators
                    .solriViaNavigator
                    .openSolriViaQuestionnaire(effect.nmeTargetId)
            }

            effect == ReceptionEffect.NaviToDetail -> {
                fragment.navigators.hospitalNavigator.openDetail()
            }

            effect is ReceptionEffect.NaviToInfantExamination -> {
                // The effect's id is passed as unitKey.
                fragment.navigators.hospitalNavigator.openInfantExamination(
                    childId = effect.childId,
                    unitKey = effect.id,
                    hospitalId = effect.hospitalId,
                    reservationDate = effect.reservationDate,
                )
            }

            effect is ReceptionEffect.NaviToQuestionnaire -> {
                // The names cross here: reservationCode receives effect.unitKey and unitKey
                // receives effect.id. isFamilyMember is always false on this path, even though
                // familyMemberId is passed.
                fragment.navigators
                    .fragmentLauncher
                    .openQuestionnaire(
                        questionnaireId = effect.questionnaireId,
                        questionnaireAnswerId = effect.questionnaireAnswerId,
                        familyMemberId = effect.familyMemberId,
                        reservationCode = effect.unitKey,
                        unitKey = effect.id,
                        hospitalId = effect.hospitalId,
                        hospitalTitle = effect.hospitalTitle,
                        isFamilyMember = false
                    )
            }

            effect is ReceptionEffect.NaviToReceiptDetail -> {
                fragment.medicalRecordNavigation.createReceiptDetailIntent(
                    fragment.requireContext(),
                    effect.id
                )
                    .let { intent ->
                        fragment.startActivity(intent)
                    }
            }

            effect is ReceptionEffect.NaviToSendPrescription -> {
                // Each paper is mapped to the medical paper model before it is handed to the
                // launcher.
                fragment.navigators
                    .fragmentLauncher
                    .openSendPrescription(
                        id = effect.id,
                        paperList = effect.paperList.map { it.toMedicalPaper() }
                    )
            }

            effect is ReceptionEffect.NaviToWriteReview -> {
                fragment.medicalRecordNavigation.createWriteReviewIntent(
                    fragment.requireContext(),
                    effect.id,
                    effect.hospitalTitle
                )
                    .let { intent ->
                        fragment.startActivity(intent)
                    }
            }

            // Null entries in the animator list are skipped. Every other animator gets resume().
            effect == ReceptionEffect.Reload ->
                fragment.listAdapter.animators.forEach { it?.resume() }

            // The mark is shown at once. After a 5000 ms delay it fades over 1500 ms, so it is
            // hidden about 6.5 s after this effect.
            effect == ReceptionEffect.Finish -> (fragment.requireBinding() as ListScreenBinding)
                .ivMark.run {
                    isVisible = true

                    // ViewPropertyAnimator does not run withEndAction when the animation is
                    // canceled, so the mark then stays visible at its current alpha.
                    animate()
                        .setStartDelay(5000)
                        .withEndAction {
                            // The view may already be gone when the fade ends
                            if (fragment.binding == null) return@withEndAction

                            (fragment.requireBinding() as ListScreenBinding)
                                .ivMark.isVisible = false
                        }
                        .setDuration(1500)
                        .setInterpolator(FadeInterpolator())
                        .alpha(0f)
                        .start()
                }

            effect == ReceptionEffect.Logout ->
                AppReviewDialogFragment.newInstance()
                    .show(fragment.childFragmentManager, "AppReviewDialogFragment")

            effect is ReceptionEffect.ShowSnackBar ->
                BuiltSnackbar
                    .Builder((fragment.requireBinding() as ListScreenBinding).root)
                    .setMessage(effect.message)
                    .setLargeBottomMargin()
                    .show()

            effect is ReceptionEffect.ShowReceptionInfoDialog -> {
                // A null firstTreatWaitings becomes 0. autoCancel stays null when the hospital has
                // no mobileEnvironment or receipt.
                ReceptionInfo(
                    treatWaiting = effect.item.treatWaiting,
                    firstTreatWaitings = effect.item.firstTreatWaitings ?: 0,
                    waitingAverageTime = effect.item.avgWaitTime,
                    autoCancel = effect.item.hospital.mobileEnvironment?.receipt?.autoCancel,
                    cancelTriggerTime = effect.item.cancelTriggerTime
                ).let { info ->
                    ReceptionInfoDialog.newInstance(info)
                }.show(fragment.childFragmentManager, "ReceptionInfoDialog")
            }

            effect is ReceptionEffect.RequestLogin -> {
                // The effect's action is sent back to the view model through the callback.
                // needCertificationCheck is passed on unchanged.
                fragment.applyFavoriteState({
                    fragment.viewModel.sendAction(effect.action)
                }, effect.needCertificationCheck)
            }

            effect is ReceptionEffect.RequestCertification -> {
                // The action waiting for certification is re-sent from the callback.
                fragment.requestCertification {
                    fragment.viewModel.sendAction(effect.action)
                }
            }

            effect == ReceptionEffect.OpenMenu ->
                FamilyConnectionInfoDialog.newInstance()
                    .show(
                        fragment.childFragmentManager,
                        "FamilyConnectionInfoDialog"
                    )

            effect == ReceptionEffect.Refresh -> fragment.refresh()

            effect == ReceptionEffect.ShowLoading -> fragment.showLoading()

            // Dismiss only scrolls the secondary list back to its first item.
            effect == ReceptionEffect.Dismiss -> {
                (fragment.requireBinding() as ListScreenBinding).secondaryList.scrollToPosition(0)
            }

            effect == ReceptionEffect.ShowGauge -> {
                // The URI sets only the FAMILY_SHARE host as authority, with no scheme or path.
                Uri.Builder()
                    .authority(DeepLinkType.FAMILY_SHARE.host)
                    .build()
                    .let { uri ->
                        fragment.requireContext().let { context ->
                            Navigator.openFamilyInfo(
                                context = context,
                                uri = uri
                            )
                        }
                    }
            }

            // NaviToHome starts the prescription list activity, not the home intent that Back
            // uses.
            effect == ReceptionEffect.NaviToHome ->
                fragment.startActivity(
                    fragment.prescriptionNavigation
                        .createPrescriptionListIntent(fragment.requireContext())
                )

            effect == ReceptionEffect.SendClickCardEvent ->
                fragment.analyticsManager.sendEvent(
                    type = "click",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION to "진료상태창"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_TYPE to "card"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_NAME to "진료카드"),
                )

            effect == ReceptionEffect.SendClickGaugeEvent ->
                fragment.analyticsManager.sendEvent(
                    type = "click",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION to "진료상태창"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_TYPE to "gauge"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_NAME to "게이지"),
                )

            // The impression event carries only the screen name, the section and the total count,
            // with no object fields.
            effect is ReceptionEffect.SendImpressionEvent ->
                fragment.analyticsManager.sendEvent(
                    type = "impression",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION to "진료상태창"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.TOTAL_COUNT to effect.totalCount),
                )

            // Inside with(effect), totalCount resolves to effect.totalCount.
            effect is ReceptionEffect.SendSwipeEvent -> with(effect) {
                // This when has no else, so it must cover every ReceptionAvailability value.
                val status = when (effect.progressState) {
                    ReceptionAvailability.Available -> "진행 중"
                    ReceptionAvailability.Unavailable -> "예정/완료"
                }

                fragment.analyticsManager.sendEvent(
                    type = "swipe",
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "홈"),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.TOTAL_COUNT to totalCount),
                    AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.STATUS to status),
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
