/*
 * Data class of string ids in which only familyMemberId may be null.
 */
package com.valdevio.dallalia.presentation.model.document

data class PaperUnread (
    val _id : String,
    val familyMemberId : String?,
    val receptionId : String,
    val userId : String
)
