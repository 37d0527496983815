/*
 * Overlays its children with an opaque background that has a transparent rounded square window in
 * the middle, ringed by a colored border. dispatchDraw draws the children first and then draws a
 * cached mask bitmap on top of them. drawMask builds that bitmap in three passes: fill it with the
 * background color, paint the enlarged border rect, then clear the window with SRC_OUT. onLayout
 * discards the cache so the next draw rebuilds it at the current size.
 */
package com.valdevio.dallalia.prescription.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import palette.ColorRes
import resources.QRReadStyleable

class QRReadCustomView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Null means the mask must be rebuilt on the next dispatchDraw.
     */
    private var maskBitmap: Bitmap? = null
    private var cornerRadius: Float = 0.0f
    private var borderInset: Float = 0.0f
    /**
     * Used as the side length of the square window, not as a stroke width; the thickness of the
     * border ring is borderInset.
     */
    private var borderWidth: Float = 0.0f
    private var borderColor: Int = 0
    private var backgroundColor: Int = 0

    init {
        val styledAttr = context.obtainStyledAttributes(attributeSet, QRReadStyleable.QRReadCustomView)
        val borderWidth = styledAttr.getDimension(QRReadStyleable.borderWidth, 0f)
        val cornerRadius = styledAttr.getDimension(QRReadStyleable.cornerRadius, 0f)
        val borderInset = styledAttr.getDimension(QRReadStyleable.borderInset, 0f)
        val borderColor = styledAttr.getColor(QRReadStyleable.borderColor, ContextCompat.getColor(context, ColorRes.defaultBorder))
        val backgroundColor = styledAttr.getColor(QRReadStyleable.backgroundColor, ContextCompat.getColor(context, ColorRes.defaultBackground))

        this.borderWidth = borderWidth
        this.cornerRadius = cornerRadius
        this.borderInset = borderInset
        this.borderColor = borderColor
        this.backgroundColor = backgroundColor

        styledAttr.recycle()
    }

    private fun setBorderDraw(canvas: Canvas) {
        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = borderColor
        }

        // Example: a 400x600 view with borderWidth 200 and borderInset 10 gives
        // (90,190)-(310,410), which the window (100,200)-(300,400) later hollows into a 10-pixel
        // ring.
        val borderRect = RectF(
            (width - borderWidth) / 2 - borderInset,
            (height - borderWidth) / 2 - borderInset,
            (width - borderWidth) / 2 + borderWidth + borderInset,
            (height - borderWidth) / 2 + borderWidth + borderInset
        )

        canvas.drawRoundRect(
            borderRect,
            cornerRadius,
            cornerRadius,
            borderPaint
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Built here rather than in init because width and height are only known after layout;
        // createBitmap needs both to be positive.
        if (maskBitmap == null) {
            drawMask()
        }

        // 마스크 이미지 그려주기
        canvas.drawBitmap(maskBitmap!!, 0f, 0f, null)
    }

    // 컬러 > 영역 > 둥근 테두리
    private fun drawMask() {
        maskBitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )

        val maskCanvas = Canvas(maskBitmap!!)

        // 배경색을 qr용 Mask에 추가
        val maskPaint = drawBackground(maskCanvas)
        // Reusing the paint with color 0 and SRC_OUT replaces every pixel it covers with
        // transparency, cutting through both the background and the border.
        maskPaint.apply {
            color = 0
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        }

        // 테두리 그리기
        setBorderDraw(maskCanvas)

        val maskRect = getViewRect()

        // 영역에 둥근 테두리로 투명 color 그리기
        maskCanvas.drawRoundRect(
            maskRect,
            cornerRadius,
            cornerRadius,
            maskPaint
        )
    }

    private fun getViewRect(): RectF {
        return RectF(
            (width - borderWidth) / 2,
            (height - borderWidth) / 2,
            (width - borderWidth) / 2 + borderWidth,
            (height - borderWidth) / 2 + borderWidth,
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The size may have changed, so the cached mask is dropped and dispatchDraw recreates it.
        maskBitmap = null
    }

    private fun drawBackground(canvas: Canvas): Paint {
        val backgroundRect = RectF(
            0f,
            0f,
            width.toFloat(),
            height.toFloat()
        )

        val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        maskPaint.color = backgroundColor

        // Canvas에 영역을 사각형으로 채운다.
        canvas.drawRect(backgroundRect, maskPaint)
        // Returned so drawMask can reconfigure the same paint for the clearing pass.
        return maskPaint
    }
}
