/*
 * Bundles the hospital, symptom, selected user, date, payment and card choices for a reservation,
 * and makes them Parcelable by hand. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order and with the same encodings. These are strings, Serializable objects,
 * 1/0 ints for booleans, and a 0/1 presence int before each nullable value that has no null-aware
 * writer. Adding, removing or reordering a field means changing both methods together, or every
 * later read shifts onto the wrong data.
 */
package com.valdevio.dallalia.presentation.model.reception

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.enumeration.PaymentType
import com.valdevio.dallalia.presentation.model.AbsUser
import com.valdevio.dallalia.presentation.model.reception.receipt.LorraLorItem
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTelvoLin
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.shared.model.card.CardEntity

import org.joda.time.DateTime

data class ReservationConfirmData(
    val hospitalId: String,
    val hospitalTitle: String,
    val hospitalCategory: String,
    val emergencySymptom: String?,
    val symptom: Symptom,
    val symptomDetailList: ArrayList<String>?,
    val telvoLin: ReservationTelvoLin,
    val isRequiredLorraLor: Boolean,
    val lorraLor: LorraLorItem?,
    val selectedUser: AbsUser,
    val selectedDateTime: DateTime,
    val selectedPaymentMethod: PaymentType?,
    val additionalInputStr: String?,
    val isInfantExaminationPossible: Boolean,
    val card: CardEntity.Response?,
    val automaticIssuancePaper: Boolean? = null,
    val hasCard: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument i is not used.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(hospitalId)
        out.writeString(hospitalTitle)
        out.writeString(hospitalCategory)
        out.writeString(emergencySymptom)
        out.writeSerializable(symptom)
        // For a null list, writeStringList writes a length of -1, which createStringArrayList
        // reads back as null.
        out.writeStringList(symptomDetailList)
        out.writeSerializable(telvoLin)
        out.writeInt(if (isRequiredLorraLor) 1 else 0)
        out.writeSerializable(lorraLor)
        // writeValue records the runtime type, so the concrete AbsUser subclass is rebuilt on
        // read. The object must be of a type that Parcel can write.
        out.writeValue(selectedUser)
        out.writeSerializable(selectedDateTime)
        // The enum is stored by name after a 1 marker and read back with valueOf, which throws if
        // the name matches no constant.
        if (selectedPaymentMethod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(selectedPaymentMethod.name)
        }
        out.writeString(additionalInputStr)
        out.writeInt(if (isInfantExaminationPossible) 1 else 0)
        out.writeSerializable(card)
        // A nullable Boolean takes up to two ints: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (automaticIssuancePaper == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (automaticIssuancePaper) 1 else 0)
        }
        out.writeInt(if (hasCard) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReservationConfirmData> {

            override fun createFromParcel(parcel: Parcel): ReservationConfirmData {
                // Reads the fields back in writeToParcel's order. The !! on the three hospital
                // strings throws if any of them was written as null, and each cast throws if the
                // stored type does not match. Passing this class's loader to readValue lets the
                // AbsUser subclass be found.
                return ReservationConfirmData(
                    hospitalId = parcel.readString()!!,
                    hospitalTitle = parcel.readString()!!,
                    hospitalCategory = parcel.readString()!!,
                    emergencySymptom = parcel.readString(),
                    symptom = parcel.readSerializable() as Symptom,
                    symptomDetailList = parcel.createStringArrayList(),
                    telvoLin = parcel.readSerializable() as ReservationTelvoLin,
                    isRequiredLorraLor = parcel.readInt() != 0,
                    lorraLor = (parcel.readSerializable() as LorraLorItem?),
                    selectedUser = parcel.readValue(ReservationConfirmData::class.java.classLoader) as AbsUser,
                    selectedDateTime = (parcel.readSerializable() as DateTime),
                    selectedPaymentMethod = if (parcel.readInt() == 0) null else PaymentType.valueOf(
                        parcel.readString()!!
                    ),
                    additionalInputStr = parcel.readString(),
                    isInfantExaminationPossible = parcel.readInt() != 0,
                    card = (parcel.readSerializable() as CardEntity.Response?),
                    automaticIssuancePaper = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    hasCard = parcel.readInt() != 0,
                )
            }

            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            override fun newArray(i: Int): Array<ReservationConfirmData?> {
                return arrayOfNulls(i)
            }
        }
    }
}
