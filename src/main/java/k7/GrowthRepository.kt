/*
 * Makes growth.GrowthRepository usable from package k7 under the same name.
 */
package k7

typealias GrowthRepository = growth.GrowthRepository
