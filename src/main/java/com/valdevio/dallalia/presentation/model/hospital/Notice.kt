/*
 * Models a hospital notice read from JSON, with its id taken from the "_id" key; it works as a
 * list item, a radio option and a Parcel, and its date helpers parse createdAt.
 */
package com.valdevio.dallalia.presentation.model.hospital

import listitem.ItemData

import app.shared.datetime.toYyyyMmDdSlash

import org.joda.time.DateTime
import org.joda.time.Days

import android.os.Parcelable

import com.valdevio.dallalia.presentation.model.RadioBtnListObject
import com.google.gson.annotations.SerializedName

import io.reactivex.rxjava3.subjects.PublishSubject

import kotlinx.parcelize.Parcelize

@Parcelize
data class Notice(@SerializedName("_id")
                  val id : String,
                  val title : String,
                  val content : String,
                  val hospital: String,
                  val contentType : String,
                  val createdAt: String,
                  val updatedAt : String?,
                  override var isSelected: Boolean
) : RadioBtnListObject, ItemData, Parcelable {


  /**
   * Declared in the class body, so it is left out of the Parcel and out of data-class equals and
   * hashCode.
   */
  var publishSubject: PublishSubject<Notice>? = null

  fun isNew():Boolean{
    // Compares calendar dates only, so a notice created three days ago still counts as new;
    // DateTime throws if createdAt cannot be parsed.
    return Days.daysBetween(DateTime(createdAt).toLocalDate(), DateTime.now().toLocalDate()).days <= 3
  }


  fun noticeDateParsing(): String {
    return DateTime(createdAt).toYyyyMmDdSlash()
  }
}
