/*
 * Parcelable hospital item that holds facility counts (beds, rooms and an optional kiosk count)
 * next to the header fields inherited from AbsHospitalItem. The has* checks and getTotalCount only
 * read these counts. writeToParcel and CREATOR.createFromParcel must use the same field order. The
 * kiosk value goes through the parcel with a presence flag so that null survives the round trip.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable

data class HospitalFacilitiesInfo(override val groupType: String, override var littleTitle: String,
                                  override var title: String?, override var subTitle: String?,
                                  override var isExpanded: Boolean,
                                  val kiosk: Int? = 0,  // 무인접수기
                                  val intensiveCareBeds: Int = 0, //중환자실 병상
                                  val generalBeds: Int = 0, // 일반병실 병상
                                  val seniorBeds: Int = 0,
                                  val neonatalIntensiveCareBeds: Int = 0, //신생아 중환자실 병상
                                  val deliveryRooms: Int = 0, //출산 회복실
                                  val operationgRooms: Int = 0,
                                  val emergencyRoomBeds: Int = 0, //응급실 병실
                                  val physicalTherapyRooms: Int = 0 //물리 치료실

)
    : AbsHospitalItem(), Parcelable {

    /**
     * Each has* check is true only for strictly positive counts, so zero or a negative count both
     * read as absent.
     */
    fun hasIntensiveCareBeds() = this.intensiveCareBeds > 0
    fun hasGeneralBeds() = this.generalBeds > 0
    fun hasSeniorBeds() = this.seniorBeds > 0
    fun hasNeonatalIntensiveCareBeds() = this.neonatalIntensiveCareBeds > 0
    fun hasDeliveryRooms() = this.deliveryRooms > 0
    fun hasOperationgRooms() = this.operationgRooms > 0
    fun hasEmergencyRoomBeds() = this.emergencyRoomBeds > 0
    fun hasPhysicalTherapyRooms() = this.physicalTherapyRooms > 0
    /**
     * A null kiosk counts as absent, the same as zero.
     */
    fun hasKiosk() = this.kiosk?.let { it > 0 } ?: false

    /**
     * Sums every count and treats a null kiosk as 0; for example, 2 intensive-care beds, 10
     * general beds, other counts 0 and kiosk null give 12.
     */
    fun getTotalCount(): Int {
        return this.intensiveCareBeds + this.generalBeds + this.seniorBeds + this.neonatalIntensiveCareBeds + this.deliveryRooms +
                this.operationgRooms + this.emergencyRoomBeds + this.physicalTherapyRooms + (this.kiosk ?: 0)
    }

    /**
     * The write order here is the parcel layout that createFromParcel reads back in the same
     * sequence, so reordering one side without the other shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupType)
        parcel.writeString(littleTitle)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        // Booleans travel as ints, 1 for true and 0 for false.
        parcel.writeInt(if (isExpanded) 1 else 0)
        // a presence flag precedes the kiosk value
        if (kiosk == null) {
            parcel.writeInt(0)
        } else {
            // A kiosk of 0 writes flag 1 and then 0, so it reads back as 0 rather than null.
            parcel.writeInt(1)
            parcel.writeInt(kiosk)
        }
        parcel.writeInt(intensiveCareBeds)
        parcel.writeInt(generalBeds)
        parcel.writeInt(seniorBeds)
        parcel.writeInt(neonatalIntensiveCareBeds)
        parcel.writeInt(deliveryRooms)
        parcel.writeInt(operationgRooms)
        parcel.writeInt(emergencyRoomBeds)
        parcel.writeInt(physicalTherapyRooms)
    }

    /**
     * Returning 0 declares that the contents hold no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<HospitalFacilitiesInfo> {
        override fun createFromParcel(parcel: Parcel): HospitalFacilitiesInfo {
            // Arguments are evaluated left to right, which matches the write order, and the kiosk
            // argument reads its value only when the flag is nonzero; the !! on groupType and
            // littleTitle throws if null was written there.
            return HospitalFacilitiesInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<HospitalFacilitiesInfo?> {
            return arrayOfNulls(size)
        }
    }
}
