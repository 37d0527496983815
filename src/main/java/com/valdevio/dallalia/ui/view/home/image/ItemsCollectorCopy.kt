/*
 * Mirrors the other collector: each emitted image content replaces imageAdapter's list with its
 * items.
 */
package com.valdevio.dallalia.ui.view.home.image

import com.valdevio.dallalia.shared.model.home.HomeContent
import kotlinx.coroutines.flow.FlowCollector

class ItemsCollectorCopy(
  private val fragment: HomeImageSectionFragment,
) : FlowCollector<HomeContent.ImageType?> {

  override suspend fun emit(value: HomeContent.ImageType?) {
    submitList(value)
  }

  private suspend fun submitList(type: HomeContent.ImageType?) {
    // The adapter is fetched on each emission, so it must already be initialized; a null value
    // submits a null list.
    val adapter = fragment.imageAdapter
    adapter.submitList(type?.items)
  }
}
