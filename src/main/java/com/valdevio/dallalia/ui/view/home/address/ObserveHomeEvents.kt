/*
 * Collects home events from the view model and turns each into a fragment-side effect: refreshing,
 * forwarding items and QR create requests to the shared main view model, opening login or the wish
 * screen, or showing the review dialog. Because collect suspends until the flow ends, callers run
 * this in its own coroutine.
 */
package com.valdevio.dallalia.ui.view.home.address

import analytics.Analytics
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.ui.dialog.AppReviewDialogFragment
import com.valdevio.dallalia.ui.view.qrcode.QRCreateType
import home.HomeEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import navigation.AppNavigator

/**
 * 홈 이벤트 구독
 */
suspend fun AddressSectionFragment.observeHomeEvents() {
    // Empty events are filtered out before the when, so they never reach the else branch.
    viewModel.homeEvents
        .filter { it != HomeEvent.Empty }
        .collect { event ->
            when (event) {
                is HomeEvent.Refresh -> mainViewModel.onRefresh()
                is HomeEvent.ItemSelected -> mainViewModel.itemEvents.post(event.item)
                is HomeEvent.QrCode.CreateMine -> mainViewModel.qrEvents.post(
                    QRCreateType.CreateMine(UserManager.user?.id ?: "")
                )
                is HomeEvent.Interaction.Shortcut -> {
                    runAction(
                        action = {
                            when (event.type) {
                                HomeEvent.Interaction.Shortcut.ShortcutType.ADDRESS -> mainViewModel.onRefresh()
                                HomeEvent.Interaction.Shortcut.ShortcutType.FAVORITE -> mainViewModel.openWish()
                                HomeEvent.Interaction.Shortcut.ShortcutType.QR_CODE -> {
                                    val uid = UserManager.user?.id
                                    // A missing user id falls back to an empty key; if the stored
                                    // value for that key is empty, login opens instead of posting
                                    // a QR create request.
                                    if (!userDataStore.read(uid ?: "").isEmpty()) {
                                        mainViewModel.qrEvents.post(QRCreateType.CreateMine(uid ?: ""))
                                    } else {
                                        AppNavigator.openLogin(context = requireContext())
                                    }
                                }
                            }
                        }
                    )
                }
                is HomeEvent.QrCode.OpenLogin -> AppNavigator.openLogin(context = requireContext())
                is HomeEvent.WishShortcut -> {
                    // Unlike the FAVORITE shortcut, this path records an analytics event before
                    // opening the wish screen.
                    Analytics.track("home_shortcut_wish")
                    mainViewModel.openWish()
                }
                is HomeEvent.Interaction.ReviewPopup -> {
                    showDialog(AppReviewDialogFragment.newInstance())
                }
                else -> Unit
            }
        }
}
