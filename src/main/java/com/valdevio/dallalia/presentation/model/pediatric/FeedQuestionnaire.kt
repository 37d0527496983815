/*
 * Carries a set of questionnaire answers between Android components by writing them into a Parcel
 * by hand. The outer writeToParcel writes three strings, then the answer count, then hands each
 * answer to its own writeToParcel. The outer CREATOR reads everything back in exactly that order,
 * so any change to one side must be made on the other.
 */
package com.valdevio.dallalia.presentation.model.pediatric

import android.os.Parcel
import android.os.Parcelable
import ja.ItemData

data class FeedQuestionnaire(
    val receptionId: String,
    val questionnaireId: String,
    val hospitalTitle: String,
    val questionnaire: List<FeedQuestionnaireAnswer>
) : AbsPediatric(), Parcelable{

    /**
     * One answer row. Position is mutable and defaults to 0, but it is still written to and
     * restored from the parcel, so a value set before parceling survives.
     */
    data class FeedQuestionnaireAnswer(
        val userTitle: String,
        val answer: String,
        var position: Int = 0
    ) : ItemData, Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(userTitle)
            parcel.writeString(answer)
            parcel.writeInt(position)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FeedQuestionnaireAnswer> {
            override fun createFromParcel(parcel: Parcel): FeedQuestionnaireAnswer {
                // Reads fields in write order: title, answer, position. A null string here throws
                // NullPointerException from the !! assertion.
                return FeedQuestionnaireAnswer(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt())
            }

            override fun newArray(size: Int): Array<FeedQuestionnaireAnswer?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(receptionId)
        parcel.writeString(questionnaireId)
        parcel.writeString(hospitalTitle)
        // Answer count followed by each answer, without per-item markers
        parcel.writeInt(questionnaire.size)
        for (answer in questionnaire) {
            answer.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FeedQuestionnaire> {
        override fun createFromParcel(parcel: Parcel): FeedQuestionnaire {
            // Example: two answers parcel as three strings, the int 2, then string, string, int
            // twice. List(2) calls the nested CREATOR twice, and each call consumes one triple.
            return FeedQuestionnaire(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { FeedQuestionnaireAnswer.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<FeedQuestionnaire?> {
            return arrayOfNulls(size)
        }
    }

}
