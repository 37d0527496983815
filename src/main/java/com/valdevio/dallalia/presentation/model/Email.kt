/*
 * Wraps an email string and exposes it only when it matches Android's email pattern after
 * trimming, plus emailId, the text before the first "@". It parcels the constructor argument and
 * then the current validated value. The Parcel constructor reads them back in the same order, into
 * email and then storedValue.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Patterns

class Email (private val email: String? = null): Parcelable {
    private var storedValue: String? = email
    /**
     * Invalid or null input reads as null. A valid value keeps any surrounding spaces, because
     * only the check trims.
     */
    var value: String?
        get() =
            if (isValidate()) {
                storedValue
            } else {
                null
            }
        set(value) {
            storedValue = value
        }

    private fun isValidate(): Boolean {
        val current = storedValue
        return if (current == null) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(current.trim()).matches()
        }
    }

    constructor(source: Parcel) : this(source.readString()) {
        storedValue = source.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(email)
        writeString(value)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Email> = object : Parcelable.Creator<Email> {
            override fun createFromParcel(source: Parcel): Email {
                return Email(source)
            }

            override fun newArray(size: Int): Array<Email?> {
                return arrayOfNulls(size)
            }
        }
    }

    val emailId: String?
        get() {
            val emailAddress = value ?: return null
            val emailStrArray = Regex("@").split(emailAddress)?.dropLastWhile { it.isEmpty() }
            return emailStrArray?.toTypedArray()?.get(0)
        }

}
