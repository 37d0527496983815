/*
 * Visit-care types, each with a full and a short Korean display title.
 */
package com.valdevio.dallalia.presentation.enumeration

/**
 * 진료 방식 (제목, 짧은 제목)
 */
enum class LorraLorType(val title: String, val shortTitle: String) {
    CONTACT("방문진료", "방문진료"),
    PHONE("비대면진료(전화)", "전화진료"),
    VIDEO("비대면진료(화상)", "화상진료");

    companion object {
        fun getLorraLorType(title: String): LorraLorType {
            // valueOf throws IllegalArgumentException when no constant name matches.
            return LorraLorType.valueOf(title)
        }
    }
}
