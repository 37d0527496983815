/*
 * Renders a bottom-sheet keypad for entering the seven back digits of a resident registration
 * number, driven entirely by the caller's SecurityDialogState. FenneViaContent draws the digit
 * slots, a show/hide toggle and a three-column keypad, and holds no state of its own. Every tap
 * goes out through a callback, and the screen changes only when the caller supplies a new state.
 * FenneViaDialog wraps that content in a modal sheet and forwards all callbacks unchanged.
 */
package fennevia

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSModalBottomSheet
import app.designsystem.compose.DDSLineButton
import com.valdevio.dallalia.R
import design.theme.AppTheme
import design.theme.AppColors.emptySlot as EmptyDigitColor
import design.theme.AppColors.hiddenDigit as HiddenDigitColor
import design.theme.AppColors.keypadBackground as KeypadBackgroundColor
import family.add.FamilyAddContract.State as FamilyAddState

/**
 * Stateless input body. ssnBackNumber must hold at least seven characters, with '_' marking a slot
 * not yet filled. padNumbers is read as the keypad's digit order, so a rearranged keypad appears
 * only when a new padNumbers list arrives in the state.
 */
@Composable
fun FenneViaContent(
	state: FamilyAddState.SecurityDialogState,
	onClickChangeSecurityVisible: () -> Unit,
	onClickRemove: () -> Unit,
	onClickNumberPad: (Int) -> Unit,
	onClickRearrange: () -> Unit
) {
	Column(
		modifier = Modifier.navigationBarsPadding().fillMaxWidth(), // 전체 화면 너비 차지
		verticalArrangement = Arrangement.Top, // 위쪽에서 아래로 Arrangement
		horizontalAlignment = Alignment.CenterHorizontally // 중앙 정렬
	) {
		// 상단 텍스트
		Text(
			text = "주민등록번호 뒷자리 입력",
			modifier = Modifier.padding(top = 56.dp, bottom = 24.dp),
			style = AppTheme.typography.headline
		)

		//입력된 숫자
		LazyRow(
			modifier = Modifier.height(56.dp),
			horizontalArrangement = Arrangement.spacedBy(16.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			// The row always has seven slots, whatever ssnBackNumber's length. Each slot is 16dp
			// wide in every branch, so the row keeps its spacing when a digit is revealed or
			// hidden.
			items(7) { index ->
				when {
					//미입력 자리
					state.ssnBackNumber[index] == '_' -> {
						Canvas(
							modifier = Modifier.size(16.dp),
							onDraw = {
								drawCircle(color = EmptyDigitColor)
							}
						)
					}

					//공개 여부 처리
					state.isSecurityVisible -> {
						Text(
							text = state.ssnBackNumber[index].toString(),
							modifier = Modifier.width(16.dp),
							textAlign = TextAlign.Center,
							style = AppTheme.typography.headline
						)
					}

					//가려진 숫자
					else -> {
						Canvas(
							modifier = Modifier.size(16.dp),
							onDraw = {
								drawCircle(color = HiddenDigitColor)
							}
						)
					}
				}
			}
		}

		//보이기 토글
		DDSLineButton(
			modifier = Modifier.padding(top = 16.dp),
			text = if (state.isSecurityVisible) "입력값 감추기" else "입력값 보기",
			selected = false,
			enabled = true,
			size = CheckBoxPadding.SmallPadding(),
			onClick = { onClickChangeSecurityVisible() }
		)

		// 숫자 패드
		LazyVerticalGrid(
			columns = GridCells.Fixed(3), // 3개 컬럼
			modifier = Modifier
				.padding(top = 80.dp)
				.background(KeypadBackgroundColor)
				.padding(horizontal = 8.dp, vertical = 12.dp)
		) {
			// With ten pad entries this makes twelve cells in four rows of three. Cells 0–8 show
			// padNumbers[0..8], and the bottom row is rearrange (9), padNumbers[9] (10) and delete
			// (11). The two extra cells are the non-digit buttons.
			items(state.padNumbers.size + 2) { index ->
				when (index) {
					//재배열 버튼
					9 -> {
						Box(
							Modifier
								.weight(1f)
								.height(50.dp)
								.clickable(onClick = { onClickRearrange() })
						) {
							Text(
								text = "재배열",
								modifier = Modifier.align(Alignment.Center),
								style = AppTheme.typography.body.copy(fontWeight = FontWeight.Bold)
							)
						}
					}

					//지우기 버튼
					11 -> {
						Box(
							Modifier.weight(1f)
								.height(50.dp)
								.clickable(onClick = { onClickRemove() })
						) {
							Image(
								painter = painterResource(R.drawable.ic_delete),
								contentDescription = "지우기",
								modifier = Modifier
									.size(24.dp)
									.align(Alignment.Center) // Box 내에서 중앙 정렬
							)
						}
					}

					//0 위치는 10번째 인덱스 처리
					10 -> {
						// Cell 10 shows padNumbers[9] rather than padNumbers[10], because cell 9
						// is taken by the rearrange button. The callback receives the digit value,
						// not the cell index.
						Box(
							Modifier
								.weight(1f)
								.height(50.dp)
								.clickable(onClick = { onClickNumberPad(state.padNumbers[9]) })
						) {
							Text(
								text = state.padNumbers[9].toString(),
								modifier = Modifier.align(Alignment.Center), // Box 내에서 중앙 정렬
								style = AppTheme.typography.headline.copy(fontSize = 24.sp)
							)
						}
					}

					else -> {
						// Cells 0–8 map one-to-one onto padNumbers, and onClickNumberPad receives
						// the entry shown, so after a shuffle the pressed digit is still reported
						// correctly.
						Box(
							Modifier
								.weight(1f)
								.height(50.dp)
								.clickable(onClick = { onClickNumberPad(state.padNumbers[index]) })
						) {
							Text(
								text = state.padNumbers[index].toString(),
								modifier = Modifier.align(Alignment.Center), // Box 내에서 중앙 정렬
								style = AppTheme.typography.headline.copy(fontSize = 24.sp)
							)
						}
					}
				}
			}
		}
	}
}


/**
 * Modal container for FenneViaContent. Dismissing the sheet only calls onDismiss, so clearing any
 * entered digits is up to the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable

fun FenneViaDialog(
	state: FamilyAddState.SecurityDialogState,
	onDismiss: () -> Unit,
	onClickChangeSecurityVisible: () -> Unit,
	onClickRemove: () -> Unit,
	onClickNumberPad: (Int) -> Unit,
	onClickRearrange: () -> Unit,
) {
	// skipPartiallyExpanded keeps the sheet from stopping at a half-height state, so the whole
	// keypad is visible once the sheet opens.
	val sheetState = rememberModalBottomSheetState(
		skipPartiallyExpanded = true
	)
	DDSModalBottomSheet(
		onDismissRequest = onDismiss,
		sheetState = sheetState,
		shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
	) {
		// The callbacks are passed straight through; the dialog adds no behaviour of its own to
		// any tap.
		FenneViaContent(
			state = state,
			onClickChangeSecurityVisible = onClickChangeSecurityVisible,
			onClickRemove = onClickRemove,
			onClickNumberPad = onClickNumberPad,
			onClickRearrange = onClickRearrange,
		)
	}
}
