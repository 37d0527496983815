/*
 * Renders the address settings screen and wires it to its ViewModel and to the other screens it
 * opens. AddressManagementRoute collects the ViewModel state and snackbar state and passes them
 * down to the stateless AddressManagementScreen. Every click comes back up as an
 * AddressManagementAction. One-off effects from the ViewModel's actionFlow go to
 * AddressManagementEffectCollector, which is handed the activity-result launchers created here.
 * Results from those launchers return as further actions. Registering an address chains two
 * launchers: web address search first, then the input detail screen, and only then
 * AddressRegistered.
 */
package com.valdevio.dallalia.feature.user.address.management

import android.app.Activity
import android.os.Build
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valdevio.dallalia.feature.core_web.navigation.WebType
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressResult
import app.navigation6.IntentFactory
import app.designsystem.compose.SnackBar as AppSnackBar
import androidx.compose.material3.TextButton
import app.designsystem.compose.DDSLoading as Loading
import app.designsystem.R
import app.core.PermissionRequester
import app.core.SnackBarController
import app.core.SnackBarState
import app.config.LocationSource as LocationManager2
import app.designsystem.semantics.contentDescription as accessibilityDescription
import app.compose.extension.singleClickable as singleClickableRemembered
import design.theme.AppTheme
import app.designsystem.theme.BorderColor
import design.theme.AppColors.Caption as CaptionTextColor
import app.designsystem.theme.DividerColor
import design.theme.AppColors.SelectedBackground as SelectedBackgroundColor
import design.theme.AppColors.SelectedBorder as SelectedBorderColor
import app.designsystem.theme.SecondaryTextColor as SubTextColor
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import app.click.ContextProvider
import app.web.navigation.InternalWebNavigator

/**
 * Connects the ViewModel to the Android side: activity-result launchers, the permission flow, the
 * snackbar controller and system back. The launchers must be created here, during composition, and
 * are handed to the effect collector below, which decides when to start them.
 */
@Composable
internal fun AddressManagementRoute(
    viewModel: AddressManagementViewModel = viewModel(),
    userNavigation: UserNavigation,
    coreWebNavigation: InternalWebNavigator,
    locationManager: LocationManager2,
    compatInterface: IntentFactory,
) {
    val context = LocalContext.current
    val activity = ContextProvider.findActivity(context)
    // Remembered so the snackbar's visibility and message survive recomposition; the screen
    // dismisses it through onClickSnackBar.
    val snackBarController = remember { SnackBarController() }
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val snackBarState = snackBarController.state.collectAsStateWithLifecycle().value

    // Last step of the registration chain. Only RESULT_OK dispatches AddressRegistered; a
    // cancelled or failed input screen dispatches nothing.
    val registerAddressLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult
        viewModel.dispatch(AddressManagementAction.AddressRegistered)
    }

    // The address picked on the web search page is handed on to the address input screen.
    val addressSearchLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult
        // From API 33 (TIRAMISU) the typed getParcelableExtra overload is used. Earlier versions
        // use the deprecated untyped overload and cast the result. Missing result data or a
        // missing "type" extra gives null, so InputAddressResult then receives type?.value as
        // null.
        val type = result.data?.let { intent ->
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("type", WebType::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("type")
            }) as WebType?
        }
        // Each missing string extra becomes an empty string, so InputAddressResult never gets null
        // text. For example, a result carrying only zip_code yields empty road, jibun and b_code
        // values.
        val zipCode = result.data?.getStringExtra("zip_code") ?: ""
        val fullRoadAddress = result.data?.getStringExtra("full_road_address") ?: ""
        val jibunAddress = result.data?.getStringExtra("ji_bun_address") ?: ""
        val bCode = result.data?.getStringExtra("b_code") ?: ""
        val inputAddressResult = InputAddressResult(type?.value, zipCode, fullRoadAddress, jibunAddress, bCode)
        // Starting the input screen through registerAddressLauncher means its result arrives in
        // that launcher's callback. AddressRegistered is therefore dispatched only after both the
        // search and the input screen return RESULT_OK.
        registerAddressLauncher.launch(userNavigation.createInputDetailIntent(inputAddressResult))
    }

    // Receives the result of an edit screen started by the effect collector. Only RESULT_OK
    // dispatches AddressUpdated.
    val editAddressLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult
        viewModel.dispatch(AddressManagementAction.AddressUpdated)
    }

    // The permission result below is forwarded here. A grant comes back through the callback as
    // LocationPermissionGranted.
    val permissionRequester = PermissionRequester(
        activity,
        PermissionRequester.LOCATION_PERMISSIONS,
        "위치",
        { viewModel.dispatch(AddressManagementAction.LocationPermissionGranted) },
    )
    // Results of the system permission dialog go to permissionRequester. Both the launcher and the
    // requester are given to the effect collector, which starts the request.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        permissionRequester.onPermissionResult(it)
    }

    // The loading indicator is emitted alongside the screen, not in place of it, and only while
    // state.isLoading is true.
    if (state.isLoading) {
        Loading()
    }

    // Each UI callback maps to exactly one action. Only the other-address click carries a value:
    // the id of the tapped address.
    AddressManagementScreen(
        state = state,
        snackBarState = snackBarState,
        onClickSnackBar = snackBarController::dismiss,
        onClickBackButton = { viewModel.dispatch(AddressManagementAction.ClickBack) },
        onClickEditButton = { viewModel.dispatch(AddressManagementAction.ClickEdit) },
        onClickCurrentLocation = {
            viewModel.dispatch(AddressManagementAction.ClickCurrentLocation)
        },
        onClickRegisterOtherAddress = {
            viewModel.dispatch(AddressManagementAction.ClickRegisterOtherAddress)
        },
        onClickRegisterHomeAddress = {
            viewModel.dispatch(AddressManagementAction.ClickRegisterHomeAddress)
        },
        onClickHomeAddress = { viewModel.dispatch(AddressManagementAction.ClickHomeAddress) },
        onClickOtherAddress = {
            viewModel.dispatch(AddressManagementAction.ClickOtherAddress(it))
        },
    )

    // Keyed on Unit, so Init is dispatched once each time this route enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(AddressManagementAction.Init)
    }

    // Every one-off effect from the ViewModel is handled here, by the effect collector.
    // Collection restarts only if a different actionFlow instance is supplied.
    LaunchedEffect(viewModel.actionFlow) {
        // homeAddressLauncher receives addressSearchLauncher, so any flow the collector starts
        // through that launcher begins at the web search page and continues through the chain
        // above. The collector is built once per collection and keeps the objects it was given at
        // that time.
        viewModel.actionFlow.collect(
            AddressManagementEffectCollector(
                locationSource = locationManager,
                activity = activity,
                homeAddressLauncher = addressSearchLauncher,
                internalWebNavigator = coreWebNavigation,
                addressEditLauncher = editAddressLauncher,
                userNavigation = userNavigation,
                intentFactory = compatInterface,
                snackBarController = snackBarController,
                permissionRequester = permissionRequester,
                permissionLauncher = permissionLauncher,
                viewModel = viewModel,
            )
        )
    }

    // Intercepts the system back gesture and dispatches BackPressed. This is a separate action
    // from ClickBack, which the toolbar button sends, so the ViewModel can tell the two apart.
    BackHandler {
        viewModel.dispatch(AddressManagementAction.BackPressed)
    }
}

/**
 * Depends only on its parameters and holds no ViewModel or Android references. It draws the
 * toolbar, the address list and a snackbar from the given state and reports every interaction
 * through the callbacks.
 */
@Composable
fun AddressManagementScreen(
    state: AddressManagementMutate.State,
    snackBarState: SnackBarState,
    onClickSnackBar: () -> Unit,
    onClickBackButton: () -> Unit,
    onClickEditButton: () -> Unit,
    onClickCurrentLocation: () -> Unit,
    onClickRegisterOtherAddress: () -> Unit,
    onClickRegisterHomeAddress: () -> Unit,
    onClickHomeAddress: () -> Unit,
    onClickOtherAddress: (String) -> Unit,
) {
    Scaffold(
        topBar = {
            Toolbar(
                isEditButtonVisible = state.isEditButtonVisible,
                onClickBackButton = onClickBackButton,
                onClickEditButton = onClickEditButton,
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier.padding(paddingValues)
        ) {
            // The snackbar is declared after the list in the same Box, so it draws on top of the
            // list, aligned to the bottom.
            Addresses(
                list = state.addresses,
                onClickCurrentLocation = onClickCurrentLocation,
                onClickRegisterOtherAddress = onClickRegisterOtherAddress,
                onClickRegisterHomeAddress = onClickRegisterHomeAddress,
                onClickHomeAddress = onClickHomeAddress,
                onClickAddress = onClickOtherAddress,
            )
            AppSnackBar(
                message = snackBarState.message,
                visible = snackBarState.visible,
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = onClickSnackBar,
            )
        }
    }
}

/**
 * A 56dp top bar with a back button, a title and an optional edit button, followed by a 1dp
 * divider.
 */
@Composable
private fun Toolbar(
    isEditButtonVisible: Boolean,
    onClickBackButton: () -> Unit,
    onClickEditButton: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Modifier order sets the sizes. The first 4dp padding sits outside the 48dp touch
            // target. The 12dp padding inside it leaves 48 − 2×12 = 24dp for the back icon.
            IconButton(
                onClick = onClickBackButton,
                modifier = Modifier
                    .accessibilityDescription(description = "뒤로가기 버튼")
                    .padding(4.dp)
                    .size(48.dp)
                    .padding(12.dp),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = null,
                )
            }
            // weight(1f) gives the title all remaining width, which pushes the edit button to the
            // end. When the edit button is hidden, the title fills the rest of the row.
            Text(
                modifier = Modifier
                    .accessibilityDescription(description = "화면 타이틀")
                    .weight(1f),
                text = "주소 설정",
                style = AppTheme.typography.body,
            )
            // Shown only when the state's isEditButtonVisible flag is true; clicking it dispatches
            // ClickEdit through onClickEditButton.
            if (isEditButtonVisible) {
                TextButton(
                    modifier = Modifier
                        .accessibilityDescription(description = "편집 버튼")
                        .padding(horizontal = 16.dp),
                    enabled = true,
                    onClick = onClickEditButton,
                ) {
                    Text(text = "편집")
                }
            }
        }
        HorizontalDivider(thickness = 1.dp, color = BorderColor)
    }
}

@Composable
private fun Addresses(
    list: List<AddressManagementMutate.State.Address>,
    onClickCurrentLocation: () -> Unit,
    onClickRegisterOtherAddress: () -> Unit,
    onClickRegisterHomeAddress: () -> Unit,
    onClickHomeAddress: () -> Unit,
    onClickAddress: (String) -> Unit,
) {
    // Draws the items in the order given by the state list and picks a composable for each Address
    // subtype. The state therefore decides which tiles appear and where.
    LazyColumn {
        // key uses each item's id, so ids must be unique within the list: LazyColumn rejects
        // duplicate keys. Stable keys also keep each row's remembered state attached to its item
        // when the list changes.
        items(
            count = list.size,
            key = { list[it].id },
            contentType = { list[it] },
        ) { index ->
            when (val item = list[index]) {
                is AddressManagementMutate.State.Address.CurrentLocation -> {
                    CurrentLocation(
                        location = item,
                        onClick = onClickCurrentLocation,
                    )
                }

                is AddressManagementMutate.State.Address.Home -> {
                    HomeAddress(
                        home = item,
                        onClick = onClickHomeAddress,
                    )
                }

                is AddressManagementMutate.State.Address.Other -> {
                    OtherAddress(
                        other = item,
                        onClick = onClickAddress,
                    )
                }

                is AddressManagementMutate.State.Address.RegisterHome -> {
                    RegisterHomeAddress(onClick = onClickRegisterHomeAddress)
                }

                is AddressManagementMutate.State.Address.RegisterAnything -> {
                    // This tile also calls onClickRegisterHomeAddress, so both it and RegisterHome
                    // dispatch ClickRegisterHomeAddress. Only the Add tile dispatches
                    // ClickRegisterOtherAddress.
                    RegisterAnythingAddress(onClick = onClickRegisterHomeAddress)
                }

                is AddressManagementMutate.State.Address.Add -> {
                    AddAddress(onClick = onClickRegisterOtherAddress)
                }

                is AddressManagementMutate.State.Address.MaxLimit -> {
                    // Takes no callback, so this row cannot be clicked.
                    MaxLimit()
                }
            }
        }
    }
}

/**
 * A section heading, then a tappable current-location row, then a thick divider that closes the
 * section.
 */
@Composable
private fun CurrentLocation(
    location: AddressManagementMutate.State.Address.CurrentLocation,
    onClick: () -> Unit,
) {
    Column {
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp),
            text = "어디에 있는 병원을 찾으세요?",
            style = AppTheme.typography.title,
        )
        // Padding before the border acts as an outer margin. Border and clip share the 10dp
        // rounded shape, so the click ripple stays inside the rounded corners. The final 16dp
        // padding spaces the content inside the border.
        Row(
            modifier = Modifier
                .accessibilityDescription(description = "현위치 버튼")
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .fillMaxWidth()
                .height(56.dp)
                .border(1.dp, BorderColor, RoundedCornerShape(10.dp))
                .clip(RoundedCornerShape(10.dp))
                .singleClickableRemembered(onClick = onClick)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon shows only whether isPermissionAllowed is set. The click calls onClick in
            // both cases, leaving the ViewModel to decide what happens next.
            Image(
                painter = painterResource(
                    if (location.isPermissionAllowed) {
                        R.drawable.ic_location_on
                    } else {
                        R.drawable.ic_location_off
                    }
                ),
                contentDescription = "현위치",
                modifier = Modifier.size(24.dp),
            )
            Text(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .height(24.dp),
                text = "현위치에서 병원 찾기",
                style = AppTheme.typography.body,
            )
        }
        // The 10dp height makes this divider a section separator rather than a hairline.
        HorizontalDivider(thickness = 10.dp, color = DividerColor)
    }
}

/**
 * The title is fixed and the subtitle comes from home.name. The click passes no id, because the
 * ViewModel's ClickHomeAddress action carries none.
 */
@Composable
private fun HomeAddress(
    home: AddressManagementMutate.State.Address.Home,
    onClick: () -> Unit,
) {
    AddressSelector(
        title = "우리집",
        subtitle = home.name,
        iconRes = R.drawable.ic_home,
        selected = home.isDefault,
        contentDescription = "우리집주소",
        modifier = Modifier
            .accessibilityDescription(description = "우리집 버튼")
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
            ),
        onClick = onClick,
    )
}

/**
 * The title and subtitle come from the item. The lambda captures other.id, so the screen-level
 * callback receives the id of this tile.
 */
@Composable
private fun OtherAddress(
    other: AddressManagementMutate.State.Address.Other,
    onClick: (String) -> Unit,
) {
    AddressSelector(
        title = other.name,
        subtitle = other.address,
        iconRes = R.drawable.ic_other,
        selected = other.isDefault,
        contentDescription = "그외주소",
        modifier = Modifier
            .accessibilityDescription(description = "다른위치 버튼")
            .padding(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
            ),
        onClick = {
            onClick(other.id)
        },
    )
}

/**
 * A bordered row with a home icon; it uses the same shape and padding pattern as the other tiles,
 * with a 24dp top margin.
 */
@Composable
private fun RegisterHomeAddress(
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
            )
            .fillMaxWidth()
            .border(1.dp, BorderColor, RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))
            .singleClickableRemembered(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            modifier = Modifier.size(24.dp),
            painter = painterResource(R.drawable.ic_home_add),
            contentDescription = null,
        )
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = "우리집 근처 병원 찾기",
            style = AppTheme.typography.body,
        )
    }
}

/**
 * A centred column with a search icon and 20dp inner padding. It shows the same text as
 * RegisterHomeAddress and dispatches the same action through the caller.
 */
@Composable
private fun RegisterAnythingAddress(
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 32.dp,
                end = 16.dp,
            )
            .fillMaxWidth()
            .border(1.dp, BorderColor, RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))
            .singleClickableRemembered(onClick = onClick)
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
        )
        Text(
            modifier = Modifier.padding(top = 12.dp),
            text = "우리집 근처 병원 찾기",
            style = AppTheme.typography.body,
        )
    }
}

/**
 * The 40dp bottom padding leaves space under the last tile before the list ends. The secondary
 * caption line uses the caption style and SubTextColor.
 */
@Composable
private fun AddAddress(
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .accessibilityDescription(description = "위치추가 버튼")
            .padding(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 40.dp,
            )
            .fillMaxWidth()
            .border(1.dp, BorderColor, RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))
            .singleClickableRemembered(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_plus),
            contentDescription = "추가",
            modifier = Modifier.size(24.dp),
        )
        Column(
            modifier = Modifier.padding(start = 8.dp),
        ) {
            Text(
                text = "다른 위치에서 병원 찾기",
                style = AppTheme.typography.body,
            )
            Text(
                modifier = Modifier.padding(top = 2.dp),
                text = "회사, 아이학교, 엄마네",
                color = SubTextColor,
                style = AppTheme.typography.caption,
            )
        }
    }
}

/**
 * A centred caption row with fixed text; the state decides when it appears in the list.
 */
@Composable
private fun MaxLimit() {
    Row(
        modifier = Modifier
            .padding(
                top = 24.dp,
                bottom = 40.dp,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        Text(
            text = "주소는 최대 5개까지 등록 됩니다.",
            color = CaptionTextColor,
            style = AppTheme.typography.caption,
        )
    }
}

/**
 * Both branches lay out the same icon, title and subtitle. Only the selected branch swaps
 * BorderColor for SelectedBorderColor and adds a SelectedBackgroundColor fill with the same 10dp
 * shape. The caller's modifier is applied first, so its padding falls outside the border.
 */
@Composable
private fun AddressSelector(
    title: String,
    subtitle: String,
    iconRes: Int,
    selected: Boolean,
    contentDescription: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    if (selected) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .border(1.dp, SelectedBorderColor, RoundedCornerShape(10.dp))
                .background(SelectedBackgroundColor, RoundedCornerShape(10.dp))
                .clip(RoundedCornerShape(10.dp))
                .singleClickableRemembered(onClick = onClick)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            Column(
                modifier = Modifier.padding(start = 8.dp),
            ) {
                Text(
                    text = title,
                    style = AppTheme.typography.body,
                )
                // Only the subtitle carries the caller's contentDescription; the icon's
                // description is null.
                Text(
                    modifier = Modifier
                        .accessibilityDescription(true, contentDescription)
                        .padding(top = 2.dp),
                    text = subtitle,
                    color = SubTextColor,
                    style = AppTheme.typography.caption,
                )
            }
        }
    } else {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .border(1.dp, BorderColor, RoundedCornerShape(10.dp))
                .clip(RoundedCornerShape(10.dp))
                .singleClickableRemembered(onClick = onClick)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            Column(
                modifier = Modifier.padding(start = 8.dp),
            ) {
                Text(
                    text = title,
                    style = AppTheme.typography.body,
                )
                // This copies the selected branch's subtitle, so a change to one branch must be
                // repeated in the other to keep both states matching.
                Text(
                    modifier = Modifier
                        .accessibilityDescription(true, contentDescription)
                        .padding(top = 2.dp),
                    text = subtitle,
                    color = SubTextColor,
                    style = AppTheme.typography.caption,
                )
            }
        }
    }
}
