/*
 * Parcelable change-password request data also usable as ItemData; Parcelize derives the parcel
 * layout from the constructor properties, their order included.
 */
package com.valdevio.dallalia.presentation.app.card_management.list.entity

import android.os.Parcelable
import item.ItemData
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChangePasswordGenerateEntity(
    val TR_ID: String,
    val TRANS_DT: String,
    val MID: String,
    val PARTNER_CODE: String,
    val OTP_TOKEN: String,
    val METHOD: String,
    val RESULT_PAGE: String,
    val SIGN: String,
    val NICE_WEBVIEW_URL: String
) : ItemData, Parcelable
