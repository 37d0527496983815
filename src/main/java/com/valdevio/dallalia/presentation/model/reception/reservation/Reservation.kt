/*
 * Holds one reservation record with its hospital and notice, maps the JSON key "_id" to id through
 * Gson, and moves between Android components as a Parcelable whose hand-written writer and CREATOR
 * reader must walk the fields in the same order. It also carries a lazily created RxJava
 * PublishSubject so observers can follow changes to this one item: notifyUpdate emits the item,
 * complete ends the stream and cancel ends it with an error.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.presentation.model.Hospital
import com.valdevio.dallalia.presentation.model.hospital.Notice
import com.valdevio.dallalia.presentation.model.reception.Reception
import com.google.gson.annotations.SerializedName
import io.reactivex.subjects.PublishSubject
import logging.Logger2

data class Reservation(
        @SerializedName("_id") override val id: String,
        override val type: HospitalMedicalType,
        override val state: MyMedicalState,
        override val userName: String,
        override val unitKey: String,
        override val unitTitle: String,
        override val familyMemberId: String?,
        override val treatWaiting: Int,
        val updatedAt: String,
        val createdAt: String?,
        val denyReason: String,
        val confirmReservationDatetime: String?,
        val tempReservationDatetime: String?,
        override val hospital: Hospital,
        var pushAllowed: Boolean,
        var isFinished: Boolean = false,
        var cancelCount: Int = 0,
        var applyPenaltyCount: Int = 0,
        val questionnaireAnswerId: String? = null,
        val questionnaireId: String? = null,
        var questionnaireState: String? = null,
        val hospitalPatientNotice: Notice,
        val subject: String? = null,
        val examinationInfantState: String? = null,
        var gaMessage:String?  = "내진료현황_예약현황탭"
) : Reception(), Parcelable {

    var position: Int = 0
    /**
     * Stays null until updateSubject is first read, so cancel, complete and notifyUpdate do
     * nothing when nobody has asked for the subject yet.
     */
    private var updateSubjectBacking: PublishSubject<Reservation>? = null
    var updateSubject: PublishSubject<Reservation>
        get() {
            // Creates the subject on first access; later reads return the same instance until the
            // setter replaces it.
            if (updateSubjectBacking == null) updateSubjectBacking = PublishSubject.create<Reservation>()
            return updateSubjectBacking!!
        }
        set(value) {
            updateSubjectBacking = value
        }

    fun cancel() {
        Logger2.log("cancel receipt")
        // onError terminates the subject, so after cancel any later notifyUpdate or complete on it
        // reaches no subscriber; a new subject has to be set to emit again.
        updateSubjectBacking?.onError(Throwable("cancel receipt"))
    }

    fun complete() {
        Logger2.log("complete item: $this")
        // Like cancel, this terminates the subject, so later notifyUpdate calls on it are ignored.
        updateSubjectBacking?.onComplete()
    }

    fun notifyUpdate() {
        Logger2.log("update item: $this")
        // Emits this same instance, so subscribers see the current values of the mutable fields
        // such as isFinished or questionnaireState.
        updateSubjectBacking?.onNext(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format: createFromParcel reads positionally, so adding,
     * removing or reordering a field needs the same change in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type.name)
        out.writeString(state.name)
        out.writeString(userName)
        out.writeString(unitKey)
        out.writeString(unitTitle)
        out.writeString(familyMemberId)
        out.writeInt(treatWaiting)
        out.writeString(updatedAt)
        out.writeString(createdAt)
        out.writeString(denyReason)
        out.writeString(confirmReservationDatetime)
        out.writeString(tempReservationDatetime)
        // Hospital writes its fields inline with no class marker, so the reader must call
        // Hospital.CREATOR directly at this same point.
        hospital.writeToParcel(out, flags)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        out.writeInt(if (pushAllowed) 1 else 0)
        out.writeInt(if (isFinished) 1 else 0)
        out.writeInt(cancelCount)
        out.writeInt(applyPenaltyCount)
        out.writeString(questionnaireAnswerId)
        out.writeString(questionnaireId)
        out.writeString(questionnaireState)
        hospitalPatientNotice.writeToParcel(out, flags)
        out.writeString(subject)
        out.writeString(examinationInfantState)
        out.writeString(gaMessage)
    }

    companion object CREATOR : android.os.Parcelable.Creator<Reservation> {
        /**
         * Fields declared non-null are read with !!, so a null string in those slots throws
         * NullPointerException, and valueOf throws IllegalArgumentException for an enum name that
         * no longer exists. position and the update subject are not parceled, so a restored copy
         * starts at position 0 with no subscribers.
         */
        override fun createFromParcel(parcel: Parcel): Reservation {
            return Reservation(
                    parcel.readString()!!,
                    HospitalMedicalType.valueOf(parcel.readString()!!),
                    MyMedicalState.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    Hospital.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcelableCreator<Notice>().createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                    )
        }

        override fun newArray(size: Int): Array<Reservation?> {
            return arrayOfNulls(size)
        }
    }
}
