/*
 * Wraps a raw phone string and exposes it through value only when the trimmed string matches a
 * mobile-number pattern, and returns null otherwise. Equality and hashing use that validated
 * value. getFormat inserts a separator symbol after the prefix and before the last four digits.
 * Parceling writes the raw string and then the stored value.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.enumeration.SpecialSymbolType

import java.util.regex.Pattern

class Phone : Parcelable {
    private val phone : String?
    // Only a valid mobile number is exposed; otherwise null
    var value : String? = null
        get() {
            // The getter reads phone, not the backing field, so its result depends only on the
            // constructor argument.
            return if (isValidate())
                phone?.trim()
            else
                null
        }
        set(value) {
            field = value
        }

    constructor(phone: String?) {
        this.phone = phone
        value = phone
    }

    /**
     * Passes the first string to the primary constructor, then reads the second string so that
     * both written strings are consumed in order.
     */
    constructor(source: Parcel) : this(source.readString()) {
        value = source.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
        dest.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    private fun isValidate(): Boolean {
        return if (phone == null) {
            // Matches prefix 010, 011, 016, 017, 018 or 019, then 3 or 4 digits, then 4 digits,
            // with no separators: "01012345678" matches and "010-1234-5678" does not.
            false
        } else Pattern.matches("(01[016789])(\\d{3,4})(\\d{4})", phone.trim())
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Phone) other.value == value else super.equals(other)
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    fun getFormat(type: SpecialSymbolType): String? {
        return if (value != null && value!!.isNotEmpty()) {
            // For "01012345678" with a symbol of "-", this takes "010", then indices 3 up to
            // length minus 4 ("1234"), then the last four digits ("5678"), giving "010-1234-5678".
            value!!.substring(0, 3) + type.symbol + value!!.substring(3, value!!.length - 4) + type.symbol + value!!.substring(value!!.length - 4)
        } else null
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Phone> = object : Parcelable.Creator<Phone> {
            override fun createFromParcel(source: Parcel): Phone {
                return Phone(source)
            }

            override fun newArray(size: Int): Array<Phone?> {
                return arrayOfNulls(size)
            }
        }
    }
}
