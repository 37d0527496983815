/*
 * Holds one bill line for a list: price as text, a consultation flag and a name; parcelable.
 */
package com.valdevio.dallalia.presentation.model.hospital

import listitem.ItemData

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class HospitalMedicalBillItem(
  /**
   * 가격
   */
  val cost: String,
  /**
   * 예약유무
   */
  val whetherConsult: Boolean,
  /**
   * 컨텐츠명
   */
  val name: String
) :
  ItemData, Parcelable
