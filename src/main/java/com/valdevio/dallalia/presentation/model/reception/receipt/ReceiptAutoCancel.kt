/*
 * Parcelable auto-cancel setting for a receipt, holding an optional cancel type, delay and on/off
 * flag. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order (type,
 * delayTime, use), so each read consumes exactly the ints and string the matching write produced.
 */
package com.valdevio.dallalia.presentation.model.reception.receipt

import item.ItemData

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.enumeration.AutoCancelType

data class ReceiptAutoCancel(
    val type: AutoCancelType? = null,
    val delayTime: Int? = null,
    val use: Boolean?
) : ItemData, Parcelable {

    /**
     * Example: type null, delayTime 30 and use true write the ints 0, 1, 30, 1, 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // each nullable field is preceded by a presence flag
        type?.let {
            dest.writeInt(1)
            dest.writeString(type.name)
        } ?: run {
            dest.writeInt(0)
        }
        delayTime?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        use?.let {
            dest.writeInt(1)
            dest.writeInt(if (use) 1 else 0)
        } ?: run {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReceiptAutoCancel> {
        /**
         * Reads each presence flag before deciding whether to read a value, and a stored name that
         * matches no AutoCancelType constant makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): ReceiptAutoCancel {
            return ReceiptAutoCancel(
                type = parcel.readInt().let { if (it == 0) null else AutoCancelType.valueOf(parcel.readString()!!) },
                delayTime = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                use = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<ReceiptAutoCancel?> {
            return arrayOfNulls(size)
        }
    }
}
