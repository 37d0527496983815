/*
 * Renders a document viewer: a caption, a horizontally paged list of page images, a save button
 * and optional delete, with a full-screen zoomable pager and a download progress overlay on top.
 * documentScreenRoot reads single fields out of viewModel.uiState and passes them to the stateless
 * documentScreen. It stacks the overlays over that screen in one Box and turns every user action
 * into a PaperAction sent to viewModel.dispatch. One-off effects from viewModel.effects request
 * storage permissions, show a snack bar, set the activity result or finish the activity.
 * EnteredScreen is sent once when the root enters composition, and OnResume on every resume.
 */
package app.document

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.valdevio.dallalia.shared.enumeration.document.PaperType
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.SelectionState as ButtonState
import app.designsystem.compose.DDSYellowButton as LargeButton
import app.designsystem.compose.DDSLoading as LoadingIndicator
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.DDSLineButton as SmallButton
import app.designsystem.compose.SnackBar
import app.designsystem.compose.OnlyDescriptionDoubleButtonDDSDialog
import app.designsystem.R as DesignSystemR
import document.R
import app.click.findActivity
import kotlinx.coroutines.flow.map
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable
import app.compose.extension.htmlToAnnotatedString
import design.theme.AppTheme
import app.core.PermissionRequester as PermissionHandler
import app.core.SnackBarController as SnackBarHandler
import app.document.DocumentDetail.DocumentDetailEffect as DocumentSideEffect
import android.app.Activity
import android.content.Intent
import design.theme.AppColors

/**
 * Stateless layout with no state of its own: every value comes in as a parameter and every action
 * goes out through a callback. A Scaffold puts the toolbar on top. The body Column holds the
 * caption, then the pager area, then the save button.
 */
@Composable
private fun documentScreen(
    title: String,
    showDelete: Boolean,
    documentTitle: String,
    pageIndex: Int,
    onBack: () -> Unit,
    onDelete: () -> Unit,
    onSave: () -> Unit = {},
    onPageChange: (Int) -> Unit = {},
    onRetry: () -> Unit = {},
    paperIds: List<String> = emptyList(),
    isErrorVisible: Boolean = false,
    errorMessage: String
) = Scaffold(
    modifier = Modifier,
    topBar = {
        documentToolBar(
            title = title,
            showDelete = showDelete,
            onBack = onBack,
            onDelete = onDelete
        )
    }
) { padding ->
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
    ) {
        // htmlToAnnotatedString turns the description into styled text, so markup in
        // paperDescription is rendered rather than shown as raw tags.
        Text(
            documentTitle.htmlToAnnotatedString(),
            modifier = Modifier.padding(16.dp),
            color = AppColors.textSecondary,
            style = AppTheme.typography.caption
        )
        // weight(1f) gives this Box all the height left over after the caption and the button, so
        // the button stays on screen however tall the images are.
        Box(
            modifier = Modifier
                .weight(1f)
                .background(Color(0xFFF2F2F3))
                .padding(16.dp)
        ) {
            documentPager(
                paperIds = paperIds,
                onPageChange = onPageChange,
                onRetry = onRetry
            )
            // The badge is declared after the pager in the same Box, so it is drawn over the image
            // at the top end. The root feeds it hasMultiplePages for visibility and pageIndicator
            // for its text.
            if (isErrorVisible) Text(
                errorMessage,
                modifier = Modifier
                    .padding(top = 6.dp, end = 6.dp)
                    .wrapContentWidth()
                    .height(20.dp)
                    .align(Alignment.TopEnd)
                    .background(AppColors.gray, RoundedCornerShape(32.dp))
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                color = Color.White,
                style = AppTheme.typography.caption
            )
        }
        // The button is always in the SELECTED state, and a tap only calls onSave, which the root
        // turns into OnClickSaveButton.
        LargeButton(
            Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth(),
            "저장",
            ButtonState.SELECTED,
            CheckBoxPadding.LargePadding()
        ) { onSave() }
    }
}

/**
 * The toolbar row holds a back icon, a title that takes the remaining width and an optional small
 * button, with a 1dp divider underneath.
 */
@Composable
private fun documentToolBar(
    title: String,
    showDelete: Boolean,
    onBack: () -> Unit,
    onDelete: () -> Unit
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = { onBack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.title
            )
            // When showDelete is false no button is composed, and the title's weight(1f) fills the
            // freed space.
            if (showDelete) SmallButton(
                Modifier.padding(
                    start = 4.dp,
                    end = 16.dp
                ),
                "삭제",
                ButtonState.SELECTED,
                CheckBoxPadding.SmallPadding()
            ) { onDelete() }
        }
        Divider(color = AppColors.divider, thickness = 1.dp)
    }
}

/**
 * Each page loads paperIds[page] with Coil and crossfades it in. Tapping any page calls onRetry,
 * and the current page is reported upward through onPageChange.
 */
@Composable
private fun documentPager(
    paperIds: List<String>,
    onPageChange: (Int) -> Unit = {},
    onRetry: () -> Unit = {}
) {
    // The page count is a lambda read by the pager, so the count follows changes to paperIds. An
    // empty list gives zero pages, and no page is composed.
    val pagerState = rememberPagerState(pageCount = { paperIds.size })
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) { page ->
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(paperIds[page])
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .clickable { onRetry() },
            alignment = Alignment.TopStart,
            contentScale = ContentScale.FillBounds
        )
    }
    // Keyed on pagerState, so the collector starts once and is not restarted by recomposition.
    // snapshotFlow emits the current page first and then each change: swiping from the first to
    // the second page calls onPageChange(0) and then onPageChange(1).
    LaunchedEffect(pagerState) {
        snapshotFlow {
            pagerState.currentPage
        }.collect {
            onPageChange(it)
        }
    }
}

/**
 * A full-screen black overlay that opens on initialPage. All pages share one ZoomState, whose
 * content size comes from the measured image.
 */
@Composable
private fun documentZoomablePager(
    paperIds: List<String>,
    initialPage: Int,
    onClose: () -> Unit
) {
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { paperIds.size })
    // imageSize starts as Size.Zero and is held in state. When onGloballyPositioned writes a real
    // size, recomposition passes it to rememberZoomState.
    var imageSize by remember { mutableStateOf(Size.Zero) }
    val zoomState = rememberZoomState(contentSize = imageSize)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
        ) { page ->
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(paperIds[page])
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .onGloballyPositioned {
                        // Converts the laid-out pixel size to a float Size, e.g. 1080 by 1527 px
                        // becomes Size(1080f, 1527f). Every composed page writes here, so the most
                        // recently positioned page sets the value.
                        imageSize = Size(it.size.width.toFloat(), it.size.height.toFloat())
                    }
                    .fillMaxWidth()
                    .zoomable(zoomState),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.FillBounds
            )
        }
        // The 56dp header strip is declared after the pager, so it overlays the images.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
        ) {
            // currentPage is zero-based, hence the +1: the third of five pages reads "3 / 5".
            Text(
                "${pagerState.currentPage + 1} / ${paperIds.size}",
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                style = AppTheme.typography.label
            )
            IconButton(
                onClick = onClose,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterEnd)
            ) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }
    }
    // Reset the zoom whenever another page is shown
    LaunchedEffect(pagerState.currentPage) {
        // Since one zoomState serves every page, skipping this reset would carry the previous
        // page's scale and offset onto the next page.
        zoomState.reset()
    }
}

/**
 * A 40% black scrim over the whole screen, with a looping Lottie animation and two lines of text.
 * The second line formats downloadedCount and totalCount into the string resource, e.g. 2 and 5.
 */
@Composable
private fun documentDownloadProgressDialog(
    downloadedCount: Int,
    totalCount: Int
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The composition loads asynchronously and is null until then. LottieAnimation draws
        // nothing in the meantime.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(DesignSystemR.raw.loading)
        )
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .size(width = 80.dp, height = 80.dp)
                .padding(bottom = 18.dp),
            iterations = LottieConstants.IterateForever
        )
        Text(
            stringResource(R.string.download_progress_title),
            color = Color.White,
            style = AppTheme.typography.body
        )
        Text(
            stringResource(R.string.download_progress_count, downloadedCount, totalCount),
            color = Color.White,
            style = AppTheme.typography.body
        )
    }
}

/**
 * Entry point of the screen. It wires the view model's state, actions and effects to the
 * composables above. The arguments are sent to the view model once, on entry.
 */
@Composable
fun documentScreenRoot(
    showDelete: Boolean,
    paperType: PaperType,
    paperIds: List<String>,
    password: String,
    isAgree: Boolean,
    snackBarHandler: SnackBarHandler,
    viewModel: StateViewModel = viewModel(),
) {
    val context = LocalContext.current
    // The activity found here is used for the permission handler, for setResult and for finish.
    val activity = context.findActivity()

    // The callback given to the handler sends RequestSaveDocumentPapers with this function's
    // paperIds and paperType, which are the caller's list and not the imageUrls from uiState.
    val permissionHandler = PermissionHandler(
        activity,
        PermissionHandler.STORAGE_PERMISSIONS,
        "저장",
        { viewModel.dispatch(PaperAction.RequestSaveDocumentPapers(paperIds, paperType)) }
    )
    // rememberLauncherForActivityResult must be called during composition. The map of permission
    // to granted flag it returns is handed to permissionHandler.onPermissionResult.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissionHandler.onPermissionResult(permissions)
    }

    // Each field is collected as its own flow with an initial value that holds until the first
    // emission, e.g. an empty title and page 0. Collection pauses while the lifecycle is below
    // STARTED.
    val title by viewModel.uiState.map { it.title }.collectAsStateWithLifecycle("")
    val documentTitle by viewModel.uiState.map { it.paperDescription }.collectAsStateWithLifecycle("")
    val currentPage by viewModel.uiState.map { it.currentPage }.collectAsStateWithLifecycle(0)
    val isLoading by viewModel.uiState.map { it.isShowProgressDialog }.collectAsStateWithLifecycle(false)
    val isDownloading by viewModel.uiState.map { it.isShowDownloadProgressDialog }.collectAsStateWithLifecycle(false)
    val isDeleteDialogVisible by viewModel.uiState.map { it.isShowDeleteConfirmDialog }
        .collectAsStateWithLifecycle(false)
    val isSaveDialogVisible by viewModel.uiState.map { it.isShowCompletedSavePaperDialog }
        .collectAsStateWithLifecycle(false)
    val isZoomVisible by viewModel.uiState.map { it.isShowZoomablePager }.collectAsStateWithLifecycle(false)
    val downloadedCount by viewModel.uiState.map { it.currentDownloadPage }.collectAsStateWithLifecycle(0)
    val savedPath by viewModel.uiState.map { it.targetSavedPaper }.collectAsStateWithLifecycle("")
    val paperImages by viewModel.uiState.map { it.imageUrls }.collectAsStateWithLifecycle(emptyList())
    // The badge in documentScreen gets its visibility from hasMultiplePages and its text from
    // pageIndicator.
    val isErrorVisible by viewModel.uiState.map { it.hasMultiplePages }.collectAsStateWithLifecycle(false)
    val errorMessage by viewModel.uiState.map { it.pageIndicator }.collectAsStateWithLifecycle("")
    val snackBarState by snackBarHandler.state.collectAsStateWithLifecycle()

    // Box children draw in declaration order, so each later overlay covers the earlier ones. The
    // snack bar comes last and stays on top, aligned to the bottom.
    Box(modifier = Modifier.fillMaxSize()) {
        documentScreen(
            title = title,
            showDelete = showDelete,
            documentTitle = documentTitle,
            pageIndex = currentPage,
            onBack = { viewModel.dispatch(PaperAction.OnClickBackButton) },
            onDelete = { viewModel.dispatch(PaperAction.OnClickDeleteButton) },
            onSave = { viewModel.dispatch(PaperAction.OnClickSaveButton) },
            onPageChange = { viewModel.dispatch(PaperAction.OnPageChanged(it)) },
            onRetry = { viewModel.dispatch(PaperAction.OnClickPagerItem) },
            paperIds = paperImages,
            isErrorVisible = isErrorVisible,
            errorMessage = errorMessage
        )

        if (isLoading) LoadingIndicator()

        // The total is the number of image URLs in uiState, and the progress comes from
        // currentDownloadPage.
        if (isDownloading) documentDownloadProgressDialog(downloadedCount, paperImages.size)

        // dismissible is false, and both dismissal and the cancel button send the cancel action.
        // Confirm sends the paperIds passed into this function.
        if (isDeleteDialogVisible) {
            OnlyDescriptionDoubleButtonDDSDialog(
                description = stringResource(R.string.delete_message),
                submitText = stringResource(R.string.confirm),
                cancelText = stringResource(R.string.cancel),
                onDismissRequest = { viewModel.dispatch(PaperAction.OnClickDeleteDialogCancelButton) },
                dismissible = false,
                onClickSubmitText = { viewModel.dispatch(PaperAction.OnClickDeleteDialogConfirmButton(paperIds)) },
                onClickCancelText = { viewModel.dispatch(PaperAction.OnClickDeleteDialogCancelButton) }
            )
        }

        // dismissible is true, and tapping outside sends the same action as the confirm button.
        // savedPath is formatted into the message.
        if (isSaveDialogVisible) {
            OnlyDescriptionSingleButtonDDSDialog(
                onDismissRequest = { viewModel.dispatch(PaperAction.OnClickCompletedSavePaperDialogConfirmButton) },
                dismissible = true,
                description = stringResource(R.string.save_complete_message, savedPath),
                submitText = stringResource(R.string.confirm),
                onClickSubmitText = { viewModel.dispatch(PaperAction.OnClickCompletedSavePaperDialogConfirmButton) }
            )
        }

        // The zoomed pager opens on currentPage from uiState. The main pager keeps that value
        // updated through OnPageChanged, so zooming starts on the page that was showing.
        if (isZoomVisible) {
            documentZoomablePager(paperImages, currentPage) {
                viewModel.dispatch(PaperAction.OnClickZoomablePagerCloseButton)
            }
        }

        // Message and visibility come from the snack bar handler's state flow, and closing it
        // calls dismiss on the same handler.
        SnackBar(
            snackBarState.message,
            snackBarState.visible,
            Modifier.align(Alignment.BottomCenter)
        ) { snackBarHandler.dismiss() }
    }

    // Keyed on Unit, this runs once when the root enters composition. Later recompositions with
    // different arguments do not send EnteredScreen again.
    LaunchedEffect(Unit) {
        viewModel.dispatch(PaperAction.EnteredScreen(paperType, paperIds, password, isAgree))
    }

    // Effects are collected only while the root is in composition. The when covers four effect
    // types: permission request, snack bar, delete result and finish.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is DocumentSideEffect.RequestCheckStoragePermissions ->
                    permissionHandler.requestPermissions(permissionLauncher)
                is DocumentSideEffect.ShowSnackBar ->
                    snackBarHandler.showSnackBar(effect.message)
                // The deleted paper's id goes back under "paper_id", the key the papers screen reads.
                is DocumentSideEffect.SendDocumentDeleteResult ->
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("paper_id", effect.paperId))
                is DocumentSideEffect.FinishActivity -> activity.finish()
            }
        }
    }

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // Sent on every ON_RESUME, including the first one after the screen appears, so the view
        // model receives both this and EnteredScreen at startup.
        viewModel.dispatch(PaperAction.OnResume(paperType))
    }

    // The back key closes the zoomed pager while it is open
    BackHandler(enabled = isZoomVisible) {
        // When enabled is false this handler is skipped, and the back press goes to the next
        // registered handler or the activity's default.
        viewModel.dispatch(PaperAction.OnClickZoomablePagerCloseButton)
    }
}
