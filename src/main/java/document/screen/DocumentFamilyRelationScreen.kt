/*
 * Renders a screen where the user picks a family relation for each listed member, forwards every
 * interaction to LoginViewModel as a FamilyRelationEvent, and draws whatever its uiState holds.
 * The view model answers through its effects flow. The screen turns each effect into one of three
 * actions: finishing the host Activity, showing a snackbar held in a local SnackBarController, or
 * setting the activity result. On first composition it dispatches OnEntryScreen, so the view model
 * starts any loading of the family list, not this screen. The layout is a Scaffold with a
 * back-arrow toolbar, a weighted content column and a bottom row of buttons.
 */
package document.screen

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.click.ContextProvider
import app.document.components.familyRelationList
import app.document.familyrelation.FamilyRelationEffect
import app.document.familyrelation.FamilyRelationEvent
import app.document.familyrelation.LoginViewModel
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSGrayButton
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.DDSYellowButton
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.SnackBar
import design.theme.AppTheme
import app.designsystem.theme.DividerColor
import app.designsystem.theme.Secondary400 as Gray
import app.core.SnackBarController
import app.core.SnackBarState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@Composable
internal fun DocumentFamilyRelationScreen(
    modifier: Modifier = Modifier,
    viewModel: LoginViewModel = viewModel()
) {
    // remember keeps one controller across recompositions, so snackbar state held in it is not
    // lost each time the screen redraws.
    val snackBarController = remember { SnackBarController() }
    // Message and visibility are collected as two separate lifecycle-aware states, so until the
    // first emission the snackbar reads as an empty message that is hidden.
    val snackBarMessage by snackBarController.state.map<SnackBarState, String> { it.message }.collectAsStateWithLifecycle(initialValue = "")
    val snackBarVisible by snackBarController.state.map<SnackBarState, Boolean> { it.visible }.collectAsStateWithLifecycle(initialValue = false)

    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // The Activity is resolved from the composition context because the effect handlers below
    // finish it or set its result.
    val activity:Activity = ContextProvider.getActivity(LocalContext.current)

    Scaffold(
        topBar = { Toolbar(onBackClick = { viewModel.dispatch(action = FamilyRelationEvent.OnClickBackButton) }) }
    ) { innerPadding ->
        Column(
            modifier = modifier.padding(paddingValues = innerPadding).fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This column is the only weighted child, so it takes all height left after the
            // unweighted button column and pushes the buttons to the bottom.
            Column(modifier = Modifier.weight(2f)) {

                Spacer(modifier = Modifier.height(33.dp))

                Text(
                    text = "모바일 서류 발급을 위해\n가족관계를 선택해주세요.",
                    modifier = Modifier.padding(start = 16.dp),
                    style = AppTheme.typography.body
                )

                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = "입력한 정보와 다른 경우 개인정보보호법에\n위배되어 법적 책임이 발생할 수 있습니다.",
                    modifier = Modifier.padding(start = 16.dp),
                    style = AppTheme.typography.caption.copy(color = Gray)
                )

                // The callback passes the member id and the chosen relation; the updated selection
                // comes back only through uiState.
                familyRelationList(
                    familys = state.family,
                    onSelect = { id, relation ->
                        viewModel.dispatch(action = FamilyRelationEvent.OnClickFamilyType(id = id, type = relation))
                    })

                // The dialog shows only while the state flag is set. Both dismiss and confirm send
                // the same event, so the view model must clear the flag for the dialog to close.
                if (state.relationAlertDialog.visible) {
                    OnlyDescriptionSingleButtonDDSDialog(
                        onDismissRequest = { viewModel.dispatch(FamilyRelationEvent.OnDismissRelationAlertDialog) },
                        dismissible = true,
                        description = state.relationAlertDialog.message,
                        submitText = "확인",
                        onClickSubmitText = { viewModel.dispatch(FamilyRelationEvent.OnDismissRelationAlertDialog)})
                }
            }
            Column {
                // The snackbar sits directly above the buttons, and dismissing it goes to the
                // local controller rather than to the view model.
                SnackBar(message = snackBarMessage, visible = snackBarVisible, onDismiss = { snackBarController.dismiss() })
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    DDSGrayButton(
                        modifier = Modifier.weight(1f),
                        text = "취소",
                        size = CheckBoxPadding.LargePadding(),
                        onClick = {
                            viewModel.dispatch(action = FamilyRelationEvent.OnClickCancelButton)
                        })
                    // The enabled flag and the OnClickSubmitButton argument both come from
                    // state.isFamilyRelationUnselected(). The argument is read again at click time
                    // from the latest state.
                    DDSYellowButton(
                        modifier = Modifier.weight(1f),
                        text = "완료",
                        selected = true,
                        enabled = state.isFamilyRelationUnselected(),
                        size = CheckBoxPadding.LargePadding(),
                        onClick = { viewModel.dispatch(action = FamilyRelationEvent.OnClickSubmitButton(state.isFamilyRelationUnselected()))})
                }
            }
        }
        // The loading indicator is drawn after the main Column inside the Scaffold content, so it
        // is layered over the screen.
        if (state.showLoading) {
            DDSLoading()
        }
    }

    // The Unit key makes this run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(action = FamilyRelationEvent.OnEntryScreen)
    }

    // Collection is launched into the scope from rememberCoroutineScope, so it lives with the
    // composition rather than with this effect's own coroutine.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects
            .onEach { effect ->
                when(effect){
                    is FamilyRelationEffect.NavigationEffect.NavigateToBack -> {
                        activity.finish()
                    }
                    is FamilyRelationEffect.NavigationEffect.ShowSnackBar ->{
                        snackBarController.showSnackBar(effect.message)
                    }
                    is FamilyRelationEffect.NavigationEffect.SendResult ->{
                        // The family list is stored as an array under the "data" extra with
                        // RESULT_OK. This branch does not finish the Activity; the screen stays
                        // until a NavigateToBack effect arrives.
                        activity.setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("data", effect.family.toTypedArray())
                        })
                    }
                }
            }
            .launchIn(scope)
    }
}

/**
 * Toolbar is a row with a back arrow and a fixed title over a one-dp divider. The arrow has no
 * content description, and tapping it calls onBackClick.
 */
@Composable
private fun Toolbar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit) {
    Column(modifier = modifier.fillMaxWidth()
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackClick) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(text = "모바일 서류 발급 설정")
        }
        HorizontalDivider(thickness = 1.dp, color = DividerColor)
    }
}
