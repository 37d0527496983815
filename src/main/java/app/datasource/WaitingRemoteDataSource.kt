/*
 * Makes datasource.WaitingRemoteDataSource available in this package; both names denote one type.
 */
package app.datasource

typealias WaitingRemoteDataSource = datasource.WaitingRemoteDataSource
