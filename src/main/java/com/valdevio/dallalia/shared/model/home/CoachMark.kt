/*
 * Inline wrapper over a visibility flag; DID_SHOW holds visible = true.
 */
package com.valdevio.dallalia.shared.model.home

import kotlin.jvm.JvmInline

@JvmInline
value class CoachMark(val visible: Boolean){
    companion object {
        val DID_SHOW = CoachMark(visible = true)
    }
}
