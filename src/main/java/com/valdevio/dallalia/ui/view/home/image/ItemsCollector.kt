/*
 * Feeds each emitted image content into the fragment's imageAdapter, replacing the shown list with
 * its items.
 */
package com.valdevio.dallalia.ui.view.home.image

import com.valdevio.dallalia.shared.model.home.HomeContent
import kotlinx.coroutines.flow.FlowCollector

class ItemsCollector(
  private val fragment: HomeImageSectionFragment,
) : FlowCollector<HomeContent.ImageType?> {

  override suspend fun emit(value: HomeContent.ImageType?) {
    submitList(value)
  }

  private suspend fun submitList(type: HomeContent.ImageType?) {
    // Read on every emission, so setupRecyclerView must already have run; a null value submits
    // null.
    val adapter = fragment.imageAdapter
    adapter.submitList(type?.items)
  }
}
