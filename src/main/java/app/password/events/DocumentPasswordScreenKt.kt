/*
 * Draws a numeric password-entry screen and turns user input into PasswordEvent dispatches on
 * SearchViewModel. The screen only renders fields of the view model's state, such as title,
 * entered password, error text, optional notice, keypad items and loading flag, so it holds no
 * input logic itself. Effects emitted by the view model come back through a collector that either
 * acts on the hosting Activity, shows a snackbar, or dispatches a follow-up event. The result is a
 * loop: event → view model → state redraw and/or effect → possibly another event.
 */
package app.password.events

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.R
import app.click.ContextProvider
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.SnackBar
import app.core.SnackBarController
import app.password.events.DocumentPasswordMutate.State.PadInput as PadItem
import app.password.events.DocumentPasswordMutate as PasswordContract
import design.theme.AppColors
import design.theme.AppTheme

/**
 * Needs an Activity-backed context, because effects call finish and setResult on the activity
 * found from LocalContext.
 */
@Composable
fun DocumentPasswordScreen(modifier: Modifier = Modifier, viewModel: SearchViewModel = viewModel()) {
  // Resolved on each recomposition; only the effect collector below uses it.
  val activity =
      ContextProvider.findActivity(context = LocalContext.current)

  // This scope is cancelled when the screen leaves composition, and the effect collector runs in
  // it.
  val scope = rememberCoroutineScope()

  // collectAsStateWithLifecycle-güvenli state toplama
  val uiState = viewModel.state.collectAsStateWithLifecycle()
  // remember keeps one controller across recompositions, so the snackbar state collected below
  // stays with the same instance.
  val snackBarController = remember { SnackBarController() }
  val snackBarState = snackBarController.state.collectAsStateWithLifecycle()

  // The toolbar's back arrow only dispatches an event; any navigation happens later through the
  // NaviToBack effect.
  Scaffold (
      topBar = { Toolbar(onBack = { viewModel.dispatch(PasswordEvent.OnClickBackButton) }) },
  ) { paddingValues ->
    Box(
        modifier = modifier.padding(paddingValues)
    ) {
      Column {
        // weight 1.7f against the keypad grid's weight 1f splits the Column's height 1.7:1. For
        // example, 540dp of space gives about 340dp here and 200dp to the keypad.
        Column(modifier = Modifier
            .padding(horizontal = 16.dp)
            .weight(1.7f)
            .padding(top = 31.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
          // The fixed 104dp height keeps the dot row from moving when the title or description
          // text changes length.
          Column (
              modifier = Modifier
                  .fillMaxWidth()
                  .height(104.dp),
              verticalArrangement = Arrangement.spacedBy(12.dp),
              horizontalAlignment = Alignment.CenterHorizontally,
              ) {
            Text(
                text = uiState.value.title,
                modifier = Modifier.padding(top = 12.dp),
                style = AppTheme.typography.title
            )
            Text(
                text = uiState.value.description,
                style = AppTheme.typography.body.copy(color = AppColors.gray),
            )

          }
          Row(
              modifier = Modifier.wrapContentWidth(),
              horizontalArrangement = Arrangement.spacedBy(16.dp),
              verticalAlignment = Alignment.CenterVertically
          ) {
            // One dot per password character, so the dot count follows the password length.
            // Digits are drawn in the primary colour and all others in light gray.
            uiState.value.password.forEach { char ->
              if (char.isDigit()) {
                Box(
                    modifier = Modifier
                        .size(16.dp, 56.dp)
                        .drawBehind {
                          drawCircle(AppColors.primary)
                        }
                )
              } else {
                Box(
                    modifier = Modifier
                        .size(16.dp, 56.dp)
                        .drawBehind {
                          drawCircle(AppColors.lightGray)
                        }
                )
              }
            }
          }
          // Always composed, even when errorMessage is empty, so an error appearing does not shift
          // the layout.
          Text(
              text = uiState.value.errorMessage,
              style = AppTheme.typography.caption.copy(color = AppColors.error)
          )

          Spacer(modifier = Modifier.height(32.dp))
          // The notice box exists only while hasNotice is true, and the Spacer above it is kept
          // either way.
          if(uiState.value.hasNotice) {
            Column(
                modifier = Modifier
                    .background(
                      color = AppColors.surface.copy(0.2f),
                      shape = RoundedCornerShape(8.dp)
                    )
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 17.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterVertically)
            ) {
              Text(
                  text = uiState.value.noticeTitle,
                  style = AppTheme.typography.label,
              )
              Text(
                  text = uiState.value.noticeDescription,
                  modifier = Modifier.fillMaxWidth(),
                  style = AppTheme.typography.caption,
              )
            }
          }
        }

        // Three fixed columns with scrolling off, so padItems is laid out row by row in order. For
        // example, 12 items make 4 rows of 3, and every item must fit in the grid's weighted
        // height.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .drawBehind {
                  drawRect(AppColors.divider)
                },
            contentPadding = PaddingValues(horizontal = 40.dp, vertical = 36.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalArrangement = Arrangement.spacedBy(32.dp),
            userScrollEnabled = false,
        ) {
          // Each branch uses indication = null, so taps show no ripple, and each remembers its own
          // MutableInteractionSource per item slot.
          items(uiState.value.padItems) { item ->
            when (item) {
              PadItem.Back -> {
                // Only the 26dp-high image is clickable, so the tap area is the icon's own size.
                Image(
                    painter = painterResource(R.drawable.ic_input_delete),
                    contentDescription = "입력제거",
                    modifier = Modifier
                        .height(26.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                          viewModel.dispatch(PasswordEvent.OnClickPadItem(item = PadItem.Back))
                        }
                )
              }
              is PadItem.Number -> {
                Text(
                    text = item.value.toString(),
                    modifier = Modifier
                        .size(72.dp, 26.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                          // Builds a fresh Number with the same value instead of passing item
                          // through, so the view model gets the digit carried by this cell.
                          viewModel.dispatch(PasswordEvent.OnClickPadItem(item = PadItem.Number(item.value)))
                        },
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title.copy(fontSize = 24.sp)
                )
              }
              PadItem.Shuffle -> {
                // wrapContentSize inside the fixed 72x26dp box shrinks the clickable area to the
                // text itself, unlike the number cells whose whole box is clickable.
                Text(
                    text = "재배열",
                    modifier = Modifier
                        .size(72.dp, 26.dp)
                        .wrapContentSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                          viewModel.dispatch(PasswordEvent.OnClickPadItem(item = PadItem.Shuffle))
                        },
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.button.copy(fontWeight = FontWeight.Bold)
                )
              }
            }
          }
        }
      }
      // Placed after the Column in the same Box, so the loading indicator is drawn over the form
      // and keypad.
      if (uiState.value.showLoading) {
        DDSLoading(
        )
      }
      // Drawn last and aligned to the bottom, so it sits above both the keypad and any loading
      // overlay; dismissing it only changes the local controller, not the view model.
      SnackBar(
          message = snackBarState.value.message,
          visible = snackBarState.value.visible,
          modifier = Modifier.align(Alignment.BottomCenter),
          onDismiss = { snackBarController.dismiss() },
      )
    }
  }

  // Initial event
  LaunchedEffect(Unit) {
    // The Unit key makes this run once when the screen enters composition, not again on
    // recomposition.
    viewModel.dispatch(PasswordEvent.OnEntryScreen)
  }

  // Effect collector
  LaunchedEffect(viewModel.events) {
    // The flow is launched in the remembered scope above, not in this effect's own coroutine, so
    // collection ends when that scope is cancelled.
    viewModel.events.onEach { event ->
      when (event) {
        // finish closes the activity; a result must already be set by SendResult for the caller to
        // receive RESULT_OK.
        PasswordContract.Effect.NaviToBack -> activity.finish()
        // Only records the result; the activity stays open until a NaviToBack effect arrives.
        PasswordContract.Effect.SendResult -> activity.setResult(Activity.RESULT_OK)
        // Several effects map straight back to events, so the view model triggers its own API
        // calls and confirm-view updates through this round trip instead of running them directly.
        PasswordContract.Effect.OnCallCreatePasswordApi -> viewModel.dispatch(PasswordEvent.OnCallCreatePasswordApi)
        is PasswordContract.Effect.ShowSnackBar -> snackBarController.showSnackBar(
            event.message)
        PasswordContract.Effect.OnCallModifyPasswordApi ->viewModel.dispatch(PasswordEvent.OnCallModifyPasswordApi)
        PasswordContract.Effect.OnUpdatePasswordConfirmView -> viewModel.dispatch(PasswordEvent.OnUpdateConfirmPasswordView)
        PasswordContract.Effect.OnUpdateConfirmPasswordValue -> viewModel.dispatch(PasswordEvent.OnUpdateConfirmPasswordValue)
      }
    }.launchIn(scope)
  }
}

/**
 * Back arrow with a fixed title and a 1dp divider under it; onBack is the only interaction.
 */
@Composable
private fun Toolbar(onBack: () -> Unit) {
  Column {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
      IconButton(
          onClick = onBack
      ) {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = null
        )
      }
      Text(
          text = "모바일 서류 열람 비밀번호"
      )
    }
    // Uses the same divider colour that the keypad grid paints as its background.
    Divider(thickness = 1.dp, color = AppColors.divider)
  }
}
