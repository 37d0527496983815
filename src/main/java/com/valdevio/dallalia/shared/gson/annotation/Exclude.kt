/*
 * Marker annotation, allowed only on fields and kept at runtime so reflection can detect it.
 */
package com.valdevio.dallalia.shared.gson.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude
