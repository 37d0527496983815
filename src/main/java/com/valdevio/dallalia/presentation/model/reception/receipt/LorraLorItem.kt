/*
 * Describes one list entry that pairs a VisitUIType with a LorraLorType, along with a selection
 * flag and an optional button listener. Button visibility and the title both follow visitUIType
 * alone, so lorraLorType never changes them.
 */
package com.valdevio.dallalia.presentation.model.reception.receipt

import android.view.View

import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.enumeration.VisitUIType

import listitem.ItemData

import java.io.Serializable

data class LorraLorItem(
    var visitUIType: VisitUIType,
    var lorraLorType: LorraLorType,
    var isSelected: Boolean = false,
    val btnClickListener: View.OnClickListener? = null
): ItemData, Serializable {

    /**
     * True only for VIDEO, so CONTACT and PHONE entries hide the button.
     */
    fun isVisibilityBtn(): Boolean {
        return visitUIType == VisitUIType.VIDEO
    }

    /**
     * The title follows visitUIType, not lorraLorType; a new VisitUIType needs a branch in
     * this exhaustive when.
     */
    fun setTitle(): String {
        return when(visitUIType) {
            VisitUIType.CONTACT -> LorraLorType.CONTACT.shortTitle
            VisitUIType.VIDEO -> LorraLorType.VIDEO.shortTitle
            VisitUIType.PHONE -> LorraLorType.PHONE.shortTitle
        }
    }
}
