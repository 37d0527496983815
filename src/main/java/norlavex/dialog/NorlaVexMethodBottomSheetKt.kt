/*
 * Shows a full-height modal bottom sheet that lets the user pick one AuthProvider entry from a
 * list of bordered cards, each with an icon and label. NorlaVexMethodBottomSheet lays out a close
 * toolbar, the given title, a fixed prompt string and one MethodItem per entry. Both the close
 * button and a card tap hide the sheet in the shared coroutine scope and call onDismissRequest
 * once the hide job ends. A card tap first hands the entry's name to onClickMethod. onShowDialog
 * fires once when the sheet enters composition.
 */
package norlavex.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.extension.singleClickable
import app.designsystem.compose.DDSModalBottomSheet
import app.resources2.StyleIds
import design.theme.AppTheme
import design.theme.AppColors.border as cardBorder
import kotlinx.coroutines.launch
import telecom.AuthProvider

@Composable
private fun MethodItem(
  modifier: Modifier = Modifier,
  method: AuthProvider,
  onClickMethod: (String) -> Unit,
) {
  // Clickable comes before border and padding, so the whole card, including its 22dp vertical
  // padding, takes taps. The callback receives the enum constant's name, not its krMethod label.
  val modifier = modifier
    .fillMaxWidth()
    .singleClickable { onClickMethod(method.name) }
    .border(
      width = 1.dp,
      color = cardBorder,
      shape = RoundedCornerShape(12.dp),
    )
    .padding(vertical = 22.dp)

  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Image(
      painter = painterResource(method.resoucre),
      contentDescription = "",
      modifier = Modifier.padding(start = 16.dp),
    )
    Text(
      text = method.krMethod,
      modifier = Modifier.padding(start = 12.dp),
      style = AppTheme.typography.bodyLarge,
    )
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NorlaVexMethodBottomSheet(
  modifier: Modifier = Modifier,
  title: String,
  onDismissRequest: () -> Unit,
  onShowDialog: () -> Unit,
  onClickMethod: (String) -> Unit,
) {
  // Skipping the partially expanded state makes the sheet open fully, and hide() goes straight to
  // hidden.
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  val openScope  = rememberCoroutineScope()

  DDSModalBottomSheet(
    onDismissRequest = onDismissRequest,
    sheetState       = sheetState,
  ) {
    Column(
      modifier = modifier
        .background(Color.White)
        .navigationBarsPadding(),
    ) {
      // onDismissRequest runs in invokeOnCompletion, so it fires after the hide animation ends,
      // and also if that job is cancelled.
      Toolbar(
        onBackClick = {
          openScope.launch { sheetState.hide() }
            .invokeOnCompletion {
              onDismissRequest()
            }
        },
      )

      Text(
        text = title,
        style = AppTheme.typography.titleLarge,
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .fillMaxWidth(),
      )

      Text(
        text = stringResource(StyleIds.resourceIdR),
        style = AppTheme.typography.bodyLarge,
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .fillMaxWidth()
          .padding(top = 32.dp),
      )

      Column(
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .fillMaxWidth()
          .padding(top = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        // Builds one card per enum entry, in declaration order, spaced 8dp apart.
        AuthProvider.entries.forEach { method ->
          MethodItem(
            method = method,
            onClickMethod = { krMethod ->
              openScope.launch {
                // The choice is reported before hide() starts, so the caller gets it while the
                // sheet is still visible. Dismissal waits for the hide job to finish.
                onClickMethod(krMethod)
                sheetState.hide()
              }.invokeOnCompletion {
                onDismissRequest()
              }
            },
          )
        }
      }
    }
  }

  // The Unit key makes this run once when the sheet enters composition, not on each recomposition.
  LaunchedEffect(Unit) {
    onShowDialog()
  }
}

@Composable
private fun Toolbar(
  modifier: Modifier = Modifier,
  onBackClick: () -> Unit,
) {
  // End arrangement pushes the single close button to the right edge.
  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.End,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    IconButton(
      onClick = onBackClick,
    ) {
      Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = null,
      )
    }
  }
}
