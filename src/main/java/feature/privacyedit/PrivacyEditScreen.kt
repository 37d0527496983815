/*
 * Renders the privacy edit screen from ShareViewModel's state flow and turns every row click into
 * a UiEvent dispatched back to that view model. Two effects keyed on Unit start once when the
 * screen enters composition and are cancelled when it leaves: one dispatches the initial
 * OnClickRetry, and the other collects the view model's action flow. Snack bar text travels
 * through the SnackBarController, whose state flow drives the SnackBar drawn at the bottom. The
 * showProgress flag lays a loading indicator over the content.
 */
package feature.privacyedit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import account.edit.AccountContract
import app.core.SnackBarController
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.SnackBar
import app.share.viewmodel.ShareViewModel
import com.valdevio.dallalia.R
import dallalia.mypage.privacy.AccountSection
import dallalia.mypage.privacy.PrivacySection
import dallalia.mypage.privacy.SectionTitle
import dallalia.mypage.privacy.WithdrawTitle
import design.theme.AppTheme
import design.theme.DdsTheme
import event.UiEvent

/**
 * The privacy edit screen: the user's info (name, phone, address) and account rows (email, Kakao,
 * password, expiration period, logout) and the withdrawal link from the activity's ShareViewModel. Clicks go to the view
 * model as UiEvents; the activity handles the actions that follow.
 */
@Composable
fun PrivacyEditScreen(
    onBack: () -> Unit,
    snackBarHandler: SnackBarController,
    viewModel: ShareViewModel = viewModel(),
) {
    // Collected only while the lifecycle is at least STARTED; because the value is read through a
    // delegate, each new state recomposes the screen.
    val state by viewModel.getStateFlow().collectAsStateWithLifecycle()
    val snackBarState by snackBarHandler.state.collectAsStateWithLifecycle()

    // The user's info is loaded on entry.
    LaunchedEffect(Unit) { viewModel.dispatch(UiEvent.OnClickRetry) }
    // Messages from the handler go to the snack bar; the activity handles the other actions.
    LaunchedEffect(Unit) {
        // collect never returns on its own; it ends only when the effect is cancelled as the
        // screen leaves composition.
        viewModel.getActionFlow().collect { action ->
            if (action is AccountContract.AccountAction.ShowSnackBar) snackBarHandler.showSnackBar(action.message)
        }
    }

    DdsTheme {
        // A Box, so the loading indicator and the snack bar, drawn after the Column, sit on top of
        // the scrolling content.
        Box(modifier = Modifier.fillMaxSize()) {
            // rememberScrollState keeps the scroll offset across recompositions.
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onBack) {
                        Icon(painterResource(R.drawable.ic_back), contentDescription = "뒤로가기")
                    }
                    Text(text = "개인정보 수정", style = AppTheme.typography.title2)
                }
                SectionTitle(title = "개인정보")
                // Because state is a delegated local, each click lambda reads the latest state
                // when it runs, so OnClickEditName carries the name shown at the moment of the
                // click.
                PrivacySection(
                    name = state.name,
                    phone = state.phone,
                    address = state.address,
                    onClickNameSection = { viewModel.dispatch(UiEvent.OnClickEditName(state.name.description)) },
                    onClickPhoneSection = { viewModel.dispatch(UiEvent.OnClickLogin) },
                    onClickAddressSection = { viewModel.dispatch(UiEvent.OnClickEditAddress) },
                )
                SectionTitle(title = "계정")
                // The email lambda likewise sends the current state.email.description, while every
                // other row sends an event with no payload.
                AccountSection(
                    email = state.email,
                    kakao = state.kakaoAccount,
                    passwordChange = state.passwordChange,
                    onClickEmailSection = { viewModel.dispatch(UiEvent.OnClickEditEmail(state.email.description)) },
                    onClickKakaoSection = { viewModel.dispatch(UiEvent.OnClickSubmit) },
                    onClickPasswordChangeSection = { viewModel.dispatch(UiEvent.OnClickPasswordChange) },
                    onClickExpirationPeriodSection = { viewModel.dispatch(UiEvent.OnClickNext) },
                    onClickLogoutSection = { viewModel.dispatch(UiEvent.OnClickClose) },
                )
                // The withdrawal link: the activity opens the withdrawal dialog (NavigateToKakaoAccount).
                WithdrawTitle(onClickWithdraw = { viewModel.dispatch(UiEvent.OnClickDelete) })
            }
            // While showProgress is true, DDSLoading is drawn over the Column; when it turns
            // false, the indicator leaves the composition.
            if (state.showProgress) {
                DDSLoading()
            }
            // The snack bar shows whatever the controller's state holds; onDismiss does nothing,
            // so visibility changes come only from the controller.
            SnackBar(
                message = snackBarState.message,
                visible = snackBarState.visible,
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = {},
            )
        }
    }
}
