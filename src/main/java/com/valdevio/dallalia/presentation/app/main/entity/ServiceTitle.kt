/*
 * Carries one service title record read by Gson, with the server's _id mapped to id, and makes it
 * Parcelable by hand. writeToParcel and CREATOR.createFromParcel must keep the same field order:
 * the strings in declaration order, active as an int, and image preceded by a 1/0 presence flag
 * before its own Image parceling. Any field added or moved must change both sides in step, or
 * later reads pick up the wrong values.
 */
package com.valdevio.dallalia.presentation.app.main.entity

import adapter.ItemData
import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.Image
import com.google.gson.annotations.SerializedName

data class ServiceTitle(

    @SerializedName("_id")
    val id: String,
    val title: String?,
    val subtitle: String?,
    val hintText: String?,
    val active: Boolean,

    val startDate: String,

    val endDate: String,
    val image: Image? = null,

    val createdAt: String?,
    val updatedAt: String?
) : ItemData, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceTitle> = object : Parcelable.Creator<ServiceTitle> {
            // id, startDate and endDate are read with !!, so a parcel holding null in any of those
            // slots throws NullPointerException here.
            override fun createFromParcel(source: Parcel): ServiceTitle = ServiceTitle(
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() == 0) null else Image.CREATOR.createFromParcel(source),
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int): Array<ServiceTitle?> {
                return arrayOfNulls<ServiceTitle?>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.title)
        dest.writeString(this.subtitle)
        dest.writeString(this.hintText)
        // Written as 1 or 0; createFromParcel treats any nonzero int as true.
        dest.writeInt((if (this.active) 1 else 0))
        dest.writeString(this.startDate)
        dest.writeString(this.endDate)
        // The flag tells createFromParcel whether to call Image.CREATOR; after a 0 flag, the next
        // string read is createdAt.
        if (this.image != null) {
            dest.writeInt(1)
            this.image.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.createdAt)
        dest.writeString(this.updatedAt)
    }
}
