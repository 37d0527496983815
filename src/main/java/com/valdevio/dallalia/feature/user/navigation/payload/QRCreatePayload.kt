/*
 * Offers two singleton choices as a sealed Parcelable, each writing one int to the parcel. Each
 * object's creator reads that int back only to consume it and then returns the same singleton.
 * Unparcelling therefore never creates a new instance, and identity checks keep working.
 */
package com.valdevio.dallalia.feature.user.navigation.payload

import android.os.Parcel
import android.os.Parcelable

sealed class QRCreatePayload: Parcelable {
    object OnBoarding : QRCreatePayload() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value read back is never checked; it only keeps the written and read layouts the
            // same size.
            dest.writeInt(1)
        }

        class OnBoardingCreator : Parcelable.Creator<OnBoarding> {
            /**
             * apply runs the read on the object and returns the object itself, so the result is
             * always the singleton.
             */
            override fun createFromParcel(parcel: Parcel) = OnBoarding.apply {
                parcel.readInt()
            }

            override fun newArray(size: Int): Array<OnBoarding?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<OnBoarding> = OnBoardingCreator()
    }

    object Create : QRCreatePayload() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Same single-int layout as OnBoarding; the creator below reads it back to stay in
            // step with the parcel position.
            dest.writeInt(1)
        }

        class CreateCreator : Parcelable.Creator<Create> {
            override fun createFromParcel(parcel: Parcel) = Create.apply {
                parcel.readInt()
            }

            override fun newArray(size: Int): Array<Create?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Create> = CreateCreator()
    }
}
