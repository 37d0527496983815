/*
 * Carries a single PermissionCallback as its action listener.
 */
package com.valdevio.dallalia.presentation.common.entity

import callback.PermissionCallback

data class SelectedPictureDialogEntity(
    val actionListener: PermissionCallback
)
