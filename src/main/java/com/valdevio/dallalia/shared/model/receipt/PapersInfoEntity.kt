/*
 * Models the papers tied to one reception: linking ids, creation and reception dates, and the
 * paper list.
 */
package com.valdevio.dallalia.shared.model.receipt

import com.valdevio.dallalia.shared.model.document.PaperEntity

/**
 * @file         PapersInfoEntity.kt
 * @description  PapersInfo Response Entity
 **/
sealed class PapersInfoEntity {
    /**
     * papers may be null as well as empty, and familyMemberId defaults to null when it is not
     * given.
     */
    data class Response(
        val receptionId: String,
        val userId: String,
        val hospitalId: String,
        val familyMemberId: String? = null,
        val papers: List<PaperEntity>?,
        val createdAt: String,
        val receptionDate: String
    ) : PapersInfoEntity()
}
