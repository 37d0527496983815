/*
 * Holds one child growth measurement (optional height and weight, a required date, and an optional
 * picture) and flattens it into an Android Parcel. writeToParcel writes a presence int before each
 * nullable number, then the date and the image. Creator reads those values back in the same
 * sequence to rebuild the object. mainImage is not a constructor parameter, so Creator sets it
 * after construction. CREATOR exposes the Creator to the framework.
 */
package com.valdevio.dallalia.presentation.model.pediatric.growth

import android.os.Parcel
import android.os.Parcelable
import app.helpers.NumberFormats
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.pediatric.AbsPediatric

data class PediatricGrowth(
    var currentHeight: Double? = null,
    var currentWeight: Double? = null,
    var measurementDate: String
) : AbsPediatric(), Parcelable {
    /** The growth event's picture, as the feed's other events (Memorial, Birthday) carry one. */
    var mainImage: Image? = null

    /**
     * Gives an empty string when no height is recorded; otherwise it uses the shared formatter.
     */
    val decimalFormatHeight: String
        get() = this.currentHeight?.let { NumberFormats.formatter.format(it) } ?: ""

    val decimalFormatWeight: String
        get() = this.currentWeight?.let { NumberFormats.formatter.format(it) } ?: ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            currentHeight?.let {
                // A 1 marks a present value and a 0 an absent one. For example, a null height
                // writes only the 0 and no double, which is why the reader checks the int before
                // reading.
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)
            currentWeight?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)
            writeString(measurementDate)
            writeParcelable(mainImage, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PediatricGrowth> {
        /**
         * Reads must match writeToParcel's order exactly (height, weight, date, image), or every
         * later read shifts.
         */
        override fun createFromParcel(parcel: Parcel): PediatricGrowth {
            return PediatricGrowth(
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString()!!
            ).apply { mainImage = parcel.readParcelable(Image::class.java.classLoader) }
        }

        override fun newArray(size: Int): Array<PediatricGrowth?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PediatricGrowth> = Creator()
    }
}
