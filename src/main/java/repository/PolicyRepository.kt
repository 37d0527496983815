/*
 * Lets repository code name policy.PolicyRepository without importing the policy package.
 */
package repository

typealias PolicyRepository = policy.PolicyRepository
