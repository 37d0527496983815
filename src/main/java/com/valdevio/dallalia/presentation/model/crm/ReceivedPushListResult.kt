/*
 * Holds a mutable list of NoticeEntity.Response items together with the skip, limit and totalCount
 * numbers.
 */
package com.valdevio.dallalia.presentation.model.crm

import com.valdevio.dallalia.shared.model.hospital.notice.NoticeEntity
import java.util.ArrayList

data class ReceivedPushListResult(
    val items : ArrayList<NoticeEntity.Response>,
    val skip : Int,
    val limit : Int,
    val totalCount : Int
)
