/*
 * Gives policy.PolicyRepository the name PolicyAgreementRepository in this package.
 */
package app.repository

typealias PolicyAgreementRepository = policy.PolicyRepository
