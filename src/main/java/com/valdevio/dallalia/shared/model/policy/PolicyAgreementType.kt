/*
 * Names the agreement kinds that a policy terms record's type field holds.
 */
package com.valdevio.dallalia.shared.model.policy

enum class PolicyAgreementType {
    TERMS,
    PRIVACY,
    LOCATION,
    PRESCRIPTION,
    MARKETING,
    THE_THIRD,
    CHILD_GROWTH,
    EASY_VERIFICATION
}
