/*
 * Holds four optional on/off flags and passes them between Android components as a Parcelable. The
 * CREATOR rebuilds each instance through the Parcel constructor, so writeToParcel and that
 * constructor must use the same field order.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable
import ja.ItemData

data class DdocdocSetting(
    val infantExamination: Boolean? = null,
    val vaccination: Boolean? = null,
    val bodyTemperature: Boolean? = null,
    val healthInformation: Boolean? = null
) : ItemData, Parcelable {

    /**
     * Reads the flags back in the order writeToParcel wrote them: infantExamination, vaccination,
     * bodyTemperature, healthInformation. Because the values go through writeValue and readValue,
     * an unset flag comes back as null, not false.
     */
    constructor(source: Parcel) : this(
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(infantExamination)
        dest.writeValue(vaccination)
        dest.writeValue(bodyTemperature)
        dest.writeValue(healthInformation)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DdocdocSetting> =
            object : Parcelable.Creator<DdocdocSetting> {
                override fun createFromParcel(source: Parcel): DdocdocSetting =
                    DdocdocSetting(source)

                override fun newArray(size: Int): Array<DdocdocSetting?> = arrayOfNulls(size)
            }
    }
}
