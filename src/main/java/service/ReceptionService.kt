/*
 * Makes app.remote.api.ReceptionApi usable as ReceptionService; both names denote one type.
 */
package service

typealias ReceptionService = app.remote.api.ReceptionApi
