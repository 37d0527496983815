/*
 * Shows the splash screen and runs its startup flow. SplashRoute turns SplashViewModel state into
 * separate values that decide which blocking dialog to show and which banner to draw, and sends
 * each dialog button press back as a SplashAction. The screen width picks between a compact and a
 * large ConstraintLayout; both draw a bundled logo and load the banner with Coil. One-shot
 * navigation and side effects arrive on the view model's eventFlow and are handled by one
 * collector, which needs the hosting context to be an Activity.
 */
package app.splash

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.extension.previewPlaceholder
import app.core.SnackBarController
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.SnackBar
import app.designsystem.compose.TitleDescriptionDoubleButtonDDSDialog
import app.designsystem.compose.TitleDescriptionSingleButtonDDSDialog
import app.ui.createDefaultNotificationChannel
import app.ui.getInstallerPackageName
import app.ui.openAppInStore
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valdevio.dallalia.feature.misc.error.ServiceErrorActivity
import com.valdevio.dallalia.feature.misc.navigation.payload.ServiceErrorPayload
import com.google.android.gms.common.GoogleApiAvailability
import design.theme.DdsTheme
import designsystem.R
import intent.resolve.IntentResolver
import kotlinx.coroutines.flow.map
import store.OneStoreInfo

@Composable
private fun SplashScreen(
    bannerUrl: String
) {
    BoxWithConstraints {
        // The layout is chosen from the configuration's screen width in dp, not from the
        // BoxWithConstraints limits. For example, a 600 dp wide screen meets the 580 threshold and
        // gets the large layout, while a 411 dp phone gets the compact one.
        if (LocalConfiguration.current.screenWidthDp >= 580.dp.value) {
            LargeScreenSplashContent(bannerUrl = bannerUrl)
        } else {
            SplashContent(bannerUrl = bannerUrl)
        }
    }
}

@Composable
private fun SplashContent(
    bannerUrl: String
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (logo, title) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.img_splash),
            contentDescription = null,
            modifier = Modifier.constrainAs(logo) {
                // A bias of 0.42 places the logo a little above the vertical centre. Its width
                // wraps the drawable's own size.
                centerVerticallyTo(parent, 0.42f)
                centerHorizontallyTo(parent)
                width = Dimension.wrapContent
            }
        )
        // The banner URL comes from view-model state, and previewPlaceholder supplies a drawable
        // in previews. Crossfade blends the loaded image in over 100 ms.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(bannerUrl)
                .previewPlaceholder(R.drawable.img_splash_banner_placeholder)
                .crossfade(100)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 70.dp)
                .constrainAs(title) {
                    // A bias of 1f pins the banner to the bottom edge, and the 70 dp bottom
                    // padding lifts it above that edge. On compact screens it spans the full
                    // width.
                    centerVerticallyTo(parent, 1f)
                    width = Dimension.matchParent
                }
        )
    }
}

@Composable
private fun LargeScreenSplashContent(
    bannerUrl: String
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (logo, title) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.img_splash),
            contentDescription = null,
            modifier = Modifier.constrainAs(logo) {
                centerVerticallyTo(parent, 0.42f)
                centerHorizontallyTo(parent)
                // On large screens the logo is sized to a quarter of the parent width rather than
                // its intrinsic size, so it scales with the screen.
                width = Dimension.percent(0.25f)
            }
        )
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(bannerUrl)
                .previewPlaceholder(R.drawable.img_splash_banner_placeholder)
                .crossfade(100)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = 70.dp)
                .constrainAs(title) {
                    centerHorizontallyTo(parent)
                    centerVerticallyTo(parent, 1f)
                    // The banner is limited to two thirds of the width and centred. Its height
                    // wraps the loaded image within the constraints.
                    width = Dimension.percent(0.66f)
                    height = Dimension.preferredWrapContent
                }
        )
    }
}

@Composable
fun SplashRoute(
    viewModel: SplashViewModel = viewModel(),
    snackBarHandler: SnackBarController,
    miscCompatInterface: IntentResolver
) {
    val context = LocalContext.current
    // Each field of the state is mapped and collected on its own, so each value can be read
    // separately. The initial values keep every dialog hidden until the flow emits.
    val bannerUrl by viewModel.state
        .map { it.bannerUrl }
        .collectAsStateWithLifecycle("")
    val isShowTamperingDialog by viewModel.state
        .map { it.isShowOSTamperingDialog }
        .collectAsStateWithLifecycle(initialValue = false)
    val isShowInvalidAuthDialog by viewModel.state
        .map { it.isShowInvalidSignatureDialog }
        .collectAsStateWithLifecycle(initialValue = false)
    val isShowTimeDialog by viewModel.state
        .map { it.isShowInvalidDateDialog }
        .collectAsStateWithLifecycle(initialValue = false)
    val updateDialogState by viewModel.state
        .map { it.forceUpdateDialogState }
        .collectAsStateWithLifecycle(initialValue = SplashState.UpdateDialogState.empty)
    // popUpmode holds the optional-update dialog, while updateDialogState holds the forced one.
    // Both use the same UpdateDialogState type.
    val popUpmode by viewModel.state
        .map { it.selectUpdateDialogState }
        .collectAsStateWithLifecycle(initialValue = SplashState.UpdateDialogState.empty)
    // The snackbar's message and visibility come from the shared controller, not from the view
    // model. ShowSnackBar events further down feed this state.
    val splashBannerState by snackBarHandler.state.collectAsStateWithLifecycle()

    // Each of these dialogs ignores dismiss requests and cannot be dismissed, so only its confirm
    // button closes it, and it does so by sending an action to the view model. Each flag is
    // checked on its own, so more than one dialog can be composed at once.
    if (isShowTamperingDialog) {
        OnlyDescriptionSingleButtonDDSDialog(
            onDismissRequest = {},
            dismissible = false,
            description = "운영체제 변조가 감지되었습니다.\n안정성을 위해 앱 실행이 제한됩니다.",
            submitText = "확인",
            onClickSubmitText = { viewModel.onAction(SplashAction.ClickConfirmOSTampering) }
        )
    }

    if (isShowInvalidAuthDialog) {
        OnlyDescriptionSingleButtonDDSDialog(
            onDismissRequest = {},
            dismissible = false,
            description = "똑닥 앱이 올바른 인증 방법으로 인증되지 않았습니다.\n안정성을 위해 앱 실행이 제한됩니다.",
            submitText = "확인",
            onClickSubmitText = { viewModel.onAction(SplashAction.ClickConfirmInvalidSignature) }
        )
    }

    if (isShowTimeDialog) {
        OnlyDescriptionSingleButtonDDSDialog(
            onDismissRequest = {},
            dismissible = false,
            description = "휴대폰에 설정된 날짜 및 시간을\n현재 날짜 및 시간으로 지정해주세요.",
            submitText = "확인",
            onClickSubmitText = { viewModel.onAction(SplashAction.ClickConfirmInvalidDate) }
        )
    }

    // Forced update offers only an update button, so the user cannot skip it.
    if (updateDialogState.isVisible) {
        TitleDescriptionSingleButtonDDSDialog(
            onDismissRequest = {},
            dismissible = false,
            title = "업데이트 알림",
            description = updateDialogState.description,
            submitText = "업데이트",
            onClickSubmitText = { viewModel.onAction(SplashAction.ClickConfirmForceUpdate) }
        )
    }

    // Optional update adds a close button that reports ClickCancelSelectUpdate, so the view model
    // can go on without updating.
    if (popUpmode.isVisible) {
        TitleDescriptionDoubleButtonDDSDialog(
            onDismissRequest = {},
            dismissible = false,
            title = "업데이트 알림",
            description = popUpmode.description,
            submitText = "업데이트",
            onClickSubmitText = { viewModel.onAction(SplashAction.ClickConfirmSelectUpdate) },
            cancelText = "닫기",
            onClickCancelText = { viewModel.onAction(SplashAction.ClickCancelSelectUpdate) }
        )
    }

    DdsTheme {
        Box(modifier = Modifier) {
            SplashScreen(bannerUrl = bannerUrl)

            SnackBar(
                modifier = Modifier.align(Alignment.BottomCenter),
                message = splashBannerState.message,
                visible = splashBannerState.visible,
                onDismiss = { snackBarHandler.dismiss() }
            )
        }
    }

    // The Unit key means the effect starts only once while SplashRoute stays in composition, so
    // EnteredScreen is not sent again on recomposition.
    LaunchedEffect(Unit) {
        viewModel.onAction(SplashAction.EnteredScreen)
    }

    // Keyed on the flow instance, so the collector restarts only if the view model exposes a
    // different eventFlow. Several branches cast context to Activity and would throw if the screen
    // were hosted elsewhere.
    LaunchedEffect(viewModel.eventFlow) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                SplashEvent.NaviEvent.Finish -> {
                    // finish activity
                    (context as Activity).finish()
                }

                SplashEvent.NaviEvent.NaviToConnectError -> {
                    context.startActivity(
                        ServiceErrorActivity.createIntent(
                            context,
                            ServiceErrorPayload.ConnectError
                        )
                    )
                }

                SplashEvent.NaviEvent.NaviToMarketStore -> {
                    val uri = if (context.getInstallerPackageName() != "com.android.vending") {
                        if (OneStoreInfo.ONE_STORE_DOWNLOAD.any {
                                it == context.getInstallerPackageName()
                            }) {
                            "onestore://common/product/0000704750"
                        } else {
                            "market://details?id=${context.packageName}"
                        }
                    } else {
                        "market://details?id=${context.packageName}"
                    }
                    (context as Activity).openAppInStore(
                        Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
                        context.packageName
                    )
                }

                SplashEvent.NaviEvent.NaviToMain -> {
                    // The activity's own launching intent is handed to the resolver, so whatever
                    // it carried can be used to build the next screen's intent.
                    context.startActivity(
                        miscCompatInterface.buildIntent(
                            context,
                            (context as Activity).intent
                        )
                    )
                }

                SplashEvent.NaviEvent.NaviToPermissionGuide -> {
                    // Same as NaviToMain, except resolveIntent is used instead of buildIntent to
                    // pick the destination.
                    context.startActivity(
                        miscCompatInterface.resolveIntent(
                            context,
                            (context as Activity).intent
                        )
                    )
                }

                is SplashEvent.NaviEvent.NaviToServerError -> {
                    // The server-supplied title, description and detail URL are copied into the
                    // payload that the error screen shows.
                    context.startActivity(
                        ServiceErrorActivity.createIntent(
                            context,
                            ServiceErrorPayload.StatusError(
                                event.serverStatus.title,
                                event.serverStatus.description,
                                event.serverStatus.errorDetailUrl
                            )
                        )
                    )
                }

                SplashEvent.NaviEvent.SetNotificationChannel -> {
                    // Runs as an event from the view model, so the channel is created at the point
                    // in the startup sequence that the view model chooses.
                    context.createDefaultNotificationChannel()
                }

                is SplashEvent.NaviEvent.ShowGoogleApiErrorDialog -> {
                    val googleAPI = GoogleApiAvailability.getInstance()
                    // getErrorDialog returns a nullable Dialog. When it is null, nothing is shown
                    // and no action is sent back.
                    val errorDialog: Dialog? = googleAPI.getErrorDialog(
                        context as Activity,
                        event.resultCode,
                        9000
                    )

                    if (errorDialog != null) {
                        errorDialog.setCanceledOnTouchOutside(false)
                        // Any dismissal of the dialog reports ClickCancelUserResolvableDialog, so
                        // the view model decides what happens next. Outside touches are ignored.
                        errorDialog.setOnDismissListener {
                            viewModel.onAction(SplashAction.ClickCancelUserResolvableDialog)
                        }
                        errorDialog.show()
                    }
                }

                is SplashEvent.NaviEvent.ShowSnackBar -> {
                    // This updates the controller's state, which the SnackBar above reads through
                    // splashBannerState.
                    snackBarHandler.showSnackBar(event.message)
                }
            }
        }
    }
}
