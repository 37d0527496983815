/*
 * Converts shared-layer LineEntity responses into presentation Line objects one by one, mapping a
 * location only when one is present.
 */
@file:JvmName("LineKt")

package com.valdevio.dallalia.presentation.model.hospital

import com.valdevio.dallalia.presentation.model.locationSharedToPresentation
import com.valdevio.dallalia.shared.model.subway.LineEntity

fun LineEntity.Response.lineSharedToPresentation(): Line =
    Line(title, code, location?.locationSharedToPresentation())

fun List<LineEntity.Response>.lineSharedToPresentations(): List<Line> = map { it.lineSharedToPresentation() }
