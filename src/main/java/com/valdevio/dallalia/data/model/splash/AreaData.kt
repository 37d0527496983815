/*
 * An area record whose cd, prefix and name all default to null.
 */
package com.valdevio.dallalia.data.model.splash

data class AreaData(
    val cd: String? = null,
    val prefix: String? = null,
    val name: String? = null,
)
