/*
 * Holds one body temperature reading and passes it between Android components as a Parcelable.
 * Equality, hashing and text form use only the eight constructor fields, and inherited dates and
 * flags are left out. Writing to and reading from a parcel must follow one field order, with enums
 * sent as their names and the optional condition preceded by an int marker.
 */
package com.valdevio.dallalia.presentation.model.pediatric.temperature

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.enumeration.BodyTemperatureConditionType
import com.valdevio.dallalia.presentation.enumeration.MeasuringPointType
import com.valdevio.dallalia.presentation.enumeration.PediatricType
import com.google.gson.annotations.SerializedName

data class BodyTemperature(

    @SerializedName("_id")
    override val id: String?,
    val type: PediatricType,
    var bodyTemperature : Double,
    val bodyTemperatureCondition: BodyTemperatureConditionType? = null,
    val measuringPoint: MeasuringPointType,
    val familyMemberId  : String? = null,
    val userId  : String? = null,
    var birthDate: String? = null

) : AbsTemperature(), Parcelable {

    // ------------------------------------------------------------------------ // Override Function
    // ................... equals
    override fun equals(other: Any?): Boolean {
        // A same-reference check returns true at once; otherwise each constructor field is
        // compared in turn, and the first mismatch returns false.
        if (this === other) return true

        if (other !is BodyTemperature) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (bodyTemperature != other.bodyTemperature) return false
        if (bodyTemperatureCondition != other.bodyTemperatureCondition) return false
        if (measuringPoint != other.measuringPoint) return false
        if (familyMemberId != other.familyMemberId) return false
        if (userId != other.userId) return false
        if (birthDate != other.birthDate) return false
        return true
    }

    // ................... hashcode
    override fun hashCode(): Int {
        // Hashes the same fields, in the same order, that equals compares, with each null adding
        // 0; for example, a null id starts result at 0 before type is mixed in.
        var result = id?.hashCode() ?: 0
        result = 31 * result + type.hashCode()
        result = 31 * result + bodyTemperature.hashCode()
        result = 31 * result + (bodyTemperatureCondition?.hashCode() ?: 0)
        result = 31 * result + measuringPoint.hashCode()
        result = 31 * result + (familyMemberId?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (birthDate?.hashCode() ?: 0)
        return result
    }

    // ................... toString
    override fun toString(): String {
        // Only constructor fields appear; inherited dates and flags are omitted.
        return "BodyTemperature(id=$id, type=$type, bodyTemperature=$bodyTemperature, bodyTemperatureCondition=$bodyTemperatureCondition, " +
                "measuringPoint=$measuringPoint, familyMemberId=$familyMemberId, userId=$userId, birthDate=$birthDate)"
    }

    // ------------------------------------------------------------------------ // Implement Function
    // ................... describe content
    override fun describeContents(): Int {
        return 0
    }

    // ................... write to parcel
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // Enums are written by name, so createFromParcel must read each one back with valueOf at
        // the same position.
        out.writeString(type.name)
        out.writeDouble(bodyTemperature)
        // A 0/1 marker tells the reader whether a name string follows; writing nothing for null
        // would shift every later read.
        if (null == bodyTemperatureCondition) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(bodyTemperatureCondition.name)
        }
        out.writeString(measuringPoint.name)
        out.writeString(familyMemberId)
        out.writeString(userId)
        out.writeString(birthDate)
    }

    // ................... creator
    companion object CREATOR : Parcelable.Creator<BodyTemperature> {
        /**
         * Reads fields strictly in the order writeToParcel wrote them; any mismatch would assign
         * strings to the wrong properties.
         */
        override fun createFromParcel(parcel: Parcel): BodyTemperature {
            val id: String? = parcel.readString()
            // A null string makes !! throw NullPointerException; an unknown name makes valueOf
            // throw IllegalArgumentException.
            val type = PediatricType.valueOf(parcel.readString()!!)
            val bodyTemperature = parcel.readDouble()
            // Marker 1 means a condition name follows; marker 0 leaves the condition null without
            // reading a string.
            val bodyTemperatureCondition: BodyTemperatureConditionType?
            if (parcel.readInt() == 0) bodyTemperatureCondition = null
            else bodyTemperatureCondition = BodyTemperatureConditionType.valueOf(parcel.readString()!!)
            val measuringPoint = MeasuringPointType.valueOf(parcel.readString()!!)
            val familyMemberId: String? = parcel.readString()
            val userId: String? = parcel.readString()
            val birthDate = parcel.readString()
            // The rebuilt object keeps default null dates and false flags, because those values
            // were never parceled.
            return BodyTemperature(id, type, bodyTemperature, bodyTemperatureCondition, measuringPoint, familyMemberId, userId, birthDate)
        }
        override fun newArray(size: Int): Array<BodyTemperature?> {
            return arrayOfNulls(size)
        }
    }

}
