/*
 * Converts a shared-layer fever reducer response into the presentation FeverReducer, and JvmName
 * lets Java callers reach it through a class named FeverReducerKt.
 */
@file:JvmName("FeverReducerKt")

package com.valdevio.dallalia.presentation.model.pediatric.temperature

import com.valdevio.dallalia.presentation.enumeration.FeverReducerFormType
import com.valdevio.dallalia.presentation.enumeration.FeverReducerType
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.Link
import com.valdevio.dallalia.presentation.model.Size
import com.valdevio.dallalia.shared.model.pediatric.temperature.FeverReducerEntity

/**
 * Only the id, name, type, form and image are copied, so dosages stay 0.0, the totals and
 * birthDate stay null, and active stays true. The type and form strings must match an enum
 * constant name or valueOf throws, and a missing image size becomes 0 by 0.
 */
fun FeverReducerEntity.Response.feverReducerSharedMapToPresentation() =
        FeverReducer(
                id = this.id,
                feverReducerName = this.feverReducerName,
                feverReducerType = FeverReducerType.valueOf(this.feverReducerType),
                feverReducerForm = FeverReducerFormType.valueOf(this.feverReducerForm),

                mainImage = Image(url = this.mainImage.url,
                        size = Size(width = this.mainImage.size?.width ?: 0,
                                height = this.mainImage.size?.height ?: 0),

                        link = Link(type = this.mainImage.link?.type,
                                url = this.mainImage.link?.url)))
