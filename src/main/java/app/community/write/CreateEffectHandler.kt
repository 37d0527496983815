/*
 * Turns one-off effects from the write screen into Android side effects: starting or finishing
 * activities, asking for camera or storage permissions, and showing snack bars. As a FlowCollector
 * it handles each FetchEffect in emit, in the order the effects arrive. The permission launchers
 * come from the caller and are only handed to the matching requester.
 */
package app.community.write

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import app.chat.ChatService
import app.community.write.FetchEvent.FetchEffect
import app.core.EventHub
import app.core.PermissionRequester
import app.core.SnackBarController
import app.resources3.IntentProvider
import app.url.UrlBuilder
import app.url.UrlSegment
import com.valdevio.dallalia.feature.community.navigation.CommunityWebType
import community.navigation.CommunityNavigation
import kotlinx.coroutines.flow.FlowCollector

class CreateEffectHandler(
    private val activity: Activity,
    private val communityCompatInterface: IntentProvider,
    private val channelIoManager: ChatService,
    private val cameraPermissionRequester: PermissionRequester,
    private val cameraPermissionLauncher: ActivityResultLauncher<Array<String>>,
    private val communityNavigation: CommunityNavigation,
    private val storagePermissionRequester: PermissionRequester,
    private val storagePermissionLauncher: ActivityResultLauncher<Array<String>>,
    private val snackBarController: SnackBarController
) : FlowCollector<FetchEffect> {
    override suspend fun emit(value: FetchEffect) {
        when (value) {
            // Starts the intent built by the IntentProvider, sets the chat page label, then posts
            // a boot event on the shared EventHub.
            FetchEffect.ChannelIoBoot -> {
                activity.startActivity(communityCompatInterface.createIntent(activity))
                channelIoManager.setPage("커뮤니티")
                EventHub.post(EventHub.Event.ChannelTalkBoot)
            }

            FetchEffect.Finish -> activity.finish()

            // Camera and gallery effects open nothing directly; they only ask the requester to
            // launch the matching permission request.
            FetchEffect.NaviToCamera -> cameraPermissionRequester.requestPermissions(cameraPermissionLauncher)

            is FetchEffect.NaviToFeedDetail -> {
                // The detail URL is the given web address followed by the path segments "feed" and
                // the feed id.
                val url = UrlBuilder.build(
                    value.webAddress,
                    UrlSegment.Path("feed"),
                    UrlSegment.Path(value.feedId)
                )

                val intent = communityNavigation.webIntent(
                    activity,
                    url = url,
                    title = "게시글 상세",
                    type = CommunityWebType.FeedDetail
                )
                activity.startActivity(intent)
                // Finishing after the web screen starts takes the write screen off the back stack,
                // so pressing back does not return to the submitted form.
                activity.finish()
            }
            FetchEffect.NaviToGallery -> storagePermissionRequester.requestPermissions(storagePermissionLauncher)

            is FetchEffect.ShowSnackBar -> snackBarController.showSnackBar(value.message)
        }
    }
}
