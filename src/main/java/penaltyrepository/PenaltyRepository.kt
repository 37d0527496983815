/*
 * Lets code in this package use penalty.PenaltyRepository under the same name; both names refer to
 * one interface.
 */
package penaltyrepository

typealias PenaltyRepository = penalty.PenaltyRepository
