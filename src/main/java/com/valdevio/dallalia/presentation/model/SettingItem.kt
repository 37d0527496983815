/*
 * Holds one settings-list row as ItemData: a SettingType that defaults to PERSONAL, a required
 * CurrentUserModifyViewModel.UserField, and an optional value and providers list.
 */
package com.valdevio.dallalia.presentation.model

import androidx.lifecycle.y_2

import com.valdevio.dallalia.presentation.enumeration.SettingType
import com.valdevio.dallalia.presentation.viewmodel.user.CurrentUserModifyViewModel

import i00.Unit

import ja.ItemData

data class SettingItem (
    val type: SettingType = SettingType.PERSONAL,
    val sectionType: CurrentUserModifyViewModel.UserField,
    val value: y_2<String>? = null,
    val providers: List<Unit>? = null)
    : ItemData
