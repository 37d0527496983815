/*
 * Shows a full-screen, swipeable set of images taken from the fragment arguments. It also shows a
 * page-index bar and a close image, and both slide in or out together when an image is tapped.
 * onCreate reads the start position, the title and the image list, and builds an ImageAdapter
 * whose item-click callback leads to toggleControls. onViewCreated gives that adapter and title to
 * the IndexViewPager and then jumps to the start page. indexVisible is the single flag that
 * toggleControls flips and pushes to both the pager's index bar and the close image.
 */
package com.valdevio.dallalia.ui.view.image_fullscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.viewModels
import app.ui.binding3.ImageFullscreenBinding
import app.fragment2.BaseBindingFragment
import app.global.MessageViewModel
import image.ImageAdapter

class ImageFullScreenFragment : BaseBindingFragment<ImageFullscreenBinding, MessageViewModel>() {
    override val viewModel: MessageViewModel by viewModels()

    /**
     * Controls start shown, so the first tap hides them.
     */
    private var indexVisible = true

    private lateinit var adapter: ImageAdapter
    private var position: Int = 0
    private var title: String? = null

    // 이미지 ON/OFF
    private fun toggleControls() {
        indexVisible = !indexVisible

        binding.pager.setIndexVisibility(indexVisible)
        binding.imageView.visibility = if (indexVisible) View.VISIBLE else View.GONE
        binding.imageView.animation = if (indexVisible) {
            // Showing slides the close image from one full own height above its place down to
            // rest; hiding runs the same path in reverse.
            createSlideAnimation(fromY = -1.0f, toY = 0.0f)
        } else {
            createSlideAnimation(fromY = 0.0f, toY = -1.0f)
        }
    }

    /**
     * X stays at 0, and Y is measured in fractions of the view's own height, so -1.0 is exactly
     * its height above.
     */
    private fun createSlideAnimation(fromY: Float, toY: Float): Animation {
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            fromY,
            Animation.RELATIVE_TO_SELF,
            toY
        ).apply {
            // These 200 ms and the accelerate curve match IndexViewPager.setIndexVisibility, so
            // the close image and the index bar move in step.
            duration = 200
            interpolator = AccelerateInterpolator()
            startOffset = 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // If "position" is missing, getInt returns 0, which is the first page.
            position = args.getInt("position")
            title = args.getString("title")
            trackScreen(args.getString("screenName"))
            // Taps on an image reach onToggleRequested through this callback.
            adapter = ImageAdapter(
                appContext = fragmentContext,
                imageList = args.getParcelableArrayList("imageList"),
                onItemClicked = ::onToggleRequested
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ImageFullscreenBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before setCurrentItem, because it sets the page count and the starting
        // "1/N" text or title that page selection later rewrites.
        binding.pager.setAdapter(adapter, title)
        // Moving off page 0 fires onPageSelected, so position 2 of 5 shows "3/5"; for position 0
        // the "1/5" text set by setAdapter stays.
        binding.pager.setCurrentItem(position)

        // The close image leaves the screen through goBack.
        binding.imageView.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        goBack()
    }

    private fun onToggleRequested() {
        toggleControls()
    }
}
