/*
 * Shows a QR code built from the string given to newInstance, sized to the screen, while the
 * window is forced to full brightness. onViewCreated calls setupWindow, which saves the current
 * brightness into savedBrightness, overrides it, sets up the toolbar and loads the image.
 * onDestroyView writes savedBrightness back. The bitmap is blurred before ImageLoader puts it into
 * qrCodeImage, with disk caching off.
 */
package com.valdevio.dallalia.ui.view.qrcode

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import base.BaseViewModelFragment
import cache.DiskCacheStrategy
import com.valdevio.dallalia.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import databinding.QrCodeDetailBinding
import imageloader.ImageLoader
import imaging.ImageBlur
import request.RequestListener
import target.Target
import util.QrCodeEncoder
import util.ScreenSizeHelper

class QRCodeDetailFragment : BaseViewModelFragment<QrCodeDetailBinding, Any>() {

    /**
     * Read lazily on first access, so the arguments from newInstance must be set by then; a
     * missing entry makes requireNotNull throw IllegalArgumentException.
     */
    val userSsn: String by lazy {
        requireNotNull(requireArguments().getString(ARG_USER_SSN)) { "argument is not found" }
    }

    /**
     * Holds the brightness captured in setupWindow and stays 0f until that runs.
     */
    var savedBrightness: Float = 0f

    companion object {
        private const val ARG_USER_SSN = "user_ssn"

        /**
         * The given string is stored under ARG_USER_SSN and read back later as userSsn.
         */
        fun newInstance(encryptMessage: String): QRCodeDetailFragment {
            return QRCodeDetailFragment().apply {
                arguments = bundleOf(ARG_USER_SSN to encryptMessage)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // binding is set before the base onCreateView runs, which returns the view.
        binding = QrCodeDetailBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    override fun onDestroyView() {
        // Restored before super, while the activity window is still reached through
        // requireActivity.
        restoreBrightness()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle("QR 크게 보기")
        setupWindow()
    }

    fun restoreBrightness() {
        // The edited attributes are assigned back to the window so the change takes effect.
        requireActivity().window.attributes =
            requireActivity().window.attributes.apply {
                screenBrightness = savedBrightness
            }
    }

    fun setupWindow() {
        // Keep the current brightness so it can be restored when the view is destroyed
        requireActivity().window.attributes =
            requireActivity().window.attributes.apply {
                // The old value must be read before the next line overwrites it.
                savedBrightness = screenBrightness
                screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            }

        setTitle(getString(R.string.qr_code_detail_fragment_title))
        setupToolbar()
        showBlurredQrCode()
    }

    fun showBlurredQrCode() {
        fun createQrCodeBitmap(): Bitmap? =
            QrCodeEncoder(userSsn).generate(ScreenSizeHelper(requireContext()).getSize())

        val bitmap = createQrCodeBitmap()

        ImageLoader.with(requireContext())
            .asBitmap()
            .load(if (bitmap == null) null else ImageBlur.blur(bitmap, 10))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(BitmapLoadListener())
            .into(binding.qrCodeImage)
    }

    /**
     * Both callbacks return false, so neither one consumes the event and the target handles the
     * result as usual.
     */
    private class BitmapLoadListener : RequestListener<Bitmap> {
        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean = false

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean,
        ): Boolean = false
    }
}
