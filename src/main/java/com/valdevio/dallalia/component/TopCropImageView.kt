/*
 * An image view that scales its drawable evenly until it covers the padded view area and anchors
 * it at the top-left, so any overflow is cut from the right or the bottom. Every constructor
 * switches to MATRIX scaling. The matrix is rebuilt whenever the frame is set and again after each
 * layout.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class TopCropImageView : AppCompatImageView {

	constructor(context: Context?) : super(context!!) {
		setupScaleType()
	}

	constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
		setupScaleType()
	}

	constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
		setupScaleType()
	}

	private fun setupScaleType() {
		setScaleType(ImageView.ScaleType.MATRIX)
	}

	private fun scaleImageToTop() {
		val drawable = drawable ?: return

		val imageMatrix = getImageMatrix()

		// 패딩을 제외한 뷰 크기
		val viewWidth = width - paddingLeft - paddingRight
		val viewHeight = height - paddingTop - paddingBottom

		// 이미지 크기
		val drawableWidth = drawable.intrinsicWidth
		val drawableHeight = drawable.intrinsicHeight

		val scaleX = viewWidth.toFloat() / drawableWidth
		val scaleY = viewHeight.toFloat() / drawableHeight
		// Comparing cross products avoids a division. A relatively wider drawable is fitted to the
		// height: a 200x100 image in a 100x100 view gets scale 1 and loses its right half.
		val scale = if (drawableWidth * viewHeight > drawableHeight * viewWidth) scaleY else scaleX

		// No translation is applied, which is what keeps the image pinned to the top-left corner.
		imageMatrix.setScale(scale, scale)

		setImageMatrix(imageMatrix)
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		scaleImageToTop()
	}

	override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
		// This runs before super.setFrame, so width and height still hold the old size here;
		// onLayout recomputes the matrix with the new frame.
		scaleImageToTop()
		return super.setFrame(l, t, r, b)
	}
}
