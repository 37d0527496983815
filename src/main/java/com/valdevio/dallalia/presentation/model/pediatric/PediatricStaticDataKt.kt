/*
 * Maps the shared fever-reducer response into presentation types: each item becomes a
 * PediatricStaticData key/value pair, and the response becomes a Result that keeps the items'
 * order and the type.
 */
@file:JvmName("PediatricStaticDataKt")

package com.valdevio.dallalia.presentation.model.pediatric

import com.valdevio.dallalia.presentation.model.Result
import com.valdevio.dallalia.shared.model.pediatric.temperature.RecommendFeverReducerEntity

fun RecommendFeverReducerEntity.Response.Item.feverReducerItemSharedMapToPresentation() =
    PediatricStaticData(
        key = key,
        value = value
    )

fun RecommendFeverReducerEntity.Response.feverReducerResponseSharedMapToPresentation() =
    Result(
        items = items.map { it.feverReducerItemSharedMapToPresentation() },
        type = type
    )
