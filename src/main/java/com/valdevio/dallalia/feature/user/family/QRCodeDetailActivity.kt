/*
 * Shows a QR code built from the "user_ssn" intent extra and forces the window to full brightness
 * while it is open. `onCreate` first saves the current brightness and overrides it, which also
 * renders the bitmap through Glide. `onDestroy` writes the saved brightness back.
 */
package com.valdevio.dallalia.feature.user.family

import android.os.Bundle
import android.view.WindowManager.LayoutParams
import base.BaseBindingActivity
import app.click.DebouncedClickListener
import com.valdevio.dallalia.feature.user.databinding.ActivityQrcodeDetailBinding
import com.bumptech.glide.Glide
import imageload.ImageLoadOption
import app.ui.DisplayUtil
import app.ui.generateQrBitmap

class QRCodeDetailActivity : BaseBindingActivity<ActivityQrcodeDetailBinding>(ActivityQrcodeDetailBinding::inflate) {

    /**
     * The extra is read lazily on first use; if it is missing, "" is passed to the QR generator.
     */
    private val ssn: String by lazy { getUserSsn() }
    /**
     * The window's own brightness value before the override; by default this is
     * `BRIGHTNESS_OVERRIDE_NONE` (-1), meaning follow the system setting.
     */
    private var savedBrightness: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyMaxBrightness()
        bindClickListeners()
    }

    override fun onDestroy() {
        // Assigning `window.attributes` back is what applies the change; mutating the copy alone
        // would not.
        window.attributes = window.attributes.apply { screenBrightness = savedBrightness }

        super.onDestroy()
    }

    private fun getUserSsn() = intent.getStringExtra("user_ssn") ?: ""

    private fun bindClickListeners() {
        binding.ivClose.setOnClickListener(DebouncedClickListener(500) {
            finish()
        })
    }

    private fun loadQrCode() {
        // The bitmap is sized to the current screen width in pixels.
        val qrGen = generateQrBitmap(ssn, DisplayUtil.screenWidth())
        Glide.with(this)
            .asBitmap()
            .load(qrGen)
            .apply(ImageLoadOption.PRESET)
            .into(binding.ivQrCode)
    }

    /**
     * 스크린 밝기 최대로 변경
     */
    private fun applyMaxBrightness() {
        window.attributes = window.attributes.apply {
            // The old value must be captured here, before the next line overwrites it.
            savedBrightness = screenBrightness
            screenBrightness = LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        }

        loadQrCode()
    }

}
