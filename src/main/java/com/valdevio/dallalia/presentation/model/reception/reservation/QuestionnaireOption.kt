/*
 * Describes how one questionnaire option is shown (type, select texts, hint, input type, unit) and
 * moves it through a Parcel. Both enums travel as name strings and are rebuilt with valueOf, so
 * the writer and the reader must agree on constant names and field order.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import adapter.ItemData

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.app.questionnaire.enumeration.QuestionnaireOptionType
import com.valdevio.dallalia.presentation.enumeration.QuestionnaireInputType

data class QuestionnaireOption(
    val optionType: QuestionnaireOptionType,
    val selectText: List<String>? = null,
    val hintText: String,
    val inputType: QuestionnaireInputType? = null,
    val optionUnit: String? = null,
) : ItemData, Parcelable {

    companion object CREATOR : Parcelable.Creator<QuestionnaireOption> {
        override fun createFromParcel(parcel: Parcel): QuestionnaireOption {
            return QuestionnaireOption(
                QuestionnaireOptionType.valueOf(parcel.readString()!!),
                parcel.createStringArrayList(),
                parcel.readString()!!,
                if(parcel.readInt()==0)null else QuestionnaireInputType.valueOf(parcel.readString()!!),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<QuestionnaireOption?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(optionType.name)
        // A null list is written so that createStringArrayList reads it back as null.
        parcel.writeStringList(selectText)
        parcel.writeString(hintText)
        // A null inputType writes only 0, and a set one writes 1 then its name, so the reader uses
        // one or two values.
        inputType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(optionUnit)
    }

    override fun describeContents(): Int {
        return 0
    }
}
