package app.document.familyrelation

/**
 * The family relation screen's state, under the name its view models use.
 */
typealias FamilyRelationState = FamilyRelationEffect.State
