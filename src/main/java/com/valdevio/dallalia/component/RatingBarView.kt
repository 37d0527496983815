/*
 * Draws a horizontal row of star ImageViews. A tap sets a whole-number rating, while setStar can
 * show any clamped value, including a half star. The init block reads the star size, padding,
 * count, initial rating and the three drawables from the RatingBarView attributes. It then builds
 * one star per count and applies the initial rating. Each star's click goes to onStarClick, which
 * updates starRating, redraws through setStar and notifies the listener.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import logging.Logger2
import kotlin.math.ceil
import res.R

/**
 * RatingBarView
 * 별의 갯수 조절 가능, rating 점수 조절 가능
 */
class RatingBarView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {


    var starRating = 0
    /**
     * Reflects taps only: starRating changes in onStarClick, so calling setStar directly leaves
     * this value unchanged.
     */
    val starCount: Float
        get() = starRating.toFloat()


    private var onRatingListener: OnRatingListener? = null
    fun setOnRatingListener(onRatingListener: OnRatingListener?) {
        this.onRatingListener = onRatingListener
    }

    interface OnRatingListener {
        fun onRating(bindObject: Any?, ratingPos: Float)
    }

    var bindObject: Any? = null
    private var clickable = true
    var starImageSize: Float

    /**
     * 별의 간격
     */
    private val starPadding: Float

    /**
     * 별의 갯수
     */
    private val totalStars: Int

    /**
     * 현재 점수
     */
    private val rating: Float
    var starEmptyDrawable: Drawable
    private val starHalfDrawable: Drawable
    var starFillDrawable: Drawable

    /**
     * 클릭 이벤트 세팅
     */
    override fun setClickable(clickable: Boolean) {
        // super is not called, so only this flag changes; the star click listeners stay attached
        // and check it on each tap.
        this.clickable = clickable
    }

    /**
     * 클릭 이벤트 대응 클릭된 포지션 데이터
     */
    private fun onStarClick(pos: Int) {
        if (clickable) {
            // Positions are zero-based, so tapping the first star gives 1 and tapping the last
            // gives totalStars.
            starRating = pos + 1
            setStar(starRating.toFloat(), false)
            Logger2.log("onRatingListener$starRating")
            onRatingListener?.onRating(bindObject, starCount)
        }
    }

    /**
     * 별 이미지 뷰 생성
     */
    fun createStarView(context: Context, attrs: AttributeSet): ImageView {
        val imageView = ImageView(context)
        imageView.layoutParams =
            LayoutParams(Math.round(starImageSize), Math.round(starImageSize)).also { it.gravity = Gravity.CENTER }
        // Spacing is added only on the right side of each star.
        imageView.setPadding(0, 0, starPadding.toInt(), 0)
        imageView.setImageDrawable(starEmptyDrawable)
        return imageView
    }

    /**
     * 별 갯수 세팅 데이터
     *
     * @param rating       별 점수
     * @param isAnimation  애니메이션 사용유무
     */
    fun setStar(rating: Float, isAnimation: Boolean) {
        var rating = rating
        // Clamped to 0..totalStars so that the child indices used below stay within the row.
        if (rating > totalStars) rating = totalStars.toFloat()
        if (rating < 0) rating = 0f
        val fillCount = rating.toInt()
        // This is the fractional part, e.g. 3.5 - 3 = 0.5.
        val remainder = rating - fillCount
        // Every star up to ceil(rating) is filled first, including a partial one. Example with 5
        // stars and 3.5: indices 0 to 3 are filled, the next loop empties index 4, and index 3
        // then becomes the half drawable. That gives three full, one half and one empty.
        for (i in 0 until ceil(rating).toInt()) {
            (getChildAt(i) as ImageView).setImageDrawable(starFillDrawable)
            if (isAnimation) {
                val animation = ScaleAnimation(0f, 1f, 1f, 1f)
                animation.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                getChildAt(i).startAnimation(animation)
            }
        }
        for (i in totalStars - 1 downTo ceil(rating).toInt()) (getChildAt(i) as ImageView).setImageDrawable(
            starEmptyDrawable
        )
        // A fraction below 0.01 or above 0.99 is shown as a whole star state instead of a half.
        if (0.01 <= remainder && remainder <= 0.99) {
            (getChildAt(fillCount) as ImageView).setImageDrawable(starHalfDrawable)
        }

        // 초기 점수(this.rating)가 지정된 경우에만 적용
        if (this.rating != 0f) {
            if (0.01 <= remainder && remainder <= 0.99) {
                (getChildAt(fillCount) as ImageView).setImageDrawable(starHalfDrawable)
            } else if (remainder > 0.99) {
                (getChildAt(fillCount) as ImageView).setImageDrawable(starFillDrawable)
            } else if (remainder < 0.01 && this.rating < totalStars) {
                (getChildAt(fillCount) as ImageView).setImageDrawable(starEmptyDrawable)
            }
        }
    }


    init {
        orientation = HORIZONTAL
        val array = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView)
        // Indices follow the RatingBarView styleable. An unset size or padding falls back to 20
        // pixels, and an unset count falls back to 5.
        starImageSize = array.getDimension(4, 20f)
        starPadding = array.getDimension(5, 20f)
        totalStars = array.getInteger(0, 5)
        rating = array.getFloat(6, 0f)
        // All three drawables must be set in the layout; an unset one makes these lines throw.
        starEmptyDrawable = array.getDrawable(1)!!
        starHalfDrawable = array.getDrawable(3)!!
        starFillDrawable = array.getDrawable(2)!!
        array.recycle()

        if (totalStars > 0) {
            for (i in 0 until totalStars) {
                val imageView = createStarView(context, attrs)
                // The index is looked up at tap time from the star's position among the children.
                imageView.setOnClickListener { onStarClick(indexOfChild(it)) }
                addView(imageView)
            }
        }
        if (rating != 0f) {
            setStar(rating, false)
        }
    }
}
