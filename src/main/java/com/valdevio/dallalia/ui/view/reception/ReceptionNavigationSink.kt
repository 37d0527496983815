/*
 * Carries out reception side effects: moving the pager, logging analytics, routing to other
 * screens or dialogs, showing alerts and signalling completion. Each effect passes through one
 * when-dispatch in arrival order. NoOp and Exit are turned back into OnStarted and OnStopped
 * actions on the fragment's view model. Hospital id, title and medical type are read from the
 * fragment when each effect arrives, and the alert and guide branches rely on the fragment being
 * attached.
 */
package com.valdevio.dallalia.ui.view.reception

import android.net.Uri
import app.analytics2.EventTracker
import app.core.EventHub
import app.dialog.MessageDialog
import app.di.StringResources
import app.navigation2.Navigator
import app.ui.binding3.AbstractViewPagerBinding
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction2
import com.valdevio.dallalia.domain.handler.reception.ReceptionEvent
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentFamilyRelationPayload
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.getDdocdocUri
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds only the fragment. Every value used below is looked up from it per effect rather than
 * cached here.
 */
internal class ReceptionNavigationSink(
    private val fragment: ReceptionContainerFragment
) : FlowCollector<ReceptionAction2.SideEffect> {

    override suspend fun emit(value: ReceptionAction2.SideEffect) {
        handleNavigationEvent(value)
    }

    private suspend fun handleNavigationEvent(effect: ReceptionAction2.SideEffect) {
        // MoveToPage requires the fragment binding to be an AbstractViewPagerBinding, or the cast
        // throws. The page enum's ordinal is used as the pager index: a page with ordinal 2
        // selects the third page, without smooth scrolling. Effects not matched fall to else and
        // are ignored.
        when (effect) {
            is ReceptionAction2.SideEffect.MoveToPage ->
                (fragment.binding as AbstractViewPagerBinding).pager.setCurrentItem(
                    effect.page.ordinal,
                    false
                )

            is ReceptionAction2.SideEffect.SendLog -> {
                // Plain analytics events go to the fragment's own handler, and the two completion
                // events are logged to the tracker here. Any log kind not listed is not logged.
                when (val log = effect.log) {
                    is ReceptionEvent.AnalyticsEvent -> fragment.handleAnalyticsEvent(log)
                    is ReceptionEvent.CompletionEvent.CompletedReceipt -> {
                        // A receipt is logged under the RECEIPT event name with seven parameters.
                        // Hospital id, hospital name and care type come from the fragment; visit
                        // type, symptom, symptom detail and care user come from the event.
                        val eventTracker = fragment.dfineryManager.get()
                        eventTracker.logEvent(
                            EventTracker.EventName.RECEIPT.getEventName(),
                            mapOf(
                                EventTracker.EventParam.HOSPITAL_ID.getKey() to fragment.hospitalIdOf(),
                                EventTracker.EventParam.HOSPITAL_NAME.getKey() to fragment.hospitalTitleOf(),
                                EventTracker.EventParam.WAY_TYPE.getKey() to log.visitType,
                                EventTracker.EventParam.CARE_TAG_NAME.getKey() to log.symptom,
                                EventTracker.EventParam.CARE_SYMPTOM.getKey() to log.symptomDetail,
                                EventTracker.EventParam.CARE_USER.getKey() to log.careUser,
                                EventTracker.EventParam.CARE_TYPE.getKey() to fragment.medicalTypeOf().typeName,
                            )
                        )
                    }

                    is ReceptionEvent.CompletionEvent.CompletedReservation -> {
                        // Same seven parameters as the receipt branch; the two maps differ only in
                        // the RESERVE event name.
                        val eventTracker = fragment.dfineryManager.get()
                        eventTracker.logEvent(
                            EventTracker.EventName.RESERVE.getEventName(),
                            mapOf(
                                EventTracker.EventParam.HOSPITAL_ID.getKey() to fragment.hospitalIdOf(),
                                EventTracker.EventParam.HOSPITAL_NAME.getKey() to fragment.hospitalTitleOf(),
                                EventTracker.EventParam.WAY_TYPE.getKey() to log.visitType,
                                EventTracker.EventParam.CARE_TAG_NAME.getKey() to log.symptom,
                                EventTracker.EventParam.CARE_SYMPTOM.getKey() to log.symptomDetail,
                                EventTracker.EventParam.CARE_USER.getKey() to log.careUser,
                                EventTracker.EventParam.CARE_TYPE.getKey() to fragment.medicalTypeOf().typeName,
                            )
                        )
                    }
                }
            }

            is ReceptionAction2.SideEffect.Routing -> {
                // Local helper used only by CloseDialog to open the main screen.
                fun openMainHomeScreen() {
                    Navigator.openMain(fragment.contextOf())
                }
                when (val route = effect.route) {
                    // NoDialog needs no routing and does nothing.
                    ReceptionAction2.SideEffect.DialogRequest.NoDialog -> Unit
                    is ReceptionAction2.SideEffect.DialogRequest.FamilyTypeDialog -> fragment.getActivityResultLauncher()
                        .launch(
                            fragment.documentNavigation.documentFamilyRelationIntent(
                                DocumentFamilyRelationPayload(
                                    route.userList.map {
                                        // Each user maps one to one to a Family entry in list
                                        // order. Id, name, gender, birth date and family type are
                                        // passed positionally, so this order must match Family's
                                        // constructor. The resulting intent is launched for a
                                        // result through the fragment's launcher.
                                        DocumentFamilyRelationPayload.Family(
                                            it.id,
                                            it.name,
                                            it.gender,
                                            it.birthDate,
                                            it.familyType,
                                        )
                                    }
                                )
                            )
                        )

                    // CloseDialog opens the main screen. The InfantExamination branch passes the
                    // route's member id, reservation id and date, plus the fragment's hospital id.
                    ReceptionAction2.SideEffect.DialogRequest.CloseDialog -> openMainHomeScreen()
                    is ReceptionAction2.SideEffect.DialogRequest.InfantExamination -> fragment.navigator.infantExaminationNavigation.openInfantExamination(
                        route.familyMemberId,
                        route.reservationId,
                        fragment.hospitalIdOf(),
                        route.reservationDate,
                    )

                    is ReceptionAction2.SideEffect.DialogRequest.Questionnaire -> {
                        // The query string is appended after a fixed '?', so it must not start
                        // with one. For a query of x=1, the URL is the questionnaire deep link
                        // followed by ?x=1, and an empty query leaves a trailing '?'.
                        Navigator.openDeepLink(
                            context = fragment.contextOf(),
                            targetUrl =
                                Uri.parse(
                                    DeepLinkType.MEDICAL_QUESTIONNAIRE.getDdocdocUri()
                                        .plus("?")
                                        .plus(route.queryString)
                                ),
                        )
                    }

                    is ReceptionAction2.SideEffect.DialogRequest.UserSSN -> fragment.navigator.ssnInputNavigation.openSsnInput(
                        userList = route.userList,
                        medicalType = fragment.medicalTypeOf().typeName,
                        hospitalId = fragment.hospitalIdOf(),
                        hospitalName = fragment.hospitalTitleOf(),
                    )

                    // The guide intent is built from requireContext, which throws if the fragment
                    // is no longer attached.
                    ReceptionAction2.SideEffect.DialogRequest.ReceptionGuide -> fragment.startActivity(
                        fragment.miscNavigation.receptionGuideIntent(fragment.requireContext())
                    )
                }
            }

            // NoOp still acts here: it sends OnStarted, the same action produced by
            // NavigateToSsnInput and PenaltyEffect.NoAction.
            ReceptionAction2.SideEffect.NoOp -> fragment.viewModel.onAction(
                ReceptionAction.OnStarted
            )

            // Exit sends OnStopped. The alert below is non-cancelable, has no title, and shows
            // only a confirm button with no listener; requireActivity throws if the fragment is
            // detached.
            ReceptionAction2.SideEffect.Exit -> fragment.viewModel.onAction(ReceptionAction.OnStopped)
            is ReceptionAction2.SideEffect.ShowAlertDialog -> MessageDialog(
                mContext = fragment.requireActivity(),
                title = null,
                message = effect.message,
                confirmText = fragment.getString(com.valdevio.dallalia.R.string.common_confirm),
                confirmSpannable = null,
                confirmListener = null,
                cancelText = null,
                cancelable = false
            ).show()
            // Back does not navigate by itself; it shows ReceptionAllCloseDialog in the child
            // fragment manager under a fixed tag.
            ReceptionAction2.SideEffect.Back -> ReceptionAllCloseDialog.newInstance()
                .show(
                    fragment.childFragmentManager,
                    "RECEPTION_ALL_CLOSE_DOCTOR_OFFICE_DIALOG"
                )

            // Finish only posts a serial-number-saved event tagged with the RECEPTION point to
            // EventHub.
            ReceptionAction2.SideEffect.Finish -> EventHub.post(
                EventHub.Event.OnCompletedSaveSerialNumber(EventHub.Event.OnCompletedSaveSerialNumber.EventPoint.RECEPTION)
            )

            else -> Unit
        }
    }
}
