/*
 * Sealed set of per-field form results, each variant holding one boolean; SsnAfterRegisterState is
 * the only one that carries isChecked instead of isValid.
 */
package com.valdevio.dallalia.domain.entity.family.state

sealed class FamilyFormFieldState {

    data class FamilyTypeState(val isValid: Boolean) : FamilyFormFieldState()

    data class NationalInfoState(val isValid: Boolean) : FamilyFormFieldState()

    data class NameState(val isValid: Boolean) : FamilyFormFieldState()

    data class BirthdateState(val isValid: Boolean) : FamilyFormFieldState()

    data class GenderState(val isValid: Boolean) : FamilyFormFieldState()

    data class SsnState(val isValid: Boolean) : FamilyFormFieldState()

    data class SsnAfterRegisterState(val isChecked : Boolean) : FamilyFormFieldState()
}
