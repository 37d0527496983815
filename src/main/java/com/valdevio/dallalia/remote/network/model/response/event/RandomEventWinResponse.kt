package com.valdevio.dallalia.remote.network.model.response.event

/**
 * A missing isWin reads as not won; item may be null either way.
 */
data class RandomEventWinResponse(
    // 기프트
    var item: RandomEventWinItem? = null,

    // 당첨 여부 ( true - 당첨, false - 미당첨 )
    var isWin: Boolean = false
)
