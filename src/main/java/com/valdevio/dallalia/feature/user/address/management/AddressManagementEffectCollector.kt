/*
 * Turns the side effects emitted by the view model into Android work: finishing the activity,
 * opening the web address search or the edit screen through the supplied launchers, posting a
 * refresh event, showing a snackbar and requesting location permission. As a FlowCollector, it
 * handles each effect inside emit, in arrival order. The location settings path loops back to the
 * same view model: a successful request dispatches DefaultAddressSelectedAction, and a resolvable
 * failure opens the system resolution dialog. Results of the launched screens arrive through the
 * launchers' own callbacks, which the caller registers.
 */
package com.valdevio.dallalia.feature.user.address.management

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.config.LocationSource
import app.core.EventHub
import app.core.PermissionRequester
import app.core.SnackBarController
import app.navigation6.IntentFactory
import app.web.navigation.InternalWebNavigator
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.core_web.navigation.WebType
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressPayload
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.coroutines.flow.FlowCollector

internal class AddressManagementEffectCollector(
    private val locationSource: LocationSource,
    private val activity: Activity,
    private val homeAddressLauncher: ActivityResultLauncher<Intent>,
    private val internalWebNavigator: InternalWebNavigator,
    private val addressEditLauncher: ActivityResultLauncher<Intent>,
    private val userNavigation: UserNavigation,
    private val intentFactory: IntentFactory,
    private val snackBarController: SnackBarController,
    private val permissionRequester: PermissionRequester,
    private val permissionLauncher: ActivityResultLauncher<Array<String>>,
    private val viewModel: AddressManagementViewModel
) : FlowCollector<AddressManagementMutate.SideEffect> {

    /**
     * The handler runs synchronously, so collection of the next effect waits until this one's call
     * returns.
     */
    override suspend fun emit(value: AddressManagementMutate.SideEffect) {
        handleMutation(value)
    }

    private fun handleMutation(sideEffect: AddressManagementMutate.SideEffect) {
        // Each effect maps to one handler, and only ShowSnackBar carries data: its message.
        when (sideEffect) {
            is AddressManagementMutate.SideEffect.CheckLocationSettings -> checkLocationSettings()
            is AddressManagementMutate.SideEffect.Finish -> activity.finish()
            is AddressManagementMutate.SideEffect.NaviToAddHomeAddress -> navigateToAddHomeAddress()
            is AddressManagementMutate.SideEffect.NaviToAddOtherAddress -> navigateToAddOtherAddress()
            is AddressManagementMutate.SideEffect.NaviToAddressEdit -> navigateToAddressEdit()
            is AddressManagementMutate.SideEffect.PostEventBus -> postEventBus()
            is AddressManagementMutate.SideEffect.ShowSnackBar -> showSnackBar(sideEffect.message)
            is AddressManagementMutate.SideEffect.RequestLocationPermission -> requestLocationPermission()
        }
    }

    private fun checkLocationSettings() {
        // The success callback feeds DefaultAddressSelectedAction back into the view model, and
        // the failure callback tries to resolve the exception.
        locationSource.requestLocationUpdates(::dispatchAction) { exception ->
            resolveLocationException(exception)
        }
    }

    private fun dispatchAction() {
        viewModel.dispatch(AddressManagementAction.DefaultAddressSelectedAction)
    }

    private fun resolveLocationException(exception: Exception) {
        // Only a ResolvableApiException with RESOLUTION_REQUIRED starts the system dialog. Any
        // other exception type or status code is ignored. The dialog's outcome goes back to the
        // activity under REQUEST_CHECK_SETTINGS.
        if (exception is ResolvableApiException) {
            when (exception.statusCode) {
                CommonStatusCodes.RESOLUTION_REQUIRED -> {
                    exception.startResolutionForResult(
                        activity,
                        REQUEST_CHECK_SETTINGS
                    )
                }

                else -> return
            }
        }
    }

    private fun navigateToAddHomeAddress() {
        // Opens the address search page in create-home mode, and its result returns to
        // homeAddressLauncher's callback.
        homeAddressLauncher.launch(
            internalWebNavigator.createIntent(
                activity,
                InternalWebPayload(
                    title = "주소 검색하기",
                    url = "https://address.webview.sample.example/?platform=aos",
                    type = WebType.ADDRESS(
                        InputAddressPayload(
                            state = InputAddressPayload.InputAddressState.CREATE_HOME
                        )
                    )
                )
            )
        )
    }

    private fun navigateToAddOtherAddress() {
        // Uses the same page, title and launcher as the home flow, and only the CREATE_OTHER
        // payload state differs. So results of both flows arrive at homeAddressLauncher's
        // callback.
        homeAddressLauncher.launch(
            internalWebNavigator.createIntent(
                activity,
                InternalWebPayload(
                    title = "주소 검색하기",
                    url = "https://address.webview.sample.example/?platform=aos",
                    type = WebType.ADDRESS(
                        InputAddressPayload(
                            state = InputAddressPayload.InputAddressState.CREATE_OTHER
                        )
                    )
                )
            )
        )
    }

    private fun navigateToAddressEdit() {
        addressEditLauncher.launch(userNavigation.createAddressesEditIntent())
    }

    private fun postEventBus() {
        // intentFactory is released before FetchAddress(true) is posted to EventHub's subscribers.
        intentFactory.release()
        EventHub.post(EventHub.Event.FetchAddress(true))
    }

    private fun showSnackBar(message: String) {
        snackBarController.showSnackBar(message)
    }

    private fun requestLocationPermission() {
        permissionRequester.requestPermissions(permissionLauncher)
    }

    companion object {
        /**
         * This request code tags the location settings resolution result sent back to the
         * activity.
         */
        private const val REQUEST_CHECK_SETTINGS = 1001
    }
}
