/*
 * Shows the children found for the national health check and hands each of the user's choices to
 * ContentViewModel. The view model's state drives the title, the list of children, whether the
 * confirm button is enabled, both dialogs and the loading overlay. Its effects flow drives leaving
 * the screen, opening the infant or vaccination list, and the snack bar. A SnackBarController kept
 * in composition carries the snack bar's message and visibility from the effect collector to the
 * SnackBar.
 */
package app.ui.relation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.click.findActivity
import app.core.SnackBarController
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSButton
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.SnackBar
import app.designsystem.compose.TitleDescriptionDoubleButtonDDSDialog
import app.family.register.FamilyRegisterContract.Navigation
import app.flags2.ContentViewModel
import app.navigation5.NavigationIntents
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.flow.map
import relation.contents.InfantNationHealthCheckChild

/**
 * The children the government query found (the intent's NationalHealthCheckPayload): confirming
 * saves their check-up or vaccination records and opens the matching list.
 */
@Composable
fun InfantNationalHealthCheckScreen(
    viewModel: ContentViewModel = viewModel(),
    childScheduleCareNavigation: NavigationIntents,
) {
    val activity = LocalContext.current.findActivity()
    // Remembered so that the same controller, and the message it holds, survives recomposition; a
    // new controller on each pass would drop what the effect collector set.
    val snackBarController = remember { SnackBarController() }
    // The message and the visibility are read as two flows that start as an empty text and hidden,
    // and hold those values until the controller first emits.
    val snackBarMessage by snackBarController.state.map { it.message }.collectAsStateWithLifecycle("")
    val snackBarVisible by snackBarController.state.map { it.visible }.collectAsStateWithLifecycle(false)
    val state by viewModel.state.collectAsStateWithLifecycle()

    LaunchedEffect(Unit) {
        // SubmitMembersAction: the payload's children and the guide line.
        viewModel.onRefresh()
    }

    // Keyed on the flow itself, so the collection restarts only if the view model hands out a
    // different flow instance.
    LaunchedEffect(viewModel.effectsFlow) {
        viewModel.effectsFlow.collect { effect ->
            when (effect) {
                is Navigation.NaviToBack -> activity.finish()
                is Navigation.NaviToInfantList -> {
                    // The list opens first and this screen then finishes, so going back from the
                    // list does not return here.
                    activity.startActivity(childScheduleCareNavigation.getInfantListIntent(effect.payload, null))
                    activity.finish()
                }
                is Navigation.NaviToVaccination -> {
                    activity.startActivity(childScheduleCareNavigation.getVaccinationListIntent(effect.payload, null))
                    activity.finish()
                }
                is Navigation.ShowSnackBar -> snackBarController.showSnackBar(effect.message)
            }
        }
    }

    Scaffold(
        topBar = {
            // OpenScreenAction: closes the screen.
            IconButton(onClick = { viewModel.onStart() }) {
                Icon(imageVector = Icons.Default.Close, contentDescription = "닫기")
            }
        }
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            Text(
                text = state.title,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                style = AppTheme.typography.title2
            )
            // Weight 1 gives the list all the height left below the title, which keeps the snack
            // bar and the button at the bottom.
            LazyColumn(modifier = Modifier.weight(1f)) {
                // Each map entry becomes one row keyed by its name; the entries are copied to a
                // list because items takes a list, not a set.
                items(state.children.entries.toList()) { (name, examinees) ->
                    val first = examinees.first()
                    InfantNationHealthCheckChild(name = name, birthDate = first.birthDate, gender = first.gender)
                }
            }
            SnackBar(
                message = snackBarMessage,
                visible = snackBarVisible,
                onDismiss = { snackBarController.dismiss() }
            )
            // MembersSelectedAction: registers new children first, else saves and opens the list.
            DDSButton(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                text = "확인",
                size = CheckBoxPadding.LargePadding(),
                color = AppColors.Primary,
                enabled = state.children.isNotEmpty(),
                onClick = { viewModel.onCopyLink() }
            )
        }
    }

    // It cannot be dismissed by touch. Its dismiss request and its cancel button both call
    // onCancel, and each new kid's name fills one line of the description, with an empty line for
    // a null name.
    if (state.showFamilyRegister) {
        TitleDescriptionDoubleButtonDDSDialog(
            onDismissRequest = { viewModel.onCancel() },
            dismissible = false,
            title = "가족 등록",
            description = state.newKids.joinToString("\n") { it.name.orEmpty() },
            submitText = "등록",
            onClickSubmitText = { viewModel.onCopyHeader() },
            cancelText = "취소",
            onClickCancelText = { viewModel.onCancel() }
        )
    }

    if (state.familyRegisterErrorDialog.visible) {
        // The dismiss request and the confirm button both call onSubmit, so the error dialog
        // closes by one path.
        OnlyDescriptionSingleButtonDDSDialog(
            onDismissRequest = { viewModel.onSubmit() },
            dismissible = false,
            description = state.familyRegisterErrorDialog.title,
            submitText = "확인",
            onClickSubmitText = { viewModel.onSubmit() }
        )
    }

    if (state.showLoading) {
        DDSLoading()
    }
}
