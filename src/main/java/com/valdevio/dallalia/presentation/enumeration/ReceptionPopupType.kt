/*
 * The popup steps shown during reception, from the guide to going to reception.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class ReceptionPopupType {
    GUIDE, FAMILY_TYPE, PASSWORD_ADD, SUCCESS, GO_RECEPTION
}
