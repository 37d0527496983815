/*
 * Either the user, or a family entry carrying its id.
 */
package com.valdevio.dallalia.shared.model.qr

sealed class QRUserType {
    object User : QRUserType()
    data class Family(val id: String) : QRUserType()
}
