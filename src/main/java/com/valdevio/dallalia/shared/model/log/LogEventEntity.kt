package com.valdevio.dallalia.shared.model.log

import com.valdevio.dallalia.shared.enumeration.log.LogEventType

sealed class LogEventEntity {
    /**
     * auid, location, platform and appVersion have no defaults, so every caller must pass them
     * explicitly, even if only as null. All later fields default to null, so a caller sets just
     * those that apply to its event, including type itself.
     */
    data class Request(
        val auid: String?,
        val location: String?,
        val platform: String?,

        val appVersion: String?,
        val type: LogEventType? = null,         // 이벤트를 발생시킨 사용자의 행위
        val groupId: String? = null,            // 사용자가 접속한 루트 경로
        val hospitalId: String? = null,         // 특정 병원 내에서의 이벤트 발생 시 해당 병원에 대해 기록한다.
        val reservationId: String? = null,      // 특정 예약에 대한 이벤트 발생 시 해당 예약에 대해 기록한다.
        val collectionId: String? = null,       // 특정 콜렉션에 대한 이벤트 발생 시 해당 콜렉션에 대해 기록한다.
        val contentId: String? = null,          // 특정 콘텐츠에 대한 이벤트 발생 시 해당 콘텐츠에 대해 기록한다.
        val contentPage: Int? = null,           // 특정 페이지에서 발생하는 이벤트 시, 이벤트가 발생한 페이지 번호 1페이지면 1
        val category: String? = null,           // 특정 카테고리에 대한 이벤트 발생 시, 해당 카테고리에 대해 기록한다.
        val sorting: String? = null,            // 특정 정렬 기준에 대한 이벤트 발생 시, 해당 정렬 기준 기재
        val sort: String? = null,               // 특정 정렬이면 asc/desc
        val bannerId: String? = null,           // 클릭한 배너의 번호
        val bannerIndex: Int? = null,           // 클릭한 배너의 인덱스
        val tagName: String? = null,            // 클릭한 태그의 이름
        val tagIndex: Int? = null,              // 클릭한 태그의 인덱스
        val eventId: String? = null,            // 클릭한 버튼 고유 id값

        ) : LogEventEntity()
}
