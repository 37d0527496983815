/*
 * Holds a pediatric reception's medical type, state, hospital and unit details, and lets Android
 * pass it as a Parcelable. Both enums travel as their constant names. All seven values are read
 * back in the order they were written, so changing the order on either side breaks decoding.
 */
package com.valdevio.dallalia.presentation.model.pediatric

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState

data class PediatricReception(
    val type: HospitalMedicalType,
    val state: MyMedicalState,
    val hospital: String,
    val hospitalName: String,
    val unitKey: String,
    val unitTitle: String,
    val symptomText: String? = null
) : AbsPediatric() {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type.name)
        writeString(state.name)
        writeString(hospital)
        writeString(hospitalName)
        writeString(unitKey)
        writeString(unitTitle)
        writeString(symptomText)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<PediatricReception> {
            // valueOf throws if a stored name matches no constant, and each !! throws if the read
            // gives null; only symptomText may come back null.
            override fun createFromParcel(source: Parcel): PediatricReception = PediatricReception(
                HospitalMedicalType.valueOf(source.readString()!!),
                MyMedicalState.valueOf(source.readString()!!),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()
            )
            override fun newArray(size: Int): Array<PediatricReception?> = arrayOfNulls(size)
        }
    }

}
