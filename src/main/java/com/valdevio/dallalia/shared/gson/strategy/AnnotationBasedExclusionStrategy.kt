package com.valdevio.dallalia.shared.gson.strategy

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.valdevio.dallalia.shared.gson.annotation.Exclude

/** Gson leaves out every field marked with [Exclude]; classes are never skipped. */
class AnnotationBasedExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean = f.getAnnotation(Exclude::class.java) != null

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
