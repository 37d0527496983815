/*
 * Converts agreement records between presentation Agreements and shared AgreementEntity, in both
 * directions and for lists. Fields are copied one by one, and the nested options list goes through
 * policiesPresentationToEntity or mapToPresentation. A null options list stays null. JvmName fixes
 * the class name that Java callers see.
 */
@file:JvmName("AgreementsKt")

package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.shared.model.user.AgreementEntity

fun Agreements.mapToAgreementEntity(): AgreementEntity {
    return AgreementEntity(
        _id = _id,
        ddocdocPolicy = ddocdocPolicy,
        type = type,
        isAgreement = isAgreement,
        agreeTime = agreeTime,
        options = options?.policiesPresentationToEntity(),
        version = version,
    )
}

/**
 * An empty list gives an empty list, and element order is kept.
 */
fun List<Agreements>.mapToAgreementEntityList(): List<AgreementEntity> {
    return map { it.mapToAgreementEntity() }
}

fun AgreementEntity.mapToAgreements(): Agreements {
    return Agreements(
        _id = _id,
        ddocdocPolicy = ddocdocPolicy,
        type = type,
        isAgreement = isAgreement,
        agreeTime = agreeTime,
        options = options?.mapToPresentation(),
        version = version,
    )
}

fun List<AgreementEntity>.mapToAgreementsList(): List<Agreements> {
    return map { it.mapToAgreements() }
}
