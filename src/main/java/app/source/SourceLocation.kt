package app.source

/**
 * 소스 위치 정보를 나타내는 데이터 클래스입니다.
 */
data class SourceLocation(
    val lineNumber: Int,
    val offset: Int,
    val length: Int,
    val sourceFile: String?,
    val packageHash: Int
)
