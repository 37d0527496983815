/*
 * Pairs two map types with the lowercase typeName strings they carry.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class NaverMapType(val typeName: String) {
    NAVIGATION("navigation"),
    ROUTE("route")
}
