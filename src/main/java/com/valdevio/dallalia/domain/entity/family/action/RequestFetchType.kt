/*
 * Fetch request kinds: none, initial load, or connection complete.
 */
package com.valdevio.dallalia.domain.entity.family.action

enum class RequestFetchType{
    None,Init,ConnectComplete
}
