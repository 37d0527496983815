/*
 * Lists the region search area kinds: SIDO, SIGUGUN, DONGMYUN and MY_LOCATION.
 */
package com.valdevio.dallalia.presentation.app.search.region.enumeration

enum class AreaType {
    SIDO, SIGUGUN, DONGMYUN, MY_LOCATION
}
