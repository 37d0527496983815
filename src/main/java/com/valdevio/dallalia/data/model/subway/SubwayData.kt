package com.valdevio.dallalia.data.model.subway

//지하철역 관련 데이터 클래스
sealed class SubwayData {
    /**
     * title must be given; line defaults to null, which differs from an empty list.
     */
    data class Response(
        val line: List<LineData.Response>? = null,
        val title: String //지하철역 정보
    ) : SubwayData()
}
