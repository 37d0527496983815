/*
 * Turns each add-family effect into an Android action: finishing the activity with or without
 * RESULT_OK, showing a snackbar, scrolling the list, or navigating through intentFactory. As a
 * FlowCollector it can be passed straight to collect. Because handling suspends, the next effect
 * is taken only after the current one, such as a scroll, completes.
 */
package family.add

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListState
import app.core.SnackBarController
import app.navigation6.IntentFactory
import family.add.FamilyAddContract.FamilyAddEffect
import kotlinx.coroutines.flow.FlowCollector

class NavigationEffectHandler(
    private val activity: Activity,
    private val snackBarController: SnackBarController,
    private val lazyListState: LazyListState,
    private val intentFactory: IntentFactory
): FlowCollector<FamilyAddEffect> {

    suspend fun handleEffect(effect: FamilyAddEffect) {
        when (effect) {
            FamilyAddEffect.Finish -> {
                activity.finish()
            }
            FamilyAddEffect.FinishWithResult -> {
                // The result is set before finish so that the calling screen receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            is FamilyAddEffect.ShowSnackBar -> {
                snackBarController.showSnackBar(effect.message)
            }
            is FamilyAddEffect.ScrollToPosition -> {
                this.lazyListState.scrollToItem(effect.position)
            }
            FamilyAddEffect.NaviToMain -> {
                intentFactory.reset()
            }
            FamilyAddEffect.NaviToSurvey -> {
                activity.startActivity(intentFactory.buildIntent())
            }
        }
    }

    override suspend fun emit(value: FamilyAddEffect) {
        handleEffect(value)
    }
}
