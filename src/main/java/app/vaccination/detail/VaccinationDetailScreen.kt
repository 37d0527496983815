/*
 * Draws one vaccination record's detail from VaccinationViewModel's state: a back row with the
 * toolbar title, the vaccination name, and four labelled rows for the round, the completion date,
 * the hospital and the vaccine. The view model is built here around an ActionHandler. It is asked
 * to load once the screen enters composition, and it answers the back tap with a NaviToBack effect
 * that finishes the activity.
 */
package app.vaccination.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.click.ContextProvider
import app.compose.extension.singleClickable
import app.designsystem.R
import design.theme.AppColors
import design.theme.AppTheme

/**
 * The vaccination record's detail: the payload that VaccinationDetailActivity was started with
 * ("payload"), read by the view model's [ActionHandler] once the screen is shown. Back finishes
 * the activity.
 */
@Composable
fun VaccinationDetailScreen(
    viewModel: VaccinationViewModel = viewModel {
        // createSavedStateHandle reads the creation extras, which for an activity carry its
        // intent's extras, so the handler can reach the payload.
        VaccinationViewModel(ActionHandler(createSavedStateHandle()))
    }
) {
    val activity = ContextProvider.findActivity(LocalContext.current)
    val state by viewModel.state.collectAsState()

    // Only NaviToBack is acted on; any other event is dropped.
    LaunchedEffect(Unit) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is VaccinationContract.Event.NaviToBack -> activity.finish()
                else -> Unit
            }
        }
    }
    LaunchedEffect(Unit) { viewModel.onLoad() }

    Column(
        Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The modifiers apply size, then click, then padding, so the whole 56dp square takes
            // the tap while the icon is drawn in the inner 24dp (56 minus 16 on each side).
            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "뒤로가기",
                modifier = Modifier.size(56.dp).singleClickable { viewModel.onBack() }.padding(16.dp)
            )
            Text(text = state.toolbarTitle, style = AppTheme.typography.topBarTitle)
        }
        Column(Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp)) {
            Text(text = state.vaccinationName, style = AppTheme.typography.headline)
            Spacer(Modifier.height(24.dp))
            VaccinationDetailRow("접종차수", state.round)
            VaccinationDetailRow("접종일자", state.completeDate)
            VaccinationDetailRow("접종기관", state.hospitalName)
            VaccinationDetailRow("백신명", state.vaccineName)
        }
    }
}

/**
 * A fixed label width of 96dp makes the four values start at the same x, however long each label
 * is.
 */
@Composable
private fun VaccinationDetailRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(
            text = label,
            modifier = Modifier.width(96.dp),
            style = AppTheme.typography.body.copy(color = AppColors.bulletText())
        )
        Text(text = value, style = AppTheme.typography.body)
    }
}
