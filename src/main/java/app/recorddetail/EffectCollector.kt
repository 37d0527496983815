/*
 * Turns each side effect emitted by the record detail screen into one platform action: starting an
 * activity, launching the result launcher, finishing the host activity, calling a navigation
 * helper, or showing a snackbar. Because the class is a FlowCollector, the flow calls emit once
 * per effect and emit passes it to handleEffect, which picks a branch by the effect's type. The
 * Context starts every activity and must resolve through ContextProvider to an activity for the
 * finish branch.
 */
package app.recorddetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import app.click.ContextProvider
import app.core.SnackBarController
import app.document2.DocumentNavigation
import app.navigation3.DocumentNavigation as RecordDetailCompat
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentBrowserPasswordPayload
import app.navigation4.HospitalNavigation
import com.valdevio.dallalia.feature.document.navigation.payload.SolriViaDetailPayload
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles the side effects emitted by the record detail screen.
 */
internal class EffectCollector(
    private val context: Context,
    private val recordNavigation: RecordDetailCompat,
    private val documentNavigation: DocumentNavigation,
    private val launcher: ActivityResultLauncher<Intent>,
    private val hospitalNavigation: HospitalNavigation,
    private val snackBarController: SnackBarController,
) : FlowCollector<ViewAction.SideEffect> {
    /**
     * A flow calls emit for one value at a time, so each effect is handled fully before the next
     * one arrives.
     */
    override suspend fun emit(value: ViewAction.SideEffect) {
        handleEffect(value)
    }

    /**
     * The when is the expression body and has no else branch, so it must cover every SideEffect
     * case; a new effect type needs a branch here.
     */
    private suspend fun handleEffect(effect: ViewAction.SideEffect) = when (effect) {
        is ViewAction.SideEffect.CallDial -> {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // for example, a hospitalTel of 0101234 becomes the URI tel:0101234.
            val intent =
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:${effect.hospitalTel}"))
            context.startActivity(intent)
        }

        ViewAction.SideEffect.EmptySideEffect -> {
            // This effect closes the screen by finishing the activity found from the context.
            ContextProvider.findActivity(context).finish()
        }

        is ViewAction.SideEffect.Navigation.InfantExamination -> {
            recordNavigation.openReservationDetail(
                context,
                effect.familyMemberId,
                effect.receptionId,
                effect.hospitalId,
                effect.reservationDateText
            )
        }

        is ViewAction.SideEffect.Navigation.Questionnaire -> {
            // A null questionnaireId, questionnaireAnswerId or unitKey is passed on as an empty
            // string.
            recordNavigation.openQuestionnaire(
                context,
                effect.questionnaireId ?: "",
                effect.questionnaireAnswerId ?: "",
                effect.familyMemberId,
                effect.unitKey ?: "",
                effect.receptionId,
                effect.hospitalId,
                effect.hospitalTitle
            )
        }

        is ViewAction.SideEffect.Navigation.DocumentList -> {
            recordNavigation.openDocumentPapers(
                context,
                effect.receptionId,
                effect.hospitalTitle
            )
        }

        is ViewAction.SideEffect.Navigation.InspectionResult -> {
            recordNavigation.openInspectionDocumentDetail(context, effect.paperId)
        }

        is ViewAction.SideEffect.Navigation.SolriViaResult -> {
            // A null paperPassword becomes an empty CharArray, and the payload carries the
            // password as characters rather than as a String.
            context.startActivity(
                documentNavigation.solriViaDetailIntent(
                    SolriViaDetailPayload(
                        (effect.paperPassword ?: "")
                            .toCharArray(),
                        effect.isAgree,
                        effect.paperId,
                    ),
                ),
            )
        }

        is ViewAction.SideEffect.MoveToExternalBrowser -> {
            // The URL string goes to whichever app handles ACTION_VIEW for it.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(effect.url)))
        }

        is ViewAction.SideEffect.Navigation.SolriViaExamination -> {
            recordNavigation.openNmeDetail(context, effect.nmeTargetId)
        }

        // This branch alone uses the launcher rather than startActivity, so the opened screen's
        // result returns to the launcher's registered callback; the payload uses its default
        // arguments.
        ViewAction.SideEffect.Navigation.NavigateWithoutArgs -> {
            launcher.launch(documentNavigation.documentBrowserPasswordIntent(DocumentBrowserPasswordPayload()))
        }

        is ViewAction.SideEffect.Navigation.HospitalDetail -> {
            context.startActivity(
                hospitalNavigation.createDetailIntent(
                    context,
                    HospitalDetailPayload(effect.hospitalId, effect.hospitalTitle),
                ),
            )
        }

        is ViewAction.SideEffect.ShowSnackBar -> {
            snackBarController.showSnackBar(effect.errorMessage)
        }
    }
}
