/*
 * User actions raised by the view: submit, back, tapping a reception way, and view creation with
 * the hospital id and medical type.
 */
package app.presentation.lorralor

import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity

sealed class LorraLorViewEvent {
    object OnSubmitClick: LorraLorViewEvent()
    data class OnClickSectionItem(val item : LorraLorEntity.Response.LorraLor) : LorraLorViewEvent()
    object OnBackClick: LorraLorViewEvent()
    data class OnViewCreated(val hospitalId: String, val medicalType: String) : LorraLorViewEvent()

}
