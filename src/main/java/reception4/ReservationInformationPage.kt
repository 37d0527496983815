/*
 * Reads the information part of the reception state and turns every tap into an InformationAction
 * passed to onAction. It holds no state of its own, so what shows, expands or is selected changes
 * only when the handler updates the state and the page recomposes. The scrolling column holds the
 * sections, the row below holds the buttons, and a memo dialog sits over both.
 */
package reception4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.reception.ReceptionAction as InformationAction
import design.theme.AppColors
import reception.comment.OnlyTitle
import reception.comment.SectionTitle
import reception.comment.SymptomSectionDetailItem
import reception.comment.SymptomSectionItem
import reception.comment.TelvoLinMemo
import reception.comment.TelvoLinSectionItem

/**
 * The information page: the picked patients, the treatment rooms and, once a room is picked, its symptoms and
 * their details. The rooms are loaded when the page first shows (OnFirstViewCurrentPage).
 */
@Composable
fun ReservationInformationPage(state: ReceptionState, onAction: (UiEvent) -> Unit) {
    val info = state.informationState
    val rooms = info.telvoLinState
    val symptoms = info.symptomState
    // Keyed on Unit, so the load runs once per entry into composition, not on each recomposition;
    // a changed hospitalId alone does not rerun it.
    LaunchedEffect(Unit) { onAction(InformationAction.OnFirstViewCurrentPage(state.hospitalId)) }
    Column(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            OnlyTitle(info.receptionUserName)
            SectionTitle(rooms.title, rooms.subTitle.orEmpty(), rooms.isExpanded, rooms.sectionState,
                { onAction(InformationAction.OnClickTelvoLinTitle) })
            // Rooms are drawn only while their section is expanded, and each tap sends the room's
            // unitKey.
            if (rooms.isExpanded) rooms.telvoLinList.forEach { item ->
                TelvoLinSectionItem(
                    false, item.unitTitle, item.stateMessage, item.subStateMessage, item.subject,
                    item.symptomListText, item.reasonMessage, item.isEnabled, item.isSelected,
                ) { onAction(InformationAction.OnClickTelvoLinItem(item.unitKey)) }
            }
            // The symptom section stays hidden until it is marked visible and has at least one
            // symptom, even if details exist.
            if (symptoms.isVisible && symptoms.symptomList.isNotEmpty()) {
                SectionTitle(symptoms.title, symptoms.subTitle.orEmpty(), symptoms.isExpanded, symptoms.sectionState,
                    { onAction(InformationAction.OnClickSymptomTitle) })
                if (symptoms.isExpanded) symptoms.symptomList.forEach { item ->
                    SymptomSectionItem(item.name, item.isSelected) { onAction(InformationAction.OnClickSymptomItem(item.id)) }
                }
                // Details are laid out three to a row whatever the expansion: seven details give
                // rows of 3, 3 and 1.
                symptoms.symptomDetailList.chunked(3).forEach { row ->
                    SymptomSectionDetailItem(row) { onAction(InformationAction.OnClickSymptomDetailItem(it)) }
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            ReceptionBottomButton(
                modifier = Modifier.width(62.dp),
                containerColor = AppColors.GrayButtonColor,
                text = stringResource(R.string.prev),
                enabled = true,
                onClick = { onAction(InformationAction.OnClickPrevButton) },
            )
            // Next is enabled only when the information state's isValid() says so, while prev is
            // always enabled.
            ReceptionBottomButton(
                modifier = Modifier.padding(start = 8.dp).fillMaxWidth(),
                containerColor = AppColors.NextButtonEnabled,
                text = stringResource(R.string.next),
                enabled = info.isValid(),
                onClick = { onAction(InformationAction.OnClickNextButton) },
            )
        }
    }
    // Outside the column so the memo draws over the page; only the first room whose memo is
    // visible gets a dialog, and confirm or dismiss names that room by unitKey.
    rooms.telvoLinList.firstOrNull { it.memo?.isVisible == true }?.let { item ->
        TelvoLinMemo(
            unitTitle = item.unitTitle,
            memo = item.memo?.value.orEmpty(),
            onClickConfirmButton = { onAction(InformationAction.OnClickTelvoLinMemoConfirmButton(item.unitKey)) },
            onDismissRequest = { onAction(InformationAction.OnDismissTelvoLinMemoDialog(item.unitKey)) },
        )
    }
}
