/*
 * Pairs an optional body temperature reading and an optional fever reducer with a child and a flag
 * for showing a history header, and makes the result Parcelable. Its writer and CREATOR handle the
 * same fields in the same order.
 */
package com.valdevio.dallalia.presentation.model.pediatric.temperature

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.pediatric.AbsPediatric

data class RecentTemperature(
        val bodyTemperature: BodyTemperature? = null,
        val feverReducer: FeverReducer? = null,
        var child: Child,
        var isVisibilityHistoryHeader: Boolean = false

) : AbsPediatric() {

        /**
         * The two nullable fields each get a 0/1 presence flag. The child is non-null and is
         * written without one, and the header flag follows as an int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                if (bodyTemperature == null) {
                        writeInt(0)
                } else {
                        writeInt(1)
                        bodyTemperature.writeToParcel(parcel, flags)
                }
                if (feverReducer == null) {
                        writeInt(0)
                } else {
                        writeInt(1)
                        feverReducer.writeToParcel(parcel, flags)
                }
                child.writeToParcel(parcel, flags)
                writeInt(if (isVisibilityHistoryHeader) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<RecentTemperature> {
                /**
                 * Mirrors the write order: flag and body temperature, then flag and fever reducer,
                 * then the child, then the header flag. Reading one field out of step shifts every
                 * later value.
                 */
                override fun createFromParcel(parcel: Parcel): RecentTemperature {
                        return RecentTemperature(
                                if (parcel.readInt() == 0) null else BodyTemperature.CREATOR.createFromParcel(parcel),
                                if (parcel.readInt() != 0) FeverReducer.CREATOR.createFromParcel(parcel) else null,
                                Child.CREATOR.createFromParcel(parcel),
                                parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<RecentTemperature?> {
                        return arrayOfNulls(size)
                }
        }


}
