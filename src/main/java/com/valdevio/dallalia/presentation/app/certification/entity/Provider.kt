/*
 * Holds one linked sign-in provider record whose three fields may all be null. It is Parcelable,
 * writing and reading those fields in declaration order. It also derives display text for the link
 * date and the provider name.
 */
package com.valdevio.dallalia.presentation.app.certification.entity

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.enumeration.LoginType

import org.joda.time.DateTime

data class Provider(
  val createdAt : String? = null,
  val name : String? = null,
  val email : String? = null,
) : Parcelable {

  override fun describeContents(): Int = 0

  /**
   * Field order here must match createFromParcel exactly. SignInCertificationResult also embeds
   * these three strings inline in its own parcel, so changing them changes its format too.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(this.createdAt)
    parcel.writeString(this.name)
    parcel.writeString(this.email)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Provider> = object : Parcelable.Creator<Provider> {

      override fun createFromParcel(source: Parcel): Provider {
        return Provider(source.readString(), source.readString(), source.readString())
      }

      override fun newArray(size: Int): Array<Provider?> {
        return arrayOfNulls(size)
      }
    }
  }

  val formattedCreatedAt get() = this.createdAt?.let { va.DateFormatter2.format(DateTime(it)) + " 연동" }
  val providerName get() = this.name?.let { LoginType.getTypeName(name) }
}
