/*
 * Holds one mutable selection flag for a password viewer entry.
 */
package com.valdevio.dallalia.presentation.model.password

data class PasswordViewerItem(var isSelected: Boolean)
