/*
 * Carries a waitingConfirm count, a ReceiptTrafficType state and a message as ItemData; @Parcelize
 * writes these three properties into the Parcel.
 */
package com.valdevio.dallalia.presentation.model.reception.receipt

import item.ItemData

import android.os.Parcelable

import com.valdevio.dallalia.presentation.enumeration.ReceiptTrafficType

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReceiptTraffic(
    val waitingConfirm: Int,
    val state: ReceiptTrafficType,
    val message: String
) : Parcelable, ItemData
