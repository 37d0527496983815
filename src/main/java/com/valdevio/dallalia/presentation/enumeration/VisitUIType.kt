package com.valdevio.dallalia.presentation.enumeration

enum class VisitUIType {
    CONTACT,
    VIDEO,
    PHONE;

    companion object {
        fun getVisitUiType(lorraLorType: LorraLorType): VisitUIType {
            // This when has no else, so a new LorraLorType stops compilation here.
            return when (lorraLorType) {
                LorraLorType.CONTACT -> CONTACT
                LorraLorType.VIDEO -> VIDEO
                LorraLorType.PHONE -> PHONE
            }
        }
    }
}
