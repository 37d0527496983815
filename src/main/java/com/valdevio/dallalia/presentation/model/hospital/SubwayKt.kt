/*
 * Converts shared-layer SubWayEntity responses into Subway objects, keeping a null line list as
 * null and mapping each line otherwise.
 */
@file:JvmName("SubwayKt")

package com.valdevio.dallalia.presentation.model.hospital

import com.valdevio.dallalia.shared.model.subway.SubWayEntity

fun SubWayEntity.Response.subwaySharedToPresentation(): Subway =
    Subway(line?.lineSharedToPresentations(), title)

fun List<SubWayEntity.Response>.subwaySharedToPresentations(): List<Subway> = map { it.subwaySharedToPresentation() }
