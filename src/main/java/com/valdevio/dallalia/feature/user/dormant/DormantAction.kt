/*
 * Actions the dormant screen sends to DormantViewModel.dispatch; OnClickRadio carries the chosen
 * month count.
 */
package com.valdevio.dallalia.feature.user.dormant

sealed class DormantAction {
    object BackPressed : DormantAction()

    object SecondaryClick : DormantAction()

    object DismissClick : DormantAction()

    data class OnClickRadio(
        val month: Int,
    ) : DormantAction()

    object Load : DormantAction()

    data object OnRemoveToken : DormantAction()
}
