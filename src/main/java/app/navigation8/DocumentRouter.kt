/*
 * Opens document-related screens from a caller's Context, with one navigation per method and no
 * state beyond the two constructor dependencies. openDocumentPapers uses a remote-config version
 * flag to choose between the intent from DocumentNavigationStore and a NavigationActivity intent.
 * That NavigationActivity intent carries the fragment class and its argument bundle as extras, and
 * the call then starts through ActivityLauncher. The inspection detail screen always takes the
 * NavigationActivity route. The questionnaire, reservation and NME screens are handed to
 * Navigator.
 */
package app.navigation8

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.document2.DocumentNavigation as DocumentNavigationStore
import app.navigation2.Navigator
import app.navigation3.DocumentNavigation
import app.prefs.RemoteConfigHolder
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPapersPayload
import com.valdevio.dallalia.shared.model.splash.onCompareFeatureVersion
import com.valdevio.dallalia.ui.view.document.detail.InspectionDocumentDetailFragment
import com.valdevio.dallalia.ui.view.document.list.DocumentPaperListFragment
import app.launch.ActivityLauncher

class DocumentRouter(
    private val documentNavigation: DocumentNavigationStore,
    private val remoteConfigUseCase: RemoteConfigHolder
) : DocumentNavigation {

    override fun openDocumentPapers(
        context: Context,
        receptionId: String,
        hospitalTitle: String
    ) {
        // 원격 설정에 버전 값이 없으면 신규 서류 화면을 사용
        val intent = if (remoteConfigUseCase.response?.featureFlagAndroid?.documentPapersDetail?.value.onCompareFeatureVersion("10.29.2") ?: true) {
            // The newer screen receives both values packed into one DocumentPapersPayload.
            documentNavigation.documentDetailPapersIntent(DocumentPapersPayload(receptionId, hospitalTitle))
        } else {
            // On the older route, hospitalTitle travels under the bundle key hospitalName, and
            // receptionId keeps its own name.
            Intent(context, NavigationActivity::class.java).apply {
                putExtra("FRAGMENT_CLASS", DocumentPaperListFragment::class.java)
                putExtra(
                    "FRAGMENT_BUNDLE",
                    bundleOf(
                        "receptionId" to receptionId,
                        "hospitalName" to hospitalTitle
                    )
                )
            }
        }

        // The start is wrapped in ActivityLauncher.launchAction, whereas
        // openInspectionDocumentDetail calls startActivity directly.
        ActivityLauncher.launchAction(context) {
            context.startActivity(intent)
        }
    }

    override fun openInspectionDocumentDetail(context: Context, paperId: String) {
        Intent(context, NavigationActivity::class.java).apply {
            putExtra("FRAGMENT_CLASS", InspectionDocumentDetailFragment::class.java)
            putExtra(
                "FRAGMENT_BUNDLE",
                bundleOf(
                    "paper_id" to paperId,
                )
            )
        }.also { intent ->
            context.startActivity(intent)
        }
    }

    override fun openQuestionnaire(context: Context, questionnaireId: String, questionnaireAnswerId: String, familyMemberId: String, unitKey: String, receptionId: String, hospitalId: String, hospitalTitle: String) {
        // A fresh Navigator is built on every call, and its last argument is always false here.
        Navigator(context).fragmentLauncher
            .openQuestionnaire(questionnaireId, questionnaireAnswerId, familyMemberId, unitKey, receptionId, hospitalId, hospitalTitle, false)
    }

    override fun openReservationDetail(context: Context, familyMemberId: String, receptionId: String, hospitalId: String, reservationDateText: String) {
        // The reservation detail is routed to the infant examination screen, and
        // reservationDateText is passed through unchanged.
        Navigator(context).hospitalNavigator.openInfantExamination(familyMemberId, receptionId, hospitalId, reservationDateText)
    }

    override fun openNmeDetail(context: Context, nmeTargetId: String) {
        Navigator.openSolriVia(context, nmeTargetId)
    }
}
