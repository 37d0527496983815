/*
 * Lists every user input the splash screen can send to its view model, from entering the screen to
 * confirming or cancelling its update and integrity dialogs.
 */
package app.splash

sealed class SplashAction {

  data object ClickCancelSelectUpdate : SplashAction()
  data object ClickCancelUserResolvableDialog : SplashAction()
  data object ClickConfirmForceUpdate : SplashAction()
  data object ClickConfirmInvalidDate : SplashAction()
  data object ClickConfirmInvalidSignature : SplashAction()
  data object ClickConfirmOSTampering : SplashAction()
  data object ClickConfirmSelectUpdate : SplashAction()
  data object EnteredScreen : SplashAction()
}
