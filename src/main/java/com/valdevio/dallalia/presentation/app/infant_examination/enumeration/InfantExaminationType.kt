/*
 * Each of the two types carries a numeric order and a lowercase argument string.
 */
package com.valdevio.dallalia.presentation.app.infant_examination.enumeration

enum class InfantExaminationType(val order: Int, val argument: String) {
    INFN_EXMN(0, "infn_exmn"),
    INFN_SCRN(1, "infn_scrn")
}
