/*
 * Copies provider responses field by field between the UI model and the shared data entity, one at
 * a time or as whole lists.
 */
package com.valdevio.dallalia.presentation.model.user

import com.valdevio.dallalia.shared.model.user.ProviderEntity

//ui to data
fun Provider.Response.mapToProviderEntity(): ProviderEntity.Response =
    ProviderEntity.Response(
        name = name,
        createdAt = createdAt
    )

/**
 * Keeps list order and size, and an empty list gives an empty list.
 */
fun List<Provider.Response>.mapToProviderEntityList(): List<ProviderEntity.Response>{
    return this.map { it.mapToProviderEntity() }
}


//data to ui
fun ProviderEntity.Response.mapToProvider(): Provider.Response =
    Provider.Response(
        name = name,
        createdAt = createdAt
    )

/**
 * Keeps list order and size, and an empty list gives an empty list.
 */
fun List<ProviderEntity.Response>.mapToProviderList(): List<Provider.Response>{
    return this.map { it.mapToProvider() }
}
