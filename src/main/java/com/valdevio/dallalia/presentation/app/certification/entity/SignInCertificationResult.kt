/*
 * Holds a user's profile (id, names, dates, address, gender, birth date) together with its linked
 * providers, and is Parcelable so it can be passed between Android components. writeToParcel and
 * createFromParcel must walk the fields in the same order: the plain strings, the address as JSON,
 * then a count followed by each provider's three strings. Two getters derive a formatted creation
 * date and a display name for the sign-in provider.
 */
package com.valdevio.dallalia.presentation.app.certification.entity

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import org.joda.time.DateTime

import va.DateFormatter2

data class SignInCertificationResult(
  @SerializedName("_id")
  val id: String,
  val name: String,
  val nickname: String,
  val provider: String,
  val signInProvider: String?,
  val email: String?,
  val updatedAt: String,
  val createdAt: String,
  val address: SignInAddress? = null,
  val gender: String,
  val birthDate: String,
  val providers: List<Provider>,
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(this.id)
    parcel.writeString(this.name)
    parcel.writeString(this.nickname)
    parcel.writeString(this.provider)
    parcel.writeString(this.signInProvider)
    parcel.writeString(this.email)
    parcel.writeString(this.updatedAt)
    parcel.writeString(this.createdAt)
    // SignInAddress is not written field by field. Gson turns it into one JSON string, or null
    // when it is absent.
    parcel.writeString(this.address?.let { Gson().toJson(it) })
    parcel.writeString(this.gender)
    parcel.writeString(this.birthDate)
    // The count prefix tells the reader how many provider records follow; with two providers this
    // writes 2 and then six strings.
    parcel.writeInt(providers.size);
    for (provider in providers) {
      provider.writeToParcel(parcel, flags);
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<SignInCertificationResult> = object : Parcelable.Creator<SignInCertificationResult> {

      override fun createFromParcel(source: Parcel): SignInCertificationResult {
        val id = source.readString()
        val name = source.readString()
        val nickname = source.readString()
        val provider = source.readString()
        val signInProvider = source.readString()
        val email = source.readString()
        val updatedAt = source.readString()
        val createdAt = source.readString()
        // A null address round-trips as null; a non-null address is carried as its JSON form.
        val address = source.readString()?.let { Gson().fromJson(it, SignInAddress::class.java) }
        val gender = source.readString()
        val birthDate = source.readString()
        val providersSize = source.readInt()
        val providers = ArrayList<Provider>(providersSize)
        repeat(providersSize) {
          val provider = Provider.CREATOR.createFromParcel(source)
          providers.add(provider)
        }
        // Non-null fields are asserted with !!, so a parcel carrying null for any of them throws a
        // NullPointerException here.
        return SignInCertificationResult(
          id!!,
          name!!,
          nickname!!,
          provider!!,
          signInProvider,
          email,
          updatedAt!!,
          createdAt!!,
          address,
          gender!!,
          birthDate!!,
          providers
        )
      }

      override fun newArray(size: Int): Array<SignInCertificationResult?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Joda DateTime parses createdAt as a date string, so an unparseable value throws when this
   * getter is read.
   */
  val formattedDate get() = DateFormatter2.format(DateTime(this.createdAt))
  val providerName get() = this.signInProvider?.let { LoginType.getTypeName(signInProvider) }
}
