/*
 * Draws the review management screen: a fixed notice, then either a pull-to-refresh list of the
 * user's hospital reviews or an empty picture, plus the dialogs and comment-editing sheet around
 * it. ReviewManagementRoute reads the view model's state one field at a time and turns each user
 * gesture into a ReviewModifyAction. It also collects the view model's one-off effects to
 * navigate, show a snackbar, show restricted words or close the activity. ReviewManagementScreen
 * and the private pieces under it receive their data as parameters and only pass callbacks upward,
 * so what is shown changes through the view model's state.
 */
package app.review

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.ui.window.Dialog
import app.seltetia.RestrictedKeywordsCardContent
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation4.HospitalNavigation
import app.compose.extension.OnBottomReached
import app.compose.extension.singleClickable
import app.designsystem.R
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.DDSModalBottomSheet
import app.designsystem.compose.DDSButton
import androidx.compose.foundation.text.BasicTextField
import app.designsystem.compose.OnlyDescriptionDoubleButtonDDSDialog
import app.designsystem.compose.ToolbarWithBackButton
import app.designsystem.compose.SelectionState
import app.designsystem.compose.SnackBar
import app.core.SnackBarController
import app.core.SnackBarState
import design.theme.AppColors
import design.theme.AppTheme
import com.valdevio.dallalia.shared.enumeration.SatisfactionType
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Shown in place of the list when the state's empty flag is set. Both the Box and the Column fill
 * the space, so the picture and text sit in its center.
 */
@Composable
private fun EmptyReviewContent() {
  Box(modifier = Modifier.fillMaxSize()) {
    Column(
      modifier = Modifier.fillMaxSize(),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Image(painter = painterResource(R.drawable.img_review_empty), contentDescription = "비어있음")
      // trimIndent strips the shared leading indent, so the two rows are centered without stray
      // spaces in front of them.
      Text(
        text = """
          예시앱으로 진료 받고
          병원 리뷰를 남겨주세요.
        """.trimIndent(),
        modifier = Modifier.padding(top = 24.dp),
        color = AppColors.textSecondary,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.subtitle1,
      )
    }
  }
}

/**
 * Sheet for editing one review's comment. The text is hoisted: the field shows comment and reports
 * each keystroke through onCommentChanged, so an edit appears only after the caller passes the new
 * value back in. Both the close icon and the submit button first animate the sheet out and only
 * then call their callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModifyReviewCommentBottomSheet(
  comment: String,
  onCommentChanged: (String) -> Unit,
  onDismiss: () -> Unit,
  onSubmit: () -> Unit
) {
  // skipPartiallyExpanded opens the sheet straight to full height, so it never rests half open
  // with the field or button cut off.
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  val scope = rememberCoroutineScope()
  val focusRequester = remember { FocusRequester() }
  val focusManager = LocalFocusManager.current
  // Focus the comment field while the sheet is shown and release focus once it is hidden.
  LaunchedEffect(sheetState.isVisible) {
    if (sheetState.isVisible) focusRequester.requestFocus() else focusManager.clearFocus()
  }
  // The wrapper's dismiss request maps straight to onDismiss, with no hide step of its own.
  DDSModalBottomSheet(
    onDismissRequest = { onDismiss() },
    sheetState = sheetState,
    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
  ) {
    // imePadding lifts the title, field and button above the soft keyboard while it is open.
    Column(modifier = Modifier.imePadding()) {
      Box(modifier = Modifier.fillMaxWidth().height(48.dp).background(AppColors.surface)) {
        Text(
          text = "의견 수정",
          modifier = Modifier.align(Alignment.Center),
          style = AppTheme.typography.subtitle1,
        )
        IconButton(
          onClick = { scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() } },
          modifier = Modifier.padding(end = 16.dp).size(24.dp).align(Alignment.CenterEnd),
        ) {
          Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null)
        }
      }
      // The decoration box only draws the inner field, so there is no placeholder or border. The
      // field is a fixed 195 dp tall and is the target of focusRequester.
      BasicTextField(
        value = comment,
        onValueChange = { onCommentChanged(it) },
        modifier = Modifier.fillMaxWidth().height(195.dp).focusRequester(focusRequester),
        textStyle = AppTheme.typography.body1,
        decorationBox = { innerTextField -> innerTextField() },
      )
      // Uses the same hide-then-callback order as the close icon. onSubmit carries no text and the
      // sheet keeps no copy of it, so the comment to save has to come from the caller's state.
      DDSButton(
        modifier = Modifier
          .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
          .fillMaxWidth()
          .height(52.dp),
        text = "수정",
        state = SelectionState.SELECTED,
        size = CheckBoxPadding.LargePadding(),
        color = AppColors.Primary,
        onClick = { scope.launch { sheetState.hide() }.invokeOnCompletion { onSubmit() } },
      )
    }
  }
}

/**
 * One review row: satisfaction badge, hospital title, visit date, edit and delete chips, the
 * chosen satisfaction items and the comment. onSelect receives the hospital id and title. onEdit
 * receives the review id and its current comment, so the editor can start from it. onDelete
 * receives only the review id.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ReviewItem(
  review: Review,
  onSelect: (String, String) -> Unit,
  onEdit: (String, String) -> Unit,
  onDelete: (String) -> Unit
) {
  Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
    ConstraintLayout(modifier = Modifier.padding(top = 30.dp, bottom = 20.dp).fillMaxWidth()) {
      val (icon, title, edit, delete, visitLabel, visitDate) = createRefs()
      // Keeps the hospital title clear of the edit and delete chips.
      val buttonsBarrier = createStartBarrier(edit, delete)
      Box(
        modifier = Modifier
          .constrainAs(icon) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
          }
          .size(52.dp)
          .background(
            color = when (review.satisfaction) {
              SatisfactionType.GOOD -> Color(0xFFE1F6C4)
              SatisfactionType.BAD -> Color(0xFFFFE5E9)
              // For DEFAULT the background colour is Color.Unspecified, so no circle is drawn, but
              // the 52 dp slot still keeps the title at the same offset.
              SatisfactionType.DEFAULT -> Color.Unspecified
            },
            shape = CircleShape,
          ),
      ) {
        // The guard keeps DEFAULT away from painterResource. The 0 branch below only completes the
        // when and is not reached, since no drawable has id 0.
        if (review.satisfaction != SatisfactionType.DEFAULT) Image(
          painter = painterResource(
            when (review.satisfaction) {
              SatisfactionType.GOOD -> R.drawable.ic_satisfaction_good
              SatisfactionType.BAD -> R.drawable.ic_satisfaction_bad
              SatisfactionType.DEFAULT -> 0
            }
          ),
          contentDescription = review.satisfaction.name,
          modifier = Modifier.size(24.dp).align(Alignment.Center),
        )
      }
      // The title spans from the badge's end to the barrier in front of the chips.
      // fillToConstraints sets its width to exactly that gap, so a long hospital name is limited
      // to it instead of running under the chips.
      ConstraintLayout(
        modifier = Modifier
          .constrainAs(title) {
            top.linkTo(icon.top)
            start.linkTo(icon.end)
            end.linkTo(buttonsBarrier)
            width = Dimension.fillToConstraints
          }
          .singleClickable { onSelect(review.hospitalId, review.hospitalTitle) },
      ) {
        Text(text = review.hospitalTitle)
      }
      Text(
        text = "방문일",
        modifier = Modifier.constrainAs(visitLabel) {
          // The visit label sits under the title, aligned to its start, and the date follows
          // directly to the label's right on the same top line.
          top.linkTo(title.bottom)
          start.linkTo(title.start)
        },
        color = AppColors.textSecondary,
        style = AppTheme.typography.body1,
      )
      Text(
        text = review.visitedDate,
        modifier = Modifier.constrainAs(visitDate) {
          top.linkTo(visitLabel.top)
          start.linkTo(visitLabel.end)
        },
        style = AppTheme.typography.body1,
      )
      // The edit chip is composed only for editable reviews. It hangs off the delete chip's start,
      // so edit sits immediately left of delete and both share delete's top.
      if (review.isEditable) {
        Text(
          text = "수정",
          modifier = Modifier
            .constrainAs(edit) {
              top.linkTo(delete.top)
              end.linkTo(delete.start)
            }
            .background(AppColors.background, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .singleClickable { onEdit(review.id, review.comment) }
            .padding(horizontal = 10.dp, vertical = 5.dp),
          style = AppTheme.typography.caption,
        )
      }
      // The delete chip is always shown, pinned to the top right level with the title. The
      // clickable comes before the padding, so the padded area is part of the tap target. It only
      // reports the id; asking for confirmation is left to the caller.
      Text(
        text = "삭제",
        modifier = Modifier
          .constrainAs(delete) {
            top.linkTo(title.top)
            end.linkTo(parent.end)
          }
          .background(AppColors.background, RoundedCornerShape(16.dp))
          .clip(RoundedCornerShape(16.dp))
          .singleClickable { onDelete(review.id) }
          .padding(horizontal = 10.dp, vertical = 5.dp),
        style = AppTheme.typography.caption,
      )
    }
    // FlowRow wraps the item boxes onto further rows once they exceed the width, with 8 dp between
    // them both ways. An empty satisfactionItems list leaves only the 24 dp bottom padding.
    FlowRow(
      modifier = Modifier.padding(bottom = 24.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      review.satisfactionItems.forEach { satisfactionItem ->
        Box(
          modifier = Modifier
            .height(40.dp)
            .border(1.dp, AppColors.border, RoundedCornerShape(4.dp))
            .background(Color.White, RoundedCornerShape(4.dp)),
        ) {
          Text(
            text = satisfactionItem.text,
            modifier = Modifier.padding(horizontal = 10.dp).align(Alignment.Center),
            style = AppTheme.typography.body1,
          )
        }
      }
    }
    // An empty comment draws nothing, so the row ends after the satisfaction items and their
    // padding.
    if (review.comment.isNotEmpty()) {
      Text(
        text = review.comment,
        modifier = Modifier
          .padding(bottom = 30.dp)
          .fillMaxWidth()
          .background(AppColors.background, RoundedCornerShape(8.dp))
          .padding(horizontal = 10.dp, vertical = 12.dp),
        style = AppTheme.typography.body2,
      )
    }
  }
}

/**
 * Notice placed above both the list and the empty view, stating that only comments of reviews
 * written within a month of the visit can be edited. It is followed by a 1 dp divider line and a 4
 * dp band in the background colour.
 */
@Composable
private fun ReviewManagementInfo() {
  Column(modifier = Modifier.fillMaxWidth()) {
    Text(
      text = "병원 방문 후 1달 이내 작성한 리뷰의 의견만 수정할 수 있습니다.",
      modifier = Modifier.padding(16.dp),
      color = AppColors.textSecondary,
      style = AppTheme.typography.body2,
    )
    HorizontalDivider(
      thickness = 1.dp,
      color = AppColors.divider,
    )
    HorizontalDivider(
      thickness = 4.dp,
      color = AppColors.background,
    )
  }
}

/**
 * Connects the view model to the stateless screen. Each state field is collected separately with a
 * lifecycle-aware collector, which by default updates only while the lifecycle is at least
 * STARTED. The initial values given here are what is shown until the first emission arrives.
 */
@Composable
fun ReviewManagementRoute(
  viewModel: ReviewModifyViewModel = viewModel(),
  hospitalNavigation: HospitalNavigation,
) {
  val context = LocalContext.current
  val snackBarController = remember { SnackBarController() }
  val reviews by viewModel.state.map { it.reviews }.collectAsStateWithLifecycle(initialValue = emptyList())
  val isEmpty by viewModel.state.map { it.isEmptyLayoutVisible }.collectAsStateWithLifecycle(initialValue = false)
  val isLoading by viewModel.state.map { it.isLoading }.collectAsStateWithLifecycle(initialValue = false)
  val isRefreshing by viewModel.state.map { it.isSwipeLoading }.collectAsStateWithLifecycle(initialValue = false)
  val isReviewDeleted by viewModel.state.map { it.isShowCompleteDeleteReviewDialog }.collectAsStateWithLifecycle(initialValue = false)
  val isCommentUpdated by viewModel.state.map { it.isShowCompleteModifyReviewDialog }.collectAsStateWithLifecycle(initialValue = false)
  val deleteConfirmDialog by viewModel.state.map { it.confirmDeleteReviewDialogState }
    .collectAsStateWithLifecycle(initialValue = ConfirmDeleteReviewDialogState.empty)
  val modifyComment by viewModel.state.map { it.modifyReviewCommentDialogState }
    .collectAsStateWithLifecycle(initialValue = ModifyReviewCommentDialogState.empty)
  val snackBarState by snackBarController.state.collectAsStateWithLifecycle()

  // The loading indicator is emitted alongside the screen, not instead of it, so the list stays
  // composed underneath.
  if (isLoading) { DDSLoading() }
  // A tap outside and the 확인 button dispatch the same action, so both ways of closing the result
  // dialog are handled alike by the view model.
  if (isReviewDeleted) {
    OnlyDescriptionSingleButtonDDSDialog(
      onDismissRequest = { viewModel.dispatch(ReviewModifyAction.ClickSuccessDeleteDialogConfirmButton) },
      dismissible = true,
      description = "리뷰가 삭제되었습니다.",
      submitText = "확인",
      onClickSubmitText = { viewModel.dispatch(ReviewModifyAction.ClickSuccessDeleteDialogConfirmButton) },
    )
  }
  if (isCommentUpdated) {
    OnlyDescriptionSingleButtonDDSDialog(
      onDismissRequest = { viewModel.dispatch(ReviewModifyAction.ClickSuccessModifyDialogConfirmButton) },
      dismissible = true,
      description = "의견이 수정되었습니다.",
      submitText = "확인",
      onClickSubmitText = { viewModel.dispatch(ReviewModifyAction.ClickSuccessModifyDialogConfirmButton) },
    )
  }
  // On the delete confirmation, dismissing counts as cancel; only the 삭제 button dispatches the
  // delete action.
  if (deleteConfirmDialog.visible) {
    OnlyDescriptionDoubleButtonDDSDialog(
      onDismissRequest = { viewModel.dispatch(ReviewModifyAction.ClickConfirmDeleteDialogCancelButton) },
      dismissible = true,
      description = "리뷰를 삭제하면 다시 작성하실 수 없습니다. 정말 삭제하시겠습니까?",
      submitText = "삭제",
      onClickSubmitText = { viewModel.dispatch(ReviewModifyAction.ClickConfirmDeleteDialogDeleteButton) },
      cancelText = "취소",
      onClickCancelText = { viewModel.dispatch(ReviewModifyAction.ClickConfirmDeleteDialogCancelButton) },
    )
  }
  // The sheet is composed only while the state marks it visible. Its text comes from that state,
  // so each InputComment has to come back as a new modifyReviewCommentDialogState before the typed
  // character shows.
  if (modifyComment.visible) {
    ModifyReviewCommentBottomSheet(
      comment = modifyComment.comment,
      onCommentChanged = { viewModel.dispatch(ReviewModifyAction.InputComment(it)) },
      onDismiss = { viewModel.dispatch(ReviewModifyAction.ClickCloseModifyReviewBottomSheet) },
      onSubmit = { viewModel.dispatch(ReviewModifyAction.ClickCommentModifyButton) },
    )
  }
  // The restricted words of a refused comment, in the review form's card, until its 확인.
  var restrictedKeywords by remember { mutableStateOf<String?>(null) }
  // The dialog closes on an outside dismissal as well as through the card's own callback, both by
  // setting the text back to null. This text is held with remember only, so it is lost if the
  // activity is recreated.
  restrictedKeywords?.let { keywords ->
    Dialog(onDismissRequest = { restrictedKeywords = null }) {
      Card(shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = Color.White),
        content = RestrictedKeywordsCardContent({ restrictedKeywords = null }, keywords).content)
    }
  }
  // Each screen callback is mapped one to one onto a ReviewModifyAction. The snackbar's dismissal
  // is the only callback handled locally, by the controller.
  ReviewManagementScreen(
    snackBarState = snackBarState,
    reviews = reviews,
    isEmpty = isEmpty,
    isRefreshing = isRefreshing,
    onRefresh = { viewModel.dispatch(ReviewModifyAction.PullToRefresh) },
    onLoadMore = { viewModel.dispatch(ReviewModifyAction.LoadMore) },
    onBackClick = { viewModel.dispatch(ReviewModifyAction.ClickBackButton) },
    onHospitalSelected = { hospitalId, hospitalTitle ->
      viewModel.dispatch(
        ReviewModifyAction.ClickHospitalTitle(hospitalId, hospitalTitle)
      )
    },
    onEditRequested = { reviewId, comment ->
      viewModel.dispatch(
        ReviewModifyAction.ClickReviewModifyButton(reviewId, comment)
      )
    },
    onDeleteRequested = { reviewId ->
      viewModel.dispatch(
        ReviewModifyAction.ClickReviewDeleteButton(reviewId)
      )
    },
    onSnackBarDismiss = { snackBarController.dismiss() },
  )
  // Keyed on Unit, so EnteredScreen is dispatched once each time the route enters composition, not
  // on every recomposition.
  LaunchedEffect(Unit) { viewModel.dispatch(ReviewModifyAction.EnteredScreen) }
  // Collection starts when the route enters composition and is cancelled when it leaves. Each
  // effect maps to one action: starting the hospital detail activity with the effect's payload,
  // showing a snackbar, opening the restricted-words dialog, or finishing.
  LaunchedEffect(viewModel.mutationFlow) {
    viewModel.mutationFlow.collect { mutation ->
      when (mutation) {
        is ReviewSideEffect.ViewEffect.NaviToHospitalDetail ->
          context.startActivity(hospitalNavigation.createDetailIntent(context, mutation.payload))
        is ReviewSideEffect.ViewEffect.ShowSnackBar -> snackBarController.showSnackBar(mutation.message)
        is ReviewSideEffect.ViewEffect.ShowRestrictedKeywords -> restrictedKeywords = mutation.keywords
        // If the context is not an Activity the safe cast yields null, and Finish does nothing.
        ReviewSideEffect.ViewEffect.Finish -> (context as? Activity)?.finish()
      }
    }
  }
}

/**
 * Everything this composable shows arrives as parameters. pullRefresh sits on the outer Box, so a
 * pull over either the list or the empty view triggers onRefresh. The indicator and snackbar come
 * after the Column in that Box, so they are drawn on top of it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReviewManagementScreen(
  snackBarState: SnackBarState,
  reviews: List<Review>,
  isEmpty: Boolean,
  isRefreshing: Boolean,
  onRefresh: () -> Unit,
  onLoadMore: () -> Unit,
  onBackClick: () -> Unit,
  onHospitalSelected: (String, String) -> Unit,
  onEditRequested: (String, String) -> Unit,
  onDeleteRequested: (String) -> Unit,
  onSnackBarDismiss: () -> Unit,
) {
  // refreshing comes from the view model, so the spinner stays until the state's swipe-loading
  // flag turns false, not when the gesture ends.
  val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = onRefresh)
  Scaffold(
    topBar = {
      ToolbarWithBackButton(
        title = "리뷰 관리",
        clickBackButton = { onBackClick() },
      )
    },
  ) { paddingValues ->
    Box(
      modifier = Modifier.fillMaxSize().padding(paddingValues).pullRefresh(pullRefreshState),
    ) {
      Column {
        ReviewManagementInfo()
        // The notice stays above whichever branch is shown, so it remains visible with no reviews.
        if (isEmpty) {
          EmptyReviewContent()
        } else {
          ReviewsContent(
            reviews = reviews,
            onLoadMore = onLoadMore,
            onSelect = onHospitalSelected,
            onEdit = onEditRequested,
            onDelete = onDeleteRequested,
          )
        }
      }
      PullRefreshIndicator(
        refreshing = isRefreshing,
        state = pullRefreshState,
        modifier = Modifier.align(Alignment.TopCenter),
        backgroundColor = Color.White,
        contentColor = AppColors.primary,
      )
      SnackBar(snackBarState.message, snackBarState.visible, Modifier.align(Alignment.BottomCenter)) {
        onSnackBarDismiss()
      }
    }
  }
}

/**
 * Lazy list of review rows. Items are keyed by review id, so a row keeps its place and state when
 * reviews are added or removed. Two reviews sharing an id would make LazyColumn throw on duplicate
 * keys.
 */
@Composable
private fun ReviewsContent(
  reviews: List<Review>,
  onLoadMore: () -> Unit,
  onSelect: (String, String) -> Unit,
  onEdit: (String, String) -> Unit,
  onDelete: (String) -> Unit,
) {
  val listState = rememberLazyListState()
  LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
    itemsIndexed(reviews, key = { _, review -> review.id }) { _, review ->
      ReviewItem(review, onSelect, onEdit, onDelete)
    }
  }
  // OnBottomReached is handed this list's state and onLoadMore; the point at which it calls
  // onLoadMore is decided there.
  listState.OnBottomReached(loadMore = onLoadMore)
}
