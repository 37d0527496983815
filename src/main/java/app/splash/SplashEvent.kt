/*
 * Defines the results of processing a splash action, split into two branches that the view model
 * handles differently. Each FetchEvent subtype carries one value that is copied into the matching
 * field of SplashState. NaviEvent subtypes are passed on unchanged as one-time UI effects such as
 * navigation, dialogs and snackbars.
 */
package app.splash

import com.valdevio.dallalia.shared.model.splash.ServerStatusEntity

sealed class SplashEvent{

  /*** 로컬 데이터에 대한 상태 변경 이벤트 */
  sealed class FetchEvent : SplashEvent(){
    /**
     * The same UpdateDialogState type serves both the forced and the optional update dialog, so
     * only the event subtype decides which state field it fills.
     */
    data class FetchForceUpdateDialogState(
      val updateDialogState: SplashState.UpdateDialogState,
    ) : FetchEvent()

    data class FetchInvalidDateDialogVisible(
      val visible: Boolean,
    ) : FetchEvent()

    data class FetchInvalidSignatureDialogVisible(
      val visible: Boolean,
    ) : FetchEvent()

    data class FetchOSTamperingDialogVisible(
      val visible: Boolean,
    ) : FetchEvent()

    data class FetchSelectUpdateDialogState(
      val updateDialogState: SplashState.UpdateDialogState,
    ) : FetchEvent()

    data class FetchSplashBanner(
      val bannerUrl: String,
    ) : FetchEvent()
  }


  /*** Navigation 관련 이벤트 */
  sealed class NaviEvent : SplashEvent() {

    data object Finish : NaviEvent()

    data object NaviToConnectError : NaviEvent()

    data object NaviToMain : NaviEvent()

    data object NaviToMarketStore : NaviEvent()

    data object NaviToPermissionGuide : NaviEvent()

    data class NaviToServerError(
      val serverStatus: ServerStatusEntity.Response,
    ) : NaviEvent()

    data object SetNotificationChannel : NaviEvent()

    data class ShowGoogleApiErrorDialog(
      val resultCode: Int,
    ) : NaviEvent()

    data class ShowSnackBar(
      val message: String,
    ) : NaviEvent()
  }

}
