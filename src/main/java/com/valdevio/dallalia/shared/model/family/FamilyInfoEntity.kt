/*
 * Response subclasses the sealed FamilyInfoEntity and carries parent ids, member entries, an
 * optional partner, an active flag and timestamp strings.
 */
package com.valdevio.dallalia.shared.model.family

import com.valdevio.dallalia.shared.model.user.FamilyEntity
import com.valdevio.dallalia.shared.model.user.UserEntity
import com.google.gson.annotations.SerializedName

sealed class FamilyInfoEntity {
    data class Response(
            @SerializedName("_id")
            val id: String,
            val parentIds: List<String>,
            val primaryParentId: String,
            val secondaryParentId: String,

            val familyMembers: List<FamilyEntity.Response>,
            val partner: UserEntity.Response.Family.Partner?,

            val active: Boolean,
            val createdAt: String,
            val updatedAt: String
    ) : FamilyInfoEntity()
}
