package chart

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import com.valdevio.dallalia.feature.growth.chart.model.Viewport
import growth.chart.listener.NoOpViewportListener
import growth.chart.listener.ViewportListener
import kotlin.math.max
import kotlin.math.min

////////////////////////////////////////////////////////////////////////////////
/**
 * 차트의 구조와 픽셀 좌표를 계산하고 어디에 몇 픽셀로 그릴 지 의사결정함
 */
open class ChartController {

    var width = 0
    var height = 0

    /**
     * 최소 폭, 높이
     */
    private var minWidth = 0f
    private var minHeight = 0f

    /**
     * 차트 데이터 여백 포함 크기
     * - contentRect: 여백 적용 전 그래프 영역
     * - boundsRect: 패딩 적용 후 영역
     */
    var plotRect = Rect()
    var boundsRect = Rect()
    private var contentRect = Rect()

    var viewport = Viewport()
    private var maxViewport = Viewport()
    private var viewportListener: ViewportListener? = NoOpViewportListener()

    /**
     * 차트 줌 수준 및 최소 크기 관리
     */
    // 높을 수록 더 작은 범위까지 확대 가능
    private var zoom = DEFAULT_ZOOM

    /**
     * 최대 뷰포트와 줌 레벨로 최소 크기 계산
     * */
    private fun updateMinimumSize() {
        // Example: a maxViewport width of 100 at zoom 20 gives minWidth 5. Both minimums stay 0
        // until setZoom runs.
        minWidth = maxViewport.width() / zoom
        minHeight = maxViewport.height() / zoom
    }

    /**
     * 픽셀 좌표 변환하여 반환
     */
    open fun toPixelX(value: Float): Float {
        val valueShifted = value - viewport.left
        // Example: viewport 10..30 over plot pixels 100..500 maps the value 20 to pixel 300.
        return plotRect.left + valueShifted * (plotRect.width() / viewport.width())
    }

    open fun toPixelY(value: Float): Float {
        val valueShifted = value - viewport.bottom
        // Pixel y grows downward, so larger values are drawn further up from plotRect.bottom.
        return plotRect.bottom - valueShifted * (plotRect.height() / viewport.height())
    }

    /**
     * 스크롤 비율에 따른 픽셀 단위 스케일된 사이즈를 구함
     */
    fun computeScaledSize(out: Point) {
        // This is the full data extent in pixels at the current zoom. A 1000 px plot with max
        // width 100 and viewport width 20 gives 5000.
        out.set(
            (plotRect.width() * maxViewport.width() / viewport.width()).toInt(),
            (plotRect.height() * maxViewport.height() / viewport.height()).toInt()
        )
    }

    /**
     * 뷰포트 최대/최소 범위 확인 및 설정
     */
    open fun constrainViewport(x1: Float, y1: Float, x2: Float, y2: Float) {
        var x1 = x1
        var x2 = x2
        // If the range is too narrow, widen it from x1, then slide it back inside maxViewport.
        // Example: with max 0..100 and minWidth 5, a request for 98..99 becomes 95..100.
        if (x2 - x1 < minWidth) {
            x2 = x1 + minWidth
            // 최대/최소 확인
            if (x1 < maxViewport.left) {
                x1 = maxViewport.left
                x2 = x1 + minWidth
            } else if (x2 > maxViewport.right) {
                x2 = maxViewport.right
                x1 = x2 - minWidth
            }
        }

        var y1 = y1
        var y2 = y2
        // y1 is the top and y2 the bottom, so the height is y1 - y2. The widening and sliding work
        // the same way as for x.
        if (y1 - y2 < minHeight) {
            y2 = y1 - minHeight
            // 최대/최소 확인
            if (y1 > maxViewport.top) {
                y1 = maxViewport.top
                y2 = y1 - minHeight
            } else if (y2 < maxViewport.bottom) {
                y2 = maxViewport.bottom
                y1 = y2 + minHeight
            }
        }

        // 최종 옵셋 값 계산
        viewport.left = max(maxViewport.left, x1)
        viewport.top = min(maxViewport.top, y1)
        viewport.right = min(maxViewport.right, x2)
        viewport.bottom = max(maxViewport.bottom, y2)
        // Fires on every call, even when the viewport did not change.
        viewportListener?.onViewportChanged(viewport)
    }

    /**
     * 현재 상태
     */
    open fun getCurrentViewport(): Viewport = viewport

    /**
     * boundsRect 와 plotRect 에 패딩 적용
     */
    fun setPadding(l: Int, t: Int, r: Int, b: Int) {
        // Insets add up on each call. resetRects restores both rects from contentRect.
        boundsRect.left += l
        boundsRect.top += t
        boundsRect.right -= r
        boundsRect.bottom -= b
        applyPlotInsets(l, t, r, b)
    }

    /**
     * plotRect 수정
     */
    fun applyPlotInsets(l: Int, t: Int, r: Int, b: Int) {
        plotRect.left += l
        plotRect.top += t
        plotRect.right -= r
        plotRect.bottom -= b
    }

    /**
     * 터치 위치 주변 체크
     */
    fun isNearPlot(touchX: Float, touchY: Float, tolerance: Float): Boolean {
        // Edges count as inside, and tolerance widens the rect on all four sides.
        val x = touchX >= (plotRect.left - tolerance) && touchX <= (plotRect.right + tolerance)
        val y = touchY <= (plotRect.bottom + tolerance) && touchY >= (plotRect.top - tolerance)
        return x && y
    }

    /**
     * 픽셀 좌표에 해당하는 차트 내부 좌표를 dest 로 변환
     * @return 변환 성공시 true
     */
    fun pixelToViewport(pixelX: Float, pixelY: Float, dest: PointF): Boolean {
        // Rect.contains excludes the right and bottom edges. On false, dest is left untouched.
        if (!plotRect.contains(pixelX.toInt(), pixelY.toInt())) return false

        // x 좌표 변환
        val deltaX = pixelX - plotRect.left
        val ratioX = viewport.width() / plotRect.width()
        val valueX = viewport.left + deltaX * ratioX

        // y 좌표 변환
        val deltaY = pixelY - plotRect.bottom
        val deltaHeight = viewport.height() / -plotRect.height() // 픽셀 y 축은 아래로 증가함
        val valueY = viewport.bottom + deltaY * deltaHeight
        dest.set(valueX, valueY)
        return true
    }

    /**
     * 사이즈 설정
     */
    fun resetRects(){
        boundsRect.set(contentRect)
        plotRect.set(contentRect)
    }
    fun setDimensions(width: Int, height: Int, l: Int, t: Int, r: Int, b: Int) {
        this.width = width
        this.height = height
        // contentRect is the view minus padding. For example, width 1080 with r 40 gives right
        // 1040.
        contentRect.set(l, t, width - r, height - b)
        resetRects()
    }

    /**
     * 차트 범위 설정
     */
    fun setViewport(x1: Float, y1: Float, x2: Float, y2: Float) {
        constrainViewport(x1, y1, x2, y2)
    }

    fun applyViewport(v: Viewport) {
        constrainViewport(v.left, v.top, v.right, v.bottom)
    }

    /**
     * 줌 레벨 설정 (최소 1)
     */
    fun setZoom(zoom: Float){
        this.zoom = zoom
        // Below 1, the minimum size would exceed maxViewport.
        if(this.zoom < 1f) this.zoom = 1f
        updateMinimumSize()
        // 변경된 최소/최대 크기에 대해 적용 처리
        applyViewport(viewport)
    }

    fun getZoom(): Float = zoom

    fun setMaxViewport(v: Viewport){
        // Keeps the passed instance, not a copy. The minimum size is only recomputed on the next
        // setZoom.
        maxViewport = v
    }

    fun getMaxViewport(): Viewport = maxViewport

    fun setViewportListener(l: ViewportListener?) {
        viewportListener = l
    }

    /**
     * 화면 특정 지점으로 이동
     */
    fun moveTo(x: Float, y: Float){
        val width = viewport.width()
        val height = viewport.height()

        // x becomes the new left and y the new top. Both are clamped so the window keeps its size
        // inside maxViewport.
        var x1 = max(maxViewport.left, min(x, maxViewport.right - width))
        var y2 = max(maxViewport.bottom + height, min(y, maxViewport.top))
        var y1 = y2 - height
        constrainViewport(x1, y2, x1 + width, y1)
    }

    companion object {
        // 차트 기본 줌 레벨
        const val DEFAULT_ZOOM = 20f
    }
}
