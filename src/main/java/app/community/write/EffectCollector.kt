/*
 * Carries out the view model's side effects against the hosting `Activity`: starting a chat
 * screen, finishing with or without a result, requesting camera or gallery permissions, and
 * showing snackbars. Because it implements `FlowCollector`, an instance can be passed directly to
 * `effectFlow.collect`, and each effect is then handled in the collecting coroutine.
 */
package app.community.write

import android.app.Activity
import android.app.Activity.RESULT_OK
import app.chat.ChatService
import app.core.EventHub
import app.core.PermissionRequester
import app.core.SnackBarController
import androidx.activity.result.ActivityResultLauncher
import app.resources3.IntentProvider
import kotlinx.coroutines.flow.FlowCollector

class EffectCollector(
    private val activity: Activity,
    private val intentProvider: IntentProvider,
    private val chatService: ChatService,
    private val cameraPermissionRequester: PermissionRequester,
    private val cameraPermissions: ActivityResultLauncher<Array<String>>,
    private val galleryPermissionRequester: PermissionRequester,
    private val galleryPermissions: ActivityResultLauncher<Array<String>>,
    private val snackBarController: SnackBarController,
) : FlowCollector<WriteContract.SideEffect> {
    suspend fun handleEffect(effect: WriteContract.SideEffect) {
        when (effect) {
            // Starts the chat activity, sets the chat page name, and then posts a boot event on
            // `EventHub`, in that order.
            WriteContract.SideEffect.ChannelIoBoot -> {
                activity.startActivity(intentProvider.createIntent(activity))
                chatService.setPage(pageName = "커뮤니티")
                EventHub.post(EventHub.Event.ChannelTalkBoot)
            }

            // No result is set here, so the caller receives whatever result was set earlier, or
            // `RESULT_CANCELED` by default.
            WriteContract.SideEffect.Finish -> activity.finish()
            is WriteContract.SideEffect.FinishWithResult -> {
                // The result must be set before `finish()` because it is delivered to the
                // launching screen when this activity finishes.
                activity.setResult(RESULT_OK)
                activity.finish()
            }
            // This branch opens no camera itself; it only passes the camera launcher to the
            // requester. The gallery branch below does the same with its own requester and
            // launcher.
            WriteContract.SideEffect.NaviToCamera -> cameraPermissionRequester.requestPermissions(cameraPermissions)
            WriteContract.SideEffect.NaviToGallery -> galleryPermissionRequester.requestPermissions(
                galleryPermissions,
            )
            is WriteContract.SideEffect.ShowSnackBar -> snackBarController.showSnackBar(effect.message)
        }
    }

    /**
     * Delegates to `handleEffect` so that direct calls and flow collection share one path.
     */
    override suspend fun emit(value: WriteContract.SideEffect) = handleEffect(value)
}
