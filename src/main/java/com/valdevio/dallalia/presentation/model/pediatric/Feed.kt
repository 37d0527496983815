/*
 * Describes one pediatric feed entry for a family member: shared metadata plus a raw JSON payload
 * whose shape depends on type. The entry is parcelled in a fixed field order, with type stored by
 * its ordinal and the payload as JSON text, and the Parcel constructor reads the fields back in
 * that same order. parsingData turns the payload into the model class that matches type.
 * updateSubject lives outside the constructor, so it is neither parcelled nor part of data-class
 * equality or copy.
 */
package com.valdevio.dallalia.presentation.model.pediatric

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.enumeration.PediatricType
import com.valdevio.dallalia.presentation.model.InfantInfo
import com.valdevio.dallalia.presentation.model.pediatric.growth.PediatricGrowth
import com.valdevio.dallalia.presentation.model.pediatric.temperature.BodyTemperature
import com.valdevio.dallalia.presentation.model.pediatric.temperature.FeverReducer
import com.valdevio.dallalia.presentation.model.prescription.Prescription
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import io.reactivex.processors.BehaviorProcessor
import common.ItemData
import kotlin.NoWhenBranchMatchedException

data class Feed(
    @SerializedName("_id")
    val id: String,
    val active: Boolean,
    val userId: String,
    val familyMemberId: String,
    var familyMemberName: String,
    val relationId: String,
    val type: PediatricType,
    val feedTimestamp: String,
    val createdAt: String?,
    val updatedAt: String,
    val data: JsonObject
) : Parcelable, ItemData {

    /**
     * This is null after unparcelling or copy(), because only constructor properties are written
     * or copied.
     */
    var updateSubject: BehaviorProcessor<Pair<String, Any>>? = null

    /**
     * Reads the fields in writeToParcel's order. Each !! throws if that field was written as null,
     * and createdAt is the only nullable string. An ordinal past the end of PediatricType.values()
     * throws.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        1 == source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        PediatricType.values()[source.readInt()],
        source.readString()!!,
        source.readString(),
        source.readString()!!,
        Gson().fromJson<JsonObject>(source.readString(), JsonObject::class.java)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        // The boolean is stored as 1 or 0, and the reader treats only 1 as true.
        writeInt((if (active) 1 else 0))
        writeString(userId)
        writeString(familyMemberId)
        writeString(familyMemberName)
        writeString(relationId)
        // The type is stored by its position in PediatricType, so reordering the constants changes
        // which type an ordinal reads back as.
        writeInt(type.ordinal)
        writeString(feedTimestamp)
        writeString(createdAt)
        writeString(updatedAt)
        // The JsonObject is parcelled as its JSON text, and the reader parses that text again with
        // Gson.
        writeString(Gson().toJson(data))
    }

    // Deserializes the raw feed data into the model matching its type
    val parsingData: AbsPediatric
        get() {
            // Each access parses data again with a new Gson instance and returns a new object.
            // Several types share one model; for example, HEIGHT, WEIGHT and both growth-event
            // types all become PediatricGrowth. Any type that is not listed throws
            // NoWhenBranchMatchedException.
            return when (type) {
                PediatricType.BODY_TEMPERATURE -> Gson().fromJson(data, BodyTemperature::class.java)
                PediatricType.FEVER_REDUCER -> Gson().fromJson(data, FeverReducer::class.java)
                PediatricType.HEIGHT -> Gson().fromJson(data, PediatricGrowth::class.java)
                PediatricType.WEIGHT -> Gson().fromJson(data, PediatricGrowth::class.java)
                PediatricType.GROWTH_EVENT_HEIGHT -> Gson().fromJson(data, PediatricGrowth::class.java)
                PediatricType.GROWTH_EVENT_WEIGHT -> Gson().fromJson(data, PediatricGrowth::class.java)
                PediatricType.RECEIPT_COMPLETE -> Gson().fromJson(data, PediatricReception::class.java)
                PediatricType.RESERVATION_COMPLETE -> Gson().fromJson(data, PediatricReception::class.java)
                PediatricType.INFN_EXMN -> Gson().fromJson(data, InfantInfo::class.java)
                PediatricType.INFN_SCRN -> Gson().fromJson(data, InfantInfo::class.java)
                PediatricType.PRESCRIPTION -> Gson().fromJson(data, Prescription::class.java)
                PediatricType.MEMORIAL_EVENT_DATE -> Gson().fromJson(data, Memorial::class.java)
                PediatricType.BIRTHDAY_EVENT_DATE -> Gson().fromJson(data, Birthday::class.java)
                PediatricType.QUESTIONNAIRE -> Gson().fromJson(data, FeedQuestionnaire::class.java)
                else -> throw NoWhenBranchMatchedException()
            }
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Feed> = object : Parcelable.Creator<Feed> {
            override fun createFromParcel(source: Parcel): Feed = Feed(source)
            override fun newArray(size: Int): Array<Feed?> = arrayOfNulls(size)
        }
    }
}
