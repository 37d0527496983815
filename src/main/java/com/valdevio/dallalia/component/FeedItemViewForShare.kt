/*
 * Builds a shareable card for a child's milestone feed entry: height or weight growth, a day-count
 * memorial, or a birthday. The constructor sizes the picture frame from the screen width. setData
 * then fills the timestamp, title, message and a decorative image according to the feed type, and
 * setPictureImage lets the caller supply the bitmap for the picture slot. When the entry carries a
 * main image URL, the host activity's loading indicator is turned on.
 */
package com.valdevio.dallalia.component

import databinding.FeedItemViewForShareBinding
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.pediatric.Birthday
import com.valdevio.dallalia.presentation.model.pediatric.Feed
import com.valdevio.dallalia.presentation.model.pediatric.Memorial
import com.valdevio.dallalia.presentation.model.pediatric.growth.PediatricGrowth
import com.valdevio.dallalia.presentation.enumeration.PediatricType
import base.BaseActivity
import util.DateFormatter2
import util.ScreenSizeHelper

class FeedItemViewForShare(val mContext: Context, val attrs: AttributeSet): ItemView(mContext, attrs) {

    private val binding = FeedItemViewForShareBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set by setData before the type branches read familyMemberName through it.
     */
    private var feed: Feed? = null

    init {
        applyDefaultLayoutParams()

        // setting frameView size use screen width
        val frameParam = binding.frameView.layoutParams as RelativeLayout.LayoutParams
        // Frame width is the full screen width; height is derived from it with integer arithmetic,
        // multiplying by 200 before dividing by 280.
        frameParam.width = ScreenSizeHelper(context).getScreenWidth()
        // For a 1080 px wide screen: 1080 * 200 = 216000, then / 280 = 771 px high, with the
        // fraction dropped.
        frameParam.height = ScreenSizeHelper(context).getScreenWidth() * 200 / 280

        binding.frameView.layoutParams = frameParam
    }

    /**
     * Shuffles a fresh list of the five event drawables and takes the first, so each call picks
     * one of them at random.
     */
    private fun getRandomEventImage(): Int = arrayListOf<Int>(
        R.drawable.img_feed_event1,
        R.drawable.img_feed_event2,
        R.drawable.img_feed_event3,
        R.drawable.img_feed_event4,
        R.drawable.img_feed_event5
    ).shuffled()[0]

    private fun setFeedImage(resourceId: Int) {
        binding.feedImage.setImageResource(resourceId)
    }

    private fun setFeedMessage(message: String) {
        binding.feedMessage.text = message
    }

    private fun setFeedTitle(title: String) {
        binding.feedTitle.text = title
    }

    private fun setTimeStamp(timeStamp: String) {
        // Joda parses the string as an ISO-8601 date-time; a string in any other format throws
        // instead of showing a time.
        binding.feedTimeStamp.text = DateFormatter2.format(org.joda.time.DateTime(timeStamp))
    }

    /**
     * Reveals the frame and removes the empty placeholder from layout entirely with GONE.
     */
    fun showContent() {
        binding.frameView.visibility= View.VISIBLE
        binding.emptyView.visibility = View.GONE
    }

    /**
     * Takes a Feed directly instead of overriding the ItemData setter, and keeps it both in the
     * field and as the view tag.
     */
    fun setData(data: Feed) {
        feed = data
        tag = data

        setTimeStamp(data.feedTimestamp)

        showContent()

        when(data.type) {
            PediatricType.GROWTH_EVENT_HEIGHT -> {
                // Each branch casts parsingData to the model its type implies; if the type and the
                // payload do not match, a ClassCastException is thrown.
                val pediatricGrowth = data.parsingData as PediatricGrowth
                binding.frameView.visibility = View.VISIBLE

                // The preformatted height string fills both the title and the message, with a cm
                // unit.
                val feedTitle = String.format("키 %scm", pediatricGrowth.decimalFormatHeight)
                setFeedTitle(feedTitle)

                val feedMessage = String.format("축하합니다!\n키가 %scm를 넘었어요", pediatricGrowth.decimalFormatHeight)
                setFeedMessage(feedMessage)

                setFeedImage(getRandomEventImage())

                val mainImageURL = pediatricGrowth.mainImage?.url

                // Only an entry with a non-empty main image URL turns on the loading indicator,
                // and that step needs the context to be a BaseActivity.
                if (!mainImageURL.isNullOrEmpty()) {
                    (context as BaseActivity).showLoading()
                }
            }

            PediatricType.GROWTH_EVENT_WEIGHT -> {
                val pediatricGrowth = data.parsingData as PediatricGrowth
                binding.frameView.visibility = View.VISIBLE

                // Same flow as height, using the preformatted weight with a kg unit.
                val feedTitle = String.format("몸무게 %skg", pediatricGrowth.decimalFormatWeight)
                setFeedTitle(feedTitle)

                val feedMessage = String.format("축하합니다!\n몸무게가 %skg를 넘었어요", pediatricGrowth.decimalFormatWeight)
                setFeedMessage(feedMessage)

                setFeedImage(getRandomEventImage())

                val mainImageURL = pediatricGrowth.mainImage?.url

                if (!mainImageURL.isNullOrEmpty()) {
                    (context as BaseActivity).showLoading()
                }
            }

            PediatricType.MEMORIAL_EVENT_DATE -> {
                val pediatricMemorial = data.parsingData as Memorial
                binding.frameView.visibility = View.VISIBLE

                val feedTitle = String.format("D+%s\uD83C\uDF8A", pediatricMemorial.memorialNumber)
                setFeedTitle(feedTitle)

                // feed was assigned above, so this reads the bound entry's family member name.
                val feedMessage = String.format("%s가 태어난지\n%s일이 되었어요~", feed?.familyMemberName, pediatricMemorial.memorialNumber)
                setFeedMessage(feedMessage)

                setFeedImage(getRandomEventImage())

                val mainImageURL = pediatricMemorial.mainImage?.url

                if (!mainImageURL.isNullOrEmpty()) {
                    (mContext as BaseActivity).showLoading()
                }
            }

            PediatricType.BIRTHDAY_EVENT_DATE -> {
                val pediatricBirthday = data.parsingData as Birthday
                binding.frameView.visibility = View.VISIBLE

                val feedTitle = "생일축하합니다\uD83C\uDF89"
                setFeedTitle(feedTitle)

                val feedMessage = String.format("%s의 %s번째 생일을 축하합니다~\n행복한 하루 되세요~", feed?.familyMemberName, pediatricBirthday.birthNumber)
                setFeedMessage(feedMessage)

                // Birthdays use one fixed drawable rather than a random event image.
                setFeedImage(R.drawable.img_feed_birthday)

                val mainImageURL = pediatricBirthday.mainImage?.url

                if (!mainImageURL.isNullOrEmpty()) {
                    (mContext as BaseActivity).showLoading()
                }
            }

            else -> {}
        }
    }

    /**
     * Shows a caller-supplied bitmap in the picture slot, independently of setData.
     */
    fun setPictureImage(targetBitmap: Bitmap) {
        binding.pictureImage.setImageBitmap(targetBitmap)
    }
}
