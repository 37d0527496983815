/*
 * Immutable policy record that Gson can fill from JSON, with the _id key mapped onto id, and that
 * can also be sent through a Parcel. writeToParcel and CREATOR must agree field for field: six
 * strings, two booleans stored as ints, four more strings, then an options count followed by that
 * many serialized entries.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Policy(
    @field:SerializedName("_id")
    val id: String,
    val updatedAt: String,
    val createdAt: String,
    val type: String,
    val noticeDate: String,
    val policyStarDate: String,
    val active: Boolean,
    val isRequired: Boolean,
    val summary: String,
    val title: String,
    val version: String,
    val content: String,
    val options: List<PolicyOption>
): Parcelable {
    companion object CREATOR : Parcelable.Creator<Policy> {
        override fun createFromParcel(parcel: Parcel): Policy {
            return Policy(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                run {
                    // This is the count written by writeToParcel; for example, 2 means exactly two
                    // readSerializable calls follow.
                    val size = parcel.readInt()
                    val list = ArrayList<Serializable?>(size)
                    for (i in 0..<size) {
                        // Entries were written one by one with writeSerializable, so they come
                        // back in the original list order.
                        list.add(parcel.readSerializable())
                    }
                    // Elements are taken as read, without a per-item type check
                    @Suppress("UNCHECKED_CAST")
                    list as List<PolicyOption>
                }
            )
        }

        override fun newArray(size: Int): Array<Policy?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.updatedAt)
        out.writeString(this.createdAt)
        out.writeString(this.type)
        out.writeString(this.noticeDate)
        out.writeString(this.policyStarDate)
        // Booleans go out as 1 or 0; createFromParcel treats any nonzero int as true.
        out.writeInt(if (this.active) 1 else 0)
        out.writeInt(if (this.isRequired) 1 else 0)
        out.writeString(this.summary)
        out.writeString(this.title)
        out.writeString(this.version)
        out.writeString(this.content)
        // The size must come before the entries so the reader knows how many to read; an empty
        // list writes only 0.
        out.writeInt(this.options.size)
        this.options.forEach {
            out.writeSerializable(it)
        }
    }
}
