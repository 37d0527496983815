/*
 * Turns each relation-screen effect into one action, either on the activity or on a helper passed
 * in at construction. emit keeps no state of its own, so the caller decides when effects arrive
 * and how often.
 */
package app.ui.relation

import android.app.Activity
import androidx.compose.ui.focus.FocusManager
import app.chart.UserNavigationCompat
import app.core.SnackBarController
import app.family.register.InfantParentMutate
import app.navigation5.NavigationIntents

/**
 * Handles the one-off effects of the relation screen: closing the screen, showing snack bar
 * messages, starting the follow-up activities, clearing focus and opening my page.
 */
class RelationEffectCollector(
    private val activity: Activity,
    private val snackBar: SnackBarController,
    private val navigation: NavigationIntents,
    private val focusManager: FocusManager,
    private val myPage: UserNavigationCompat,
) {

    /**
     * Declared suspend, so it must be called from a coroutine. Each effect runs only the branch
     * that matches its type.
     */
    suspend fun emit(effect: InfantParentMutate.Effect) {
        when (effect) {
            is InfantParentMutate.Effect.NavigateToBack -> activity.finish()

            is InfantParentMutate.Effect.ShowSnackBar -> snackBar.showSnackBar(effect.message)

            is InfantParentMutate.Effect.NaviToNorlaVex ->
                activity.startActivity(navigation.getPreviewIntent(effect.type))

            is InfantParentMutate.Effect.NavigateToInfantCheckUpApplicationRecord -> {
                // Copies the name, social security number and status of each effect item into the
                // payload's own Item type, keeping their order. An empty list gives an empty
                // payload.
                val items = effect.items.map { app.immunization.InfantNationalCheckUpRelationApplicationPayload.Item(it.name, it.socialSecurityNumber, it.status) }
                // The payload pairs those items with effect.type. getDetailIntent receives the
                // payload together with effect.flow to build the intent that gets started.
                activity.startActivity(
                    navigation.getDetailIntent(
                        app.immunization.InfantNationalCheckUpRelationApplicationPayload(items, effect.type),
                        effect.flow,
                    )
                )
            }

            is InfantParentMutate.Effect.NavigateToVaccinateInfantRelationSuccess ->
                activity.startActivity(
                    navigation.getStatusIntent(
                        app.immunization.InfantVaccinateRelationApplicationPayload(effect.infantName, effect.gender, effect.type),
                        effect.flow,
                    )
                )

            is InfantParentMutate.Effect.RequestClearFocus -> focusManager.clearFocus(true)

            is InfantParentMutate.Effect.NavigateToMyPage -> myPage.navigateToMyPage()
        }
    }
}
