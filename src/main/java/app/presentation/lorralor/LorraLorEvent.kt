/*
 * Events fed to both the reducer and the effect mapper; InitializeSection carries the loaded
 * reception ways and SelectSection carries the way the user chose.
 */
package app.presentation.lorralor

import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity

sealed class LorraLorEvent {
    data class InitializeSection(val sectionData: LorraLorEntity.Response) : LorraLorEvent()
    object OnRetryLoad : LorraLorEvent()
    object OnDialogClosed : LorraLorEvent()
    object OnToggleCollapse : LorraLorEvent()
    object OnLoadFailed : LorraLorEvent()
    data class SelectSection(val item : LorraLorEntity.Response.LorraLor) : LorraLorEvent()
    object OnReset : LorraLorEvent()


}
