/*
 * Lists the register screen's inputs as a sealed hierarchy: objects for navigation and submission,
 * and data classes for ids, raw text and dates.
 */
package com.valdevio.dallalia.feature.growth.register

sealed class RegisterEvent {
    object Start : RegisterEvent()

    object Next : RegisterEvent()

    object Back : RegisterEvent()

    object Skip : RegisterEvent()

    data class EnteredScreen(
        val userId: String,
        val familyMemberId: String
    ) : RegisterEvent()

    /**
     * Height and weight arrive as raw strings, so they must become a Double, or null, before they
     * can fill UpdateHeight or UpdateWeight.
     */
    data class InputHeight(
        val height: String
    ) : RegisterEvent()

    data class InputWeight(
        val weight: String
    ) : RegisterEvent()

    object Submit : RegisterEvent()

    data class SelectDate(
        val date: String
    ) : RegisterEvent()

}
