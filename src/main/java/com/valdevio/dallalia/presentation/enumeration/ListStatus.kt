/*
 * States a paged list can be in: idle, loading more, refreshing or failed.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class ListStatus {
    IDLE,
    LOADING_MORE, REFRESHING,
    ERROR
}
