/*
 * Gives NoticeWaitingRepository the name routing.Router; both names denote one interface.
 */
package routing

typealias Router = repository.NoticeWaitingRepository
