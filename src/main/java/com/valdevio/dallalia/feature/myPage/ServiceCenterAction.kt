/*
 * Actions dispatched to the service center view model: a view-created event with a version string,
 * an error for the snack bar, and parameterless commands.
 */
package com.valdevio.dallalia.feature.myPage

sealed class ServiceCenterAction {
    data class OnViewCreated(val currentVersion: String) : ServiceCenterAction()

    data class ShowSnackBar(val throwable: Throwable) : ServiceCenterAction()

    object OpenFaq: ServiceCenterAction()
    object OpenNotice : ServiceCenterAction()
    object OpenChannelIo : ServiceCenterAction()
    object OpenStore : ServiceCenterAction()

    object DismissDialog : ServiceCenterAction()

    object CloseScreen : ServiceCenterAction()

}
