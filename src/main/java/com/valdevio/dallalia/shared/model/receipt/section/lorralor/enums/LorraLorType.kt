package com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums

enum class LorraLorType(
    val title: String,
    val shortTitle: String
) {

    CONTACT("방문진료", "방문진료"),
    PHONE("비대면진료(전화)", "전화진료"),
    VIDEO("비대면진료(화상)", "화상진료");

    fun isContact(): Boolean {
        return this == CONTACT
    }

    companion object {
        // Resolves by enum constant name, not by the display title.
        fun getLorraLorType(title: String): LorraLorType {
            // Throws IllegalArgumentException when no constant has this exact name, so passing a
            // title fails.
            return LorraLorType.valueOf(title)
        }
    }
}
