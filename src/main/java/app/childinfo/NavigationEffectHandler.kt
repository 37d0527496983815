/*
 * Turns each InfantUpdateContract.NaviEvent into one Android action on the held activity.
 * Depending on the event, it finishes the activity, starts an intent built by searchNavigation or
 * navigationIntents, passes a preview intent to handler, or opens a PDF URI through
 * openPdfOrFallback. The class keeps no state beyond its injected collaborators. Each call handles
 * exactly one event.
 */
package app.childinfo

import android.app.Activity
import android.net.Uri
import app.core.SnackBarController
import app.immunization.ImmunizationStep
import app.immunization.InfantNationalCheckUpRelationApplicationPayload
import app.immunization.SyncState
import app.navigation5.NavigationIntents
import d.h_2
import search.SearchNavigation

/**
 * The activity is the context for building intents and the launcher that starts most of them.
 */
private class NavigationEffectHandler(
    private val activity: Activity,
    private val searchNavigation: SearchNavigation,
    private val snackBar: SnackBarController,
    private val navigationIntents: NavigationIntents,
    private val handler: h_2,
) {
    suspend fun invokeAction(action: InfantUpdateContract.NaviEvent) {
        when (action) {
            InfantUpdateContract.NaviEvent.NaviToBack -> {
                activity.finish()
            }

            InfantUpdateContract.NaviEvent.NaviToSearchResult -> {
                // The deep-link scheme depends on BuildConfig.isDebug. The query is given already
                // encoded, so encodedQuery stores it without escaping it again.
                val intent = searchNavigation.createIntent(
                    activity,
                    Uri
                        .Builder()
                        .scheme(if (BuildConfig.isDebug) "exampleapptest" else "exampleapp")
                        .authority("searchResult")
                        .encodedQuery("queryString=영유아검진&sortType=ACCURACY&theme=5ae96cfa1fd1b3023f9ed24c")
                        .build(),
                )
                activity.startActivity(intent)
            }

            InfantUpdateContract.NaviEvent.NaviToInfantInquiry -> {
                val intent = navigationIntents.getShareIntent(ImmunizationStep.INFANT_CHECK_UP)
                activity.startActivity(intent)
            }

            is InfantUpdateContract.NaviEvent.NaviToNorlaVex -> {
                val intent = navigationIntents.getPreviewIntent(action.type)
                // Unlike the other branches, this intent goes to handler instead of being started
                // on the activity.
                handler.a(intent)
            }

            is InfantUpdateContract.NaviEvent.NaviToRegisterNationInfant -> {
                // Uses SyncState.ADDITIONAL, the same state passed to getDetailIntent below.
                val intent =
                    navigationIntents.getInfantParentRelationIntent(action.type, SyncState.ADDITIONAL)
                activity.startActivity(intent)
            }

            is InfantUpdateContract.NaviEvent.OpenPDFChooserToUri -> {
                // Passes the uri, the activity and the snackBar to openPdfOrFallback.
                openPdfOrFallback(action.uri, activity, snackBar)
            }

            is InfantUpdateContract.NaviEvent.NaviToRelationApplicationRecord -> {
                // Copies each record item into a payload Item in the same order and fills birthday
                // from socialSecurityNumber. An empty items list gives an empty payload list.
                val detailActivityPayload =
                    InfantNationalCheckUpRelationApplicationPayload(
                        items =
                            action.items.map { item ->
                                InfantNationalCheckUpRelationApplicationPayload.Item(
                                    name = item.name,
                                    birthday = item.socialSecurityNumber,
                                    status = item.status
                                )
                            },
                        type = action.type
                    )
                val intent = navigationIntents.getDetailIntent(
                    detailActivityPayload, SyncState.ADDITIONAL)
                activity.startActivity(intent)
            }
        }
    }
}
