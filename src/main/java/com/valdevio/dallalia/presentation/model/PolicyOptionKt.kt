/*
 * Converts policy options between PolicyOptionEntity and the presentation PolicyOption, copying
 * field and value unchanged in both directions, nulls included.
 */
@file:JvmName("PolicyOptionKt")

package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.shared.model.user.PolicyOptionEntity

fun PolicyOptionEntity.mapToPresentation(): PolicyOption {
    return PolicyOption(field, value)
}

/**
 * Maps one element at a time, so an empty list gives an empty list and the order is kept.
 */
fun List<PolicyOptionEntity>.mapToPresentation(): List<PolicyOption> {
    return this.map { it.mapToPresentation() }
}

fun List<PolicyOption>.policiesPresentationToEntity(): List<PolicyOptionEntity> {
    return this.map { it.policyPresentationToEntity() }
}

fun PolicyOption.policyPresentationToEntity(): PolicyOptionEntity {
    return PolicyOptionEntity(
        field = this.field,
        value = value
    )
}
