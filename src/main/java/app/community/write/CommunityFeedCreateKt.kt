/*
 * Drives the community post-writing screen: the route reads slices of CreateViewModel state, shows
 * dialogs, a category bottom sheet and the editor, and turns every user action into a ScreenEvent
 * dispatched back to the view model. One-shot events from createViewModel.events go to a
 * CreateEffectHandler, which receives the permission requesters and launchers, navigation, chat
 * service and snackbar controller. When a permission launcher returns, its PermissionRequester
 * decides whether onGranted runs. onGranted either opens the camera or an image picker, and the
 * result comes back as a TakeImages event. EnteredScreen is sent once when the route enters
 * composition, and OnResume is sent on every resume.
 */
package app.community.write

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material3.Scaffold
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.map
import app.chat.ChatService
import community.navigation.CommunityNavigation
import app.resources3.IntentProvider
import app.community.write.CreateViewModel
import app.community.write.CategoryDialogState
import app.community.write.CommunityCategory
import app.community.write.RestrictedKeywordsState
import app.community.write.TakePictureContract
import app.community.write.TakePictureResult
import app.community.write.CreateEffectHandler
import com.valdevio.dallalia.domain.entity.community.ImageForUpload
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.OnlyDescriptionDoubleButtonDDSDialog
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.SnackBar
import app.designsystem.compose.TextListDialog
import app.core.PermissionRequester
import app.core.SnackBarController
import app.core.SnackBarState
import app.community.write.ScreenEvent.ClickAddImage
import app.community.write.ScreenEvent.ClickCancelExitDialogButton
import app.community.write.ScreenEvent.ClickCancelRetryDialogButton
import app.community.write.ScreenEvent.ClickCancelTakeImagesWayDialogButton
import app.community.write.ScreenEvent.ClickCategoryButton
import app.community.write.ScreenEvent.ClickCategoryItemDialogButton
import app.community.write.ScreenEvent.ClickCloseButton
import app.community.write.ScreenEvent.ClickCloseCategoryDialogButton
import app.community.write.ScreenEvent.ClickConfirmErrorDialogButton
import app.community.write.ScreenEvent.ClickConfirmExitDialogButton
import app.community.write.ScreenEvent.ClickConfirmFileSizeLimitDialogButton
import app.community.write.ScreenEvent.ClickConfirmImagesMaxLimitDialogButton
import app.community.write.ScreenEvent.ClickConfirmRestrictedKeywordsDialogButton
import app.community.write.ScreenEvent.ClickConfirmRetryDialogButton
import app.community.write.ScreenEvent.ClickCustomerServiceDialogButton
import app.community.write.ScreenEvent.ClickImageDeleteButton
import app.community.write.ScreenEvent.ClickRegisterButton
import app.community.write.ScreenEvent.ClickSelectFromGalleryDialogButton
import app.community.write.ScreenEvent.ClickTakePictureDialogButton
import app.community.write.ScreenEvent.EnteredScreen
import app.community.write.ScreenEvent.InputContent
import app.community.write.ScreenEvent.InputTitle
import app.community.write.ScreenEvent.OnBackHandler
import app.community.write.ScreenEvent.OnResume
import app.community.write.ScreenEvent.TakeImages

/**
 * Confirm button of the per-photo size dialog; it sends the same event as onDismissCameraAlert, so
 * confirming and dismissing close that dialog the same way.
 */
fun dismissPhotoLimitDialog(w: CreateViewModel) {
    w.dispatch(ClickConfirmFileSizeLimitDialogButton)
}

// Hands the camera a cache file URI to write the captured image to.
fun launchCameraCapture(activity: Activity, h: ActivityResultLauncher<Uri>, it: String) {
    // The file sits in the app cache directory, and a current-millisecond suffix gives each
    // capture its own name.
    val file = java.io.File(activity.cacheDir, "capture_${System.currentTimeMillis()}.png")
    // The authority is the package name plus ".fileprovider" and must match a FileProvider
    // declared in the manifest whose paths cover cacheDir; otherwise getUriForFile throws
    // IllegalArgumentException.
    val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file)
    // The capture result comes back through takePictureLauncher's callback,
    // onPhotoPermissionResult.
    h.launch(uri)
}

fun onDismissUploadFailDialog(w: CreateViewModel) {
    // Close callback of the category bottom sheet; it dispatches ClickCloseCategoryDialogButton.
    w.dispatch(ClickCloseCategoryDialogButton)
}

fun onPhotoRemoved(w: CreateViewModel, it: CommunityCategory) {
    // Receives the category tapped in the bottom sheet and passes it to the view model unchanged.
    w.dispatch(ClickCategoryItemDialogButton(it))
}

fun onCancelDraftSave(w: CreateViewModel) {
    // Customer-service action inside the category bottom sheet.
    w.dispatch(ClickCustomerServiceDialogButton)
}

fun clearPhotoSelection(i: SnackBarController) {
    // Hides the snackbar through the shared controller directly, without a view-model event.
    i.dismiss()
}

fun onDraftDiscard(w: CreateViewModel) {
    // Toolbar close button.
    w.dispatch(ClickCloseButton)
}

fun onSubmitClicked(w: CreateViewModel) {
    // Toolbar register button; whether the button is active comes from registerButtonEnabled in
    // state.
    w.dispatch(ClickRegisterButton)
}

fun onCloseClicked(w: CreateViewModel) {
    // Click on the category select field; it dispatches ClickCategoryButton.
    w.dispatch(ClickCategoryButton)
}

fun onTitleChanged(w: CreateViewModel, it: String) {
    // Each edit sends the whole current title text, not a delta.
    w.dispatch(InputTitle(it))
}

fun onContentChanged(w: CreateViewModel, it: String) {
    // Each edit sends the whole current body text.
    w.dispatch(InputContent(it))
}

/* ──────────────────────────────────────────────────────
 * CommunityFeedCreateRoute
 * ──────────────────────────────────────────────────────*/

@Composable
fun CommunityFeedCreateRoute(
    createViewModel: CreateViewModel = viewModel(),
    channelIoManager: ChatService,
    communityNavigation: CommunityNavigation,
    communityCompatInterface: IntentProvider,
) {
    // The hosting context must itself be an Activity, or this cast throws ClassCastException; the
    // activity is needed for permissions, the cache directory and FileProvider.
    val activity = LocalContext.current as Activity

    // TakePictureContract yields a TakePictureResult, and only a saved picture produces an event.
    val takePictureLauncher = rememberLauncherForActivityResult(
        contract = TakePictureContract(),
    ) { result -> onPhotoPermissionResult(createViewModel, result) }

    // A generic activity-result contract is used because the picker intent is built by
    // createImagePickerIntent and its result is parsed by handleImagePickerResult.
    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result -> handleImagePickerResult(createViewModel, result) }

    // When the requester reports that MEDIA_PERMISSIONS are granted, it starts a camera capture.
    val cameraPermissionRequester = PermissionRequester(
        activity = activity,
        permissions = PermissionRequester.MEDIA_PERMISSIONS,
        permissionName = "카메라",
        onGranted = { launchCameraCapture(activity, takePictureLauncher, it) },
    )

    // The launcher only returns a permission→granted map and hands it to the camera requester,
    // which decides whether onGranted runs.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions -> onCameraPermissionResult(cameraPermissionRequester, permissions) }

    // When STORAGE_PERMISSIONS are granted, it opens the multi-select image picker.
    val storagePermissionRequester = PermissionRequester(
        activity = activity,
        permissions = PermissionRequester.STORAGE_PERMISSIONS,
        permissionName = "저장소",
        onGranted = { createImagePickerIntent(pickImageLauncher, it) },
    )

    // Same forwarding as the camera launcher, but to the storage requester.
    val storagePermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions -> onStoragePermissionResult(storagePermissionRequester, permissions) }

    // remember keeps one controller across recompositions, so the effect handler that shows
    // messages and the screen that dismisses them share the same state.
    val snackBarController = remember { SnackBarController() }
    val snackBarState by snackBarController.state.collectAsStateWithLifecycle()

    val state = createViewModel.state
    // Each field is its own mapped flow with its own initial value; these defaults show until the
    // first state emission, so all dialogs start hidden.
    val title by state.map { it.title }.collectAsStateWithLifecycle(initialValue = "")
    val feedContent by state.map { it.content }.collectAsStateWithLifecycle(initialValue = "")
    val contentPlaceholder by state.map { it.contentPlaceholder }.collectAsStateWithLifecycle(initialValue = "")
    val images by state.map { it.images }.collectAsStateWithLifecycle(initialValue = emptyList())
    val category by state.map { it.selectedCategory }.collectAsStateWithLifecycle(initialValue = null)
    val isSubmitting by state.map { it.registerButtonEnabled }.collectAsStateWithLifecycle(initialValue = false)
    val isLoading by state.map { it.isLoading }.collectAsStateWithLifecycle(initialValue = false)
    val showUploadFailDialog by state.map { it.isShowRetryDialog }.collectAsStateWithLifecycle(initialValue = false)
    val showCancelExitDialog by state.map { it.isShowExitDialog }.collectAsStateWithLifecycle(initialValue = false)
    val showErrorDialog by state.map { it.isShowErrorDialog }.collectAsStateWithLifecycle(initialValue = false)
    val showTakeImagesWayDialog by state.map { it.isShowTakeImagesWayDialog }.collectAsStateWithLifecycle(initialValue = false)
    val restrictedKeywordsState by state.map { it.restrictedKeywordsDialogState }.collectAsStateWithLifecycle(initialValue = RestrictedKeywordsState.EMPTY)
    val showImagesMaxLimitDialog by state.map { it.isShowImagesMaxLimitDialog }.collectAsStateWithLifecycle(initialValue = false)
    val showPhotoLimitAlertDialog by state.map { it.isShowFileSizeLimitDialog }.collectAsStateWithLifecycle(initialValue = false)
    val categoryDialogState by state.map { it.categorySelectDialogState }.collectAsStateWithLifecycle(initialValue = CategoryDialogState.default)

    // The loading indicator is emitted before the dialogs and editor, independently of them.
    if (isLoading) DDSLoading()
    // Upload retry dialog: dismissing and cancel both send ClickCancelRetryDialogButton, and
    // confirm sends ClickConfirmRetryDialogButton.
    if (showUploadFailDialog) {
        OnlyDescriptionDoubleButtonDDSDialog(
            onDismissRequest = { onCameraClick(createViewModel) },
            dismissible = true,
            description = "선택하신 사진 중 일부 사진이 업로드 실패하였습니다.\n다시 시도하시겠습니까?",
            submitText = "확인",
            onClickSubmitText = { onGalleryClick(createViewModel) },
            cancelText = "취소",
            onClickCancelText = { onOpenSettingsClick(createViewModel) },
        )
    }
    // Exit confirmation: dismissing and "keep writing" both send ClickCancelExitDialogButton, and
    // only the stop button sends ClickConfirmExitDialogButton.
    if (showCancelExitDialog) {
        OnlyDescriptionDoubleButtonDDSDialog(
            onDismissRequest = { onSaveDraftClick(createViewModel) },
            dismissible = true,
            description = "게시글 작성을 그만하시겠어요?\n작성 중인 내용은 저장되지 않습니다.",
            submitText = "그만하기",
            onClickSubmitText = { onPhotoGuideClick(createViewModel) },
            cancelText = "계속 작성",
            onClickCancelText = { onCancelSaveClick(createViewModel) },
        )
    }
    // Generic error dialog: dismissing and confirming both send ClickConfirmErrorDialogButton.
    if (showErrorDialog) {
        OnlyDescriptionSingleButtonDDSDialog(
            onDismissRequest = { onCameraPickerDismiss(createViewModel) },
            dismissible = true,
            description = "일시적인 오류입니다.\n잠시 후 다시 확인해주세요.",
            submitText = "확인",
            onClickSubmitText = { onGalleryPickerDismiss(createViewModel) },
        )
    }
    // Item order must match the indexes in onPhotoPickerChoice: 0 is camera, 1 is gallery. Cancel
    // and dismiss both send ClickCancelTakeImagesWayDialogButton.
    if (showTakeImagesWayDialog) {
        TextListDialog(
            onDismissRequest = { onImagePickerCancel(createViewModel) },
            title = null,
            items = listOf("사진 촬영", "사진에서 선택"),
            dismissible = true,
            onClickItem = { index -> onPhotoPickerChoice(createViewModel, index) },
            onClickCancel = { onRetryClick(createViewModel) },
        )
    }
    // The dialog shows only when the state is visible and lists its keywords; closing it sends
    // ClickConfirmRestrictedKeywordsDialogButton.
    restrictedKeywordsState.let { keywordsState ->
        if (keywordsState.visible) {
            RestrictedKeywordsDialog(keywordsState.keywords, { onUploadLimitDismiss(createViewModel) })
        }
    }
    // Image count limit dialog: both closing paths send ClickConfirmImagesMaxLimitDialogButton.
    if (showImagesMaxLimitDialog) {
        OnlyDescriptionSingleButtonDDSDialog(
            onDismissRequest = { onDismissSaveError(createViewModel) },
            dismissible = true,
            description = "사진은 최대 10장까지 업로드할 수 있습니다.",
            submitText = "확인",
            onClickSubmitText = { onDismissPhotoLimitAlert(createViewModel) },
        )
    }
    // Per-file size limit dialog: both closing paths send ClickConfirmFileSizeLimitDialogButton.
    if (showPhotoLimitAlertDialog) {
        OnlyDescriptionSingleButtonDDSDialog(
            onDismissRequest = { onDismissCameraAlert(createViewModel) },
            dismissible = true,
            description = "사진은 장당 최대 10MB까지 업로드 할 수 있습니다.",
            submitText = "확인",
            onClickSubmitText = { dismissPhotoLimitDialog(createViewModel) },
        )
    }

    // Visibility and the category list come from categoryDialogState, while the highlighted item
    // comes from selectedCategory.
    if (categoryDialogState.visible) {
        CommunityCategoryBottomSheet(
            selectedCategory = category,
            categories = categoryDialogState.categories,
            onClickCloseButton = { onDismissUploadFailDialog(createViewModel) },
            onClickCategoryItem = { selected -> onPhotoRemoved(createViewModel, selected) },
            onClickCustomerService = { onCancelDraftSave(createViewModel) },
        )
    }

    // registerButtonEnabled reaches the screen as isLoading, and the screen passes it on as the
    // toolbar's activateRegisterButton.
    CommunityFeedCreateScreen(
        snackBar = snackBarState,
        category = category,
        title = title,
        content = feedContent,
        placeholder = contentPlaceholder,
        isLoading = isSubmitting,
        images = images,
        onSnackbarDismiss = { clearPhotoSelection(snackBarController) },
        onClose = { onDraftDiscard(createViewModel) },
        onRegister = { onSubmitClicked(createViewModel) },
        onCategoryClick = { onCloseClicked(createViewModel) },
        onTitleChange = { value -> onTitleChanged(createViewModel, value) },
        onContentChange = { value -> onContentChanged(createViewModel, value) },
        onImageClick = { index -> onImageSlotSelected(createViewModel, index) },
        onAddImage = { onAddImageClicked(createViewModel) },
    )

    // System back is intercepted and sent to the view model as OnBackHandler instead of finishing
    // the activity here.
    BackHandler { onFinishRequested(createViewModel) }

    // Runs on every ON_RESUME, including the first one after the screen opens.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { onResume(createViewModel) }

    // The Unit key runs this once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) { createViewModel.dispatch(EnteredScreen) }

    // Keyed on the events flow, collection restarts only if that flow instance changes and is
    // cancelled when the route leaves composition; CreateEffectHandler is passed as the
    // FlowCollector.
    LaunchedEffect(createViewModel.events) {
        createViewModel.events.collect(
            CreateEffectHandler(
                activity = activity,
                communityCompatInterface = communityCompatInterface,
                channelIoManager = channelIoManager,
                cameraPermissionRequester = cameraPermissionRequester,
                cameraPermissionLauncher = cameraPermissionLauncher,
                communityNavigation = communityNavigation,
                storagePermissionRequester = storagePermissionRequester,
                storagePermissionLauncher = storagePermissionLauncher,
                snackBarController = snackBarController,
            ),
        )
    }
}

fun onImageSlotSelected(w: CreateViewModel, index: Int) {
    // Receives a position in the images list and dispatches ClickImageDeleteButton for it.
    w.dispatch(ClickImageDeleteButton(index))
}

fun createImagePickerIntent(h: ActivityResultLauncher<Intent>, it: String) {
    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        type = "image/*"
        putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf("image/jpeg", "image/jpg", "image/png", "image/heif", "image/gif"),
        )
        // Local-only and multi-select mean the result may carry several URIs in clipData, which
        // handleImagePickerResult reads.
        putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }
    h.launch(intent)
}

/* ──────────────────────────────────────────────────────
 * CommunityFeedCreateScreen
 * ──────────────────────────────────────────────────────*/

@Composable
fun CommunityFeedCreateScreen(
    snackBar: SnackBarState,
    category: CommunityCategory?,
    title: String,
    content: String,
    placeholder: String,
    isLoading: Boolean,
    images: List<ImageForUpload>,
    onSnackbarDismiss: () -> Unit,
    onClose: () -> Unit,
    onRegister: () -> Unit,
    onCategoryClick: () -> Unit,
    onTitleChange: (String) -> Unit,
    onContentChange: (String) -> Unit,
    onImageClick: (Int) -> Unit,
    onAddImage: () -> Unit,
) {
    // rememberScrollState keeps the scroll position across recompositions.
    val scrollState = rememberScrollState()
    Scaffold(
        topBar = {
            CommunityFeedWriteToolbar(
                title = "게시글 작성",
                buttonTitle = "등록",
                activateRegisterButton = isLoading,
                onClickCloseButton = onClose,
                onClickRegisterButton = onRegister,
            )
        },
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues).fillMaxWidth()) {
            // The inner column takes the remaining height through weight(1f), so only the form
            // scrolls and AddImageSection stays fixed below it.
            Column(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.weight(1f).verticalScroll(scrollState),
                ) {
                    CategorySelectField(currentCategory = category, onClickCategoryButton = onCategoryClick)
                    FeedTitleInputField(title = title, onTitleChanged = onTitleChange)
                    FeedContentInputField(
                        content = content,
                        contentPlaceholder = placeholder,
                        onContentChanged = onContentChange,
                    )
                    // indexOf converts the tapped image to its position; if two entries are equal,
                    // the first one's index is sent.
                    FeedImages(images = images, onClickImageDeleteButton = { onImageClick(images.indexOf(it)) })
                }
                // Outside the scroll area, so the add-image control stays visible however long the
                // form is.
                AddImageSection(images = images, onClickAddImage = onAddImage)
            }
            // Aligned to the bottom of the Box, the snackbar overlays the form instead of taking
            // layout space.
            SnackBar(
                message = snackBar.message,
                visible = snackBar.visible,
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = onSnackbarDismiss,
            )
        }
    }
}

fun onAddImageClicked(w: CreateViewModel) {
    // Add-image control; the view model decides what follows.
    w.dispatch(ClickAddImage)
}

fun onFinishRequested(w: CreateViewModel) {
    // Target of the BackHandler.
    w.dispatch(OnBackHandler)
}

fun onResume(w: CreateViewModel) {
    // Target of the ON_RESUME effect.
    w.dispatch(OnResume)
}

fun onCameraPermissionResult(h: PermissionRequester, permissions: Map<String, Boolean>) {
    // The requester receives the map unchanged.
    h.onPermissionResult(permissions)
}

fun onStoragePermissionResult(h: PermissionRequester, permissions: Map<String, Boolean>) {
    // Same forwarding for the storage requester.
    h.onPermissionResult(permissions)
}

fun onPhotoPermissionResult(
    w: CreateViewModel,
    result: TakePictureResult,
) {
    // A cancelled or unsaved capture sends nothing; a saved one sends a one-element list holding
    // its URI string.
    if (result.isSaved) w.dispatch(TakeImages(listOf(result.uri.toString())))
}

fun onCameraClick(w: CreateViewModel) {
    // Dismissing the retry dialog.
    w.dispatch(ClickCancelRetryDialogButton)
}

fun onGalleryClick(w: CreateViewModel) {
    // Retry confirm button.
    w.dispatch(ClickConfirmRetryDialogButton)
}

fun onOpenSettingsClick(w: CreateViewModel) {
    // Retry cancel button, which sends the same event as dismissing.
    w.dispatch(ClickCancelRetryDialogButton)
}

fun onSaveDraftClick(w: CreateViewModel) {
    // Dismissing the exit dialog.
    w.dispatch(ClickCancelExitDialogButton)
}

fun onPhotoGuideClick(w: CreateViewModel) {
    // The stop-writing button, the only path that confirms leaving.
    w.dispatch(ClickConfirmExitDialogButton)
}

fun onCancelSaveClick(w: CreateViewModel) {
    // The keep-writing button, which sends the same event as dismissing.
    w.dispatch(ClickCancelExitDialogButton)
}

fun handleImagePickerResult(
    w: CreateViewModel,
    it: ActivityResult,
) {
    // Any non-OK result, such as the user backing out, dispatches nothing.
    if (it.resultCode == Activity.RESULT_OK) {
        val uris = mutableListOf<String>()
        val clipData = it.data?.clipData
        // Multi-select fills clipData; for example, three picked photos give itemCount 3 and three
        // URI strings in order.
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                uris.add(clipData.getItemAt(i).uri.toString())
            }
        } else {
            // With no clipData, the single URI in data is used; if that is also missing,
            // TakeImages is sent with an empty list.
            it.data?.data?.let { uri -> uris.add(uri.toString()) }
        }
        w.dispatch(TakeImages(uris))
    }
}

fun onCameraPickerDismiss(w: CreateViewModel) {
    // Dismissing the error dialog.
    w.dispatch(ClickConfirmErrorDialogButton)
}

fun onGalleryPickerDismiss(w: CreateViewModel) {
    // Error dialog confirm button.
    w.dispatch(ClickConfirmErrorDialogButton)
}

/**
 * Dismissing the camera-or-gallery choice dialog.
 */
fun onImagePickerCancel(w: CreateViewModel) {
    w.dispatch(ClickCancelTakeImagesWayDialogButton)
}

// 0: take a picture, 1: select from the gallery
fun onPhotoPickerChoice(w: CreateViewModel, index: Int) {
    // Any index other than 0 or 1 is ignored.
    when (index) {
        0 -> w.dispatch(ClickTakePictureDialogButton)
        1 -> w.dispatch(ClickSelectFromGalleryDialogButton)
    }
}

fun onRetryClick(w: CreateViewModel) {
    // Cancel button of the camera-or-gallery choice dialog, which sends the same event as
    // dismissing.
    w.dispatch(ClickCancelTakeImagesWayDialogButton)
}

fun onUploadLimitDismiss(w: CreateViewModel) {
    // Closing the restricted-keywords dialog.
    w.dispatch(ClickConfirmRestrictedKeywordsDialogButton)
}

fun onDismissSaveError(w: CreateViewModel) {
    // Dismissing the image count limit dialog.
    w.dispatch(ClickConfirmImagesMaxLimitDialogButton)
}

fun onDismissPhotoLimitAlert(w: CreateViewModel) {
    // Confirm button of the image count limit dialog.
    w.dispatch(ClickConfirmImagesMaxLimitDialogButton)
}

fun onDismissCameraAlert(w: CreateViewModel) {
    // Dismissing the file size limit dialog.
    w.dispatch(ClickConfirmFileSizeLimitDialogButton)
}
