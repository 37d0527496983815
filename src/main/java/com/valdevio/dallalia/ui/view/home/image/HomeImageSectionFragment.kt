/*
 * Shows one home image section in a RecyclerView and opens an item's link when it is tapped. The
 * section type stored in the arguments chooses which of the view model's two image flows is
 * collected. A collector writes each emitted list into imageAdapter. The view model comes from the
 * activity's store, so fragments of that activity share it.
 */
package com.valdevio.dallalia.ui.view.home.image

import adapter.ImageAdapter
import analytics.Analytics
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import base.BaseViewModelFragment
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.home.HomeImageSectionType
import com.valdevio.dallalia.presentation.viewmodel.home.HomeContentsViewModel
import coroutine.launchInLifecycle
import databinding.HomeImageSectionBinding
import decoration.SpaceItemDecoration
import extension.splitUrl
import navigation.AppNavigator
import util.DensityUtils

class HomeImageSectionFragment : BaseViewModelFragment<HomeImageSectionBinding, HomeContentsViewModel>() {
  companion object {
    /**
     * The type travels as a Parcelable argument under the key that observeViewModel reads back.
     */
    fun newInstance(type: HomeImageSectionType): HomeImageSectionFragment =
      HomeImageSectionFragment().apply {
        arguments = bundleOf("TYPE" to type)
      }
  }

  override val viewModel: HomeContentsViewModel by createViewModelLazy(
    HomeContentsViewModel::class,
    ActivityStoreProviderHome(this),
    ActivityFactoryProviderHome(this)
  )

  /**
   * Set in setupRecyclerView; the collectors read it on each emission, so it must be set before
   * observeViewModel runs.
   */
  internal lateinit var imageAdapter: ImageAdapter

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Inflated without attaching to container; the base class's onCreateView supplies the returned
    // view.
    binding = HomeImageSectionBinding.inflate(inflater, container, false)
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupRecyclerView()
    observeViewModel()
  }

  private fun setupRecyclerView() {
    // Each tap logs an image-type content event and then navigates to the item's link. Title and
    // text are sent as null, and the image name is taken from the URL.
    imageAdapter = ImageAdapter { item ->
      Analytics.logEvent(
        eventName = "home_contents",
        params = listOf(
          FirebaseEventParams(FirebaseEventProperty.TYPE, "이미지형"),
          FirebaseEventParams(FirebaseEventProperty.TITLE, null),
          FirebaseEventParams(FirebaseEventProperty.TEXT, null),
          FirebaseEventParams(FirebaseEventProperty.IMAGE_NAME, item.image.url?.splitUrl()),
        )
      )
      AppNavigator.navigate(requireContext(), Uri.parse(item.link))
    }
    binding.recyclerView.apply {
      adapter = imageAdapter
      // Spacing is the dp dimension converted to pixels and truncated to an integer.
      val itemDecor = SpaceItemDecoration(DensityUtils.DpDimension.toPx().toInt())
      addItemDecoration(itemDecor)
    }
  }

  private fun observeViewModel() {
    launchInLifecycle {
      // A missing argument, or any type not matched below, falls to else, so no list is submitted.
      when (requireArguments().getParcelable<HomeImageSectionType>("TYPE")) {
        HomeImageSectionType.TypeOne -> viewModel.image1Flow.collect(
          ItemsCollector(this@HomeImageSectionFragment)
        )
        HomeImageSectionType.TypeTwo -> viewModel.image2Flow.collect(
          ItemsCollectorCopy(this@HomeImageSectionFragment)
        )
        else -> Unit
      }
    }
  }
}
