/*
 * Sealed hierarchy of family events: objects are payload-free signals, while data classes carry a
 * result code, family list, single family, id or message. Because the hierarchy is closed, a
 * `when` over FamilyEvent can be checked for exhaustiveness.
 */
package com.valdevio.dallalia.domain.entity.family.event

import com.valdevio.dallalia.domain.entity.family.Family

sealed class FamilyEvent {

    data class ConnectResult(val resultCode: Int): FamilyEvent()
    object ClickCoachMark: FamilyEvent()
    object DidShowCoachMark: FamilyEvent()
    /**
     * When no type is passed, the type defaults to FetchFamilyType.None.
     */
    data class FetchFamily(val family: List<Family>, val type: FetchFamilyType = FetchFamilyType.None): FamilyEvent()
    data class UpdateQR(val family: Family): FamilyEvent()
    data class ShowDetail(val family: Family): FamilyEvent()
    object ClickAddShareUser: FamilyEvent()
    object ClickDeleteShareUser: FamilyEvent()
    object ClickAddChild: FamilyEvent()
    object DisconnectFamilySuccess: FamilyEvent()

    data class DisconnectFamilyFail(val message: String): FamilyEvent()

    data class DeleteOverAgeChild(val id: String): FamilyEvent()
    data class ErrorApi(val message: String): FamilyEvent()

}
