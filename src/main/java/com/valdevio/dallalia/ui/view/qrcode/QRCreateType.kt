/*
 * Defines the four kinds of QR card creation a screen can be asked for, each with a user id and,
 * for the family variant, a family type. The sealed hierarchy lets callers handle every kind
 * exhaustively with `when`. Each variant implements Parcelable by hand so it can travel in a
 * Bundle or Intent. Each one writes its strings in a fixed order, and its own private creator
 * reads them back in that same order.
 */
package com.valdevio.dallalia.ui.view.qrcode

import android.os.Parcel
import android.os.Parcelable

/**
 * `userId` is open so that each data class can override it as a constructor property, which puts
 * it into that variant's equals, hashCode and toString.
 */
sealed class QRCreateType(open val userId: String) : Parcelable {

    data class CreateMine(override val userId: String) : QRCreateType(userId) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CreateMine> = QRCreateTypeCreator()
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(userId)
        }


        private class QRCreateTypeCreator : Parcelable.Creator<CreateMine> {
            override fun createFromParcel(parcel: Parcel): CreateMine {
                // `readString()!!` throws if the parcel holds a null where a user id should be,
                // because the constructor accepts only a non-null String.
                return CreateMine(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CreateMine?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FamilyInfoQR(
        override val userId: String,
        private val familyType: String
    ) : QRCreateType(userId) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FamilyInfoQR> = QRCreateTypeCreator()
        }

        /**
         * `familyType` is private in the constructor, so this getter is its only read-only access
         * from outside.
         */
        fun getFamilyType(): String {
            return familyType
        }

        override fun describeContents(): Int {

            return 0
        }

        /**
         * The write order is userId and then familyType. createFromParcel reads back in that same
         * order, so reordering either side would silently swap the two values.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(userId)
            out.writeString(familyType)
        }

        private class QRCreateTypeCreator : Parcelable.Creator<FamilyInfoQR> {
            override fun createFromParcel(parcel: Parcel): FamilyInfoQR {
                // Arguments are read positionally, so the first string becomes userId and the
                // second becomes familyType.
                return FamilyInfoQR(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FamilyInfoQR?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This variant has the same single-string parcel layout as CreateMine, but it is a distinct
     * type, so the two are never equal even when they hold the same userId.
     */
    data class ReceiptReservation(override val userId: String) : QRCreateType(userId) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReceiptReservation> = QRCreateTypeCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(userId)
        }


        private class QRCreateTypeCreator : Parcelable.Creator<ReceiptReservation> {
            override fun createFromParcel(parcel: Parcel): ReceiptReservation {
                return ReceiptReservation(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ReceiptReservation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Its creator is separate from the other variants' creators, which keeps the variant type
     * intact when the object is unparceled.
     */
    data class OnBoarding(override val userId: String) : QRCreateType(userId) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OnBoarding> = QRCreateTypeCreator()
        }

        override fun describeContents(): Int {

            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(userId)
        }

        private class QRCreateTypeCreator : Parcelable.Creator<OnBoarding> {
            override fun createFromParcel(parcel: Parcel): OnBoarding {
                return OnBoarding(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<OnBoarding?> {
                return arrayOfNulls(size)
            }
        }
    }
}
