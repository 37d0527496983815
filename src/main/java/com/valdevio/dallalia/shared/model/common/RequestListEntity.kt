/*
 * Pairs the skip and limit values used to page through a list.
 */
package com.valdevio.dallalia.shared.model.common

sealed class RequestListEntity {
    data class Params(val skip: Int, val limit: Int): RequestListEntity()
}
