/*
 * Shows a promotional banner popup from a BannerEntity.Response passed in the fragment arguments,
 * loads its image with Glide and routes a tap by the banner's link type. newInstance stores the
 * banner under KEY_BANNER, and popupData reads it back lazily on first use, from either the click
 * handler or the image listener. Exposure is reported only once the image is ready, and a failed
 * load closes the popup. The dialog also closes on the close text, after a navigating banner tap,
 * and whenever the view model's popupFlow emits.
 */
package com.valdevio.dallalia.ui.dialog

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import banner2.BannerPopupViewModel
import click.OnSingleClickListener
import com.valdevio.dallalia.databinding.DialogBannerPopupBinding
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.compat.BundleFactory
import coroutine.launchInLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.click.DensityUtils
import app.display.DisplayMetricsSource
import javax.inject.Inject
import app.navigation2.Navigator
import request.RequestListener
import app.di.LayoutIds
import source.DataSource
import target.Target
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners

@AndroidEntryPoint
class BannerPopupDialogFragment : Hilt_BannerPopupDialogFragment<DialogBannerPopupBinding>(DialogBannerPopupBinding::inflate) {

    val layoutRes: Int = LayoutIds.dialogBannerPopup

    @Inject
    lateinit var windowSizeManager: DisplayMetricsSource

    private val viewModel: BannerPopupViewModel by viewModels()
    /**
     * Requires creation through newInstance: requireArguments throws if no arguments exist, and
     * the !! below throws if the banner is missing or of another type.
     */
    private val popupData: BannerEntity.Response by lazy {
        val bundle = requireArguments()
        // API 33 and above use the typed getSerializable; older levels cast with as?, so a wrong
        // type becomes null.
        val banner = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable(KEY_BANNER, BannerEntity.Response::class.java)
        } else {
            bundle.getSerializable(KEY_BANNER) as? BannerEntity.Response
        }
        banner!!
    }

    companion object {
        private const val KEY_BANNER = "HomeBanner"

        fun newInstance(popupData: BannerEntity.Response) = BannerPopupDialogFragment().apply {
            arguments = BundleFactory.bundleOf(KEY_BANNER to popupData)
        }
    }

    override fun initViews() {
        binding.ivBanner.setOnClickListener(OnSingleClickListener(500) {
            // All three tracking calls run before the link type is checked, so they fire even for
            // a "NONE" banner.
            viewModel.trackPopupClick(popupData.title)
            viewModel.logBannerClick(popupData.bannerId, popupData.title)
            viewModel.logPopupClick(popupData.bannerId)
            // A linkType not matched here opens nothing but still falls through to dismiss.
            when(popupData.linkType) {
                "APP" -> Navigator.openDeepLink(requireContext(), Uri.parse(popupData.link))
                "WEB" -> Navigator.openWebViewWithTitle(requireContext(), popupData.title, popupData.link)
                // A banner without a link keeps the popup open
                "NONE" -> return@OnSingleClickListener
                "EXTERNAL_WEB" -> Navigator.openCustomTab(requireContext(), popupData.link)
            }
            dismiss()
        })

        // This handler does not close the dialog itself; it closes only if popupFlow emits (see
        // setupObservers).
        binding.tvNotShowToday.setOnClickListener(OnSingleClickListener(500) {
            viewModel.showPopupEvent()
        })

        binding.tvClose.setOnClickListener(OnSingleClickListener(500) {
            dismiss()
        })
    }

    override fun expandBottomSheet() {
        // Does nothing before the dialog exists or when it is not a BottomSheetDialog.
        dialog?.let { dialog ->
            if (dialog is BottomSheetDialog) {
                val sheet = dialog.behavior
                sheet?.apply {
                    Y0(BottomSheetBehavior.STATE_EXPANDED)
                    L0(false)
                    // The value passed is the window height minus 80 dp in pixels, for example
                    // 2000 px minus 240 px at density 3, giving 1760.
                    R0(windowSizeManager.getWindowHeight() - DensityUtils.dpToPx(80))
                }
            }
        }
    }

    override fun setupObservers() {
        launchInLifecycle {
            // Any emission dismisses, whatever its value.
            viewModel.popupFlow.collect {
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadBannerImage()
    }

    private fun loadBannerImage() {
        val listener = object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                viewModel.trackPopupImpression()
                viewModel.logPopupExposure(popupData.bannerId)
                // Returning false lets Glide still put the drawable into ivBanner.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Closes the popup instead of leaving it without an image, and no exposure is
                // logged.
                dismiss()
                return false
            }
        }

        Glide.with(this)
            .load(popupData.mainImage.url)
            .s0(GranularRoundedCorners(DensityUtils.dpToPx(16).toFloat(), DensityUtils.dpToPx(16).toFloat(), 0f, 0f))
            .L0(listener)
            .into(binding.ivBanner)
    }
}
