/*
 * Makes growth.GrowthRepository usable under the repository package's name.
 */
package repository

typealias GrowthRepository = growth.GrowthRepository
