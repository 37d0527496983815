/*
 * Data for one paper; isDecrypted and isValid are nullable, while the other fields are required.
 */
package com.valdevio.dallalia.remote.network.model.response.reception

data class ReceptionPaperInfo(
    val type: String,
    val paperId: String,
    val isDecrypted: Boolean?,
    val isVisible: Boolean,
    val isValid: Boolean?,
    val sort: Int,
)
