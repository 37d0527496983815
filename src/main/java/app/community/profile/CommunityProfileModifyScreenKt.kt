/*
 * Builds the Compose UI for editing a community profile picture and nickname. It has two layers: a
 * route bound to CommunityProfileModifyViewModel, and a stateless screen drawn only from plain
 * values and callbacks. The route turns each field of the view model's state flow into its own
 * lifecycle-aware Compose state and sends every user gesture back as a
 * CommunityProfileModifyAction through dispatch. It also handles one-off effects by finishing the
 * activity, showing a snackbar, or starting the camera or gallery. Picking an image runs effect,
 * then permission request, then an activity-result launcher, and ends by dispatching
 * ProfileImageSelected with the chosen URI string.
 */
package app.community.profile

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.community.write.TakePictureContract
import app.community.write.TakePictureResult
import app.compose.extension.clearFocusOnChange
import app.compose.extension.singleClickable
import app.core.PermissionRequester
import app.core.SnackBarController
import app.core.SnackBarState
import app.designsystem.R
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.DDSSingleInputField
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.SelectionState
import app.designsystem.compose.SnackBar
import app.designsystem.compose.TextListDialog
import app.designsystem.compose.DDSButton
import design.theme.AppColors
import design.theme.AppTheme
import app.designsystem.theme.BorderColor
import app.designsystem.theme.DividerColor
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.io.File
import kotlinx.coroutines.flow.map
import app.community.profile.CommunityProfileModifyState as ProfileState
import app.community.profile.ScreenModel as CommunityProfileModifyContract

/**
 * The default argument gets the view model from the nearest ViewModelStoreOwner, so recompositions
 * keep talking to the same instance.
 */
@Composable
fun CommunityProfileModifyRoute(
    viewModel: CommunityProfileModifyViewModel = viewModel()
) {
    // The route must be hosted directly by an Activity, because finish, setResult, the cache
    // directory and the permission requests all go through this cast, which throws
    // ClassCastException for any other context.
    val activity = LocalContext.current as Activity
    // remember keeps one controller across recompositions; its state feeds the SnackBar at the
    // bottom of the screen, and the screen's dismiss callback hides it again.
    val snackBarController = remember { SnackBarController() }

    // Each field is mapped out of the same state flow and collected separately. The value passed
    // to collectAsStateWithLifecycle is only shown before the first emission, and collection
    // pauses while the lifecycle is below STARTED.
    val imageUrl by viewModel.state.map { it.imageUrl }.collectAsStateWithLifecycle("")
    val nickname by viewModel.state.map { it.nickname }.collectAsStateWithLifecycle("")
    val isNicknameError by viewModel.state.map { it.errorMessageVisible }.collectAsStateWithLifecycle(false)
    // Until the first state arrives the complete button starts as SELECTED, which the toolbar
    // turns into an enabled button.
    val completeButtonState by viewModel.state.map { it.isCompleteButtonState }
        .collectAsStateWithLifecycle(SelectionState.SELECTED)
    val isLoading by viewModel.state.map { it.isLoading }.collectAsStateWithLifecycle(false)
    val isShowSelectTakeImageWayDialog by viewModel.state.map { it.isShowSelectTakeImageWayDialog }
        .collectAsStateWithLifecycle(false)
    // Until state arrives the default error dialog state is used, and the dialog below is composed
    // only when its visible flag is true.
    val errorDialogState by viewModel.state.map { it.errorDialogState }
        .collectAsStateWithLifecycle(ProfileState.ErrorDialogState.default)
    val snackBarState by snackBarController.state.collectAsStateWithLifecycle()

    // Launched from the camera permission's onGranted with a FileProvider content URI. The URI is
    // forwarded only when the result reports isSaved, so a cancelled capture leaves the current
    // image as it was.
    val pictureLauncher = rememberLauncherForActivityResult(
        contract = remember { TakePictureContract() },
    ) { result: TakePictureResult ->
        if (result.isSaved) {
            viewModel.dispatch(
                CommunityProfileModifyAction.ProfileImageSelected(
                    result.uri.toString()
                )
            )
        }
    }

    // A gallery result is accepted only for RESULT_OK with a non-null data URI; a cancel, or a
    // result without data, dispatches nothing.
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val imageUri = result.data?.data
            if (imageUri != null) {
                viewModel.dispatch(
                    CommunityProfileModifyAction.ProfileImageSelected(imageUri.toString())
                )
            }
        }
    }

    // Each requester pairs a permission list and a display name with the action to run once access
    // is granted. Both requesters are built during composition, and the permission launchers below
    // route their results back to them.
    val cameraPermission = PermissionRequester(
        activity = activity,
        permissions = PermissionRequester.CAMERA_PERMISSIONS,
        permissionName = "카메라",
        onGranted = {
            // The camera writes the photo into a cache file shared through the FileProvider
            val file = File(activity.cacheDir, "profile_" + System.currentTimeMillis() + ".png")
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            pictureLauncher.launch(uri)
        },
    )
    // ACTION_PICK over MediaStore external images, with EXTRA_LOCAL_ONLY set, asks the picker for
    // images already stored on the device.
    val storagePermission = PermissionRequester(
        activity = activity,
        permissions = PermissionRequester.STORAGE_PERMISSIONS,
        permissionName = "저장소",
        onGranted = {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            galleryLauncher.launch(intent)
        },
    )

    // RequestMultiplePermissions returns a map from permission name to granted flag, which is
    // handed to the matching requester.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        cameraPermission.onPermissionResult(permissions)
    }
    val storagePermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        storagePermission.onPermissionResult(permissions)
    }

    // The loading indicator is composed alongside the screen, not instead of it, whenever
    // isLoading is true.
    if (isLoading) {
        DDSLoading()
    }

    if (isShowSelectTakeImageWayDialog) {
        // List positions map to actions: 0 dispatches SelectDefaultProfileImage, 1 SelectCamera
        // and 2 SelectGallery, and any other index is ignored. The first and last lambdas both
        // dispatch CloseTakeImageWayDialog.
        TextListDialog(
            { viewModel.dispatch(CommunityProfileModifyAction.CloseTakeImageWayDialog) },
            null,
            listOf("기본 이미지 변경", "사진 촬영", "사진에서 선택"),
            true,
            { index: Int ->
                when (index) {
                    0 -> viewModel.dispatch(CommunityProfileModifyAction.SelectDefaultProfileImage)
                    1 -> viewModel.dispatch(CommunityProfileModifyAction.SelectCamera)
                    2 -> viewModel.dispatch(CommunityProfileModifyAction.SelectGallery)
                }
            },
            { viewModel.dispatch(CommunityProfileModifyAction.CloseTakeImageWayDialog) },
        )
    }

    if (errorDialogState.visible) {
        // Dismissing and confirming both dispatch DismissErrorDialog, so the dialog goes away only
        // when the view model's state clears its visible flag.
        OnlyDescriptionSingleButtonDDSDialog(
            onDismissRequest = { viewModel.dispatch(CommunityProfileModifyAction.DismissErrorDialog) },
            dismissible = true,
            description = errorDialogState.message,
            submitText = "확인",
            onClickSubmitText = { viewModel.dispatch(CommunityProfileModifyAction.DismissErrorDialog) },
        )
    }

    // The clear button of the nickname field is wired to ClearNickname and the complete button to
    // Save; the view model answers through state and effects rather than return values.
    CommunityProfileModifyScreen(
        snackBarState = snackBarState,
        imageUrl = imageUrl,
        nickname = nickname,
        isNicknameError = isNicknameError,
        completeButtonState = completeButtonState,
        onBackClick = { viewModel.dispatch(CommunityProfileModifyAction.ClickBackButton) },
        onCompleteClick = { viewModel.dispatch(CommunityProfileModifyAction.Save) },
        onProfileImageClick = { viewModel.dispatch(CommunityProfileModifyAction.OpenTakeImageWayDialog) },
        onNicknameChange = { viewModel.dispatch(CommunityProfileModifyAction.NicknameChanged(it)) },
        onNicknameDoneClick = { viewModel.dispatch(CommunityProfileModifyAction.ClearNickname) },
        onSnackBarDismiss = { snackBarController.dismiss() },
    )

    // Runs on the first resume and on every return to the foreground, for example after coming
    // back from the camera or gallery, so TrackProfileEdit can be dispatched several times in one
    // visit.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.dispatch(CommunityProfileModifyAction.TrackProfileEdit)
    }

    // Keyed on Unit, so Load is dispatched once when the route enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(CommunityProfileModifyAction.Load)
    }

    // Effects are collected for as long as the route stays in composition with the same effects
    // flow.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.collect { effect ->
            when (effect) {
                // Finish closes without a result, while FinishWithResult first sets RESULT_OK so
                // the caller can tell that the profile was saved.
                CommunityProfileModifyContract.Effect.Finish -> activity.finish()
                CommunityProfileModifyContract.Effect.FinishWithResult -> {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
                // Camera and gallery effects only start the permission flow; the actual launcher
                // is reached through the requester's onGranted.
                CommunityProfileModifyContract.Effect.NaviToCamera ->
                    cameraPermission.requestPermissions(cameraPermissionLauncher)
                CommunityProfileModifyContract.Effect.NaviToGallery ->
                    storagePermission.requestPermissions(storagePermissionLauncher)
                is CommunityProfileModifyContract.Effect.ShowSnackBar ->
                    snackBarController.showSnackBar(effect.message)
            }
        }
    }
}

/**
 * Stateless: everything it shows comes from parameters and every interaction leaves through a
 * callback, so it can be composed without the view model.
 */
@Composable
fun CommunityProfileModifyScreen(
    snackBarState: SnackBarState,
    imageUrl: String,
    nickname: String,
    isNicknameError: Boolean,
    completeButtonState: SelectionState,
    onBackClick: () -> Unit,
    onCompleteClick: () -> Unit,
    onProfileImageClick: () -> Unit,
    onNicknameChange: (String) -> Unit,
    onNicknameDoneClick: () -> Unit,
    onSnackBarDismiss: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .clearFocusOnChange(focusManager),
        topBar = {
            Toolbar(
                selectionState = completeButtonState,
                onBackClick = onBackClick,
                onCompleteClick = onCompleteClick,
            )
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                // The profile image sits at the top of a column with 16dp horizontal padding,
                // followed by the nickname label and input.
                ProfileImage(
                    imageUrl = imageUrl,
                    onClick = onProfileImageClick
                )
                Text(
                    text = "닉네임",
                    modifier = Modifier.padding(top = 32.dp),
                    style = AppTheme.typography.subtitle,
                )
                // maxLength 10 caps the input, and isError carries the view model's
                // errorMessageVisible flag that controls the fixed error message.
                DDSSingleInputField(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth(),
                    value = nickname,
                    placeholder = "닉네임을 입력해주세요. (10자 이하)",
                    errorMessage = "닉네임은 띄어쓰기 없이 한글, 영문, 숫자만 가능해요.",
                    onTextChanged = { onNicknameChange(it) },
                    onClickClearButton = onNicknameDoneClick,
                    maxLength = 10,
                    isError = isNicknameError,
                )
            }
            // Declared after the Column, so it is drawn over the form, aligned to the bottom
            // centre of the content area.
            SnackBar(
                snackBarState.message,
                snackBarState.visible,
                Modifier.align(Alignment.BottomCenter),
                onSnackBarDismiss,
            )
        }
    }
}

/**
 * A 56dp bar with a back button, a title that takes the remaining width through weight, and the
 * complete button, followed by a 1dp divider.
 */
@Composable
private fun Toolbar(
    selectionState: SelectionState,
    onBackClick: () -> Unit,
    onCompleteClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onBackClick,
                modifier = Modifier
                    .padding(4.dp)
                    .size(48.dp)
            ) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                text = "프로필 수정",
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.title,
            )
            // The complete button is enabled only while it is in the selected state
            val enabled = when (selectionState) {
                // With no else branch, this when must cover every SelectionState value, so any new
                // value needs its own branch here.
                SelectionState.SELECTED -> true
                SelectionState.UNSELECTED -> false
            }
            // state and enabled come from the same selectionState, which keeps the button's look
            // and its clickability in step.
            DDSButton(
                modifier = Modifier.padding(end = 16.dp),
                text = "완료",
                state = selectionState,
                size = CheckBoxPadding.SmallPadding(),
                color = AppColors.Primary,
                enabled = enabled,
                onClick = onCompleteClick,
            )
        }
        HorizontalDivider(thickness = 1.dp, color = DividerColor)
    }
}

/**
 * Draws a 120dp circular avatar centred horizontally with a 36dp camera badge at its bottom-end
 * corner; a tap anywhere in the box calls onClick.
 */
@Composable
private fun ProfileImage(
    imageUrl: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        // The interaction source is remembered so it survives recomposition, and with indication
        // null a tap shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .padding(top = 40.dp)
                .size(120.dp)
                .singleClickable(interactionSource = interactionSource, indication = null, onClick = { onClick() })
        ) {
            // ifEmpty turns an empty URL into null data, so the request falls back to the default
            // profile drawable instead of loading an empty string. The same drawable also covers
            // loading and failed requests.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .placeholder(R.drawable.img_profile_default)
                    .error(R.drawable.img_profile_default)
                    .data(imageUrl.ifEmpty { null })
                    .build(),
                contentDescription = "프로필 사진",
                modifier = Modifier
                    .fillMaxSize()
                    .border(1.dp, BorderColor, CircleShape)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
            // Declared after the AsyncImage in the Box, so the camera badge is drawn over the
            // photo.
            Image(
                painter = painterResource(R.drawable.ic_profile_camera),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .align(Alignment.BottomEnd),
            )
        }
    }
}
