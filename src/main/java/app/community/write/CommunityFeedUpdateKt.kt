/*
 * Wires the edit screen's Compose UI to CommunityFeedViewModel. Each gesture, back press, resume
 * and first composition becomes a CommunityFeedUpdateAction passed to handleAction, and the screen
 * redraws from stateFlow. Flags in that state decide which dialogs or sheets are drawn over
 * CommunityFeedCreateScreen. One-off effects from effectFlow go to an EffectCollector, which
 * receives the permission requesters and launchers. The requesters' onGranted callbacks start the
 * camera capture or the image picker, and the results of both come back here as AddImages.
 */
package app.community.write

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat.ChatService
import app.core.PermissionRequester
import app.core.SnackBarController
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.OnlyDescriptionDoubleButtonDDSDialog
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.TextListDialog
import app.resources3.IntentProvider

/**
 * The feed edit screen: the write screen's layout over CommunityFeedViewModel, which loads the
 * feed given by the activity's "COMMUNITY_FEED_ID" extra and puts the edited feed back.
 */
@Composable
fun CommunityFeedUpdateRoute(
    chatService: ChatService,
    appNavigator: IntentProvider,
    viewModel: CommunityFeedViewModel = viewModel(),
) {
    // The permission requesters and the camera launch need an Activity; this cast throws if the
    // composition's context is not an Activity.
    val activity = LocalContext.current as Activity

    // Only a saved picture is added, wrapped in a one-item list; a cancelled capture sends
    // nothing.
    val takePictureLauncher = rememberLauncherForActivityResult(TakePictureContract()) { result ->
        if (result.isSaved) viewModel.handleAction(CommunityFeedUpdateAction.AddImages(listOf(result.uri.toString())))
    }
    val pickImageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val clipData = result.data?.clipData
            // A multi-select pick fills clipData with every chosen item, while a single pick may
            // set only data. For example, three chosen photos give clipData.itemCount 3 and three
            // URI strings.
            val uris = if (clipData != null) {
                (0 until clipData.itemCount).map { clipData.getItemAt(it).uri.toString() }
            } else {
                // listOfNotNull gives an empty list when no data URI came back, so AddImages can
                // carry nothing.
                listOfNotNull(result.data?.data?.toString())
            }
            viewModel.handleAction(CommunityFeedUpdateAction.AddImages(uris))
        }
    }
    // Uses the media permission set; once the permission is granted, it launches the capture
    // through takePictureLauncher and passes on the lambda's argument.
    val cameraPermissionRequester = PermissionRequester(
        activity = activity,
        permissions = PermissionRequester.MEDIA_PERMISSIONS,
        permissionName = "카메라",
        onGranted = { launchCameraCapture(activity, takePictureLauncher, it) },
    )
    // Hands the map of requested permissions and their grant results back to the requester that
    // asked for them.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions -> cameraPermissionRequester.onPermissionResult(permissions) }
    // Gallery picks use the storage permission set; once it is granted, createImagePickerIntent
    // starts the picker through pickImageLauncher.
    val storagePermissionRequester = PermissionRequester(
        activity = activity,
        permissions = PermissionRequester.STORAGE_PERMISSIONS,
        permissionName = "저장소",
        onGranted = { createImagePickerIntent(pickImageLauncher, it) },
    )
    val storagePermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions -> storagePermissionRequester.onPermissionResult(permissions) }

    // Remembered so that it survives recomposition; the same instance is given to EffectCollector
    // and dismissed by the screen.
    val snackBarController = remember { SnackBarController() }
    val snackBarState by snackBarController.state.collectAsStateWithLifecycle()
    // Collection pauses while the lifecycle is below STARTED, so changes made while the camera or
    // gallery is open are picked up on return.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()

    // The loading indicator is drawn in addition to the screen, not in place of it.
    if (state.isLoading) DDSLoading()
    if (state.isShowRetryDialog) {
        // Dismissing and cancelling send the same action, so tapping outside and pressing cancel
        // both just hide the retry dialog.
        OnlyDescriptionDoubleButtonDDSDialog(
            onDismissRequest = { viewModel.handleAction(CommunityFeedUpdateAction.DismissUploadRetryDialog) },
            dismissible = true,
            description = "선택하신 사진 중 일부 사진이 업로드 실패하였습니다.\n다시 시도하시겠습니까?",
            submitText = "확인",
            onClickSubmitText = { viewModel.handleAction(CommunityFeedUpdateAction.RetryUpload) },
            cancelText = "취소",
            onClickCancelText = { viewModel.handleAction(CommunityFeedUpdateAction.DismissUploadRetryDialog) },
        )
    }
    // As with the retry dialog, an outside tap acts like the keep-editing button; only the submit
    // button sends ConfirmExit.
    if (state.isShowExitDialog) {
        OnlyDescriptionDoubleButtonDDSDialog(
            onDismissRequest = { viewModel.handleAction(CommunityFeedUpdateAction.DismissExitDialog) },
            dismissible = true,
            description = "게시글 수정을 그만하시겠어요?\n수정 중인 내용은 저장되지 않습니다.",
            submitText = "그만하기",
            onClickSubmitText = { viewModel.handleAction(CommunityFeedUpdateAction.ConfirmExit) },
            cancelText = "계속 수정",
            onClickCancelText = { viewModel.handleAction(CommunityFeedUpdateAction.DismissExitDialog) },
        )
    }
    if (state.isShowErrorDialog) {
        OnlyDescriptionSingleButtonDDSDialog(
            onDismissRequest = { viewModel.handleAction(CommunityFeedUpdateAction.ConfirmLoadError) },
            dismissible = true,
            description = "일시적인 오류입니다.\n잠시 후 다시 확인해주세요.",
            submitText = "확인",
            onClickSubmitText = { viewModel.handleAction(CommunityFeedUpdateAction.ConfirmLoadError) },
        )
    }
    // Items are matched by position: index 0 sends ClickCamera, index 1 sends ClickGallery, and
    // any other index sends nothing.
    if (state.isShowTakeImagesWayDialog) {
        TextListDialog(
            onDismissRequest = { viewModel.handleAction(CommunityFeedUpdateAction.DismissImageSourceSheet) },
            title = null,
            items = listOf("사진 촬영", "사진에서 선택"),
            dismissible = true,
            onClickItem = { index ->
                when (index) {
                    0 -> viewModel.handleAction(CommunityFeedUpdateAction.ClickCamera)
                    1 -> viewModel.handleAction(CommunityFeedUpdateAction.ClickGallery)
                }
            },
            onClickCancel = { viewModel.handleAction(CommunityFeedUpdateAction.DismissImageSourceSheet) },
        )
    }
    // The keyword list comes from the state; closing the dialog is the only action it sends.
    if (state.restrictedKeywordsDialogState.visible) {
        RestrictedKeywordsDialog(state.restrictedKeywordsDialogState.keywords) {
            viewModel.handleAction(CommunityFeedUpdateAction.DismissRestrictedKeywordDialog)
        }
    }
    if (state.isShowImagesMaxLimitDialog) {
        OnlyDescriptionSingleButtonDDSDialog(
            onDismissRequest = { viewModel.handleAction(CommunityFeedUpdateAction.DismissImageCountLimitDialog) },
            dismissible = true,
            description = "사진은 최대 10장까지 업로드할 수 있습니다.",
            submitText = "확인",
            onClickSubmitText = { viewModel.handleAction(CommunityFeedUpdateAction.DismissImageCountLimitDialog) },
        )
    }
    if (state.isShowFileSizeLimitDialog) {
        OnlyDescriptionSingleButtonDDSDialog(
            onDismissRequest = { viewModel.handleAction(CommunityFeedUpdateAction.DismissImageSizeLimitDialog) },
            dismissible = true,
            description = "사진은 장당 최대 10MB까지 업로드 할 수 있습니다.",
            submitText = "확인",
            onClickSubmitText = { viewModel.handleAction(CommunityFeedUpdateAction.DismissImageSizeLimitDialog) },
        )
    }
    // A tapped category is sent as SelectCategory with that item; the close button sends
    // DismissCategoryDialog.
    if (state.categorySelectDialogState.visible) {
        CommunityCategoryBottomSheet(
            selectedCategory = state.selectedCategory,
            categories = state.categorySelectDialogState.categories,
            onClickCloseButton = { viewModel.handleAction(CommunityFeedUpdateAction.DismissCategoryDialog) },
            onClickCategoryItem = { viewModel.handleAction(CommunityFeedUpdateAction.SelectCategory(it)) },
            onClickCustomerService = { viewModel.handleAction(CommunityFeedUpdateAction.CompleteCategorySelection) },
        )
    }

    // The edit screen reuses the create screen's layout; clicking an image removes the image at
    // the clicked index.
    CommunityFeedCreateScreen(
        snackBar = snackBarState,
        category = state.selectedCategory,
        title = state.title,
        content = state.content,
        placeholder = state.contentPlaceholder,
        isLoading = state.registerButtonEnabled,
        images = state.images,
        onSnackbarDismiss = { snackBarController.dismiss() },
        onClose = { viewModel.handleAction(CommunityFeedUpdateAction.ClickClose) },
        onRegister = { viewModel.handleAction(CommunityFeedUpdateAction.ClickSubmit) },
        onCategoryClick = { viewModel.handleAction(CommunityFeedUpdateAction.ClickCategory) },
        onTitleChange = { viewModel.handleAction(CommunityFeedUpdateAction.ChangeTitle(it)) },
        onContentChange = { viewModel.handleAction(CommunityFeedUpdateAction.ChangeContent(it)) },
        onImageClick = { viewModel.handleAction(CommunityFeedUpdateAction.RemoveImage(it)) },
        onAddImage = { viewModel.handleAction(CommunityFeedUpdateAction.ClickAddImage) },
    )

    // Every system back press goes to the view model, so back never closes the activity directly.
    BackHandler { viewModel.handleAction(CommunityFeedUpdateAction.PressBack) }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.handleAction(CommunityFeedUpdateAction.LogScreenView) }
    // Keyed on Unit, so it runs once each time the route enters composition, not on recomposition;
    // recreating the activity sends LoadFeed again.
    LaunchedEffect(Unit) { viewModel.handleAction(CommunityFeedUpdateAction.LoadFeed) }
    // Keyed on the flow instance, so collection restarts only if that instance changes, and it
    // stops when the route leaves composition.
    LaunchedEffect(viewModel.effectFlow) {
        viewModel.effectFlow.collect(
            EffectCollector(
                activity = activity,
                intentProvider = appNavigator,
                chatService = chatService,
                cameraPermissionRequester = cameraPermissionRequester,
                cameraPermissions = cameraPermissionLauncher,
                galleryPermissionRequester = storagePermissionRequester,
                galleryPermissions = storagePermissionLauncher,
                snackBarController = snackBarController,
            )
        )
    }
}
