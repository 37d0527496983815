/*
 * Routes each ErrorEvents value as follows: ErrorMessage text is shown through
 * SnackBarController.showSnackBar, while for OpenLink, navigation builds an intent from the link
 * and that intent is handed to launcher.a. Only these two subtypes are matched.
 */
package familyrelation

import app.core.SnackBarController
import app.share.model.ErrorEvents
import d.h_2
import navigation.UserNavigation

class ResultCollectorSuspend(
    private val snackBarController: SnackBarController,
    private val launcher: h_2,
    private val navigation: UserNavigation
) {
    suspend fun handleResult(event: ErrorEvents) {
        when (event) {
            is ErrorEvents.ErrorMessage -> snackBarController.showSnackBar(message = event.message)
            is ErrorEvents.OpenLink -> launcher.a(
                navigation.createLinkIntent(
                    link = event.link
                )
            )
        }
    }
}
