/*
 * Wraps a symptom name; kotlinx serialization encodes it as the plain string.
 */
package com.valdevio.dallalia.shared.model.receipt.section.symptom

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class SymptomDetail(val name: String)
